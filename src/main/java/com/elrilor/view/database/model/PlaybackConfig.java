/*
 * Mutable set of playback settings covering mode, position, stream address, quality, speed,
 * volume, display size, timing and labels. Each setting has a plain getter and setter that store
 * values unchecked, and the constructor fixes the starting values.
 */
package com.elrilor.view.database.model;

/**
 *  回放配置
 */
public class PlaybackConfig {
    private int mode;
    /**
     * position is a long, unlike the other numeric settings. It is protected together with
     * deviceName, channelName and streamUrl, so a subclass can change these four directly without
     * going through their setters.
     */
    protected long position;
    private int width;
    private int bitrate;
    protected String deviceName;
    protected String channelName;
    protected String streamUrl;
    private int quality;
    private String sessionKey;
    private int speed;
    private int volume;
    private int progress;
    private int zoom;
    private int frameRate;
    private int bufferSize;
    private int repeatCount;
    private String title;
    private String description;
    private int port;
    private int timeout;
    private int height;
    private String token;

    /**
     * Defaults: mode, quality, speed and timeout start at -1; port at 80 and frameRate at 33;
     * progress and repeatCount at 1; volume, zoom, bufferSize, width, height and bitrate at 0.
     * Every string starts empty except token, which starts null.
     */
    public PlaybackConfig() {
        mode = -1;
        position = 0;
        deviceName = new String();
        channelName = new String();
        streamUrl = new String();
        quality = -1;
        sessionKey = new String();
        speed = -1;
        volume = 0;
        progress = 1;
        zoom = 0;
        frameRate = 33;
        bufferSize = 0;
        repeatCount = 1;
        title = new String();
        description = new String();
        port = 80;
        timeout = -1;
        width = 0;
        height = 0;
        bitrate = 0;
        token = null;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }


    public void setPosition(long position) {
        this.position = position;
    }

    public void setDeviceName(String deviceName)
    {
        this.deviceName = deviceName;
    }

    public String getDeviceName()
    {
        return deviceName;
    }

    public void setQuality(int quality)
    {
        this.quality = quality;
    }

    public void setChannelName(String channelName)
    {
        this.channelName = channelName;
    }

    public String getChannelName()
    {
        return channelName;
    }

    public void setSpeed(int speed)
    {
        this.speed = speed;
    }

    public void setStreamUrl(String streamUrl)
    {
        this.streamUrl = streamUrl;
    }

    public String getStreamUrl()
    {
        return streamUrl;
    }

    public void setVolume(int volume)
    {
        this.volume = volume;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public long getPosition()
    {
        return position;
    }

    public void setProgress(int progress)
    {
        this.progress = progress;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getDescription()
    {
        return description;
    }

    public void setZoom(int zoom)
    {
        this.zoom = zoom;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public int getQuality()
    {
        return quality;
    }

    public void setFrameRate(int frameRate)
    {
        this.frameRate = frameRate;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setBufferSize(int bufferSize)
    {
        this.bufferSize = bufferSize;
    }

    public int getSpeed()
    {
        return speed;
    }

    public void setRepeatCount(int repeatCount)
    {
        this.repeatCount = repeatCount;
    }

    public int getVolume()
    {
        return volume;
    }

    public void setPort(int port)
    {
        this.port = port;
    }

    public int getProgress()
    {
        return progress;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getZoom()
    {
        return zoom;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getFrameRate()
    {
        return frameRate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getBufferSize()
    {
        return bufferSize;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getRepeatCount()
    {
        return repeatCount;
    }

    public String getTitle()
    {
        return title;
    }

    /**
     * Returns 80 on a new object.
     */
    public int getPort()
    {
        return port;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getTimeout() {
        return timeout;
    }

    /**
     * Can return null, both on a new object and after setToken(null); on a new object every other
     * string getter returns an empty string instead.
     */
    public String getToken() {
        return token;
    }
}
