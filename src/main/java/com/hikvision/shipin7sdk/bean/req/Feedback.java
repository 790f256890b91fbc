/*
 * Carries feedback content, a feedback type string and a session string alongside the shared
 * client context.
 */
package com.hikvision.shipin7sdk.bean.req;

import com.hikvision.shipin7sdk.bean.BaseInfo;

public class Feedback extends BaseInfo {

	private String feedbackContent;
	private String feedbackType;
	/**
	 * Separate from the sessionId inherited from BaseInfo, this stays null until setSession is
	 * called.
	 */
	private String session;

	public String getFeedbackContent() {
		return feedbackContent;
	}

	public String getFeedbackType() {
		return feedbackType;
	}

	public String getSession() {
		return session;
	}

	public void setFeedbackContent(String feedbackContent) {
		this.feedbackContent = feedbackContent;
	}

	public void setFeedbackType(String feedbackType) {
		this.feedbackType = feedbackType;
	}

	public void setSession(String session) {
		this.session = session;
	}

}
