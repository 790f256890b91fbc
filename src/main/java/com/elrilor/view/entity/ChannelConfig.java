/*
 * Holds the connection and display settings of one channel as a plain mutable bean: address,
 * stream and secondary URLs, account and password, host, port, path, protocol, label, secure flag,
 * timeout and frame size. Every setter stores its argument unchanged, with no validation, trimming
 * or copying. Every getter returns the stored value, so the object carries no invariants of its
 * own.
 */
package com.elrilor.view.entity;

public class ChannelConfig
{
    /**
     * These string fields, like host, path and label below, start as null and stay null until set,
     * so readers must allow for null.
     */
    private String address = null;
    private String streamUrl = null;
    private String secondaryUrl = null;
    private String account = null;
    private String password = null;
    private String host;
    private String path;
    private String label;

    private String protocol = null;

    private int port;
    /**
     * Timeout is the only field with a non-default starting value, 8000; port, width and height
     * start at 0 and secure at false.
     */
    private int timeout = 8000;
    private int width;
    private int height;

    private boolean secure;

    public String getHost() {
        return host;
    }

    public void setTimeout(int timeout)
    {
        this.timeout = timeout;
    }

    public void setHost(String host)
    {
        this.host = host;
    }

    public void setSecure(boolean secure)
    {
        this.secure = secure;
    }

    public String getPath()
    {
        return path;
    }

    /**
     * Any int is accepted, including zero or negative values, since nothing here checks the range.
     */
    public void setPort(int port)
    {
        this.port = port;
    }

    public void setPath(String path)
    {
        this.path = path;
    }

    public String getAddress()
    {
        return address;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public int getTimeout()
    {
        return timeout;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public String getPassword()
    {
        return password;
    }

    public void setAccount(String account)
    {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getProtocol()
    {
        return protocol;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public void setStreamUrl(String streamUrl)
    {
        this.streamUrl = streamUrl;
    }

    public boolean isSecure()
    {
        return secure;
    }

    public String getLabel()
    {
        return label;
    }

    public void setSecondaryUrl(String secondaryUrl) {
        this.secondaryUrl = secondaryUrl;
    }

    public String getStreamUrl()
    {
        return streamUrl;
    }

    public String getSecondaryUrl() {
        return secondaryUrl;
    }

    public int getPort()
    {
        return port;
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }
}
