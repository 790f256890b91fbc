/*
 * Drives the voice talk action on both the portrait and the landscape toolbar of the live view.
 * onPlaybackChanged records the playing item and its DeviceConfig and enables or disables the
 * action. VoiceTalkToolbarListener turns taps into stopVoiceTalk, launchVoiceTalkActivity or
 * switchVoiceTalk. Starting a talk logs into the device, asks VoiceTalkManager to start with the
 * current channelIndex and talkType, and schedules a logout if that fails. setCallback must be
 * called before switchVoiceTalk, and before stopping an active talk, because both of those reach
 * the callback.
 */
package com.elrilor.view.ui.control.liveview.voicetalk;

import android.app.Activity;
import android.content.Intent;

import com.elrilor.view.R;
import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.business.device.LocalDeviceBusiness;
import com.elrilor.view.business.voicetalk.VoiceTalkManager;
import com.elrilor.view.error.ErrorMessages;
import com.elrilor.view.data.device.DeviceManager;
import com.elrilor.view.entity.CameraInfo;
import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.ui.component.Toolbar;
import com.elrilor.view.ui.component.ToolbarAction;
import com.elrilor.view.ui.control.helper.ControlUtils;
import com.elrilor.view.ui.control.liveview.LivePlayItem;
import com.elrilor.view.ui.control.liveview.LiveViewControls;
import com.elrilor.view.ui.control.liveview.PlayState;

public class VoiceTalkController {

	private VoiceTalkCallback callback;
	/**
	 * Defaults that tryStartTalk passes to VoiceTalkManager. applyTalkType overwrites both before
	 * every start.
	 */
	private int channelIndex = 1;
	private int talkType = 0;
	private LiveViewControls host;
	private Toolbar toolbar;
	private Toolbar bottomToolbar;
	/**
	 * Package-private so the toolbar listener can read them. Both are null unless the last item
	 * passed to onPlaybackChanged was playing and its channel info was not a CameraInfo.
	 */
	LivePlayItem currentItem;
	DeviceConfig device;

	public VoiceTalkController(LiveViewControls host) {
		this.host = host;
		toolbar = host.getToolbar();
		bottomToolbar = host.getLandscapeToolbar();
		setupToolbars();
	}

	private void setupToolbars() {
		VoiceTalkToolbarListener listener = new VoiceTalkToolbarListener(this);
		toolbar.addActionListener(listener);
		bottomToolbar.addActionListener(listener);
	}

	/**
	 * Type 1 derives the index from the device and the item. For example, backupPort 32, channelNo
	 * 3 and timeout 1 give 32 + 3 - 1 = 34. Any other type resets the index to 1. The method needs
	 * device and currentItem to be non-null.
	 */
	private void applyTalkType(int type) {
		talkType = type;
		if (1 == type) {
			channelIndex = device.getBackupPort() + currentItem.getPlayerEntity().getChannelNo() - device.getTimeout();
		} else {
			channelIndex = 1;
		}
	}

	/**
	 * Starts a talk only when the item is playing, the device's sortOrder is 0 and loginAndRefresh
	 * succeeds. The device's audioPort is passed as the first argument. If the start fails, a
	 * logout is scheduled for the login just made. The item's selected flag records the outcome,
	 * and the toolbar listener later reads it to choose between stopping and starting.
	 */
	private boolean tryStartTalk(LivePlayItem item) {
		boolean started = false;
		if (item != null && PlayState.PLAYING == item.getState()) {
			if (device.getSortOrder() == 0 && LocalDeviceBusiness.getInstance().loginAndRefresh(device)) {
				int channel = device.getAudioPort();
				started = VoiceTalkManager.getInstance().startVoiceTalk(channel, channelIndex, talkType);
				if (!started) {
					LocalDeviceBusiness.getInstance().scheduleLogout(device);
				}
				item.setSelected(started);
			}
		}
		return started;
	}

