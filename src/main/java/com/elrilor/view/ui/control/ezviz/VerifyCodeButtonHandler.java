/*
 * Updates the resend button on message 1 from the current countdown. While the countdown is above
 * 0, the button gets a fixed text color, is disabled and shows the seconds left. At 0 or below it
 * is re-enabled with the plain label and the normal color.
 */
package com.elrilor.view.ui.control.ezviz;

import android.os.Handler;
import android.os.Message;

import com.elrilor.view.R;

public class VerifyCodeButtonHandler extends Handler {
    final EZVIZVerifySMSActivity owner;

    public VerifyCodeButtonHandler(EZVIZVerifySMSActivity owner) {
        super();
        this.owner = owner;
    }

    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 1:
                String label = this.owner.context.getResources().getString(R.string.kGetVerifyCodeAgain);
                if(this.owner.countdown > 0) {
                    this.owner.timerView.setTextColor(-7829368);
                    this.owner.timerView.setEnabled(false);
                    // For example, with a countdown of 42 the text becomes the label followed by
                    // "(42)".
                    this.owner.timerView.setText(String.format("%s(%d)", label, this.owner.countdown));
                }
                else {
                    this.owner.timerView.setTextColor(this.owner.context.getResources()
                            .getColor(R.color.free_registration_text_color));
                    this.owner.timerView.setEnabled(true);
                    this.owner.timerView.setText(label);
                }
            // Case 1 runs on into default, which only breaks.
            default:
                break;
        }
    }
}
