/*
 * Shared click handler for toolbar buttons: each action in the list is passed to every listener
 * registered on the toolbar, in list order, and any other action is ignored.
 */
package com.elrilor.view.ui.component;

import android.view.View;
import android.view.View.OnClickListener;

class ToolbarItemClickListener implements OnClickListener {
	final Toolbar toolbar;

	ToolbarItemClickListener(Toolbar toolbar) {
		this.toolbar = toolbar;
	}

	public void onClick(View view) {
		// The cast requires this handler to be set only on ActionButton views whose item data is
		// set.
		ActionButton imageButton = (ActionButton) view;
		switch (imageButton.getItemData().getAction()) {
		case CAPTURE_PIC:
		case RECORD:
		case PTZ:
		case QUALITY:
		case STOP_ALL:
		case VOICE_TALK:
		case ALARM:
		case PLAY_PAUSE:
		case SOUND:
		case ENLARGE:
		case DELETE_IMAGE:
		case SHARE_IMAGE:
		case PLAY_SPEED:
		case FISHEYE:
			for (ActionListener listener : toolbar.listeners)
				listener.onAction(imageButton);
			break;
		default:
			break;
		}
	}
}
