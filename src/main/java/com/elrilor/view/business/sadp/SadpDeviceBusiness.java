/*
 * Drives SADP device discovery on the local network through the Sadp SDK singleton and mirrors the
 * devices it finds into FavoriteStore. startFind sets a filter rule and starts the SDK with a
 * SadpFindListener. Each of its callbacks converts a SADP_DEVICE_INFO with toDeviceEntity and
 * applies it through notifyDeviceChange, then tells the registered CompletionCallback.
 * activateDevice and modifyDeviceNetParam send commands for a stored ChannelConfig, and
 * modifyDeviceNetParam reads back the fields that toDeviceEntity filled, so the two mappings must
 * stay aligned. On each SDK failure shown, SADP_GetLastError is stored in ErrorMessages and false
 * is returned.
 */
package com.elrilor.view.business.sadp;

import com.hikvision.sadp.DeviceFindCallBack;
import com.hikvision.sadp.SADP_DEVICE_INFO;
import com.hikvision.sadp.SADP_DEV_NET_PARAM;
import com.hikvision.sadp.Sadp;
import com.elrilor.view.business.search.CompletionCallback;
import com.elrilor.view.business.search.UpgradeManager;
import com.elrilor.view.favorites.FavoriteStore;
import com.elrilor.view.entity.ChannelConfig;
import com.elrilor.view.ui.control.ezviz.CsDeviceHelper;
import com.elrilor.view.util.BufferUtil;
import com.elrilor.view.util.Logger;
import com.elrilor.view.error.ErrorMessages;

public class SadpDeviceBusiness implements UpgradeManager {

	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static UpgradeManager instance = null;

	/**
	 * Stays null until setListener is called, and notifyFindFinished does nothing while it is
	 * null.
	 */
	private CompletionCallback listener;

	/**
	 * Holds this instance, so discovery callbacks from the SDK come back into toDeviceEntity and
	 * notifyDeviceChange.
	 */
	private DeviceFindCallBack findCallback = new SadpFindListener(this);

	private SadpDeviceBusiness() {
	}

	/**
	 * Gives the number of bytes that fit in both arrays, so a copy into a fixed-size SDK buffer
	 * cannot run past it. For example, a 20-byte string copied into a 16-byte buffer is cut to 16
	 * bytes.
	 */
	private int minLength(byte[] array1, byte[] array2) {
		int length = array1.length < array2.length ? array1.length
				: array2.length;
		return length;
	}

	/**
	 * Puts SADP fields into ChannelConfig setters of other names: serial to host, IPv4 mask to
	 * password, gateway to account, MAC to protocol, dwPort to timeout, DHCP flag to width, IPv6
	 * mask length to height.
	 */
	ChannelConfig toDeviceEntity(SADP_DEVICE_INFO sadpInfo) {
		byte[] serialNumberBytes = BufferUtil.trim(sadpInfo.szSerialNO);
		byte[] IPv4AddressBytes = BufferUtil.trim(sadpInfo.szIPv4Address);
		byte[] IPv4GatewayBytes = BufferUtil.trim(sadpInfo.szIPv4Gateway);
		byte[] IPv4SubnetMaskBytes = BufferUtil.trim(sadpInfo.szIPv4SubnetMask);
		byte[] MACBytes = BufferUtil.trim(sadpInfo.szMAC);
		byte[] DevDescBytes = BufferUtil.trim(sadpInfo.szDevDesc);

		// A byActivated of 0 is stored as secure = true, the same flag that activateDevice sets
		// after a successful activation.
		boolean activated = sadpInfo.byActivated == 0;

		// Unlike the fields above, the version and IPv6 arrays are used as they are, without
		// BufferUtil.trim.
		byte[] deviceSoftwareVersionBytes = sadpInfo.szDeviceSoftwareVersion;
		byte[] IPv6AddressBytes = sadpInfo.szIPv6Address;

		byte[] IPv6GatewayBytes = sadpInfo.szIPv6Gateway;

		byte IPv6MaskLen = sadpInfo.byIPv6MaskLen;
		byte DHCP = sadpInfo.byDhcpEnabled;
		short wHttpPort = sadpInfo.wHttpPort;

		int wPort = sadpInfo.dwPort;

		ChannelConfig item = new ChannelConfig();

		item.setHost(bytesToString(serialNumberBytes));
		item.setAddress(bytesToString(IPv4AddressBytes));
		item.setTimeout(wPort);
		item.setPassword(bytesToString(IPv4SubnetMaskBytes));
		item.setAccount(bytesToString(IPv4GatewayBytes));
		item.setProtocol(bytesToString(MACBytes));
		item.setSecure(activated);
		item.setLabel(bytesToString(deviceSoftwareVersionBytes));
		item.setStreamUrl(bytesToString(IPv6AddressBytes));
		item.setSecondaryUrl(bytesToString(IPv6GatewayBytes));
		item.setHeight(IPv6MaskLen);
		item.setWidth(DHCP);
		item.setPort(wHttpPort);
		item.setPath(bytesToString(DevDescBytes));

		return item;
	}

	/**
	 * A null array becomes an empty string. Other arrays are decoded with the platform default
	 * charset.
	 */
	private String bytesToString(byte[] bytes) {
		if (bytes == null) {
			return "";
		} else {
			return new String(bytes);

		}
	}

