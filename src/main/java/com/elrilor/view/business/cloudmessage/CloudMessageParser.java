/*
 * Turns incoming push intents into ScheduleItem alarm records and rebuilds records from tapped
 * notifications. parseIntent drops the message unless devices exist and both extras are present.
 * applyAlarmType then maps the type name to a localized label and an index, and parseMessageBody
 * splits the comma-separated body into serial, timestamps, channel and name. A record is kept only
 * if its serial matches a saved device marked as alarm host and, for types other than IO, its
 * channel exists. markNotificationRead copies notification extras back into a ScheduleItem,
 * releases the notification id, and hands the item to the core CloudMessageManager when a device
 * matches. One lazily created instance is shared.
 */
package com.elrilor.view.business.cloudmessage;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import com.elrilor.view.R;
import com.elrilor.view.business.search.IntentHelper;
import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.entity.ScheduleItem;
import com.elrilor.view.entity.channel.LocalChannel;
import com.elrilor.view.data.device.DeviceManager;
import com.elrilor.view.core.manager.DeviceIdPool;
import com.elrilor.view.util.Logger;
import com.elrilor.view.common.PushKeys;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 校验云消息
 * <p/>
 * 1.从本地信息缓存拿device
 * 2.解析字符串
 */
public class CloudMessageParser implements IntentHelper {
    private static CloudMessageParser instance = null;

    public synchronized static IntentHelper getInstance() {
        if (instance == null) {
            instance = new CloudMessageParser();
        }
        return instance;
    }

    @Override
    public Intent buildErrorIntent(String errorInfo) {
        // The error text travels under the extra get_registerid_error; the intent is only built
        // here, not sent.
        Intent intent = new Intent("com.elrilor.view.cloudmessage.ERROR_INFO");
        intent.putExtra("get_registerid_error", errorInfo);
        return intent;
    }

    /**
     * 校验消息是否有效
     * 1.来自哪个设备
     * 2.哪种通道(来自不存在的设备的消息要丢弃)
     */
    @Override
    public ScheduleItem parseIntent(Context application, Intent intent) {
        ScheduleItem scheduleItem = null;
        String body = intent.getStringExtra(PushKeys.keyExt);
        String summary = intent.getStringExtra(PushKeys.keyMessage);
        // Returns null when there are no saved devices or either extra is missing, or when the
        // body is empty; an empty type string passes here but matches nothing in applyAlarmType.
        if (DeviceManager.getInstance().getDeviceCount() <= 0 || summary == null || body == null
                || "".equals(body)) {
            return null;
        }
        // The type is applied first because parseMessageBody branches on the rank it sets, with
        // rank 1 meaning an IO alarm.
        scheduleItem = new ScheduleItem();

        //检查消息是否有效
        if (!applyAlarmType(application, summary, scheduleItem)) {
            return null;
        }
        //对消息内容解析并填补
        if (!parseMessageBody(body, scheduleItem)) {
            return null;
        }
        Logger.info("CustomLog", "CustomLog 消息有效");

        return scheduleItem;
    }

    /**
     * 标记消息已读
     */
    @Override
    public void markNotificationRead(Intent intent) {
        // Each notification_* extra is copied into the matching ScheduleItem field; ints and longs
        // absent from the bundle read as 0.
        Bundle bundle = intent.getExtras();
        String summary = bundle.getString("notification_device_serial");
        String image = bundle.getString("notification_device_name");
        int channel = bundle.getInt("notification_channel_number");
        String url = bundle.getString("notification_channel_name");
        String iconUrl = bundle.getString("notification_message_type");
        int rank = bundle.getInt("notification_message_type_index");
        long endTime = bundle.getLong("notification_message_app_time");
        long startTime = bundle.getLong("notification_message_device_time");
        String name = bundle.getString("notification_version");

        // The id goes back to DeviceIdPool before any device matching, so it is released even when
        // no device matches.
        int setMsgReadedid = bundle.getInt("notification_id");
        DeviceIdPool.getInstance().releaseId(setMsgReadedid);
        Logger.info("CloudMsgParser", "执行了setMsgReadedid is" + setMsgReadedid);
        ScheduleItem scheduleItem = new ScheduleItem();
        scheduleItem.setSummary(summary);
        scheduleItem.setImageUrl(image);
        scheduleItem.setChannelIndex(channel);
        scheduleItem.setLineupIndex(bundle.getInt("notification_alarm_output_number"));
        scheduleItem.setUrl(url);
        scheduleItem.setIconUrl(iconUrl);
        scheduleItem.setRank(rank);
        scheduleItem.setEndTime(endTime);
        scheduleItem.setStartTime(startTime);
        scheduleItem.setName(name);
        // Forwards once, at the first device whose subtitle equals the stored serial; with no
        // match nothing is updated.
        for (DeviceConfig device : DeviceManager.getInstance().getDevices()) {
            if (scheduleItem.getSummary().equals(device.getSubtitle())) {
                com.elrilor.view.core.manager.CloudMessageManager.getInstance().updateDeviceMessage(scheduleItem);
                break;
            }
        }
    }

