/*
 * When channel loading finishes, rebuilds the groups, tells the adapter to redraw, and stops the
 * list's refresh indicator.
 */
package com.elrilor.view.ui.control.channel;

class DataLoadCallback implements LoadCallback {
	final BaseChannelActivity activity;
	
	DataLoadCallback(BaseChannelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinished() {
		
		activity.loadChannels();
		activity.channelAdapter.notifyDataSetChanged();
		activity.expandableListView.finishRefresh();
	}

}
