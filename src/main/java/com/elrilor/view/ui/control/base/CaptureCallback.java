/*
 * Callback whose execute shows a flash animation over the controller's play window and window
 * group, then plays the controller's shutter sound.
 */
package com.elrilor.view.ui.control.base;

import com.elrilor.view.business.preview.Callback;

/**
 * @hide
 */
class CaptureCallback  implements Callback {
	final CaptureController controller;
	CaptureCallback (CaptureController controller){
		this.controller = controller;
	}

	@Override
	public void execute() {
		controller.showFlashAnimation(controller.playWindow, controller.windowGroup);
		controller.playShutterSound();
	}
}
