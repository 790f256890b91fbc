/*
 * Keeps selected channels in the selectedchannel table, using TimeSegment fields to carry them.
 * The end time holds the device ID, the start and end offsets hold channel type and number, and
 * the start time holds the row's nSelectedID. insert writes the generated ID into the start time,
 * which update and deleteBySelectedId then use as the key. Rows can be removed by ID, by the label
 * stored in chReserve1, by device ID, or all at once. Each of the three single-key deletes runs in
 * its own transaction, while deleteAll does not.
 */
package com.elrilor.view.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.elrilor.view.database.model.TimeSegment;

import java.util.ArrayList;

public class SelectedChannelDao {

    private SQLiteDatabase database = null;
    /**
     * queryAll reads positions in this order: 0 nSelectedID, 1 nDeviceID, 2 nChannelType, 3
     * nChannelNo, 4 and 5 the index and rank, and 6 the label; chReserve2 is selected but not
     * read.
     */
    private final String[] columns = {
            //> 选中记录ID
            "nSelectedID",
            //> 设备ID
            "nDeviceID",
            //> 通道类型
            "nChannelType",
            //> 通道号
            "nChannelNo",
            "nReserve1",
            "nReserve2",
            "chReserve1",
            //> 预留字段2
            "chReserve2"
    };

    /**
     * 构造函数
     */
    SelectedChannelDao( SQLiteDatabase database ) {
        this.database = database;

    }

    /**
     * 创建ContentValues对象
     */
    private ContentValues buildValues( TimeSegment task ) {
        // nSelectedID is not put, so insert lets the database assign it and update never changes
        // it.
        ContentValues values = new ContentValues();

        //> 设备ID
        values.put( "nDeviceID", task.getEndTime() );
        //> 通道类型
        values.put( "nChannelType", task.getStartOffset() );
        //> 通道号
        values.put( "nChannelNo", task.getEndOffset() );
        // nReserve1 and nReserve2 hold the segment's index and rank, and chReserve1 holds the
        // label that deleteByTag matches on.
        values.put( "nReserve1", task.getIndex() );
        values.put( "nReserve2", task.getRank() );
        //> 标签
        values.put( "chReserve1", task.getLabel() );

        values.put( "chReserve2", "" );
        return values;
    }


    /**
     * 把通道对象插入数据库
     */
    public long insert( TimeSegment segment ) {
        ContentValues values = buildValues( segment );

        long recordId = -1;
        try {
            recordId = database.insert( "selectedchannel", null, values );
            // The new row ID, or -1 on a failed insert, is copied into the start time, which
            // update and deleteBySelectedId use as the key.
            segment.setStartTime( recordId );
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return recordId;
    }


    /**
     * 查询所有通道信息
     */
    public ArrayList<TimeSegment> queryAll() {
        Cursor c;
        try {
            c = database.query( "selectedchannel", columns, null, null, null, null, null );
        } catch ( SQLiteException ex ) {
            ex.printStackTrace();
            return null;
        }

        if ( c == null ) {
            return null;
        }

        // The list starts empty, so an empty table returns an empty list rather than null.
        ArrayList<TimeSegment> list = new ArrayList<>();
        if ( c.moveToFirst() ) {
            do {
                TimeSegment info = new TimeSegment();
                //> 选中记录ID
                Long id = c.getLong( 0 );
                //> 设备ID
                Long deviceId = c.getLong( 1 );
                //> 通道类型
                int channelType = c.getInt( 2 );
                //> 通道号
                int channelNo = c.getInt( 3 );
                int channelIndex = c.getInt( 4 );
                int channelRank = c.getInt( 5 );
                //> 标签
                String remark1 = c.getString( 6 );

                info.setStartTime( id );
                info.setEndTime( deviceId );
                info.setStartOffset( channelType );
                info.setEndOffset( channelNo );
                info.setIndex( channelIndex );
                info.setRank( channelRank );
                info.setLabel( remark1 );
                list.add( info );
            } while ( c.moveToNext() );
        }
        c.close();
        return list;
    }


    /**
     * 根据标签删除通道
     */
    public boolean deleteByTag( String label ) {
        boolean rc = false;

        // The label is passed as a bound argument and only rows with exactly that chReserve1 value
        // are removed. The method returns true even when none match, and false only when delete
        // throws and endTransaction rolls back.
        database.beginTransaction();
        try {
            database.delete( "selectedchannel",
                    "chReserve1=?", new String[]{ label } );
            database.setTransactionSuccessful();//commit
            rc = true;

        } catch ( Exception e ) {
            e.printStackTrace();
        } finally {
            database.endTransaction();//commit or rollback
        }
        return rc;
    }

    /**
     * 通过ID删除通道
     */
    public boolean deleteBySelectedId( long id ) {
        boolean rc = false;

        database.beginTransaction();
        try {
            // Same transaction pattern as deleteByTag, keyed on nSelectedID, the value held in a
            // segment's start time.
            database.delete( "selectedchannel",
                    "nSelectedID=?", new String[]{ String.valueOf( id ) } );
            database.setTransactionSuccessful();//commit
            rc = true;

        } catch ( Exception e ) {
            e.printStackTrace();
        } finally {
            database.endTransaction();//commit or rollback
        }
        return rc;
    }


    /**
     * 删除所有通道
     */
    public boolean deleteAll() {
        int count = -1;

        try {
            // A null where clause removes every row; the result is true unless delete throws.
            count = database.delete( "selectedchannel", null, null );
        } catch ( Exception e ) {
            e.printStackTrace();
        }

        return ( count > -1 ) ? true : false;
    }

    /**
     * 根据设备ID删除通道
     */
    public boolean deleteByDeviceId( long id ) {
        boolean rc = false;

        database.beginTransaction();
        try {
            // Matches the device ID that buildValues stores from getEndTime, so all selections for
            // that device go at once.
            database.delete( "selectedchannel",
                    "nDeviceID=?", new String[]{ String.valueOf( id ) } );
            database.setTransactionSuccessful();//commit
            rc = true;

        } catch ( Exception e ) {
            e.printStackTrace();
        } finally {
            database.endTransaction();//commit or rollback
        }
        return rc;
    }


    /**
     * 更新通道到数据库中
     */
    public boolean update( TimeSegment info ) {
        long count = -1;
        ContentValues values = buildValues( info );

        try {
            // Keyed on the start time, which holds nSelectedID after insert or queryAll; an update
            // matching no row still returns true because only an exception leaves count at -1.
            count = database.update( "selectedchannel", values,
                    "nSelectedID=" + info.getStartTime(), null );
        } catch ( Exception e ) {
            e.printStackTrace();
        }

        return ( count > -1 ) ? true : false;
    }

}
