/*
 * Plain holder for the settings of one device connection: host, port, login, channel and
 * alarm-input counts, a channel list, named capability flags, language and skin. Every getter
 * returns its field directly and every setter replaces it, with no checks. Callers fill it through
 * the setters and read it back through the getters. The two collections are handed out and taken
 * in by reference, so changes made through them are shared with this object.
 */
package com.elrilor.view.ui.control.devices.config.entity;

import java.util.ArrayList;
import java.util.HashMap;

public class AppInfo {
	
	private String mHostName = "";
	/**
	 * Port defaults to 8000 and the text fields to empty strings; the two counts start at 0, and
	 * language and skin start as null until they are set.
	 */
	private int mDevicePort = 8000;
	private String mUserName = "";
	private String mPassword = "";
	private int mAnalogChannelNum;
	private int mAnalogAlarmInputNum;
	/**
	 * Both collections start empty rather than null, but either setter can later replace them with
	 * null.
	 */
	private ArrayList<WebAppChannel> mChannelList = new ArrayList<>();
	private HashMap<String, Boolean> mCapabilities = new HashMap<>();
	private String mLanguage;
	private String mSkin;

    public int getAnalogAlarmInputNum() {
        return mAnalogAlarmInputNum;
    }

    public int getAnalogChannelNum() {
        return mAnalogChannelNum;
    }

    /**
     * Returns the stored map itself, not a copy, so a caller's put or remove changes this object's
     * capabilities.
     */
    public HashMap<String, Boolean> getCapabilities() {
        return mCapabilities;
    }

    /**
     * Returns the live list; adding or removing channels through it changes this object.
     */
    public ArrayList<WebAppChannel> getChannelList() {
        return mChannelList;
    }

    public int getDevicePort() {
        return mDevicePort;
    }

    public String getHostName() {
        return mHostName;
    }

    public String getLanguage() {
        return mLanguage;
    }

    public String getPassword() {
        return mPassword;
    }

    public String getSkin() {
        return mSkin;
    }

    public String getUserName() {
        return mUserName;
    }

	public void setAnalogAlarmInputNum(int analogAlarmInputNum) {
		this.mAnalogAlarmInputNum = analogAlarmInputNum;
	}

	public void setAnalogChannelNum(int analogChannelNum) {
		this.mAnalogChannelNum = analogChannelNum;
	}

	/**
	 * Keeps the caller's map by reference; later changes the caller makes to that map show up
	 * here.
	 */
	public void setCapabilities(HashMap<String, Boolean> capabilities) {
		this.mCapabilities = capabilities;
	}

	public void setChannelList(ArrayList<WebAppChannel> channelList) {
		this.mChannelList = channelList;
	}

	public void setDevicePort(int devicePort) {
		this.mDevicePort = devicePort;
	}

	public void setHostName(String hostName) {
		this.mHostName = hostName;
	}

	public void setLanguage(String language) {
		this.mLanguage = language;
	}

	public void setPassword(String password) {
		this.mPassword = password;
	}

	public void setSkin(String skin) {
		this.mSkin = skin;
	}

	public void setUserName(String userName) {
		this.mUserName = userName;
	}

}
