/*
 * Background task that reinitialises the account manager against the non-China server address and
 * then records that choice in settings. Its pre-execute and post-execute hooks do nothing.
 */
package com.elrilor.view.ui.control.ezviz;

import android.os.AsyncTask;

import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.app.prefs.SettingsStore;
import com.elrilor.view.business.cas.AccountManager;

class AltRegionSwitchTask extends AsyncTask<Object, Object, Object> {
    final RegionTabClickListener owner;

    AltRegionSwitchTask(RegionTabClickListener owner) {
        super();
        this.owner = owner;
    }

    protected Object doInBackground(Object[] params) {
        // This runs on a worker thread, so the init call does not block the UI. The context comes
        // from the login view, reached through the tab listener.
        AccountManager.getInstance().init(this.owner.owner.context, "https://i.ezviz7.com",
                CustomApplication.getInstance().getAppInfo().getAppName());
        SettingsStore.getInstance().setChinaServer(Boolean.valueOf(false));
        return null;
    }

    protected void onPostExecute(Object result) {
    }

    protected void onPreExecute() {
    }
}
