/*
 * Vertical, horizontally centered, unpadded linear layout that turns toolbar items into
 * ActionButtons. Each button takes its background, selected and enabled state from the item at the
 * moment it is added.
 */
package com.elrilor.view.ui.component;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

public class ToolbarItemView extends LinearLayout {
    private ActionButton actionButton;
    /**
     * Kept for the toolbar that owns this view; the shown code only stores it.
     */
    final Toolbar toolbar;
    
    public ToolbarItemView(Toolbar toolbar,Context context) {
        super(context);
        this.toolbar = toolbar;
        initLayout();
    }

    private void initLayout() {
        setGravity(Gravity.CENTER_HORIZONTAL);
        setPadding(0, 0, 0, 0);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void addItem(ToolbarItem item) {
        // Each call adds another button, but the field keeps only the latest, and that is the one
        // getActionImageButton returns.
        actionButton = new ActionButton(getContext());
        actionButton.setBackgroundResource(item.getBackgroundResId());
        actionButton.setItemData(item);
        // Copied once; later changes to the item's flags do not reach the button.
        actionButton.setSelected(item.isSelected());
        actionButton.setEnabled(item.isEnabled());
        
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        this.addView(actionButton, params);
    }

    public ActionButton getActionImageButton() {
        return this.actionButton;
    }
}
