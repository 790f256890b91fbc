/*
 * Turns incoming NotificationPacket objects into an in-app broadcast. Packets of any other type
 * are ignored, as are those whose namespace does not contain the notification namespace. For a
 * matching packet, its id, apiKey, message and ext are logged and copied into Intent extras.
 */
package com.elrilor.view.business.cloudmessage.xmpp;

import android.content.Intent;
import android.util.Log;

import com.elrilor.view.app.CustomApplication;

import org.a.a.b.j;
import org.a.a.m;

public class NotificationPacketListener implements m {

	public NotificationPacketListener() {
	}

	@Override
	public void a(j packet) {
		if (packet instanceof NotificationPacket) {
			NotificationPacket notificationPacket = (NotificationPacket) packet;
			String namespace = notificationPacket.getNamespace();
			// This is a substring test, so any namespace that includes this text is accepted.
			if(namespace.contains("androidpn:iq:notification")){
				String id = notificationPacket.getId();
				String notificationApiKey = notificationPacket.getApiKey();
				String notificationMessage = notificationPacket.getMessage();
				String notificationExt = notificationPacket.getExt();
				Log.i("PacketListener", " processPacket:  notificationId: " + id + " notificationApiKey: " + notificationApiKey + " notificationMessage: "
						+ notificationMessage + " notificationExt: " + notificationExt);

				// The action must match what the receiving BroadcastReceiver listens for. The
				// extras use the keys id, key, message and ext.
				Intent intent = new Intent("com.elrilor.view.app.receiver.CloudMessageReceiver");
				// Restricts delivery to receivers in this app's own package.
				intent.setPackage(CustomApplication.getInstance().getPackageName());
				intent.putExtra("id", id);
				intent.putExtra("key", notificationApiKey);
				intent.putExtra("message", notificationMessage);
				intent.putExtra("ext", notificationExt);
				CustomApplication.getInstance().sendBroadcast(intent);
			}
		}
	}
}
