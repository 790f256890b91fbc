/*
 * Holds one local picture or recording: its media type, file paths and modification data, plus a
 * selection flag and a group/child position that ImageManager rewrites whenever its groups change.
 */
package com.elrilor.view.entity;

/**
 * 本地图片/录像文件条目
 */
public class ImageItem {
    private final MediaType type;
    private final String name;
    private final String path;
    private final String thumbnailPath;
    private final String date;
    private final long lastModified;
    /**
     * Read by ImageManager.reset, which deletes every selected item.
     */
    private boolean selected = false;
    /**
     * Date-group index, newest day first, assigned by ImageManager.updateIndexes; it is not
     * updated after the item is deleted.
     */
    private int groupIndex;
    private int childIndex;

    public ImageItem(MediaType type, String name, String path, String thumbnailPath,
                     String date, long lastModified) {
        this.type = type;
        this.name = name;
        this.path = path;
        this.thumbnailPath = thumbnailPath;
        this.date = date;
        this.lastModified = lastModified;
    }

    public MediaType getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public int getChildIndex() {
        return childIndex;
    }

    public void setIndex(int groupIndex, int childIndex) {
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
    }
}
