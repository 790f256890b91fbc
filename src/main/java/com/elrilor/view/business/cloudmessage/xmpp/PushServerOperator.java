/*
 * Sets up and keeps one shared push-server session in stages. connect first asks
 * CloudAddressService for region servers. fetchServerInfo then posts an XML query to the DDNS
 * server for the push server's ip and port. registerDevice posts a form to that server for a
 * device id and a host:port, and a connection is then built with the listeners attached. Each
 * stage skips its request when its fields are already filled, so a retry repeats only the stages
 * whose results were cleared. startPush and stopPush hand this instance to a ConnectThread or
 * DisconnectThread instead of doing the work themselves.
 */
package com.elrilor.view.business.cloudmessage.xmpp;

import android.text.TextUtils;

import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.app.prefs.SettingsStore;
import com.elrilor.view.business.cloud.CloudAddressService;
import com.elrilor.view.business.cloudmessage.HttpRequest;
import com.elrilor.view.util.Logger;
import com.elrilor.view.util.StringUtils2;

import java.util.Locale;

import org.a.a.ah;
import org.a.a.ai;
import org.a.a.f_2;
import org.a.a.m;

public class PushServerOperator {

	/**
	 * Created lazily by the synchronized static getInstance, so every caller shares one instance.
	 */
	private static PushServerOperator instance = null;
	/**
	 * Guards the connection field in isConnected and in the rebuild inside connect; it is separate
	 * from the monitor on this used by startPush and stopPush.
	 */
	private final Object lock = new Object();
	/* package private */ah connection = null;
	/**
	 * Filled by fetchServerInfo and used to build the client_api.do address for register and
	 * logout.
	 */
	private String serverIp = "";
	private String serverPort = "";
	/**
	 * connectHost and connectPort come from the third field of the register reply; -1 marks the
	 * port as unknown.
	 */
	private String connectHost = "";
	private int connectPort = -1;
	/**
	 * Obtained from the register reply, passed to the connection in connect, sent with logout and
	 * cleared when logout succeeds.
	 */
	private String deviceId = "";
	/* package private */ ConnectThread connectThread = null;
	/* package private */ boolean stopped = false;

	/* package private */ final org.a.a.i connectionListener = new ConnectionListener(this);
	/* package private */ final m packetListener = new NotificationPacketListener();

	public static synchronized PushServerOperator getInstance() {
		if (instance == null) {
			instance = new PushServerOperator();
		}
		return instance;
	}


	/**
	 * 重置当前状态，清空所有信息。
	 */
	/* package private */ final void resetState() {
		// Null and empty count the same for TextUtils.isEmpty, so every check sees these fields as
		// missing and the next connect restarts from the DDNS query.
		serverIp = null;
		serverPort = null;
		connectHost = null;
		connectPort = -1;
		deviceId = null;
	}

	/**
	 * 判断当前配置是否完整
	 *
	 * @return true，完整；false，不完整。
	 */
	private boolean isConfigComplete() {
		// The configuration is complete only when all three stage results are present;
		// registerDevice sends a new request whenever any of them is missing.
		boolean flag_0 = !TextUtils.isEmpty(serverIp) && !TextUtils.isEmpty(serverPort);
		boolean flag_1 = !TextUtils.isEmpty(connectHost) && -1 != connectPort;
		boolean flag_2 = !TextUtils.isEmpty(deviceId);

		return flag_0 && flag_1 && flag_2;
	}

	/**
	 * 检查当前XMPP连接状态
	 *
	 * @return true，已连接；false，未连接。
	 */
	/* package private */final boolean isConnected() {
		synchronized (lock) {
			// Read under lock, so this waits while connect is replacing the connection.
			return null != connection && connection.e() && connection.n();
		}
	}

