/*
 * Backs the alarm ListView with a list of ScheduleItem messages and turns each one into a row.
 * getView reuses rows through AlarmListViewHolder and calls bindView, which builds the label with
 * describeAlarm, colors it by whether the message is live, formats the end time and wires the link
 * icon to a LinkageDialogListener. setAlarms replaces the contents and notifies the list, which is
 * how AlarmDataObserver pushes new data. The context must be a RootActivity, since the linkage
 * dialog's button listeners cast it to navigate.
 */
package com.elrilor.view.ui.control.alarm;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrilor.view.R;
import com.elrilor.view.util.Logger;
import com.elrilor.view.entity.ScheduleItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

public class AlarmListAdapter extends BaseAdapter{
    /**
     * Package-visible so LinkageDialogListener and its button listeners can inflate views and
     * reach the activity.
     */
    Context context;
    private LinkedList<ScheduleItem> alarms;
    private SimpleDateFormat dateFormat;		// 日期格式
    /**
     * One Date shared by all rows; bindView sets its time right before formatting, so each row
     * formats its own value.
     */
    private Date date;

    public AlarmListAdapter(Context context, LinkedList<ScheduleItem> alarms) {
        this.context = context;
        this.alarms = alarms;
        // Formats with the default locale as year-month-day followed by a 24-hour clock time with
        // seconds.
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        this.date = new Date();
    }

    /**
     * Builds the row label from the rank and the message fields. Ranks 0 to 17 each pick one
     * string resource; any other rank keeps the empty label, so the brackets end up with nothing
     * inside. For rank 1, with image value X, url value Y, lineup index 2 and label L, the result
     * is X-Y-A2[L] when the channel index is above 0 and X-A2[L] otherwise. Every other rank gives
     * X-Y[L].
     */
    private String describeAlarm(ScheduleItem message){//整个字符串
        String Describle = "";
        int type = message.getRank();
        Resources resources = context.getResources();
        if (type == 0) {
            Describle = resources.getString(R.string.kMotionDetectionAlarm);
        } else if (type == 1) {
            Describle = resources.getString(R.string.kIOAlarm);
        } else if (type == 2) {
            Describle = resources.getString(R.string.kVideoLossAlarm);
        } else if (type == 3) {
            Describle = resources.getString(R.string.kShelterAlarm);
        } else if (type == 4) {
            Describle = resources.getString(R.string.kFaceDetectionAlarm);
        } else if (type == 5) {
            Describle = resources.getString(R.string.kDefocusAlarm);
        } else if (type == 6) {
            Describle = resources.getString(R.string.kAudioExceptionAlarm);
        } else if (type == 7) {
            Describle = resources.getString(R.string.kSceneChangeDetectionAlarm);
        } else if (type == 8) {
            Describle = resources.getString(R.string.kFieldDetectionAlarm);
        } else if (type == 9) {
            Describle = resources.getString(R.string.kLineDetectionAlarm);
        } else if (type == 10) {
            Describle = resources.getString(R.string.kPIRAlarm);
        } else if (type == 11) {
            Describle = resources.getString(R.string.kFireDetectionAlarm);
        } else if (type == 12) {
            Describle = resources.getString(R.string.kRegionEnterAlarm);
        }else if (type == 13){
            Describle = resources.getString(R.string.kRegionExitAlarm);
        }else if (type == 14) {
            Describle = resources.getString(R.string.kShipDetectionAlarm);
        }else if (type == 15){
            Describle = resources.getString(R.string.kTemperaturePreAlarm);
        }else if (type == 16){
            Describle = resources.getString(R.string.kTemperatureAlarm);
        }else if (type == 17){
            Describle = resources.getString(R.string.kTemperatureDifferentAlarm);
        }
        if(type == 1){
            if(message.getChannelIndex() > 0){
                Logger.info("AlarmListAdapter", "message.getChannelNo() > 0                   message.getChannelName()"+message.getUrl());
                Describle =  String.format(Locale.getDefault(), "%s-%s-A%d[%s]", message.getImageUrl(), message.getUrl(), message.getLineupIndex(), Describle);
            }else{
                Logger.info("AlarmListAdapter", "message.getChannelNo() <= 0                 message.getChannelName()"+message.getUrl());
                Describle = String.format(Locale.getDefault(), "%s-A%d[%s]", message.getImageUrl(),  message.getLineupIndex(), Describle);
            }
        }else{
            Describle = String.format("%s-%s[%s]", message.getImageUrl(), message.getUrl(), Describle);
        }
        return Describle;
    }

    private void bindLinkClick(ImageView imageView, ScheduleItem message){
        imageView.setOnClickListener(new LinkageDialogListener(this, message));
    }

    private void bindView(AlarmListViewHolder alarmListViewHolder, ScheduleItem message){
        String Describle = describeAlarm(message);
        alarmListViewHolder.describeText.setText(Describle);
        // Live messages get one text color and the rest another, so marking an item live in a
        // listener changes its color on the next notifyDataSetChanged.
        if(message.isLive()){
            alarmListViewHolder.describeText.setTextColor(Color.parseColor("#404040"));
        }else{
            alarmListViewHolder.describeText.setTextColor(Color.parseColor("#CA2C32"));
        }
        // getEndTime is passed to Date.setTime, so it is read as milliseconds since the epoch.
        date.setTime(message.getEndTime());
        alarmListViewHolder.timeText.setText(dateFormat.format(date));

        // The link icon and its divider are hidden for rank 1 only; the click listener below is
        // attached either way.
        if(message.getRank() != 1){
            alarmListViewHolder.linkImage.setVisibility(View.VISIBLE);
            alarmListViewHolder.dividerLine.setVisibility(View.VISIBLE);
        }else{
            alarmListViewHolder.linkImage.setVisibility(View.GONE);
            alarmListViewHolder.dividerLine.setVisibility(View.GONE);
        }
        // A new listener is bound on every bind because a recycled row shows a different message
        // each time.
        bindLinkClick(alarmListViewHolder.linkImage,message);
    }

    public ScheduleItem getAlarm(int position) {
        return alarms.get(position);
    }

    /**
     * Copies the given items into the adapter's own list instead of swapping the reference, then
     * tells the ListView to redraw.
     */
    public void setAlarms(LinkedList<ScheduleItem> alarms){
        this.alarms.clear();
        this.alarms.addAll(alarms);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return alarms.size();
    }

    @Override
    public Object getItem(int arg0) {
        return getAlarm(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // Row ids are just positions, so they shift when items before them are removed.
        return arg0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        AlarmListViewHolder viewHolder;
        // A null view means there is no row to recycle. The code inflates one, caches its children
        // in a holder and tags the view with it; recycled rows reuse the tagged holder.
        if(view == null){
            viewHolder = new AlarmListViewHolder(this);
            view = LayoutInflater.from(context).inflate(R.layout.alarm_list_item, null);
            viewHolder.describeText = (TextView)view.findViewById(R.id.alarm_describle_textview);
            viewHolder.timeText = (TextView)view.findViewById(R.id.alarm_time_textview);
            viewHolder.linkImage = (ImageView)view.findViewById(R.id.alarm_link_imageview);
            viewHolder.dividerLine = view.findViewById(R.id.alarm_link_divider_line);
            view.setTag(viewHolder);
        }else{
            viewHolder = (AlarmListViewHolder) view.getTag();
        }
        bindView(viewHolder, getAlarm(i));
        return view;
    }
}
