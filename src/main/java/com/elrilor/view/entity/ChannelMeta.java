/*
 * Holds a channel's title, subtitle and sort order as a mutable bean; title and subtitle start as
 * empty strings rather than null, and sortOrder starts at 0.
 */
package com.elrilor.view.entity;

public class ChannelMeta
{
    private String title = "";
    private String subtitle = "";
    private int sortOrder = 0;

    public String getTitle()
    {
        return title;
    }

    public void setSortOrder(int sortOrder)
    {
        this.sortOrder = sortOrder;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getSubtitle()
    {
        return subtitle;
    }

    public void setSubtitle(String subtitle)
    {
        this.subtitle = subtitle;
    }

    public int getSortOrder()
    {
        return sortOrder;
    }

}
