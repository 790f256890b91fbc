/*
 * Stores PlaybackConfig objects in the deviceinfo table, encrypting the address, login name,
 * password and both DDNS strings with CryptoManager's AES before they are written. insert copies
 * the generated row ID into the config's position, and update and deleteById later use that
 * position as the nDeviceID key. queryAll reads rows in the order of the columns array. Depending
 * on its mode argument, it leaves the five stored strings as read, decrypts all five with AES, or
 * runs only the password through a DES decrypt. Errors are caught and turned into -1, false or
 * null results.
 */
package com.elrilor.view.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.elrilor.view.crypto2.CryptoManager;
import com.elrilor.view.database.model.PlaybackConfig;

import java.util.ArrayList;

public class DeviceDao {

    private SQLiteDatabase database = null;
    /**
     * The cursor indexes in queryAll follow this order, for example index 8 is chDeviceLoginPwd
     * and index 21 is nReserve1; the columns after index 21 are selected but never read.
     */
    private final String[] columns = {
            "nDeviceID",
            "chDeviceName",
            "chDeviceSerialNo",
            "nDeviceType",
            "nRegMode",
            "chDeviceAddr",
            "nDevicePort",
            "chDeviceLoginName",
            "chDeviceLoginPwd",
            "nChannelNum",
            "nStartChan",
            "nIPChannelNum",
            "nStartIPChan",
            "nZeroChannelNum",
            "nStartZeroChannelNo",
            "chDDNSAddress",
            "chDDNSMarker",
            "nDDNSPort",
            "nAlarmRcvFlag",
            "nMsgPushFlag",
            "nDomainID",
            "nReserve1",
            "nReserve2",
            "nReserve3",
            "chReserve1",
            "chReserve2",
            "chReserve3",
    };

