/*
 * One selectable channel of a device, passed by the screen as a list row. Its number, id, name,
 * stream type, window index, device serial and online flag are fixed at construction and exposed
 * only through getters. Only the selected flag changes: BaseChannelActivity sets it from
 * isChannelChecked and its counting methods read it.
 */
package com.elrilor.view.ui.control.channel;

public class ChannelItem {
	private String deviceSerial; 							// deviceSerial
	private boolean online;  								// Whether online
    private int channelNo; 									// channel number
    /**
     * False until setSelected is called.
     */
    private boolean selected;								// whether selected
    private String channelName; 							// channel name
    private long channelId; 								// channel id
    private int streamType; 								// stream type
    private int windowIndex; 								// 窗口位置标记
    
    /**
     * Arguments come in this order, not the order of the fields above.
     */
    public ChannelItem(int channelNo, String channelName, long channelId, 
    		int streamType, int windowIndex, String deviceSerial, boolean online) {
        this.channelNo = channelNo;
        this.channelName = channelName;
        this.channelId = channelId;
        this.streamType = streamType;
        this.windowIndex = windowIndex;
        this.deviceSerial = deviceSerial;
        this.online = online;
    }
    
    public String getDeviceSerial() {
		return deviceSerial;
	}
	
    public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
    public boolean isOnline() {
		return online;
	}
	
    public boolean isSelected() {
		return selected;
	}

	public int getWindowIndex() {
		return windowIndex;
	}

	public int getStreamType() {
		return streamType;
	}
    
	public int getChannelNo() {
		return channelNo;
	}

	public long getChannelId() {
		return channelId;
	}

	public String getChannelName() {
		return channelName;
	}
}
