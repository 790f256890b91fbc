/*
 * Feeds AlarmSettingActivity's list with one row per device, showing its name, a type icon and an
 * on/off switch. getView reuses rows through AlarmSettingViewHolder and calls bindView, which
 * picks icons from the device fields and attaches a SwitchClickListener to the switch. The toggle
 * itself runs in SwitchTask, which calls notifyDataSetChanged here when it finishes, so every row
 * is redrawn from its device's current state.
 */
package com.elrilor.view.ui.control.alarm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrilor.view.R;
import com.elrilor.view.entity.DeviceConfig;

import java.util.ArrayList;

public class AlarmSettingAdapter extends BaseAdapter{
    /**
     * Package-visible so SwitchTask can show its wait dialog and error toasts in this context.
     */
    Context context;
    private ArrayList<DeviceConfig> devices;

    public AlarmSettingAdapter(Context context, ArrayList<DeviceConfig> devices){
        this.context = context;
        this.devices = devices;
    }

    private void bindSwitchClick(ImageView imageView, DeviceConfig device){
        imageView.setOnClickListener(new SwitchClickListener(this, device, imageView));
    }

    private void bindView(AlarmSettingViewHolder viewHolder, DeviceConfig device){
        viewHolder.nameText.setText(device.getTitle());
        // The type icon depends on two tests. More than one item picks the equipment icon and one
        // or none the channel icon, and each has a disabled variant when isEnabled is false; for
        // example, 4 items on a disabled device give list_equipment_dis.
        if(device.getItemCount() > 1){
            if(device.isEnabled()){
                viewHolder.typeIcon.setImageResource(R.mipmap.list_equipment);
            }else{
                viewHolder.typeIcon.setImageResource(R.mipmap.list_equipment_dis);
            }
        }else{
            if(device.isEnabled()){
                viewHolder.typeIcon.setImageResource(R.mipmap.list_equipment_channel);
            }else{
                viewHolder.typeIcon.setImageResource(R.mipmap.list_equipment_channel_dis);
            }
        }
        // A stream index of 0 shows the switch off and any other value shows it on, matching the
        // add or remove choice in SwitchTask.
        if(device.getStreamIndex() ==0 ){
            viewHolder.switchIcon.setImageResource(R.mipmap.switch_off_btn);
        }else{
            viewHolder.switchIcon.setImageResource(R.mipmap.switch_on_btn);
        }
        // Rebinding on each call keeps the listener tied to the device and icon that this recycled
        // row now shows.
        bindSwitchClick(viewHolder.switchIcon, device);
    }

    public DeviceConfig getDevice(int position){
        return devices.get(position);
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int i) {
        return getDevice(i);
    }

    @Override
    public long getItemId(int i) {
        // Positions double as ids.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        AlarmSettingViewHolder viewHolder = null;
        if(view == null){
            viewHolder = new AlarmSettingViewHolder(this);
            view = LayoutInflater.from(context).inflate(R.layout.alarm_setting_list_item, null);
            viewHolder.nameText = (TextView)view.findViewById(R.id.alarm_setting_device_name_textview);
            viewHolder.typeIcon = (ImageView)view.findViewById(R.id.alarm_setting_device_imageview);
            viewHolder.switchIcon = (ImageView)view.findViewById(R.id.alarm_setting_imageview);
            view.setTag(viewHolder);
        }else{
            viewHolder = (AlarmSettingViewHolder)view.getTag();
        }
        bindView(viewHolder, getDevice(i));
        return view;
    }
}
