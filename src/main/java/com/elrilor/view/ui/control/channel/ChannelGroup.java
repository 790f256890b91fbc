/*
 * Holds one named list of ChannelItem children with an ItemSource tag, and derives the group's
 * check state from the children's isSelected flags. Every count and check method treats a null
 * child list the same as an empty one.
 */
package com.elrilor.view.ui.control.channel;

import com.elrilor.view.common.ItemSource;

import java.util.ArrayList;
import java.util.List;

public class ChannelGroup {
    private String name;
    private ArrayList<ChannelItem> children = null;
    private ItemSource channelType = ItemSource.DEVICE_LOCAL;

    public ChannelGroup(String name, ArrayList<ChannelItem> channels, ItemSource channelType) {
        this.name = name;
        this.children = channels;
        this.channelType = channelType;
    }

    public String getName() {
        return name;
    }

    /**
     * A group built without a list reports zero, so the adapter shows no child rows for it.
     */
    public int getChildCount() {
        return this.children == null ? 0 : this.children.size();
    }

    /**
     * Returns the stored list itself, possibly null, so selection changes made through it are seen
     * by the check methods.
     */
    public List<ChannelItem> getChildren() {
        return this.children;
    }

    public ItemSource getType() {
        return this.channelType;
    }

    /**
     * 是否包含被选中的子节点
     * @return true：包含已被勾选的子节点，false：没有被勾选的子节点
     */
    public boolean hasCheckedChild() {
        if (null == children || children.size() < 1) {
            return false;
        }
        for (ChannelItem item : children) {
            if (item.isSelected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否所有的子节点都被勾选了
     * @return true：全部被勾选，false：有未被勾选的
     */
    public boolean allChildrenChecked() {
        // An empty or null group is never "all checked". With children [selected, unselected] this
        // returns false while hasCheckedChild returns true.
        if (null == children || children.size() < 1) {
            return false;
        }
        boolean isAllChecked = true;
        for (ChannelItem item : children) {
            if (!item.isSelected()) {
                isAllChecked = false;
                break;
            }
        }
        return isAllChecked;
    }
}
