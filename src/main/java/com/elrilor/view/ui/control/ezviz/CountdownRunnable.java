/*
 * Drives the resend countdown. While the owner's counter is not negative, it posts message 1 to
 * the timer handler, sleeps one second unless the counter is zero, and then decrements the
 * counter.
 */
package com.elrilor.view.ui.control.ezviz;

import android.os.Message;

class CountdownRunnable implements Runnable {
    final EZVIZVerifySMSActivity owner;

    CountdownRunnable(EZVIZVerifySMSActivity owner) {
        super();
        this.owner = owner;
    }

    public void run() {
        while(this.owner.countdown >= 0) {
            Message msg = new Message();
            msg.what = 1;
            if(this.owner.timerHandler != null) {
                this.owner.timerHandler.sendMessage(msg);
            }

            // Skipping the sleep at zero sends the final update without an extra second's wait.
            // For example, starting from 60 the loop sends 61 messages and ends with the counter
            // at -1.
            if(this.owner.countdown != 0) {
                try {
                    Thread.sleep(1000);
                }
                catch(InterruptedException e) {
                    e.printStackTrace();
                }
            }

            --this.owner.countdown;
        }
    }
}
