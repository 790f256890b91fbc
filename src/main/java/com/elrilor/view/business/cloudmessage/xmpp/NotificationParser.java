/*
 * Builds a NotificationPacket from a pushed notification element by pulling parser events until
 * the closing notification tag. PushServerOperator registers it for element notification in
 * namespace androidpn:iq:notification.
 */
package com.elrilor.view.business.cloudmessage.xmpp;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class NotificationParser implements org.a.a.c.a_2 {

	/**
	 * 解析服务器推送的通知
	 */
	public NotificationParser() {
	}

	@Override
	public org.a.a.b.d a(XmlPullParser parser) throws IOException,
		XmlPullParserException {
		NotificationPacket packet = new NotificationPacket();
		boolean done = false;
		while (!done) {
			// Inside the element, the text of id, apiKey, message and ext tags is copied onto the
			// packet. Other tags are skipped, and a repeated tag overwrites the earlier value.
			int eventType = parser.next();
			if (eventType == XmlPullParser.START_TAG) {
				if ("id".equals(parser.getName())) {
					packet.setId(parser.nextText());
				}
				if ("apiKey".equals(parser.getName())) {
					packet.setApiKey(parser.nextText());
				}
				if ("message".equals(parser.getName())) {
					packet.setMessage(parser.nextText());
				}
				if ("ext".equals(parser.getName())) {
					packet.setExt(parser.nextText());
				}
			}
			else if (eventType == XmlPullParser.END_TAG) {
				if ("notification".equals(parser.getName())) {
					done = true;
				}
			}
		}

		return packet;
	}

}
