/*
 * Dialog button handler bound to one ChannelFolder. Pressing the button asks the activity to
 * delete that favorite.
 */
package com.elrilor.view.ui.control.channel;

import android.content.DialogInterface;

import com.elrilor.view.ui.control.channel.model.ChannelFolder;

class DeleteFavoriteClickListener implements DialogInterface.OnClickListener{
	final ChannelListActivity activity;
	final ChannelFolder favoriteItem;
	
	DeleteFavoriteClickListener(ChannelListActivity activity, ChannelFolder favoriteItem){
		this.activity = activity;
		this.favoriteItem = favoriteItem;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.deleteFavorite(favoriteItem);
	}

}