    /**
     * 对消息类型做逐个匹配
     */
    private boolean applyAlarmType(Context application, String msg, ScheduleItem newItem) {

        // Matching ignores case; the type name is replaced by a label stored in the icon URL
        // field, and its index 0 to 17 goes into rank. For unknown types the method returns false
        // and leaves the item untouched.
        boolean result = false;
        int index = 0;
        Resources resources = application.getResources();
        msg = msg.toLowerCase(Locale.getDefault());
        if ("vmd".equalsIgnoreCase(msg)) {
            index = 0;
            msg = resources.getString(R.string.kMotionDetectionAlarm);
        } else if ("io".equalsIgnoreCase(msg)) {
            index = 1;
            msg = resources.getString(R.string.kIOAlarm);
        } else if ("shelteralarm".equalsIgnoreCase(msg)) {
            // shelteralarm and tamperdetection both yield index 3 and the same shelter label.
            index = 3;
            msg = resources.getString(R.string.kShelterAlarm);
        } else if ("videoloss".equalsIgnoreCase(msg)) {
            index = 2;
            msg = resources.getString(R.string.kVideoLossAlarm);
        } else if ("tamperdetection".equalsIgnoreCase(msg)) {
            index = 3;
            msg = resources.getString(R.string.kShelterAlarm);
        } else if ("facedetection".equalsIgnoreCase(msg)) {
            index = 4;
            msg = resources.getString(R.string.kFaceDetectionAlarm);
        } else if ("defocus".equalsIgnoreCase(msg)) {
            index = 5;
            msg = resources.getString(R.string.kDefocusAlarm);
        } else if ("audioexception".equalsIgnoreCase(msg)) {
            index = 6;
            msg = resources.getString(R.string.kAudioExceptionAlarm);
        } else if ("scenechangedetection".equalsIgnoreCase(msg)) {
            index = 7;
            msg = resources.getString(R.string.kSceneChangeDetectionAlarm);
        } else if ("fielddetection".equalsIgnoreCase(msg)) {
            index = 8;
            msg = resources.getString(R.string.kFieldDetectionAlarm);
        } else if ("linedetection".equalsIgnoreCase(msg)) {
            index = 9;
            msg = resources.getString(R.string.kLineDetectionAlarm);
        } else if ("pir".equalsIgnoreCase(msg)) {
            index = 10;
            // PIR is the only type with a fixed label instead of a string resource.
            msg = "PIR";
        } else if ("firedetection".equalsIgnoreCase(msg)) {
            index = 11;
            msg = resources.getString(R.string.kFireDetectionAlarm);
        } else if ("regionentrance".equalsIgnoreCase(msg)) {
            index = 12;
            msg = resources.getString(R.string.kRegionEnterAlarm);
        } else if ("regionexiting".equalsIgnoreCase(msg)) {
            index = 13;
            msg = resources.getString(R.string.kRegionExitAlarm);
        } else if ("shipdetection".equalsIgnoreCase(msg)) {
            index = 14;
            msg = resources.getString(R.string.kShipDetectionAlarm);
        } else if ("prewarntemperature".equalsIgnoreCase(msg)) {// 高温预警
            index = 15;
            msg = resources.getString(R.string.kTemperaturePreAlarm);
        } else if ("temperaturealarm".equalsIgnoreCase(msg)) {
            index = 16;
            msg = resources.getString(R.string.kTemperatureAlarm);
        } else if ("difftemperaturealarm".equalsIgnoreCase(msg)) {
            index = 17;
            msg = resources.getString(R.string.kTemperatureDifferentAlarm);
        } else {
            // 未知类型的消息不处理
            return result;
        }

        result = true;

        newItem.setIconUrl(msg);
        newItem.setRank(index);
        return result;
    }

