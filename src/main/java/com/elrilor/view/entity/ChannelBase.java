/*
 * Holds the common display fields of a channel (id, title, subtitle, description, image URL, sort
 * order and enabled flag) as plain accessors with no validation.
 */
package com.elrilor.view.entity;

/**
 * 频道基类
 */
public abstract class ChannelBase {

    protected long id = 0;
    protected String title = "";
    protected String subtitle = "";
    /**
     * This field is private unlike the others, so subclasses reach it only through getSortOrder
     * and setSortOrder.
     */
    private int sortOrder = 0;
    protected String description = "";
    /**
     * Starts as null while the text fields start empty, so readers of the image URL must allow for
     * null.
     */
    protected String imageUrl = null;
    protected boolean enabled = false;

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getTitle() {
        return title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getId() {
        return id;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
