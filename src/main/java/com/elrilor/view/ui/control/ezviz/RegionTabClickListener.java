/*
 * Handles taps on the two server rows of the popup. It selects the chosen row's radio, switches
 * the input mode, saves the China flag at once and starts the matching task to reinitialise the
 * account manager. After any click it posts a runnable that closes the popup.
 */
package com.elrilor.view.ui.control.ezviz;

import android.os.AsyncTask;
import android.view.View;

import com.elrilor.view.app.prefs.SettingsStore;

class RegionTabClickListener implements View.OnClickListener {
    final EZVIZLoginView owner;

    RegionTabClickListener(EZVIZLoginView owner) {
        super();
        this.owner = owner;
    }

    public void onClick(View view) {
        if(view == this.owner.chinaServerLayout) {
            this.owner.chinaServerRadio.setSelected(true);
            this.owner.interServerRadio.setSelected(false);
            this.owner.switchToEmailMode(0);
            // The flag is saved here as well as in the task, so settings read before the task
            // finishes already see the new choice.
            SettingsStore.getInstance().setChinaServer(Boolean.valueOf(true));
            new RegionSwitchTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Object[0]);
        }
        else if(view == this.owner.interServerLayout) {
            this.owner.chinaServerRadio.setSelected(false);
            this.owner.interServerRadio.setSelected(true);
            this.owner.switchToEmailMode(1);
            SettingsStore.getInstance().setChinaServer(Boolean.valueOf(false));
            new AltRegionSwitchTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Object[0]);
        }

        // A click on any other view still closes the popup.
        this.owner.handler.post(new DismissPopupRunnable(this));
    }
}
