/*
 * Passes taps on the VOICE_TALK toolbar action to the controller. It ignores other actions, and
 * any tap while no current item is playing.
 */
package com.elrilor.view.ui.control.liveview.voicetalk;

import com.elrilor.view.business.voicetalk.VoiceTalkManager;
import com.elrilor.view.ui.component.ActionButton;
import com.elrilor.view.ui.component.ActionListener;
import com.elrilor.view.ui.component.ToolbarAction;
import com.elrilor.view.ui.control.liveview.PlayState;

class VoiceTalkToolbarListener implements ActionListener {
	final VoiceTalkController controller;

	VoiceTalkToolbarListener(VoiceTalkController controller) {
		this.controller = controller;
	}

	@Override
	public void onAction(ActionButton actionBtn) {
		if (actionBtn.getItemData().getAction() == ToolbarAction.VOICE_TALK && controller.currentItem != null && controller.currentItem.getState() == PlayState.PLAYING) {
			// Stops only when a talk is running and the current item is the one marked selected.
			// Otherwise the tap starts a talk.
			if (VoiceTalkManager.getInstance().isStarted() && controller.currentItem.isSelected()) {
				controller.stopVoiceTalk();
			} else {
				// When the group index is 0 and backupPort is above 0, the user chooses through
				// VoiceTalkActivity. Otherwise talk type 0 starts directly, so type 1 is reached
				// only through the chooser's result.
				if (0 == controller.currentItem.getPlayerEntity().getGroupIndex() && controller.device.getBackupPort() > 0) {
					controller.launchVoiceTalkActivity();
				} else {
					controller.switchVoiceTalk(0);
				}
			}
		}
	}
}
