/*
 * An image button that also carries the toolbar item it shows and an integer id, so a click
 * handler can read back which item was pressed; both are plain fields with getters and setters.
 */
package com.elrilor.view.ui.component;

import android.content.Context;
import android.widget.ImageButton;

public class ActionButton extends ImageButton {
  
    private ToolbarItem itemData;
	private int itemId;

    public ActionButton(Context context) {
        super(context);
    }

    public ToolbarItem getItemData() {
        return this.itemData;
    }
    
    public int getItemID(){
    	return this.itemId;
    }
    
    public void setItemData(ToolbarItem itemData) {
        this.itemData = itemData;
    }
    
    public void setItemID(int itemId){
    	this.itemId=itemId;
    }
}
