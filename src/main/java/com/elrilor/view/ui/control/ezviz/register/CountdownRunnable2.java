/*
 * Counts an InputPhoneController's countdown down on a worker thread, sending message 1 to its
 * handler on each tick.
 */
package com.elrilor.view.ui.control.ezviz.register;

import android.os.Message;

class CountdownRunnable2 implements Runnable {

	final InputPhoneController owner;

	CountdownRunnable2(InputPhoneController owner) {
		this.owner = owner;
	}

	// 子线程进行倒计时
	@Override
	public void run() {

		while (owner.countdown >= 0) {

			// 将计时显示在验证码控件上
			Message msg = new Message();
			msg.what = 1;
			if (owner.handler != null) {
				owner.handler.sendMessage(msg);
			}

			// Starting from 3, messages go out at 3, 2, 1 and 0 about a second apart; at 0 the
			// sleep is skipped, and the drop to -1 ends the loop.
			if (owner.countdown != 0) {
				try { // 手动睡眠1000ms
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			owner.countdown--;
		}
	}
};