	/**
	 * 建立与推送服务器的连接
	 */
	/* package private */final void connect() {
		try {
			// 第一阶段：选择远程服务器
			// 选择失败时直接返回。
			if (CloudAddressService.getInstance().ensureRegionServers()) {
				// 第二阶段：获取推送服务器地址和端口
				if (!fetchServerInfo()) {
					// No push server address was found, so everything is cleared for a full retry.
					resetState();
					return;
				}

				// 第三阶段：向此推送服务器注册手机设备
				if (!registerDevice()) {
					// Only the register results are cleared; serverIp and serverPort are kept so
					// the next attempt skips the DDNS query.
					connectHost = null;
					connectPort = -1;
					deviceId = null;
					return;
				}

				// 第四阶段：启动XMPP，开启服务器的推送情景模式
				if (!isConnected()) {
					synchronized (lock) {
						// Create a connection to the push server.
						f_2 config = new f_2(connectHost, connectPort);
						config.a(org.a.a.g.required);
						config.c(false);
						config.b(false);

						// 上次登录失败时仍连着的连接先断开
						if (null != connection) {
							// Any previous connection is closed with h() before the field is
							// replaced, all within lock.
							connection.h();
						}
						connection = new ah(config);
						connection.t();

						org.a.a.c.c config2 = org.a.a.c.c.a();
						config2.a("notification", "androidpn:iq:notification", new NotificationParser());

						connection.a(deviceId, null, "HIK");
						org.a.a.a.c filter = new org.a.a.a.c(NotificationPacket.class);

						connection.a(connectionListener);
						connection.a(packetListener, filter);
						Logger.info("XMPPPushServerOperator", "XMPPPushServerOperator  与推送服务器建立常连接      成功");
					}
				}
			}
		} catch (ai e) {
			e.printStackTrace();
			// An ai whose message contains 401 wipes all state, forcing a fresh query and
			// registration; other failures keep the values already fetched.
			if (e.getMessage().contains("401")) {
				resetState();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 从推荐服务器上动态获取推送服务器IP和端口信息
	 *
	 * @return true，获取成功；false，获取失败。
	 */
	private boolean fetchServerInfo() {
		boolean re = true;

		// When both ip and port are already known, no request is made and true is returned.
		if (TextUtils.isEmpty(serverIp) || TextUtils.isEmpty(serverPort)) {
			// 获取Push服务器的IP、Port地址
			String address = String.format(Locale.getDefault(), "http://%s/mobileService/queryServerInfo.do", CloudAddressService.getInstance().getDdnsServer());
			String ver = CustomApplication.getInstance().getAppInfo().getVersionName();
			StringBuffer buffer = new StringBuffer();
			buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			buffer.append("<request servertype=\"6\" version=\"1.0\" clientversion=\"")
				.append(CustomApplication.getInstance().getAppInfo().getAppName())
				.append(" V").append(ver).append("\">")
				.append("</request>");
			String requestBody = buffer.toString();

			String content = HttpRequest.sendRequest(address, "POST", new String[][]{{"Content-type", "text/xml; charset=utf-8"}}, requestBody).getBody();

			Logger.info("XMPPPushServerOperator", "XMPPPushServerOperator  获取推送服务器地址      返回值：" + content);
			if (null == content) {
				re = false;
			} else {
				serverIp = StringUtils2.substringBetween(content, "<ip>", "</ip>");
				serverPort = StringUtils2.substringBetween(content, "<port>", "</port>");
				if (TextUtils.isEmpty(serverIp) || TextUtils.isEmpty(serverPort)) {
					resetState();
					re = false;
				}
			}
		}
		return re;
	}

	/**
	 * 向推送服务器注册手机设备
	 *
	 * @return true，注册成功；false，注册失败。
	 */
	private boolean registerDevice() {
		boolean re = true;

		// With a complete configuration this returns true without sending a request.
		if (!isConfigComplete()) {
			// 向推送服务器注册
			String simSerialNumber = SettingsStore.getInstance().getHardwareCode();
			String ver = CustomApplication.getInstance().getAppInfo().getVersionName();

			StringBuffer buffer = new StringBuffer();
			buffer.append("action=register");
			buffer.append("&");
			buffer.append("username=").append(simSerialNumber);
			buffer.append("&");
			buffer.append("type=1");
			buffer.append("&");
			buffer.append("sim=").append(simSerialNumber);
			buffer.append("&");
			buffer.append("token=").append("");
			buffer.append("&");
			buffer.append("ver=").append(ver);
			buffer.append("&");
			buffer.append("app=").append(CustomApplication.getInstance().getAppInfo().getAppName());

			String address = String.format(Locale.getDefault(), "http://%s:%s/client_api.do", serverIp, serverPort);
			Logger.info("XMPPPushServerOperator", "XMPPPushServerOperator buffer = " + buffer.toString());
			String content = HttpRequest.sendRequest(address, "POST", new String[][]{{"Content-type", "application/x-www-form-urlencoded"}}, buffer.toString()).getBody();

			Logger.info("XMPPPushServerOperator", "XMPPPushServerOperator  向推送服务器注册手机      返回值：" + content);
			if (null == content) {
				re = false;
			} else {
				// The reply must hold at least three comma-separated fields: a flag, the device id
				// and host:port. For example, 0,abc123,push.example.com:5222 gives deviceId
				// abc123, connectHost push.example.com and connectPort 5222. A flag of 100 or 101
				// fails.
				String[] tmpArray = content.split(",");
				if (null == tmpArray || 3 > tmpArray.length) {
					re = false;
				} else {
					String flag = tmpArray[0];
					if ("100".equals(flag) || "101".equals(flag)) {
						// 发生设备绑定错误
						re = false;
					} else {
						deviceId = tmpArray[1];
						if (TextUtils.isEmpty(deviceId)) {
							re = false;
						} else {
							// 格式为 host:port
							String host = tmpArray[2];
							String[] tmpAry = host.split(":");
							if (null == tmpAry || 2 > tmpAry.length) {
								re = false;
							} else {
								connectHost = tmpAry[0];
								if (TextUtils.isEmpty(tmpAry[1])) {
									re = false;
								} else {
									// A non-numeric port makes Integer.valueOf throw; the
									// exception leaves this method and is caught by the generic
									// handler in connect.
									connectPort = Integer.valueOf(tmpAry[1]);
									if (TextUtils.isEmpty(connectHost) || -1 == connectPort) {
										re = false;
									}
								}
							}
						}
					}
				}
			}
		}
		return re;
	}

	/**
	 * 向服务器注销手机设备，通知停止对设备推送通知
	 */
	/* package private */final void unregisterDevice() {
		try {
			// Logout is sent only when a device id is held, to the same serverIp and serverPort
			// used for registration.
			if (!TextUtils.isEmpty(deviceId)) {
				// 向推送服务器注销
				String simSerialNumber = SettingsStore.getInstance().getHardwareCode();

				StringBuffer buffer = new StringBuffer();
				buffer.append("action=logout").append("&").append("username=").append(simSerialNumber).append("&").append("type=1").append("&").append("deviceid=").append(deviceId);

				String address = String.format(Locale.getDefault(), "http://%s:%s/client_api.do", serverIp, serverPort);
				String content = HttpRequest.sendRequest(address, "POST", new String[][]{{"Content-type", "application/x-www-form-urlencoded"}}, buffer.toString()).getBody();
				Logger.info("XMPPPushServerOperator", "XMPPPushServerOperator 向推送服务器注销手机      返回值: " + content);
				if (null == content) {
				} else {
					// 成功注销设备操作，需要变更状态
					if (1 == Integer.valueOf(content)) {
						deviceId = null;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized void startPush() {
		Logger.info("XMPPPushServerOperator", "XMPPPushServerOperator  执行开启消息推送的流程");
		// Each call creates and starts a new ConnectThread and replaces the reference stored in
		// connectThread.
		connectThread = new ConnectThread(this);
		connectThread.start();
	}

	public synchronized void stopPush() {
		Logger.info("XMPPPushServerOperator", "XMPPPushServerOperator  执行关闭消息推送的流程");
		// Unlike startPush, the DisconnectThread is not kept in a field.
		new DisconnectThread(this).start();
	}

}