    /**
     * 检查消息体
     * 1. 检查是否和本地信息缓存匹配
     * 2. 解析消息内容，转为统一时间
     */
    private boolean parseMessageBody(String body, ScheduleItem scheduleItem) {
        // The body must have at least four comma-separated fields: serial, time, channel number
        // and channel name. Fewer fields throw ArrayIndexOutOfBoundsException, and a non-numeric
        // channel throws NumberFormatException.
        boolean result = false;
        String[] temp = body.split(",");

        // label
        scheduleItem.setSummary(temp[0]);
        // 设置计划任务的基础信息
        if (scheduleItem.getRank() == 1) {// IO报警
            // The upper 16 bits hold the channel index and the low 8 bits the alarm output number:
            // 65538 (0x10002) gives channel 1, output 2. A zero channel part leaves the channel
            // index unset.
            int chanNo = Integer.valueOf(temp[2]);
            int channelIndex = chanNo >> 16;
            if (channelIndex > 0) {
                scheduleItem.setChannelIndex(channelIndex);
            }
            int lineUpIndex = chanNo & 0x00ff;
            scheduleItem.setLineupIndex(lineUpIndex);
        } else {
            // 通道index
            Logger.debug("CloudMsgParser", "setChannelNo:" + Integer.valueOf(temp[2]));
            // Channel 0 is stored as channel 1, so 0 and 1 both select the first channel.
            if (Integer.valueOf(temp[2]) == 0) {
                scheduleItem.setChannelIndex(1);
            } else {
                scheduleItem.setChannelIndex(Integer.valueOf(temp[2]));
            }
        }

        // 通道名称
        scheduleItem.setName(temp[3]);

        // 计划任务开始时间、结束时间
        String timeStr = temp[1];
        // A Z becomes +00:00 so UTC times take the same offset-parsing path as explicit +hh:mm
        // offsets.
        if (timeStr.contains("Z")) {// 把字符Z替换成时区0
            timeStr = timeStr.replaceAll("Z", "+00:00");
        }
        // true for a '+' offset, false for '-'; it decides below whether the offset is subtracted
        // or added.
        boolean isPush = true;
        Calendar cal = Calendar.getInstance();

        // 解析时间
        String[] temp1 = timeStr.split("T");
        String date = temp1[0];
        String time = temp1[1];
        // Splitting only the part after T keeps the date's hyphens out of the offset split.
        temp1 = time.split("\\+");
        // Without '+', the time is split on '-' instead: 10:00:00-05:00 gives 10:00:00 and 05:00.
        if (temp1 == null || temp1.length <= 1) {
            temp1 = time.split("\\-");
            isPush = false;
        }
        String time1 = temp1[0];//通知时间时:分:秒
        String time2 = temp1[1];// 时区
        String[] ds = date.split("-");
        int Year = Integer.valueOf(ds[0]).intValue();
        int Month = Integer.valueOf(ds[1]).intValue();
        int Day = Integer.valueOf(ds[2]).intValue();

        String[] ts = time1.split(":");
        int Hour = Integer.valueOf(ts[0]).intValue();
        int Minute = Integer.valueOf(ts[1]).intValue();
        int Second = Integer.valueOf(ts[2]).intValue();

        //通知时间时区
        String[] ts2 = time2.split(":");
        int zoneHour = Integer.valueOf(ts2[0]).intValue();
        int zoneMinute = Integer.valueOf(ts2[1]).intValue();
        // Offset in milliseconds: 08:00 gives 28,800,000 and 05:30 gives 19,800,000.
        long millis = 3600000L * zoneHour + 60000L * zoneMinute;
        // The month is 1-based in the text but 0-based in Calendar. The wall time is read as if in
        // the default zone, and that value becomes the start time unchanged.
        cal.set(Year, Month - 1, Day, Hour, Minute, Second);
        long operiodTime = cal.getTimeInMillis();

        //设备的开始时间&结束时间----->世界标准时间=通知时间 + or -通知时间时区时间戳
        scheduleItem.setStartTime(operiodTime);
        long luum = 0L;
        if (!isPush) {
            // For 10:00:00+08:00 the 28,800,000 is subtracted, giving 02:00 on the same date, the
            // UTC wall time. For a '-' offset, say -05:00, 18,000,000 is added.
            luum = operiodTime + millis;
        } else {
            luum = operiodTime - millis;
        }
        //世界标准时间转换为设备本地时区时间---->结束时间
        TimeZone localTimeZone = TimeZone.getDefault();
        // Adds the default zone's offset at the parsed time: 02:00 plus a +01:00 local offset
        // gives an end time that reads 03:00 in the default zone.
        cal.setTimeInMillis(luum + localTimeZone.getOffset(operiodTime));
        Logger.info("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE zoneHour: " + zoneHour
                + " zoneMinute: " + zoneMinute
                + " offHour: " + (localTimeZone.getRawOffset() / 3600000L)
                + " offMinute: " + (localTimeZone.getRawOffset() % 3600000L) / 60000L);

        //设备的结束时间
        scheduleItem.setEndTime(cal.getTimeInMillis());

        // 判断通道是否已被删除
        DeviceConfig deviceConfig = DeviceManager.getInstance().getDeviceBySerial(scheduleItem.getSummary());
        // Messages whose serial matches no saved device are dropped.
        if (deviceConfig == null) {
            return false;
        }
        // The mark checked is the one CloudMessageManager.addDevice sets and removeDevice clears.
        if (deviceConfig.getStreamIndex() != 1) {
            // 不是告警主机，则不需要显示消息
            return false;
        }
        // The device title is stored in the image URL field.
        scheduleItem.setImageUrl(deviceConfig.getTitle());

        //设备ID、通道名
        LocalChannel channel = deviceConfig.findItemByOrder(scheduleItem.getChannelIndex());
        // The channel is looked up by the index parsed above. A missing channel rejects every type
        // but IO, and IO alarms are kept without a channel description.
        if (channel != null) {
            scheduleItem.setUrl(channel.getDescription());
            result = true;
        } else {
            if (scheduleItem.getRank() == 1) {
                // IO报警，需要显示其他通道的消息
                result = true;
            }
        }
        return result;
    }
}