    /**
     * 构造函数
     */
    DeviceDao(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * 创建ContentValues对象
     */
    private ContentValues buildValues(PlaybackConfig info) {
        // nDeviceID is never put here, so insert lets the database assign the key and update never
        // changes it. Config fields map onto differently named columns: for example, the speed
        // goes to nDevicePort, the quality to nRegMode, and the session key, stream URL, token,
        // title and description are AES-encrypted into the address, login, password and DDNS
        // columns. queryAll's mode 2 is the path that reverses that encryption.
        ContentValues values = new ContentValues();

        //> 设备名称
        values.put("chDeviceName", info.getDeviceName());
        //> 设备序列号
        values.put("chDeviceSerialNo", info.getChannelName());
        //> 设备类型
        values.put("nDeviceType", info.getMode());
        //> 注册模式
        values.put("nRegMode", info.getQuality());
        //> 设备端口
        values.put("nDevicePort", info.getSpeed());
        //> 设备地址
        values.put("chDeviceAddr",
                CryptoManager.getInstance().encryptAes(info.getSessionKey()));
        //> 设备登录名
        values.put("chDeviceLoginName",
                CryptoManager.getInstance().encryptAes(info.getStreamUrl()));

        //> 设备密码
        values.put("chDeviceLoginPwd",
                CryptoManager.getInstance().encryptAes(info.getToken()));
        //> 通道个数
        values.put("nChannelNum", info.getVolume());
        //> 起始通道
        values.put("nStartChan", info.getProgress());
        //> IP通道个数
        values.put("nIPChannelNum", info.getZoom());
        //> 起始IP通道
        values.put("nStartIPChan", info.getFrameRate());
        //> 零通道个数
        values.put("nZeroChannelNum", info.getBufferSize());

        //> 起始零通道号
        values.put("nStartZeroChannelNo", info.getRepeatCount());
        //> DDNS地址
        values.put("chDDNSAddress",
                CryptoManager.getInstance().encryptAes(info.getTitle()));

        //> DDNS标识
        values.put("chDDNSMarker",
                CryptoManager.getInstance().encryptAes(info.getDescription()));

        //> DDNS端口
        values.put("nDDNSPort", info.getPort());

        //> 报警接收标志
        values.put("nAlarmRcvFlag", info.getWidth());

        //> 消息推送标志
        values.put("nMsgPushFlag", info.getHeight());

        // nDomainID is always written as 0, although queryAll reads it back into the config's
        // bitrate field.
        values.put("nDomainID", 0);

        // nReserve1 holds the timeout; queryAll reads it back from index 21 into setTimeout.
        values.put("nReserve1", info.getTimeout());

        values.put("nReserve2", 0);
        values.put("nReserve3", 0);

        values.put("chReserve1", "");
        values.put("chReserve2", "");
        values.put("chReserve2", "");

        return values;
    }


    /**
     * 把设备对象插入数据库
     */
    public long insert(PlaybackConfig info) {
        long id = -1;
        ContentValues values = buildValues(info);

        try {
            // The returned row ID, or -1 when insert fails without throwing, is copied into the
            // config's position so later update and deleteById calls can address the row. If
            // insert throws, position keeps its earlier value and the method returns -1.
            id = database.insert("deviceinfo", null, values);
            info.setPosition(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * 查询所有设备
     */
    public ArrayList<PlaybackConfig> queryAll(int mode) {
        // mode only selects how the five encrypted string columns are decoded; every other field
        // is read the same way in all modes.
        Cursor c;
        try {
            c = database.query("deviceinfo",
                    columns,
                    null,
                    null,
                    null,
                    null,
                    null);
        } catch (SQLiteException ex) {
            ex.printStackTrace();
            return null;
        }

        if (c == null) {
            return null;
        }

        // list stays null when the table is empty, so a null result means either a query failure
        // or no stored devices.
        ArrayList<PlaybackConfig> list = null;
        if (c.moveToFirst()) {
            list = new ArrayList<>();
            do {
                PlaybackConfig deviceInfo = new PlaybackConfig();
                // Column 0 is nDeviceID, the row key that becomes the config's position and is
                // used by update and deleteById.
                Long deviceId = c.getLong(0);

                //> 设备名
                String deviceName = c.getString(1);

                //> 序列号
                String serialNo = c.getString(2);
                int deviceType = c.getInt(3);
                int registerMode = c.getInt(4);
                String deviceAddr = c.getString(5);
                int devicePort = c.getInt(6);

                //> name
                String loginName = c.getString(7);

                //> pwd
                String loginPwd = c.getString(8);

                //> channelNum
                int channelNum = c.getInt(9);

                //> startChan
                int startChan = c.getInt(10);

                //> ipChannelNum
                int ipChannelNum = c.getInt(11);

                //> startIPChan
                int startIPChan = c.getInt(12);

                //> zeroChannelNum
                int zeroChannelNum = c.getInt(13);

                //> startZeroChannelNo
                int startZeroChannelNo = c.getInt(14);

                //> DDNSAddress
                String ddnsAddress = c.getString(15);

                //> ddnsMarker
                String ddnsMarker = c.getString(16);

                //> ddnsPort
                int ddnsPort = c.getInt(17);

                //> 报警接收标志
                int alarmRcvFlag = c.getInt(18);

                //> 消息推送标志
                int msgPushFlag = c.getInt(19);

                int domainID = c.getInt(20);

                int reserve1 = c.getInt(21);

                deviceInfo.setPosition(deviceId);
                deviceInfo.setDeviceName(deviceName);
                deviceInfo.setChannelName(serialNo);
                deviceInfo.setMode(deviceType);
                deviceInfo.setQuality(registerMode);
                deviceInfo.setSpeed(devicePort);

                //> 1: 仅密码需解密; 2: 地址、登录名、密码及DDNS信息均需解密; 其他: 均为明文
                if (1 == mode) {
                    // In mode 1 only the password goes through decryptDes; the address, login name
                    // and both DDNS strings are assigned exactly as read.
                    deviceInfo.setToken(CryptoManager.getInstance().decryptDes(loginPwd));
                    deviceInfo.setSessionKey(deviceAddr);
                    deviceInfo.setStreamUrl(loginName);
                    deviceInfo.setDescription(ddnsMarker);
                    deviceInfo.setTitle(ddnsAddress);
                } else if (2 == mode) {
                    // Mode 2 undoes buildValues: each of the five strings encrypted there with
                    // encryptAes is passed through decryptAes before being set on the matching
                    // field.
                    deviceInfo.setSessionKey(CryptoManager.getInstance().decryptAes(deviceAddr));
                    deviceInfo.setStreamUrl(CryptoManager.getInstance().decryptAes(loginName));
                    deviceInfo.setToken(CryptoManager.getInstance().decryptAes(loginPwd));
                    deviceInfo.setDescription(CryptoManager.getInstance().decryptAes(ddnsMarker));
                    deviceInfo.setTitle(CryptoManager.getInstance().decryptAes(ddnsAddress));
                } else {
                    // Any mode other than 1 or 2 assigns all five stored strings unchanged.
                    deviceInfo.setSessionKey(deviceAddr);
                    deviceInfo.setStreamUrl(loginName);
                    deviceInfo.setToken(loginPwd);
                    deviceInfo.setDescription(ddnsMarker);
                    deviceInfo.setTitle(ddnsAddress);
                }

                deviceInfo.setVolume(channelNum);
                deviceInfo.setProgress(startChan);
                deviceInfo.setZoom(ipChannelNum);
                deviceInfo.setFrameRate(startIPChan);
                deviceInfo.setBufferSize(zeroChannelNum);
                deviceInfo.setRepeatCount(startZeroChannelNo);
                deviceInfo.setPort(ddnsPort);
                deviceInfo.setWidth(alarmRcvFlag);
                deviceInfo.setHeight(msgPushFlag);
                // Index 20 (nDomainID) goes into bitrate and index 21 (nReserve1) into timeout,
                // matching the nReserve1 value that buildValues writes from getTimeout.
                deviceInfo.setBitrate(domainID);
                deviceInfo.setTimeout(reserve1);
                list.add(deviceInfo);
            } while (c.moveToNext());
        }
        c.close();
        return list;
    }


    /**
     * 根据ID删除设备
     */
    public boolean deleteById(long id) {
        int count = -1;

        try {
            // delete returns the number of rows removed, so an ID with no row still gives 0 and
            // true; only a caught exception keeps count at -1 and returns false.
            count = database.delete("deviceinfo",
                    "nDeviceID=" + id, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return (count > -1) ? true : false;
    }

    /**
     * 更新设备到数据库中
     */
    public boolean update(PlaybackConfig info) {
        int count = -1;
        ContentValues values = buildValues(info);

        try {
            // The where clause uses the config's position, so only a config filled by insert or
            // queryAll addresses its own row; an update that matches no row still returns true.
            count = database.update("deviceinfo", values,
                    "nDeviceID=" + info.getPosition(),
                    null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return (count > -1) ? true : false;
    }
}
