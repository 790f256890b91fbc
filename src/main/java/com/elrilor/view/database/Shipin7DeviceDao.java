/*
 * Reads and writes shipin7_deviceinfo rows as DeviceInfo objects, with these field-to-column
 * pairings: fileSize↔nDeviceID, address↔chAccount, deviceSerial↔chDeviceName, port↔nDeviceType,
 * channelName↔chDeviceSerialNo. Every insert or update encrypts the password with CryptoManager
 * AES. When reading, the flag picks the decryption: 1 for DES, 2 for AES, anything else as stored.
 * DatabaseHelper migrates with 0 or 1, and DatabaseManager reads with 2. Updates and single
 * deletes match rows by chDeviceSerialNo.
 */
package com.elrilor.view.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.elrilor.view.database.model.DeviceInfo;
import com.elrilor.view.crypto2.CryptoManager;

import java.util.ArrayList;

public class Shipin7DeviceDao {
    private SQLiteDatabase database = null;
    /**
     * Only the first seven columns are read; the reserve columns are listed but ignored.
     */
    private final static String[] columns = new String[]{"nDeviceID", "chAccount", "chDeviceName", "nDeviceType", "chDeviceSerialNo", "chDeviceLoginName", "chDeviceLoginPwd", "nReserve1", "nReserve2",
            "nReserve3", "chReserve1", "chReserve2", "chReserve3",};

    Shipin7DeviceDao(SQLiteDatabase db) {
        database = db;
    }

    public long insertShipin7Device(DeviceInfo info) {
        ContentValues content = toContentValues(info);
        long ret = -1;

        do {
            try {

                ret = database.insert("shipin7_deviceinfo", null, content);
                // The new row id, or -1 if the insert failed, is written back onto the caller's
                // object.
                info.setFileSize(ret);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } while (false);

        return ret;
    }

    /**
     * Returns null both when the query fails and when the table is empty, because the list is only
     * created after moveToFirst succeeds.
     */
    public ArrayList<DeviceInfo> queryShipin7Devices(int flag) {
        ArrayList<DeviceInfo> infos = null;
        Cursor cursor = null;
        int pos = 0;
        do {

            try {
                cursor = database.query("shipin7_deviceinfo", columns, null, null, null, null, null);

            } catch (SQLiteException e) {
                e.printStackTrace();
                break;
            }

            if (null == cursor) {
                break;
            }

            if (cursor.moveToFirst()) {
                infos = new ArrayList<DeviceInfo>();
                do {

                    pos = 0;
                    Long id = cursor.getLong(pos++);
                    String account = cursor.getString(pos++);
                    String deviceName = cursor.getString(pos++);
                    Integer type = cursor.getInt(pos++);
                    String serialNo = cursor.getString(pos++);
                    String loginName = cursor.getString(pos++);
                    String loginPwd = cursor.getString(pos++);
                    DeviceInfo info = new DeviceInfo();
                    info.setFileSize(id);
                    info.setAddress(account);
                    info.setDeviceSerial(deviceName);
                    info.setPort(type);
                    info.setChannelName(serialNo);
                    info.setUserName(loginName);
                    // For example, flag 1 during an upgrade reads DES text, and the later update
                    // stores the same password AES-encrypted.
                    if (1 == flag) {
                        loginPwd = CryptoManager.getInstance().decryptDes(loginPwd);
                        info.setPassword(loginPwd);
                    } else if (2 == flag) {
                        loginPwd = CryptoManager.getInstance().decryptAes(loginPwd);
                        info.setPassword(loginPwd);
                    } else {
                        info.setPassword(loginPwd);
                    }

                    infos.add(info);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } while (false);

        return infos;
    }

    /**
     * nDeviceID is left out, so an insert gets an autoincrement id and an update keeps the
     * existing id. The reserve columns written here are reset to 0 or to an empty string.
     */
    private ContentValues toContentValues(DeviceInfo info) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("chAccount", info.getAddress());
        contentValues.put("chDeviceName", info.getDeviceSerial());
        contentValues.put("nDeviceType", info.getPort());
        contentValues.put("chDeviceSerialNo", info.getChannelName());
        contentValues.put("chDeviceLoginName", info.getUserName());
        String loginPwdEcrypted = CryptoManager.getInstance().encryptAes(info.getPassword());
        contentValues.put("chDeviceLoginPwd", loginPwdEcrypted);
        contentValues.put("nReserve1", 0);
        contentValues.put("nReserve2", 0);
        contentValues.put("nReserve3", 0);
        contentValues.put("chReserve1", "");
        contentValues.put("chReserve2", "");
        contentValues.put("chReserve2", "");

        return contentValues;
    }

    public boolean deleteAll() {
        boolean ret = true;

        do {

            try {
                // A null where clause deletes every row. The result is true unless the delete
                // throws.
                database.delete("shipin7_deviceinfo", null, null);
            } catch (Exception e) {
                e.printStackTrace();

                ret = false;
                break;
            }
        } while (false);
        return ret;
    }

    public boolean deleteBySerial(String cameraTag) {
        int count = -1;
        do {

            try {
                // delete returns the number of rows removed, so a match of zero still counts as
                // success; only an exception returns false.
                count = database.delete("shipin7_deviceinfo", "chDeviceSerialNo=?", new String[]{cameraTag});
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        } while (false);
        return count > -1;
    }

    public boolean updateShipin7Device(DeviceInfo info) {
        int count = -1;
        ContentValues content = toContentValues(info);

        do {
            try {
                String condition = "chDeviceSerialNo=?";
                // Every row with this serial number is overwritten, with the password
                // re-encrypted. A count of 0 still returns true.
                count = database.update("shipin7_deviceinfo", content, condition, new String[]{info.getChannelName()});

            } catch (Exception e) {
                e.printStackTrace();
            }
        } while (false);

        return count > -1;
    }

}
