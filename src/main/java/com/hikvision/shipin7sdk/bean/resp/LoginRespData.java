/*
 * Bean for the result of a login: a session id, minute and second fields, several int flags, a
 * UserDto and a HikCloudUser, each with a getter and setter. toString joins most of these into
 * newline-separated name:value lines.
 */
package com.hikvision.shipin7sdk.bean.resp;

public class LoginRespData
{
    /**
     * Starts as an empty string rather than null, so getSessionId returns "" until a value is set;
     * setSessionId may still store null.
     */
    private String sessionId = "";
    private int minute;
    private int second;
    private int enableP2P;
    private int enableUserCloud;
    private int https;
    private UserDto userInfo;
    private HikCloudUser hikCloudUser;

    public int getEnableP2P()
    {
        return enableP2P;
    }

    public int getEnableUserCloud()
    {
        return enableUserCloud;
    }

    public HikCloudUser getHikCloudUser()
    {
        return hikCloudUser;
    }

    public int getHttps()
    {
        return https;
    }

    public int getMinute()
    {
        return minute;
    }

    public int getSecond()
    {
        return second;
    }

    public String getSessionId()
    {
        return sessionId;
    }

    public UserDto getUserInfo()
    {
        return userInfo;
    }

    public void setEnableP2P(int enableP2P)
    {
        this.enableP2P = enableP2P;
    }

    public void setEnableUserCloud(int enableUserCloud)
    {
        this.enableUserCloud = enableUserCloud;
    }

    public void setHikCloudUser(HikCloudUser hikCloudUser)
    {
        this.hikCloudUser = hikCloudUser;
    }

    public void setHttps(int https)
    {
        this.https = https;
    }

    public void setMinute(int minute)
    {
        this.minute = minute;
    }

    public void setSecond(int second)
    {
        this.second = second;
    }

    public void setSessionId(String sessionId)
    {
        this.sessionId = sessionId;
    }

    public void setUserInfo(UserDto userInfo)
    {
        this.userInfo = userInfo;
    }
    
	/**
	 * userInfo must be set before calling, because its toString is called directly; hikCloudUser
	 * and any null-safe handling are left out of this output.
	 */
	@Override
	public String toString() {
		return "sessionId:" + sessionId + "\n"+
				"minute:" + minute + "\n"+
				"second:" + second  + "\n"+
				"enableP2P:" + enableP2P + "\n"+
                "https:"+ https + "\n"+
				"userInfo:" + userInfo.toString() + "\n"+
				"enableUserCloud:" + enableUserCloud + "\n";
	}
}
