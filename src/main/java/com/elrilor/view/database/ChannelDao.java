/*
 * Maps RecordTask objects to rows of the channelinfo table and back, using the SQLiteDatabase
 * passed to the package-level constructor. buildValues is the one place that turns a task into
 * column values, and both insert and update go through it. queryByDeviceId reverses that mapping
 * by reading cursor positions in the order of the columns array. Each write method catches
 * exceptions and reports failure through its boolean result instead of throwing.
 */
package com.elrilor.view.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.elrilor.view.database.model.RecordTask;

import java.util.ArrayList;
import java.util.List;

public class ChannelDao {

    private SQLiteDatabase database = null;
    /**
     * The order of this array fixes the cursor indexes used in queryByDeviceId, so index 6 is
     * nReserve1 and index 8 is chReserve1; reordering entries means updating those
     * getInt/getString positions too.
     */
    private final String[] columns = {
            //> 设备ID
            "nDeviceID",
            //> 通道号
            "nChannelNo",
            //> 通道名称
            "chChannelName",
            //> 通道类型
            "nChannelType",
            //> 使能状态
            "nEnable",
            //> 更新通道名
            "nUpdateName",
            "nReserve1",
            "nReserve2",
            "chReserve1",
            //> 预留字段2
            "chReserve2"
    };

    /**
     * 构造函数
     */
    ChannelDao(SQLiteDatabase database) {
        this.database = database;

    }

    /**
     * 创建ContentValues对象
     */
    private ContentValues buildValues(RecordTask task) {
        ContentValues values = new ContentValues();

        values.put("nDeviceID", task.getTaskId());
        values.put("nChannelNo", task.getCount());
        values.put("chChannelName", task.getName());
        values.put("nChannelType", task.getType());

        // Booleans are stored as 1 or 0, and queryByDeviceId reads any non-zero value back as
        // true.
        if (task.isEnabled()) {
            values.put("nEnable", 1);
        } else {
            values.put("nEnable", 0);
        }

        if (task.isFinished()) {
            values.put("nUpdateName", 1);
        } else {
            values.put("nUpdateName", 0);
        }

        // nReserve1 carries the task speed and chReserve1 the remark; nReserve2 and chReserve2 are
        // always written as 0 and an empty string.
        values.put("nReserve1", task.getSpeed());
        values.put("nReserve2", 0);

        values.put("chReserve1", task.getRemark());
        values.put("chReserve2", "");
        return values;
    }


    /**
     * 从数据库中根据设备ID删除通道
     */
    public boolean deleteByDeviceId(long deviceId) {
        boolean rc = false;

        // The delete runs in an explicit transaction: if delete throws, setTransactionSuccessful
        // is skipped, endTransaction rolls back and the method returns false. A delete that
        // matches no rows still returns true.
        database.beginTransaction();
        try {
            database.delete("channelinfo",
                    "nDeviceID=?", new String[]{String.valueOf(deviceId)});
            database.setTransactionSuccessful();//commit
            rc = true;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();//commit or rollback
        }
        return rc;
    }


    /**
     * 把通道对象插入数据库
     */
    public boolean insert(RecordTask info) {
        boolean rc = false;
        ContentValues values = buildValues(info);

        try {
            // SQLiteDatabase.insert returns -1 on failure rather than throwing, so both that
            // result and a caught exception leave rc false.
            if (-1 != database.insert("channelinfo", null, values)) {
                rc = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rc;
    }


    /**
     * 把所有通道对象插入数据库
     */
    public boolean insertAll(List<RecordTask> infos) {
        // Stops at the first failed insert and returns false, while rows inserted before it stay
        // in the table because no transaction wraps the loop; an empty list returns true.
        for (RecordTask task : infos) {
            if (!insert(task)) {
                return false;
            }
        }

        return true;
    }

    /**
     * 根据设备ID查询通道
     */
    public ArrayList<RecordTask> queryByDeviceId(long deviceId) {
        Cursor c;
        try {
            // The device ID is concatenated into the where clause as a number rather than passed
            // as a bound argument.
            c = database.query("channelinfo",
                    columns,
                    "nDeviceID=" + deviceId,
                    null,
                    null,
                    null,
                    null);
        } catch (SQLiteException ex) {
            ex.printStackTrace();
            return null;
        }

        // list stays null when no row matches, so callers get null both for a query error and for
        // a device with no channels, never an empty list.
        ArrayList<RecordTask> list = null;
        if (c.moveToFirst()) {
            list = new ArrayList<>();
            do {
                //> 设备ID
                long deviceId1 = c.getLong(0);

                //> 通道号
                int countNo = c.getInt(1);

                //> 通道名称
                String channelName = c.getString(2);

                //> 通道类型
                int channelType = c.getInt(3);

                //> 使能状态
                boolean enabled = (0 == c.getInt(4)) ? false : true;

                //> 更新通道名
                boolean finished = (0 == c.getInt(5)) ? false : true;

                int speed = c.getInt(6);

                // Index 8 is chReserve1, where buildValues stores the remark; index 7 (nReserve2)
                // is not read.
                String showName = c.getString(8);

                RecordTask info = new RecordTask();
                info.setTaskId(deviceId1);
                info.setCount(countNo);
                info.setName(channelName);
                info.setType(channelType);
                info.setEnabled(enabled);
                info.setFinished(finished);
                info.setSpeed(speed);
                info.setRemark(showName);
                list.add(info);
            } while (c.moveToNext());
        }
        c.close();
        return list;
    }


    /**
     * 更新通道到数据库中
     */
    public boolean update(RecordTask info) {
        int count = -1;
        ContentValues values = buildValues(info);

        try {
            // Rows are matched on device ID, channel number and channel type together, so changing
            // any of those three fields on the task makes the update target a different row.
            count = database.update("channelinfo", values,
                    "nDeviceID=" + info.getTaskId()
                            + " and nChannelNo=" + info.getCount()
                            + " and nChannelType=" + info.getType(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // update returns the number of affected rows, so a task that matches no row (count 0)
        // still yields true; only a caught exception leaves count at -1 and gives false.
        return (count > -1) ? true : false;
    }

}
