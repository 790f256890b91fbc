/*
 * State of one toolbar entry: its action, background drawable resource, and selected and enabled
 * flags, which ToolbarItemView copies onto a new ActionButton. An item starts unselected and
 * enabled.
 */
package com.elrilor.view.ui.component;

public class ToolbarItem {
    ToolbarAction action;
    private int backgroundResId;
    private boolean selected = false;
    private boolean enabled = true;

    public ToolbarItem(ToolbarAction action, int backgroundResId) {
        this.action = action;
        this.backgroundResId = backgroundResId;
    }

    public ToolbarAction getAction() {
        return action;
    }

    /**
     * Replaces the background resource returned by getBackgroundResId; a button built earlier
     * keeps the old background.
     */
    public void setIcon(int backgroundResId) {
        this.backgroundResId = backgroundResId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 是否被选中
     * 
     * @return true 是; false 否
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * 是否可用
     * 
     * @return true 是; false 否
     */
    public boolean isEnabled() {
        return enabled;
    }
}
