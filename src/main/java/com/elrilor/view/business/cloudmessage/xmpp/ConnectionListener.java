/*
 * Logs each of the three connection callbacks. On the error callback it also prints the exception
 * and, if the connection is non-null and its e() check passes, calls h() on it.
 */
package com.elrilor.view.business.cloudmessage.xmpp;

import com.elrilor.view.util.Logger;

import org.a.a.i;

class ConnectionListener implements i {
	final PushServerOperator operator;

	ConnectionListener(PushServerOperator operator) {
		this.operator = operator;
	}

	@Override
	public void a() {
		Logger.info("XMPPPushServerOperator", "XMPPPushServerOperator  connectionClosed");
	}

	@Override
	public void a(Exception e) {
		Logger.info("XMPPPushServerOperator", "XMPPPushServerOperator  connectionClosedOnError");
		e.printStackTrace();
		if (null != operator.connection && operator.connection.e()) {
			operator.connection.h();
		}
	}

	@Override
	public void b() {
		Logger.info("XMPPPushServerOperator", "XMPPPushServerOperator  reconnectionSuccessful");
	}

}
