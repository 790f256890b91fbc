/*
 * Counts down the countdown field it shares with EZVIZPhoneInputHelper from a background thread,
 * sending a what=1 message to the helper's handler on each tick.
 */
package com.elrilor.view.ui.control.ezviz.register;

import android.os.Message;

class CountdownRunnable implements Runnable {
    final EZVIZPhoneInputHelper helper;

    CountdownRunnable(EZVIZPhoneInputHelper helper) {
        this.helper = helper;
    }

    // Posts one tick per second to the helper's handler until the countdown passes zero.
    @Override
    public void run() {
        while (this.helper.countdown >= 0) {
            Message msg = new Message();
            msg.what = 1;
            if (this.helper.countdownHandler != null) {
                this.helper.countdownHandler.sendMessage(msg);
            }
            // No sleep follows the zero tick. For example, a countdown of 3 sends four messages
            // (3, 2, 1, 0) with three one-second sleeps, then exits at -1.
            if (this.helper.countdown != 0) {
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            this.helper.countdown--;
        }
    }
}
