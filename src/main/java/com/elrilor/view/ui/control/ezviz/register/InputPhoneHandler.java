/*
 * When it receives message 1, such as those sent by CountdownRunnable2, redraws an
 * InputPhoneController's get-code button. While countdown is positive the button is greyed and
 * disabled with the count appended; at zero or below it is black and enabled with the plain label.
 */
package com.elrilor.view.ui.control.ezviz.register;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.elrilor.view.R;

public class InputPhoneHandler extends Handler {


	final InputPhoneController owner;
	protected InputPhoneHandler(InputPhoneController owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:

	   	 	String string = owner.context.getResources().getString(R.string.kGetVerifyCode);
			if (owner.countdown > 0) {
				owner.getCodeButton.setTextColor(Color.GRAY);
				owner.getCodeButton.setEnabled(false);
				owner.getCodeButton.setText(String.format("%s(%d)", string, owner.countdown));
			} else {
				owner.getCodeButton.setTextColor(Color.BLACK);
				owner.getCodeButton.setEnabled(true);
				owner.getCodeButton.setText(string);
			}
			break;
		default:
			break;
		}
	}
};
