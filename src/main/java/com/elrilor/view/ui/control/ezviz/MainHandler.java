/*
 * Handles the login view's messages. Message 1 replaces the verification progress indicator with
 * the loaded code image, and message 3 carries a login state. Any other message is ignored.
 */
package com.elrilor.view.ui.control.ezviz;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.elrilor.view.business.search.EzvizLoginState;

public class MainHandler extends Handler {
    final EZVIZLoginView owner;

    public MainHandler(EZVIZLoginView owner) {
        super();
        this.owner = owner;
    }

    public void handleMessage(Message message) {
        switch(message.what) {
            case 1:
                this.owner.verifyProgress.setVisibility(View.GONE);
                this.owner.verifyCodeImage.setVisibility(View.VISIBLE);
                this.owner.verifyCodeImage.setImageDrawable(this.owner.verifyCodeDrawable);
                break;
            case 3:
                EzvizLoginState state = (EzvizLoginState)message.obj;
                // Login and logout both hide the progress layout and pass the state to the
                // fragment. Any other state keeps the progress layout visible.
                if(EzvizLoginState.EZVIZ_LOGIN == state) {
                    this.owner.waitProgressLayout.setVisibility(View.GONE);
                    this.owner.fragment.updateLoginState(state);
                }
                else if(EzvizLoginState.EZVIZ_LOGOUT == state) {
                    this.owner.waitProgressLayout.setVisibility(View.GONE);
                    this.owner.fragment.updateLoginState(state);
                }
                else {
                    this.owner.waitProgressLayout.setVisibility(View.VISIBLE);
                }
            // Case 3 runs on into default, which only breaks.
            default:
                break;
        }
    }
}