	/**
	 * Result codes: 1 adds, 2 updates, 3 removes, and 4 updates the entry if the store already
	 * holds it and adds it if not. Any other code leaves the store unchanged.
	 */
	void notifyDeviceChange(int iResult, ChannelConfig item) {
		switch (iResult) {
		case 1:
			Logger.info("SADPBusiness", "sadp add");
			FavoriteStore.getInstance().addItem(item);

			break;
		case 2:
			Logger.info("SADPBusiness", "sadp update");

			FavoriteStore.getInstance().updateItem(item);
			break;
		case 3:
			Logger.info("SADPBusiness", "sadp dec");

			FavoriteStore.getInstance().removeItem(item);

			break;
		case 4:
			Logger.info("SADPBusiness", "sadp restart");

			if (FavoriteStore.getInstance().containsItem(item)) {
				FavoriteStore.getInstance().updateItem(item);
			} else {
				FavoriteStore.getInstance().addItem(item);
			}
			break;
		default:
			break;
		}
	}

	public static UpgradeManager getInstance() {
		if (instance == null) {
			instance = new SadpDeviceBusiness();
		}
		return instance;
	}

	/**
	 * Called after each discovery callback and after a successful activation, so the UI can
	 * refresh from FavoriteStore.
	 */
	final void notifyFindFinished() {
		if (listener != null) {
			listener.onComplete();
		}
	}

	@Override
	public void setListener(CompletionCallback listener) {
		this.listener = listener;
	}

	@Override
	public boolean stopFind() {
		// If the SDK fails to stop, the discovered items are kept. They are cleared only after a
		// successful stop.
		if (!Sadp.getInstance().SADP_Stop()) {
			ErrorMessages.getInstance().setSdkErrorCode(
					Sadp.getInstance().SADP_GetLastError());
			return false;
		}
		FavoriteStore.getInstance().clearItems();
		return true;
	}

	@Override
	public boolean startFind(int second) {
		boolean result = true;
		byte[] sadpFind = null;

		// cs device
		if (CsDeviceHelper.getInstance().isCurrentDeviceCs()) {
			if (!Sadp.getInstance().SADP_SetDeviceFilterRule(1, sadpFind)) {
				ErrorMessages.getInstance().setSdkErrorCode(
						Sadp.getInstance().SADP_GetLastError());
				result = false;
				return result;
			}
		} else {
			// set default filter
			if (!Sadp.getInstance().SADP_SetDeviceFilterRule(0, sadpFind)) {
				ErrorMessages.getInstance().setSdkErrorCode(
						Sadp.getInstance().SADP_GetLastError());
				result = false;
				return result;
			}
		}

		if (!Sadp.getInstance().SADP_Start_V30(findCallback)) {
			ErrorMessages.getInstance().setSdkErrorCode(
					Sadp.getInstance().SADP_GetLastError());
			result = false;
		} else {
			Sadp.getInstance().SADP_SetAutoRequestInterval(second);
		}
		return result;
	}

	@Override
	public boolean activateDevice(String password, ChannelConfig item) {
		boolean result = true;
		// The device is addressed by host, which holds its serial number, and a return of 1 means
		// success. If the store update fails, the result is false but no SDK error code is
		// recorded.
		if (Sadp.getInstance().SADP_ActivateDevice(item.getHost(), password) == 1) {
			item.setSecure(true);
			if (!FavoriteStore.getInstance().updateItem(item)) {
				result = false;
			} else {
				notifyFindFinished();
			}
		} else {
			ErrorMessages.getInstance().setSdkErrorCode(
					Sadp.getInstance().SADP_GetLastError());
			result = false;
		}
		return result;
	}

	@Override
	public boolean modifyDeviceNetParam(String password, ChannelConfig item) {
		boolean result = true;
		SADP_DEV_NET_PARAM param = new SADP_DEV_NET_PARAM();

		// Address, password and account must be non-null, and each is truncated to its SDK buffer
		// by minLength.
		int length = minLength(param.szIPv4Address, item.getAddress().getBytes());
		System.arraycopy(item.getAddress().getBytes(), 0, param.szIPv4Address, 0, length);

		length = minLength(param.szIPv4SubnetMask, item.getPassword().getBytes());
		System.arraycopy(item.getPassword().getBytes(), 0, param.szIPv4SubnetMask, 0,
				length);

		length = minLength(param.szIPv4Gateway, item.getAccount().getBytes());
		System.arraycopy(item.getAccount().getBytes(), 0, param.szIPv4Gateway, 0, length);
		// The IPv6 address and gateway are always sent as "::", whatever the item holds.
		System.arraycopy("::".getBytes(), 0, param.szIPv6Address, 0,
				"::".getBytes().length);

		System.arraycopy("::".getBytes(), 0, param.szIPv6Gateway, 0,
				"::".getBytes().length);

		// Ports are narrowed to short and the DHCP flag to byte, so values above 32767 wrap, for
		// example 40000 becomes -25536.
		param.wPort = (short) item.getTimeout();
		param.wHttpPort = (short) item.getPort();
		param.byDhcpEnabled = (byte) item.getWidth();

		// The device is addressed by protocol, which toDeviceEntity filled with the MAC, and a
		// return of 1 means success.
		if (Sadp.getInstance().SADP_ModifyDeviceNetParam(item.getProtocol(), password,
				param) != 1) {
			ErrorMessages.getInstance().setSdkErrorCode(
					Sadp.getInstance().SADP_GetLastError());
			result = false;
		}
		return result;
	}

}
