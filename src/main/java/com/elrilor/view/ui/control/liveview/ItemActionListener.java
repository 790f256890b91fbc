/*
 * Turns a window's start and stop callbacks into grid actions. A started item focuses its window
 * and plays it again, and a stopped item focuses its window and opens the channel list for that
 * window. Both paths go through the shared LiveViewControl.
 */
package com.elrilor.view.ui.control.liveview;

import android.app.Activity;
import android.content.Intent;

import com.elrilor.view.R;
import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.ui.control.channel.ChannelListActivity;

class ItemActionListener implements LiveViewItemCallback {
    final LiveViewControl control;

    ItemActionListener(LiveViewControl ctrl) {
        this.control = ctrl;
    }

    @Override
    public void onItemStarted(LivePlayItem item) {
        control.selectWindow(item.getContainer().getWindowSerial());
        // A null memory channel makes playWindow reuse the channel info and player entity already
        // stored on the item instead of looking them up again.
        control.playWindow(item, null, false);
    }

    @Override
    public void onItemStopped(LivePlayItem item) {
        Intent intent = new Intent();
        intent.setClass(control.view.getContext(), ChannelListActivity.class);
        // The window serial goes along as an extra so the result can be matched to the window that
        // launched the picker.
        intent.putExtra("selected_window_index", item.getContainer().getWindowSerial());
        control.selectWindow(item.getContainer().getWindowSerial());
        control.view.getFragment().startActivityForResult(intent, 111);
        if (CustomApplication.getInstance().getStatusHelper().isLandscape()) {
            ((Activity) control.view.getContext()).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } else {
            ((Activity) control.view.getContext()).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
    }
}
