/*
 * Calls startPushService on the given service, so onCreate can hand that call to a background
 * executor.
 */
package com.elrilor.view.business.cloudmessage.xmpp;

class StartServiceTask implements Runnable {
	final XMPPIntentService service;

	StartServiceTask(XMPPIntentService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.startPushService();
	}
}
