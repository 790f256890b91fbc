/*
 * Reconnects in a loop on its own thread, calling the operator's connect every 3000 ms while
 * isConnected is false, until DisconnectThread sets stopped.
 */
package com.elrilor.view.business.cloudmessage.xmpp;

class ConnectThread extends Thread {
	final PushServerOperator operator;

	ConnectThread(PushServerOperator operator) {
		this.operator = operator;
	}

	@Override
	public void run() {
		try {
			// 每3000毫秒检查一下XMPP服务是否正常运行
			while (true) {
				if (operator.stopped) {
					break;
				}
				if (!operator.isConnected()) {
					operator.connect();
				}
				Thread.sleep(3000);
			}
			// Clears stopped after the loop exits, so a ConnectThread started later by startPush
			// does not stop at once.
			operator.stopped = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
