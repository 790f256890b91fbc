/*
 * A lazily created singleton with two unrelated helpers: a test for one bit in an Intent's flags,
 * and a cached ConnectivityManager taken from the application context.
 */
package com.elrilor.view.app;

import android.content.Intent;
import android.net.ConnectivityManager;

public class ConnectivityHelper {
    private static ConnectivityHelper instance = null;
    private ConnectivityManager connectivityManager = null;

    public static synchronized ConnectivityHelper getInstance() {
        if (instance == null) {
            instance = new ConnectivityHelper();
        }
        return instance;
    }

    /**
     * Returns true only for a non-null intent with the 0x100000 bit set; the j and flag steps only
     * turn 1 or 0 into true or false.
     */
    public boolean hasTaskFlag(Intent intent) {
        int j;
        boolean flag;
        if (intent != null && (intent.getFlags() & 0x100000) > 0) {
            j = 1;
            flag = j == 0 ? false : true;
            return flag;

        }


        j = 0;
        flag = j == 0 ? false : true;
        return flag;

    }

    public synchronized ConnectivityManager getConnectivityManager() {
        if (this.connectivityManager == null) {
            // Needs CustomApplication.onCreate to have run, because getInstance() returns null
            // before then; the manager is fetched once and reused after that.
            this.connectivityManager = (ConnectivityManager) CustomApplication.getInstance()
                    .getSystemService("connectivity");
        }
        return this.connectivityManager;
    }
}
