/*
 * Converts RecordFile objects to and from favoriteiteminfo rows, with RecordFile fields standing
 * in for columns: startTime↔nFavoriteID, endTime↔nDeviceID, fileType↔nChannelType,
 * status↔nReserve1, url↔chReserve1. Each delete runs in its own transaction and returns true
 * unless it throws, so a delete that matches nothing still returns true.
 */
package com.elrilor.view.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.elrilor.view.database.model.RecordFile;

import java.util.ArrayList;

public class FavoriteItemDao {

    /**
     * The order must match the colPos reads in queryByFavoriteId; chReserve2 at index 8 is never
     * read.
     */
    private final String[] columns = new String[]{
            "nFavoriteID",
            "nDeviceID",
            "nChannelType",
            "nChannelNo",
            "nStreamType",
            "nReserve1",
            "nReserve2",
            "chReserve1",
            "chReserve2"
    };
    private SQLiteDatabase database = null;

    FavoriteItemDao(SQLiteDatabase db) {
        database = db;
    }

    /**
     * SQLiteDatabase.insert returns -1 on failure, so any row id of 0 or more counts as success.
     */
    private boolean insertItem(RecordFile item) {
        boolean ret = false;
        do {
            ContentValues values = toContentValues(item);
            long rowId = -1;

            try {
                rowId = database.insert("favoriteiteminfo", null, values);

            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
            ret = rowId > -1;
        } while (false);

        return ret;
    }

    private ContentValues toContentValues(RecordFile item) {
        ContentValues values = new ContentValues();
        values.put("nFavoriteID", item.getStartTime());
        values.put("nDeviceID", item.getEndTime());
        values.put("nChannelType", item.getFileType());
        values.put("nChannelNo", item.getChannelNo());
        values.put("nStreamType", item.getStreamType());
        values.put("nReserve1", item.getStatus());
        // nReserve2 and chReserve2 are written as 0 and an empty string on every insert.
        values.put("nReserve2", 0);
        values.put("chReserve1", item.getUrl());
        values.put("chReserve2", "");

        return values;
    }

    public ArrayList<RecordFile> queryByFavoriteId(long favoriteId) {
        ArrayList<RecordFile> lstItems = null;
        Cursor cursor = null;
        do {
            try {
                // The id is a long, so concatenating it needs no quoting or escaping.
                String whereCluase = "nFavoriteID=" + favoriteId;
                cursor = database.query("favoriteiteminfo", columns, whereCluase, null, null, null, null);
            } catch (SQLiteException e) {
                e.printStackTrace();
                break;
            }

            if (null == cursor) {
                break;
            }

            // The list is created before the first row is checked, so an empty table gives an
            // empty list rather than null.
            lstItems = new ArrayList<RecordFile>();
            if (cursor.moveToFirst()) {
                do {
                    RecordFile item = new RecordFile();

                    // Indexes 0 to 5 are read in order, index 6 (nReserve2) is skipped, and index
                    // 7 is read as the URL.
                    int colPos = 0;

                    long favoriteID = cursor.getLong(colPos++);
                    long deviceID = cursor.getLong(colPos++);
                    int channelType = cursor.getInt(colPos++);
                    int channelNo = cursor.getInt(colPos++);
                    int streamType = cursor.getInt(colPos++);
                    int isFavorite = cursor.getInt(colPos++);
                    // 跳过 nReserve2
                    colPos++;

                    String recordFileJSON = cursor.getString(colPos++);

                    item.setStartTime(favoriteID);
                    item.setEndTime(deviceID);
                    item.setFileType(channelType);
                    item.setChannelNo(channelNo);
                    item.setStreamType(streamType);
                    item.setStatus(isFavorite);
                    item.setUrl(recordFileJSON);

                    lstItems.add(item);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } while (false);
        return lstItems;
    }

    public boolean deleteReserved() {
        boolean ret = true;
        database.beginTransaction();
        try {
            // Deletes every item stored with status 1.
            database.delete("favoriteiteminfo", "nReserve1=?", new String[]{String.valueOf(1)});
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        } finally {
            database.endTransaction();
        }

        return ret;
    }

    public boolean deleteByTag(String tag) {
        boolean ret = true;
        database.beginTransaction();
        try {
            // Matches on chReserve1, the column that holds the item's URL.
            database.delete("favoriteiteminfo", "chReserve1=?", new String[]{tag});
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        } finally {
            database.endTransaction();
        }

        return ret;
    }

    /**
     * Only a null list is rejected. An empty list returns true with nothing written, and
     * individual insert failures do not change the result.
     */
    public boolean insertItems(ArrayList<RecordFile> items) {
        boolean ret = false;
        do {
            if (null == items || items.size() < 0) {
                break;
            }
            for (RecordFile item : items) {
                insertItem(item);
            }
            ret = true;
        } while (false);

        return ret;
    }

    public boolean deleteByFavoriteId(long favoriteId) {
        boolean ret = true;

        database.beginTransaction();
        try {
            // Deletes all items that belong to one favorite.
            database.delete("favoriteiteminfo", "nFavoriteID=?", new String[]{String.valueOf(favoriteId)});
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        } finally {
            database.endTransaction();
        }
        return ret;
    }

    public boolean deleteByDeviceId(long deviceId) {
        boolean ret = true;

        database.beginTransaction();
        try {
            // Deletes the device's items across all favorites.
            database.delete("favoriteiteminfo", "nDeviceID=?", new String[]{String.valueOf(deviceId)});
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        } finally {
            database.endTransaction();
        }
        return ret;
    }
}
