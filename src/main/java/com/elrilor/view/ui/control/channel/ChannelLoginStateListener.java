/*
 * Reacts to any login state change by checking the account's current state rather than the passed
 * one. If it is EZVIZ_LOGIN, it refreshes devices using the user's index code. In every case it
 * then posts message 0 so the activity reloads its groups.
 */
package com.elrilor.view.ui.control.channel;

import com.elrilor.view.business.cas.AccountManager;
import com.elrilor.view.business.cas.DeviceManager;
import com.elrilor.view.business.search.EzvizLoginState;
import com.elrilor.view.business.search.LoginStateListener;

class ChannelLoginStateListener implements LoginStateListener {
	final BaseChannelActivity activity;
	
	ChannelLoginStateListener(BaseChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoginStateChanged(EzvizLoginState state) {
		if (EzvizLoginState.EZVIZ_LOGIN == AccountManager.getInstance().getLoginState()) {
			DeviceManager.getInstance().refreshDevices(false, AccountManager.getInstance().getUserInfo().getIndexCode());
		}
		
		activity.refreshHandler.sendEmptyMessage(0);
	}
}