	/**
	 * The chooser's result goes to the host fragment under request code 666, carrying device_db_id
	 * in the request. The transition here matches the one VoiceTalkActivity picks when it
	 * finishes.
	 */
	final void launchVoiceTalkActivity() {
		Intent intent = new Intent();
		intent.setClass(host.getContext(), VoiceTalkActivity.class);
		intent.putExtra("device_db_id", device.getId());
		host.getFragment().startActivityForResult(intent, 666);

		if (CustomApplication.getInstance().getStatusHelper().isLandscape()) {
			((Activity) host.getContext()).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		} else {
			((Activity) host.getContext()).overridePendingTransition(R.anim.popup_show, R.anim.popup_dismiss);
		}
	}

	private boolean startVoiceTalk(int type) {
		// The type is applied first so that channelIndex is ready. Any running talk is then
		// stopped, which also schedules a logout of its device, so only one session is active at a
		// time.
		applyTalkType(type);
		stopVoiceTalk();
		boolean started = tryStartTalk(currentItem);
		if (started) {
			toolbar.setItemSelected(ToolbarAction.VOICE_TALK, true);
			bottomToolbar.setItemSelected(ToolbarAction.VOICE_TALK, true);
		} else {
			// On failure the item's title area shows the channel title, the player description and
			// the last error code held by ErrorMessages.
			ControlUtils.showTitleInfo(currentItem, currentItem
					.getChannelInfo().getTitle(), currentItem
					.getPlayerEntity().getDescription(), ErrorMessages
					.getInstance().getErrorCode(), true);
		}
		return started;
	}

	public void stopVoiceTalk() {
		// Finds the first device whose audioPort equals VoiceTalkManager's user id and schedules
		// its logout, then stops the talk and notifies the callback. Both toolbars are deselected
		// even when no talk was running.
		if (VoiceTalkManager.getInstance().isStarted()) {
			for (DeviceConfig item : DeviceManager.getInstance().getDevices()) {
				if (item.getAudioPort() == VoiceTalkManager.getInstance().getUserId()) {
					LocalDeviceBusiness.getInstance().scheduleLogout(item);
					break;
				}
			}
			VoiceTalkManager.getInstance().stopVoiceTalk();
			callback.onPlaybackStateChanged(currentItem);
		}
		toolbar.setItemSelected(ToolbarAction.VOICE_TALK, false);
		bottomToolbar.setItemSelected(ToolbarAction.VOICE_TALK, false);
	}

	public void switchVoiceTalk(int type) {
		// The callback receives the outcome even when it is false, so listeners can clear their
		// state.
		boolean enabled = startVoiceTalk(type);
		callback.onVoiceTalkChanged(enabled);
	}

	public void onPlaybackChanged(LivePlayItem item) {
		// Both fields are cleared first, so a stopped item or a camera item leaves no stale target
		// for the toolbar listener.
		currentItem = null;
		device = null;
		if (item != null && item.getState() == PlayState.PLAYING) {
			// A CameraInfo channel disables the action. Any other channel info is cast to
			// DeviceConfig, so it must be one.
			if (item.getChannelInfo() instanceof CameraInfo) {
				// Disable voice talk
				toolbar.setItemEnabled(ToolbarAction.VOICE_TALK, false);
				bottomToolbar.setItemEnabled(ToolbarAction.VOICE_TALK, false);
			} else {
				currentItem = item;
				device = (DeviceConfig) item.getChannelInfo();
				toolbar.setItemEnabled(ToolbarAction.VOICE_TALK, true);
				toolbar.setItemSelected(ToolbarAction.VOICE_TALK, item.isSelected());
				bottomToolbar.setItemEnabled(ToolbarAction.VOICE_TALK, true);
				bottomToolbar.setItemSelected(ToolbarAction.VOICE_TALK, item.isSelected());
			}
		} else {
			// With nothing playing the action stays enabled but unselected. Taps are then ignored
			// because currentItem is null.
			toolbar.setItemSelected(ToolbarAction.VOICE_TALK, false);
			bottomToolbar.setItemSelected(ToolbarAction.VOICE_TALK, false);
			toolbar.setItemEnabled(ToolbarAction.VOICE_TALK, true);
			bottomToolbar.setItemEnabled(ToolbarAction.VOICE_TALK, true);
		}
	}

	public void setCallback(VoiceTalkCallback callback) {
		this.callback = callback;
	}

}
