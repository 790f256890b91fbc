/*
 * Handles a tap on an alarm row's link icon by opening a dialog that offers live view, playback or
 * cancel for the alarm's channel. It builds the content view, finds the device by the item's
 * getSummary value and the channel by its channel index, and gives the same Dialog to all three
 * button listeners so each can dismiss it. Opening the dialog also marks the alarm as seen: the
 * item is set live and saved, and the list is redrawn.
 */
package com.elrilor.view.ui.control.alarm;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elrilor.view.R;
import com.elrilor.view.core.manager.CloudMessageManager;
import com.elrilor.view.data.device.DeviceManager;
import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.entity.ScheduleItem;
import com.elrilor.view.entity.channel.LocalChannel;
import com.elrilor.view.ui.component.CustomDialogBuilder;

class LinkageDialogListener implements View.OnClickListener {
    /**
     * Supplies the context used for inflating and for the RootActivity cast in the button
     * listeners.
     */
    final AlarmListAdapter adapter;
    final ScheduleItem item;
    LinkageDialogListener(AlarmListAdapter adapter, ScheduleItem item){
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        View linkageView = LayoutInflater.from(adapter.context).inflate(R.layout.alarm_linkage_dialog, null);
        TextView describleTextView = (TextView)linkageView.findViewById(R.id.alarm_linkage_describle_textview);
        // The dialog heading joins getImageUrl, getUrl and getIconUrl; values X, Y and Z give
        // X-Y[Z].
        describleTextView.setText(String.format("%s-%s[%s]" ,item.getImageUrl() , item.getUrl(), item.getIconUrl()));
        CustomDialogBuilder builder = new CustomDialogBuilder(adapter.context);
        builder.setLightTheme(true);
        builder.setCustomView(linkageView);
        // The dialog is created before the buttons are wired, so the finished Dialog can be passed
        // to their listeners.
        final Dialog linkageDialog = builder.createContentOnly();
        TextView liveviewTextView = (TextView)linkageView.findViewById(R.id.alarm_linkage_liveview_textview);
        TextView playbackTextView = (TextView)linkageView.findViewById(R.id.alarm_linkage_playback_textview);
        TextView cancelTextView = (TextView)linkageView.findViewById(R.id.alarm_linkage_cancel_textview);
        // Device and channel are resolved when the dialog opens, so the buttons act on the channel
        // found at that moment.
        DeviceConfig deviceConfig = DeviceManager.getInstance().getDeviceBySerial(item.getSummary());
        final LocalChannel localChannel = deviceConfig.findItemByOrder(item.getChannelIndex());
        final DeviceConfig device = deviceConfig;
        liveviewTextView.setOnClickListener(new LiveViewClickListener(this, linkageDialog, localChannel));
        playbackTextView.setOnClickListener(new PlaybackClickListener(this, linkageDialog, device, localChannel));
        cancelTextView.setOnClickListener(new DialogCancelListener(this, linkageDialog));
        linkageDialog.show();
        // Done after show, as in AlarmItemClickListener: the live flag is set and persisted, and
        // the adapter is notified so the row color updates.
        item.setLive(true);
        CloudMessageManager.getInstance().updateDeviceMessage(item);
        adapter.notifyDataSetChanged();
    }

}
