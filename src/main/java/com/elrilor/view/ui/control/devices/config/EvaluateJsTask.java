/*
 * Runs a page function through a javascript: URL on the WebView's thread.
 */
package com.elrilor.view.ui.control.devices.config;

class EvaluateJsTask implements Runnable {

	final LocalDeviceConfigActivity activity;

	final String script;

	final String argument;

	/* package */ EvaluateJsTask(LocalDeviceConfigActivity activity, String script, String argument) {
		this.activity = activity;
		this.script = script;
		this.argument = argument;
	}

	@Override
	public void run() {
		// For example, script webSetInfo with argument {"a":1} loads
		// javascript:webSetInfo({"a":1}); a null argument becomes the text null.
		this.activity.webView.loadUrl("javascript:" + this.script + "(" + this.argument + ")");
	}

}
