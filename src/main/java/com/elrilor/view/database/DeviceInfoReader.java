/*
 * Reads the deviceinfo table in its older layout during the upgrade from version 1. Each row
 * becomes a PlaybackConfig, and the registration mode decides which address fields are filled.
 * Returns null if the query throws or no cursor is returned; otherwise it returns a list, which is
 * empty when the table has no rows.
 */
package com.elrilor.view.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.elrilor.view.database.model.PlaybackConfig;
import com.elrilor.view.common.DdnsType;

import java.util.ArrayList;

public class DeviceInfoReader {

    /**
     * The order here must match the colPos reads below. nDeviceID at index 0 is never read, and
     * chReserve2 at 13 is never read either.
     */
    private final String[] columns = new String[]{
            "nDeviceID",
            "chDeviceName",
            "chDeviceSerialNo",
            "nRegMode",
            "chDeviceAddr",
            "nDevicePort",
            "chDeviceLoginName",
            "chDeviceLoginPwd",
            "nChannelNum",
            "nDomainID",
            "nReserve1",
            "nReserve2",
            "chReserve1",
            "chReserve2"
    };
    private SQLiteDatabase database = null;

    DeviceInfoReader(SQLiteDatabase db) {
        database = db;
    }

    public ArrayList<PlaybackConfig> readDeviceInfos() {
        ArrayList<PlaybackConfig> lstDevs = null;
        Cursor cursor = null;
        do {
            try {
                cursor = database.query("deviceinfo", columns, null, null, null, null, null);
            } catch (SQLiteException e) {
                e.printStackTrace();
                break;
            }

            if (null == cursor) {
                break;
            }

            lstDevs = new ArrayList<PlaybackConfig>();
            if (cursor.moveToFirst()) {
                do {
                    PlaybackConfig dev = new PlaybackConfig();
                    String deviceName = "";
                    String deviceSerial = "";
                    int regMode = 0;
                    String host = "";
                    int port = 0;
                    String userName = "";
                    String password = "";
                    int channelCount = 0;
                    String sdkAddress = "";

                    // Starting at 1 skips nDeviceID. Indexes 1 to 8 run from name to channel
                    // count, 9 to 11 are skipped, and 12, chReserve1, is read as the SDK address.
                    int colPos = 1;
                    deviceName = cursor.getString(colPos++);
                    deviceSerial = cursor.getString(colPos++);
                    regMode = cursor.getInt(colPos++);
                    host = cursor.getString(colPos++);
                    port = cursor.getInt(colPos++);
                    userName = cursor.getString(colPos++);
                    password = cursor.getString(colPos++);
                    channelCount = cursor.getInt(colPos++);
                    // 跳过 nDomainID、nReserve1、nReserve2
                    colPos++;
                    colPos++;
                    colPos++;
                    sdkAddress = cursor.getString(colPos++);

                    dev.setDeviceName(deviceName);
                    dev.setChannelName(deviceSerial);
                    // Modes 0 and 1 put host and port into sessionKey and speed. Mode 2 fills
                    // title, description and port instead. Any other mode leaves the address
                    // fields unset, but the row is still added.
                    switch (regMode) {
                        case 0:
                        case 1:
                            dev.setQuality(DdnsType.IP_DOMAIN.getCode());
                            dev.setSessionKey(host);
                            dev.setSpeed(port);
                            break;
                        case 2:
                            // Only the exact fixed host name maps to DDNS; any other SDK address
                            // maps to IPSERVER.
                            if ("www.hik-online.com".equals(sdkAddress)) {
                                dev.setQuality(DdnsType.DDNS.getCode());
                            } else {
                                dev.setQuality(DdnsType.IPSERVER.getCode());
                            }
                            dev.setTitle(sdkAddress);
                            dev.setDescription(deviceName);
                            dev.setPort(port);
                            break;
                        default:
                            break;
                    }

                    // User name, password and channel count are copied for every mode.
                    dev.setStreamUrl(userName);
                    dev.setToken(password);
                    dev.setVolume(channelCount);

                    lstDevs.add(dev);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } while (false);
        return lstDevs;
    }
}
