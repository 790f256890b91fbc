/*
 * Saves the checked channels as a new favorite under the typed name. An empty name, or one
 * GroupManager rejects, is reported in activity.errorDialog. If no channel is checked in
 * deviceGroups or ezvizGroups, a toast is shown instead. On success saveFavorite is called and the
 * input is cleared.
 */
package com.elrilor.view.ui.control.channel;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.elrilor.view.R;
import com.elrilor.view.groups.GroupManager;
import com.elrilor.view.entity.Group;
import com.elrilor.view.ui.component.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class SaveFavoriteClickListener implements DialogInterface.OnClickListener {
	final ChannelListActivity activity;
	private EditText nameInput;
	
	public SaveFavoriteClickListener(ChannelListActivity activity, EditText edit) {
		this.activity = activity;
		this.nameInput = edit;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (TextUtils.isEmpty(nameInput.getText().toString())) {
			String error = activity.getResources().getString(R.string.kErrorFavoriteNameNull);
			activity.errorDialog.setMessage(error);
			activity.errorDialog.show();
		} else {
			// The Group with id -1 is built only to ask canAddGroup. A rejected name is reported
			// with the name-exists message.
			Group group = new Group(nameInput.getText().toString(), -1L);
			if(GroupManager.getInstance().canAddGroup(group)) {
				// Scans device groups first, and ezviz groups only if nothing was found, stopping
				// at the first selected item.
				boolean hasChecked = false;
				for (DeviceChannelGroup deviceGroup : activity.deviceGroups) {
					for (ChannelItem item : deviceGroup.getChildren()) {
						if (item.isSelected()) {
							hasChecked = true;
							break;
						}
					}
					if (hasChecked) {
						break;
					}
				}
				if (!hasChecked) {
					for (DeviceChannelGroup group1 : activity.ezvizGroups) {
						for (ChannelItem item : group1.getChildren()) {
							if (item.isSelected()) {
								hasChecked = true;
								break;
							}
						}
						if (hasChecked) {
							break;
						}
					}
				}
				if (hasChecked) {
					ArrayList<DeviceChannelGroup> favoriteGroup = new ArrayList<DeviceChannelGroup>();
					// Every group is passed, not only those with checked channels, with device
					// groups ahead of ezviz groups.
					favoriteGroup.addAll(activity.deviceGroups);
					favoriteGroup.addAll(activity.ezvizGroups);
					activity.saveFavorite(nameInput.getText().toString(), favoriteGroup);
					nameInput.setText("");
				} else {
					ToastUtil.showToast(activity, R.string.kSelectAtLeastOneChannel, Toast.LENGTH_SHORT);
				}
			}else {
				String error = activity.getResources().getString(R.string.kErrorFavoriteNameExist);
				activity.errorDialog.setMessage(error);
				activity.errorDialog.show();
			}
		}
	}
}
