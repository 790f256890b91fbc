/*
 * Long-press handler that acts only on rows whose ItemType tag is FAVORITE. It asks the activity
 * to confirm deleting the ChannelFolder stored in the row's data tag and consumes the press. Any
 * other row, tagged or not, returns false.
 */
package com.elrilor.view.ui.control.channel;

import android.view.View;
import android.widget.AdapterView;

import com.elrilor.view.R;
import com.elrilor.view.common.ItemType;
import com.elrilor.view.ui.control.channel.model.ChannelFolder;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener{
	final ChannelListActivity activity;
	
	ItemLongClickListener(ChannelListActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		ItemType type = (ItemType) view.getTag(R.id.channel_type_key);
		if(type != null && type.equals(ItemType.FAVORITE)){
			ChannelFolder folder = (ChannelFolder) view.getTag(R.id.channel_item_data_key);
			activity.confirmDeleteFavorite(folder);
			return true;
		}
		return false;
	}

}
