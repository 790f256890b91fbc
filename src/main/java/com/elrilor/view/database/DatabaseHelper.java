/*
 * Opens the file "database.hik" at schema version 6. On a fresh install, onCreate builds six
 * tables. On an upgrade, onUpgrade picks a single migration path by the old version and then
 * always runs SettingsStore's legacy password migration. Migrations re-read existing rows through
 * a DAO with a flag and write each one back with an update, so stored rows take the current
 * format. For shipin7_deviceinfo, the flag decides how stored passwords are read, and the update
 * writes them back AES-encrypted. Each create helper only logs an SQL failure and returns false,
 * and its callers ignore that result.
 */
package com.elrilor.view.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.app.prefs.SettingsStore;
import com.elrilor.view.database.model.DeviceInfo;
import com.elrilor.view.database.model.PlaybackConfig;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the version stored in the existing
     * file as oldVersion.
     */
    private static final int VERSION = 6;
    private static final String DATABASE_NAME = "database.hik";
    public final String tag = "DatabaseHelper";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    /**
     * The flag goes straight to DeviceDao.queryAll, and each row returned is written back with
     * update. A null result, such as from a failed query, leaves the table untouched.
     */
    private void migrateDeviceInfos(SQLiteDatabase db, int flag) {
        ArrayList<PlaybackConfig> configs = new ArrayList<PlaybackConfig>();
        DeviceDao dao = new DeviceDao(db);
        configs = dao.queryAll(flag);
        if (configs == null) {
            return;
        }
        for (PlaybackConfig config : configs) {
            dao.update(config);
        }
    }

    /**
     * The do/while(false) only wraps the try. The method returns false when execSQL throws, for
     * example if deviceinfo already exists.
     */
    private boolean createDeviceTable(SQLiteDatabase db) {
        boolean ret = false;
        do {
            try {
                String sql = "CREATE TABLE deviceinfo ("
                        + "nDeviceID INTEGER primary key autoincrement, chDeviceName text not null, chDeviceSerialNo text ,nDeviceType INTEGER, nRegMode INTEGER,"
                        + " chDeviceAddr text, nDevicePort INTEGER, chDeviceLoginName text, chDeviceLoginPwd text,"
                        + " nChannelNum INTEGER, nStartChan INTEGER, nIPChannelNum INTEGER, nStartIPChan INTEGER,"
                        + " nZeroChannelNum INTEGER, nStartZeroChannelNo INTEGER, chDDNSAddress text ,"
                        + "chDDNSMarker text not null, nDDNSPort INTEGER,"
                        + " nAlarmRcvFlag INTEGER, nMsgPushFlag INTEGER, nDomainID INTEGER, nReserve1 INTEGER, nReserve2 INTEGER, nReserve3 INTEGER,"
                        + " chReserve1 text, chReserve2 text, chReserve3 text"
                        + " );";

                db.execSQL(sql);
                ret = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

        } while (false);

        return ret;
    }

    /**
     * Works on shipin7_deviceinfo. With flag 1, passwords are read as DES ciphertext; with 0, they
     * are read as stored. updateShipin7Device then re-encrypts each one with AES and matches the
     * row by chDeviceSerialNo.
     */
    private void migrateChannelInfos(SQLiteDatabase db, int flag) {
        ArrayList<DeviceInfo> infos = new ArrayList<DeviceInfo>();
        Shipin7DeviceDao dao = new Shipin7DeviceDao(db);
        infos = dao.queryShipin7Devices(flag);
        if (infos != null) {
            for (DeviceInfo i : infos) {
                dao.updateShipin7Device(i);
            }
        }
    }

    /**
     * channelinfo has no primary key, so the schema does not reject duplicate rows.
     */
    private boolean createChannelTable(SQLiteDatabase db) {
        boolean ret = false;
        do {
            try {

                String sql = "CREATE TABLE channelinfo ("
                        + "nDeviceID INTEGER, nChannelNo INTEGER, chChannelName text, "
                        + "nChannelType INTEGER, nEnable INTEGER, nUpdateName INTEGER,"
                        + " nReserve1 INTEGER, nReserve2 INTEGER, chReserve1 text ,chReserve2 text"
                        + " );";

                db.execSQL(sql);
                ret = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

        } while (false);
        return ret;
    }

    private boolean createFavoriteTable(SQLiteDatabase db) {
        boolean ret = false;
        do {
            try {
                String sql = "CREATE TABLE favoriteinfo ("
                        + "nFavoriteID INTEGER primary key autoincrement, chFavoriteName text, "
                        + "nReserve1 INTEGER, nReserve2 INTEGER, chReserve1 text, chReserve2 text"
                        + " );";
                db.execSQL(sql);
                ret = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } while (false);
        return ret;
    }

    /**
     * Items point to favoriteinfo only through the nFavoriteID value, with no foreign key.
     * Deleting a favorite therefore does not remove its items; DatabaseManager.removeSegment
     * deletes them separately.
     */
    private boolean createFavoriteItemTable(SQLiteDatabase db) {
        boolean ret = false;
        do {
            try {
                String sql = "CREATE TABLE favoriteiteminfo ("
                        + "nFavoriteID INTEGER, nDeviceID INTEGER, nChannelType INTEGER, "
                        + "nChannelNo INTEGER, nStreamType INTEGER, nReserve1 INTEGER, nReserve2 INTEGER, chReserve1 text, chReserve2 text"
                        + " );";
                db.execSQL(sql);
                ret = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } while (false);
        return ret;
    }

    private boolean createSelectedChannelTable(SQLiteDatabase db) {
        boolean ret = false;
        do {
            try {

                String sql = "CREATE TABLE selectedchannel ("
                        + "nSelectedID INTEGER primary key autoincrement, nDeviceID INTEGER, nChannelType INTEGER, nChannelNo INTEGER, nReserve1 INTEGER, nReserve2 INTEGER, chReserve1 text, chReserve2 text"
                        + " );";
                db.execSQL(sql);
                ret = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } while (false);
        return ret;
    }

    /**
     * chAccount is NOT NULL, so inserting a DeviceInfo with a null address makes
     * SQLiteDatabase.insert fail and return -1.
     */
    private boolean createShipin7DeviceTable(SQLiteDatabase db) {
        boolean ret = false;
        do {
            try {
                String sql = "CREATE TABLE shipin7_deviceinfo ("
                        + "nDeviceID INTEGER primary key autoincrement, chAccount text not null, "
                        + "chDeviceName text , nDeviceType INTEGER, chDeviceSerialNo text, "
                        + "chDeviceLoginName text, chDeviceLoginPwd text, nReserve1 INTEGER, "
                        + "nReserve2 INTEGER, nReserve3 INTEGER, "
                        + "chReserve1 text, chReserve2 text, chReserve3 text"
                        + " );";

                db.execSQL(sql);
                ret = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

        } while (false);
        return ret;
    }

    /**
     * No table references another by constraint, so the creation order does not matter. A table
     * that fails to create is only logged.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        createDeviceTable(db);

        createChannelTable(db);

        createFavoriteTable(db);

        createFavoriteItemTable(db);

        createSelectedChannelTable(db);

        createShipin7DeviceTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every case ends in break, so exactly one path runs. For example, going from 4 to 6
        // migrates deviceinfo with flag 1, re-reads shipin7 passwords as stored and rewrites them
        // with AES, then migrates account credentials.
        switch (oldVersion) {
            case 5:
                migrateDeviceInfos(db, 1);
                migrateChannelInfos(db, 1);
                SettingsStore.getInstance().migrateAccountCredentials();
                break;
            case 4:
                migrateDeviceInfos(db, 1);
                migrateChannelInfos(db, 0);
                SettingsStore.getInstance().migrateAccountCredentials();
                break;
            case 3:
                // A failure here, such as the table already existing, is only logged, and the
                // device migration still runs.
                createShipin7DeviceTable(db);
                migrateDeviceInfos(db, 1);
                break;
            case 2:
                // Flag 1 is used only when the stored version code is 12 and the package name
                // matches exactly; otherwise flag 0 is used.
                if (SettingsStore.getInstance().getCurrentVersionCode() ==  12 && "com.elrilor.view".equals(CustomApplication.getInstance().getPackageName())) {
                    migrateDeviceInfos(db, 1);
                } else {
                    migrateDeviceInfos(db, 0);
                }
                createShipin7DeviceTable(db);
                break;
            case 1:
                // Rows must be read into memory before the DROP statements below remove
                // deviceinfo. They are re-inserted after onCreate rebuilds the schema.
                DeviceInfoReader reader = new DeviceInfoReader(db);
                ArrayList<PlaybackConfig> configs = reader.readDeviceInfos();
                // IF EXISTS makes dropping tables absent from this database harmless. The list
                // also covers tables that onCreate no longer builds.
                db.execSQL("DROP TABLE IF EXISTS userinfo;");
                db.execSQL("DROP TABLE IF EXISTS domainfo;");
                db.execSQL("DROP TABLE IF EXISTS deviceinfo;");
                db.execSQL("DROP TABLE IF EXISTS channelinfo;");
                db.execSQL("DROP TABLE IF EXISTS groupinfo;");
                db.execSQL("DROP TABLE IF EXISTS groupiteminfo;");
                db.execSQL("DROP TABLE IF EXISTS bookmarkinfo;");
                db.execSQL("DROP TABLE IF EXISTS bookmarkiteminfo;");
                db.execSQL("DROP TABLE IF EXISTS localcfginfo;");
                db.execSQL("DROP TABLE IF EXISTS favoriteinfo;");
                db.execSQL("DROP TABLE IF EXISTS favoriteiteminfo;");
                db.execSQL("DROP TABLE IF EXISTS selectedchannel;");

                onCreate(db);

                DeviceDao dao = new DeviceDao(db);
                for (PlaybackConfig config : configs) {
                    dao.insert(config);
                }

                break;

            default:
                break;
        }

        // Runs after every path, including versions that match no case.
        SettingsStore.getInstance().migrateLegacyPassword();
    }
}
