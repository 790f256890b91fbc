/*
 * Persists ChannelInfo objects as favourites in the favoriteinfo table, keeping only the name and
 * filling the reserve columns with 0 or an empty string. insert writes the generated nFavoriteID
 * back into the object's record ID, queryAll rebuilds objects from ID and name, and deleteById
 * removes a row by that same ID.
 */
package com.elrilor.view.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.elrilor.view.database.model.ChannelInfo;

import java.util.ArrayList;

public class FavoriteDao {

    private SQLiteDatabase database = null;
    private String[] columns = {
            "nFavoriteID",
            "chFavoriteName",
            "nReserve1",
            "nReserve2",
            "chReserve1",
            "chReserve2"
    };

    /**
     * 构造函数
     */
    FavoriteDao(SQLiteDatabase database) {
        this.database = database;

    }

    /**
     * 创建ContentValues对象
     */
    private ContentValues buildValues(ChannelInfo info) {
        ContentValues values = new ContentValues();

        // Only the name is stored, and nFavoriteID is left to the database to assign.
        values.put("chFavoriteName", info.getName());
        values.put("nReserve1", 0);
        values.put("nReserve2", 0);
        values.put("chReserve1", "");
        values.put("chReserve2", "");
        return values;
    }


    /**
     * 把收藏对象插入数据库
     */
    public long insert(ChannelInfo info) {
        ContentValues values = buildValues(info);

        long recordId = -1;
        try {
            recordId = database.insert("favoriteinfo", null, values);
            // When insert fails without throwing, the record ID becomes -1; when it throws, the
            // record ID is left unchanged.
            info.setRecordId(recordId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return recordId;
    }


    /**
     * 查询所有收藏
     */
    public ArrayList<ChannelInfo> queryAll() {
        Cursor c;
        try {
            c = database.query("favoriteinfo", columns, null, null, null, null, null);
        } catch (SQLiteException ex) {
            ex.printStackTrace();
            return null;
        }

        if (c == null) {
            return null;
        }

        // The list starts empty, so an empty table returns an empty list; null is returned only
        // when the query throws or yields no cursor.
        ArrayList<ChannelInfo> list = new ArrayList<>();
        if (c.moveToFirst()) {
            do {
                ChannelInfo colorInfo = new ChannelInfo();
                Long id = c.getLong(0);
                String name = c.getString(1);
                colorInfo.setRecordId(id);
                colorInfo.setName(name);
                list.add(colorInfo);
            } while (c.moveToNext());
        }
        c.close();
        return list;
    }


    /**
     * 根据ID删除收藏
     */
    public boolean deleteById(long id) {
        int count = -1;

        try {
            count = database.delete("favoriteinfo",
                    "nFavoriteID=" + id, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Success here requires count > 0, so deleting an ID with no row returns false, unlike the
        // count > -1 checks in the other delete methods of this package.
        return (count > 0) ? true : false;
    }
}
