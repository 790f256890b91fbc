/*
 * Device-info screen: reads a device id, name and channel count from intent extras and shows the
 * name and count. Tapping the preview row finds the item with that id in a copy of ItemManager's
 * list and rebuilds the MemoryChannelManager channel set from its sub-items. It then opens
 * RootActivity on the live-view fragment with a replay flag. If no item has the id, the tap does
 * nothing.
 */
package com.elrilor.view.ui.control.ezviz;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrilor.view.R;
import com.elrilor.view.channelcache.MemoryChannelManager;
import com.elrilor.view.manager.api.ChannelManager;
import com.elrilor.view.items.ItemManager;
import com.elrilor.view.entity.CameraInfo;
import com.elrilor.view.entity.MemoryChannel;
import com.elrilor.view.entity.channel.ChannelDetail;
import com.elrilor.view.ui.control.main.BaseActivity;
import com.elrilor.view.ui.control.main.BaseFragment;
import com.elrilor.view.ui.control.main.RootActivity;

import java.util.ArrayList;

public class EZVIZDeviceInfoActivity extends BaseActivity implements View.OnClickListener {
    
    private TextView nameView;
    private TextView channelView;
    private LinearLayout previewLayout;
    
    private long deviceId;
    private String deviceName;
    private int channelCount;
    
    private void initViews() {
        leftButton.setBackgroundResource(R.drawable.back_selector);
        rightButton.setVisibility(View.GONE);
        
        this.nameView = (TextView) findViewById(R.id.tv_ezviz_dvinfo_name);
        this.channelView = (TextView) findViewById(R.id.tv_ezviz_dvinfo_channel);
        this.previewLayout = (LinearLayout) findViewById(R.id.ll_ezviz_dvinfo_preview);
    }

    private void loadIntentData() {
        Intent intent = this.getIntent();
        // Missing extras fall back to 0 for id and count and null for the name; an id of 0 then
        // matches only an item whose id is 0.
        this.deviceId = intent.getLongExtra("device_item_device_id", 0L);
        this.deviceName = intent.getStringExtra("device_item_name");
        this.channelCount = intent.getIntExtra("device_item_channal_count",0);
        
        this.titleView.setText(R.string.kDeviceInfo);
        this.nameView.setText(this.deviceName);
        this.channelView.setText(String.valueOf(this.channelCount));
    }

    private void bindListeners() {
        previewLayout.setOnClickListener(this);
        leftButton.setOnClickListener(this);
    }
    
    private void openPreview() {
        ArrayList<CameraInfo> items = ItemManager.getInstance().copyItems();
        CameraInfo cameraItem = null;
        for (CameraInfo item : items) {
            long itemDeviceId = item.getId();
            if (itemDeviceId == deviceId) {
                cameraItem = item;
                break;
            }
        }
        
        if (cameraItem != null) {
            ChannelManager channelManager = MemoryChannelManager.getInstance();     
            // Old channels are cleared first, then the new list is installed with replaceChannels
            // once fully built.
            channelManager.clearChannels();
            
            ArrayList<MemoryChannel> channelList = new ArrayList<MemoryChannel>();
                  
            // At most 32 channels are handed to the live view
            int channelNo = 0;
            // The loop ends at whichever comes first: all sub-items used, index 100, or 32
            // channels built; one channel is added per pass, so channelNo equals channelIndex and
            // the 32 cap is reached first; e.g. 40 sub-items give channels 0 to 31.
            int channelIndex = 0;              
            for ( ; (channelIndex < cameraItem.getSubItemCount()) && (channelIndex < 100); channelIndex ++) {
               if (channelNo == 32) {
                   break;
               }
                   
               // Casts each sub-item to ChannelDetail, so a sub-item of another type throws
               // ClassCastException.
               ChannelDetail channelItem = (ChannelDetail) cameraItem.getSubItems().get(channelIndex);
 
               // The last argument is the 0-based position in the live-view list, separate from
               // the device's own channel number from getChannelNo.
               MemoryChannel channel = new MemoryChannel(1, channelItem.getId(), 
                                               channelItem.getName(), channelItem.getGroupIndex(), 
                                               channelItem.getChannelNo(), channelNo);
               channelList.add(channel);                                          
               channelNo ++;
            }
            
            channelManager.replaceChannels(channelList);
            
            Intent intent = new Intent();
            intent.setClass(this, RootActivity.class);
            // The channel manager is filled before this launch, so the live view finds the new
            // list ready.
            intent.putExtra("is_need_replay_liveview", true);
            intent.putExtra("switch_to_fragment", BaseFragment.FRAGMENT_LIVEVIEW);
            startActivity(intent);            
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.base_left_button:
            finish();
            break;
        case R.id.ll_ezviz_dvinfo_preview:
            openPreview();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ezviz_device_info);
        initViews();
        bindListeners();
        loadIntentData();
    }
}
