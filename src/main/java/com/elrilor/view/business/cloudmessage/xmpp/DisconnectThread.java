/*
 * Runs stop work off the caller's thread. It holds the operator's own monitor, which is also the
 * monitor behind startPush and stopPush. It sets stopped so the ConnectThread loop ends, then logs
 * out and clears state.
 */
package com.elrilor.view.business.cloudmessage.xmpp;

class DisconnectThread extends Thread {
	final PushServerOperator operator;

	DisconnectThread(PushServerOperator operator) {
		this.operator = operator;
	}

	@Override
	public void run() {
		synchronized (operator) {
			if (null != operator.connection) {
				operator.connection.b(operator.connectionListener);
				operator.connection.a(operator.packetListener);
			}
			operator.stopped = true;
			// 注销设备消息通知
			operator.unregisterDevice();
			if (null != operator.connection && operator.connection.e()) {
				operator.connection.h();
			}
			// Must come after unregisterDevice, since that call reads deviceId, serverIp and
			// serverPort, which this clears.
			operator.resetState();
		}
	}
}
