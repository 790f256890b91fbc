/*
 * Links the list's load-more gesture to loadDataAsync, which starts a background reload of the
 * channel groups.
 */
package com.elrilor.view.ui.control.channel;

import com.elrilor.view.ui.component.LoadMoreListener;

class RefreshCallback implements LoadMoreListener {
	final BaseChannelActivity activity;
	
	RefreshCallback(BaseChannelActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLoadMore() {
		activity.loadDataAsync();
	}
}
