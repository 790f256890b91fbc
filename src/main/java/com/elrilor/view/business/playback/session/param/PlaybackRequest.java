/*
 * Stream info describing where and how to fetch on-demand media, including the location,
 * credentials, channel and stream selection, transport, mode and extra data. The constructor sets
 * only the base active flag and name, so every other value keeps its field default until its
 * setter runs. Values are stored as given, with no validation. enabled and bitrate have setters
 * but no getters here.
 */
package com.elrilor.view.business.playback.session.param;

public class PlaybackRequest extends StreamInfo
{
    /**
     * Numeric fields default to -1 and string fields to null, with username and mode as
     * exceptions; a getter called before its setter returns these defaults.
     */
    private int streamType = -1;
    private String url = null;
    private String host = null;
    private int port = -1;
    private String password = null;

    private int channel = -1;
    private int streamIndex = -1;
    private String deviceId = null;
    private int transport = -1;

    private int playMode = -1;
    private boolean enabled = false;
    private int bitrate = -1;
    /**
     * Starts at 0, not -1, so an unset mode cannot be told apart from an explicit 0.
     */
    private int mode = 0;
    private String channelName = null;

    private String token = null;
    /**
     * The only string with a non-null default, so getUsername returns a value even if setUsername
     * is never called.
     */
    private String username = "admin";
    private int level = -1;

    private String extra = null;

    /**
     * Only the base fields are filled in here; callers configure the connection through the
     * setters afterwards.
     */
    public PlaybackRequest(boolean active, String name)
    {
        super(active, name);
    }

    public void setStreamType(int streamType)
    {
        this.streamType = streamType;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public void setChannelName(String channelName)
    {
        this.channelName = channelName;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public int getStreamType()
    {
        return streamType;
    }

    public String getUrl()
    {
        return url;
    }

    public void setHost(String host)
    {
        this.host = host;
    }

    public void setPort(int port)
    {
        this.port = port;
    }

    public String getHost()
    {
        return host;
    }

    public int getPort()
    {
        return port;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public void setChannel(int channel)
    {
        this.channel = channel;
    }

    public String getPassword()
    {
        return password;
    }

    public int getChannel()
    {
        return channel;
    }

    public void setStreamIndex(int streamIndex)
    {
        this.streamIndex = streamIndex;
    }

    public void setDeviceId(String deviceId)
    {
        this.deviceId = deviceId;
    }

    public int getStreamIndex()
    {
        return streamIndex;
    }

    public String getDeviceId()
    {
        return deviceId;
    }

    public void setTransport(int transport)
    {
        this.transport = transport;
    }

    public void setPlayMode(int playMode)
    {
        this.playMode = playMode;
    }

    public int getTransport()
    {
        return transport;
    }

    public int getPlayMode()
    {
        return playMode;
    }

    public void setBitrate(int bitrate)
    {
        this.bitrate = bitrate;
    }

    public void setMode(int mode)
    {
        this.mode = mode;
    }

    public int getMode()
    {
        return mode;
    }

    public String getChannelName()
    {
        return channelName;
    }

    public void setToken(String token)
    {
        this.token = token;
    }

    public String getToken()
    {
        return token;
    }

    /**
     * Passing null replaces the default, after which getUsername returns null.
     */
    public void setUsername(String username)
    {
        this.username = username;
    }

    public String getUsername()
    {
        return username;
    }

    public void setLevel(int level)
    {
        this.level = level;
    }

    public int getLevel()
    {
        return level;
    }

    public void setExtra(String extra)
    {
        this.extra = extra;
    }

    public String getExtra()
    {
        return extra;
    }
}
