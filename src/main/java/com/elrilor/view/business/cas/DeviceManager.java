/*
 * Keeps a local device store (ItemManager) in step with the device and camera lists returned by
 * Shipin7NetSDK. refreshDevices fetches remote devices, reconciles them into the store by serial
 * number (remove, update in place, add), rebuilds parent/child links, then attaches cameras to
 * their devices as channel sub-items. Add, delete and search delegate to the SDK and report SDK
 * failures through ErrorMessages. The public operations are synchronized on the single shared
 * instance.
 */
package com.elrilor.view.business.cas;

import android.text.TextUtils;

import com.hikvision.shipin7sdk.Shipin7NetSDK;
import com.hikvision.shipin7sdk.bean.req.SearchInfo;
import com.hikvision.shipin7sdk.bean.resp.AddData;
import com.hikvision.shipin7sdk.bean.resp.CameraItem;
import com.hikvision.shipin7sdk.bean.resp.DeviceItem;
import com.hikvision.shipin7sdk.bean.resp.SearchDevice;
import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;
import com.elrilor.view.business.search.DeviceSearcher;
import com.elrilor.view.entity.CameraInfo;
import com.elrilor.view.entity.channel.ChannelDetail;
import com.elrilor.view.items.ItemManager;
import com.elrilor.view.app.prefs.SettingsStore;
import com.elrilor.view.error.ErrorMessages;
import com.elrilor.view.util.AddressValidator;
import com.elrilor.view.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeviceManager implements DeviceSearcher {
	private static DeviceManager instance = null;

	/**
	 * The instance is created on the first call and returned on every later call.
	 */
	public static DeviceSearcher getInstance() {
		if (instance == null) {
			instance = new DeviceManager();
		}
		return instance;
	}

	/**
	 * Copies fields setter by setter from the SDK record; online status drives both the online and
	 * enabled flags. CAS and VTM addresses pass through normalizeAddress.
	 */
	private CameraInfo toDeviceEntity(DeviceItem curItem, String paramDevices) {
		CameraInfo deviceInfo = new CameraInfo();
		deviceInfo.setSortOrder(1);
		deviceInfo.setTitle(curItem.getName());
		deviceInfo.setDescription("");
		deviceInfo.setAlias(curItem.getEncryptPwd());
		deviceInfo.setSerialNo(curItem.getDeviceSerialNo());
		deviceInfo.setSubtitle(curItem.getDeviceSerialNo());
		deviceInfo.setOnline(curItem.isOnline());
		deviceInfo.setEnabled(curItem.isOnline());
		deviceInfo.setDomainName(normalizeAddress(curItem.getCasIp()));
		deviceInfo.setDeviceId(curItem.getCasPort());
		deviceInfo.setUserName(curItem.getDeviceIP());
		deviceInfo.setDeviceType(curItem.getDevicePort());
		deviceInfo.setSortIndex(curItem.getStreamPort());
		deviceInfo.setPassword(curItem.getLocalIp());
		deviceInfo.setStartChannel(curItem.getLocalCmdPort());
		deviceInfo.setHttpPort(curItem.getLocalStreamPort());
		deviceInfo.setSdkPort(curItem.getUpnp());
		deviceInfo.setChannelNo(curItem.getBelongNo());
		// The belong serial stored here is what linkDevices later reads to find each device's
		// parent.
		deviceInfo.setServerUrl(curItem.getBelongSerial());

		deviceInfo.setRegisterName(normalizeAddress(curItem.getVtmDomain()));
		deviceInfo.setServerPort(curItem.getVtmPort());

		return deviceInfo;
	}

	/**
	 * A null input leaves the store untouched. Otherwise, for local {A,B} and remote {B,C}: A is
	 * removed, B is refreshed from the remote copy, C is added, and then links are rebuilt.
	 */
	private void syncDevices(ArrayList<CameraInfo> deviceEntitys) {
		ArrayList<CameraInfo> localDevices = ItemManager.getInstance().copyItems();
		if (deviceEntitys != null) {
			if ((localDevices != null) && (!localDevices.isEmpty())) {
				ArrayList<CameraInfo> existDevices = new ArrayList<>();
				Iterator iter = localDevices.iterator();
				while (iter.hasNext()) {
					CameraInfo local = (CameraInfo)iter.next();
					boolean isMatched = false;
					Iterator remoteIter = deviceEntitys.iterator();

					while (remoteIter.hasNext()) {
						CameraInfo newDev = (CameraInfo)remoteIter.next();
						// Local serial numbers must be non-null here, since equals is called on
						// them.
						if (local.getSerialNo().equals(newDev.getSerialNo())) {
							isMatched = true;
							break;
						}
					}

					// Unmatched entries are collected first and removed only after the scan
					// finishes.
					if (!isMatched) {
						existDevices.add(local);
					}
				}

				if (!existDevices.isEmpty()) {
					for (CameraInfo item : existDevices) {
						ItemManager.getInstance().removeItem(item.getSerialNo());
					}
				}

				// Re-reads the store after removals so that matching only sees the surviving
				// devices.
				localDevices = ItemManager.getInstance().copyItems();
				if ((localDevices != null) && (!localDevices.isEmpty())) {
					Iterator newDevIter = deviceEntitys.iterator();
					while (newDevIter.hasNext()) {
						CameraInfo newDev = (CameraInfo)newDevIter.next();
						// Entries without a serial are skipped in this branch only; the bulk
						// addItems paths add the list as is.
						if (TextUtils.isEmpty(newDev.getSerialNo())) {
							continue;
						}
						boolean isMatched = false;

						Iterator localIter = localDevices.iterator();

						while (localIter.hasNext()) {
							CameraInfo localDev = (CameraInfo)localIter.next();
							if (newDev.getSerialNo().equals(localDev.getSerialNo())) {
								isMatched = true;
								// The existing local object is refreshed in place and written
								// back, not replaced by the remote one.
								localDev.copyFrom(newDev);
								ItemManager.getInstance().updateItem(localDev);
								break;
							}
						}

						if (!isMatched) {
							ItemManager.getInstance().addItem(newDev);
						}
					}
					this.linkDevices();

				} else {
					// Reached when every local device was removed, e.g. when the remote list is
					// empty.
					ItemManager.getInstance().addItems(deviceEntitys);
					this.linkDevices();
				}

			} else {
				// An empty store, such as after clearItems, takes the whole remote list.
				ItemManager.getInstance().addItems(deviceEntitys);
				this.linkDevices();
			}
		}
	}

	/**
	 * Returns null when the SDK list is null or empty, or when the SDK throws; in that case the
	 * exception is only printed and no error code is recorded.
	 */
	private ArrayList<ChannelDetail> fetchCameras() {
		try {
			List<CameraItem> cameraItems = Shipin7NetSDK.getInstace().getCameraList();
			if ((cameraItems != null) && (!cameraItems.isEmpty())) {
				ArrayList<ChannelDetail> cameras = new ArrayList<>();
				Iterator localIterator = cameraItems.iterator();

				while (localIterator.hasNext()) {
					CameraItem ci = (CameraItem)localIterator.next();
					ChannelDetail camera = new ChannelDetail();
					camera.setServiceId(ci.getAlarmCount());
					camera.setCoverUrl(ci.getBigThumbnailUrl());
					camera.setCategory(ci.getCapability());
					camera.setDescription(ci.getCameraName());
					// bindCameras uses this channel number to find an existing sub-item.
					camera.setChannelNo(ci.getChannelNo());
					camera.setStreamUrl(ci.getCameraID());
					camera.setGenre(ci.getType());
					camera.setSequence(ci.getDefence());
					camera.setTimeshiftLabel(ci.getDefencePeriod());
					camera.setAgeLimit(ci.getDefencePlanEnable());
					camera.setEpgUrl(ci.getDefenceStartTime());
					camera.setLanguage(ci.getDefenceStopTime());
					camera.setId(-1L);
					// Holds the device serial, which bindCameras matches against CameraInfo serial
					// numbers.
					camera.setName(ci.getDeviceSerialNo());
					camera.setSynopsis(ci.getFullModel());
					camera.setParentalLevel(ci.getGpsDefence());
					camera.setRating(ci.getLatitude());
					camera.setWeight(ci.getLongitude());
					camera.setLogoUrl(ci.getMidThumbnailUrl());
					camera.setTimeshiftMinutes(ci.getPermission());
					camera.setTimeshiftHours(ci.getRadius());
					camera.setIcon(ci.getSmallThumbnailUrl());
					camera.setSearchKeyword(ci.getSupportExt());
					camera.setSourceType(ci.getVideoLevel());
					cameras.add(camera);
				}

				return cameras;
			} else {
				return null;
			}
		} catch (VideoGoNetSDKException localCASClientSDKException) {
			localCASClientSDKException.printStackTrace();
		}

		return null;
	}

	/**
	 * An empty SDK list yields an empty result, not null, so syncDevices then clears the store.
	 * Null comes only from a null list or an SDK exception.
	 */
	private ArrayList<CameraInfo> fetchDevices(String paramString) {
		try {
			List<DeviceItem> localList = Shipin7NetSDK.getInstace().getDeviceList();
			if ((localList != null) && (localList.size() >= 0)) {
				ArrayList<CameraInfo> deviceEntitys = new ArrayList<CameraInfo>();
				Iterator localIterator = localList.iterator();
				while (localIterator.hasNext()) {
					DeviceItem curItem = (DeviceItem)localIterator.next();
					deviceEntitys.add(this.toDeviceEntity(curItem, paramString));
				}

				return deviceEntitys;
			} else {
				return null;
			}
		} catch (VideoGoNetSDKException localCASClientSDKException) {
			localCASClientSDKException.printStackTrace();
			ErrorMessages.getInstance().setErrorCode(localCASClientSDKException.getErrorCode());
		}

		return null;
	}

	/**
	 * For each device with a belong serial, links it to the first device whose serial matches
	 * without regard to case. For example, if B's value is "a1" and A's serial is "A1", B gets
	 * parent A and A gets child B.
	 */
	private void linkDevices() {
		ArrayList<CameraInfo> deviceEntitys = ItemManager.getInstance().copyItems();
		for (CameraInfo localDeviceEntity : deviceEntitys) {
			String belongTo = localDeviceEntity.getServerUrl();
			if (belongTo == null)
				continue;
			for (CameraInfo localDeviceEntity1 : deviceEntitys) {
				if (!localDeviceEntity1.getSerialNo().equalsIgnoreCase(belongTo))
					continue;
				localDeviceEntity.setParent(localDeviceEntity1);
				localDeviceEntity1.setChild(localDeviceEntity);
				break;
			}
		}
	}

	/**
	 * Null is returned as is, and valid IPv4 strings are returned unchanged. Other strings are
	 * replaced by the resolved address, or kept as they are if resolution returns null.
	 */
	private String normalizeAddress(String addrStr) {
		if (addrStr == null) {
			addrStr = null;
		} else if (!AddressValidator.isValidIpv4(addrStr)) {
			String ip = NetworkUtil.resolveHost(addrStr);
			if (ip != null)
				addrStr = ip;
		}
		return addrStr;
	}

	/**
	 * Does nothing if there are no cameras or no devices. Each camera goes to the first device
	 * with its serial. A sub-item with the same channel is refreshed in place; otherwise the
	 * camera is added as a new sub-item.
	 */
	private void bindCameras() {
		ArrayList<CameraInfo> deviceEntitys = ItemManager.getInstance().copyItems();
		ArrayList<ChannelDetail> cameras = fetchCameras();
		if ((cameras == null) || (cameras.size() < 0)) {
			return;
		}

		if ((deviceEntitys == null) || (deviceEntitys.isEmpty())) {
			return;
		}
		Iterator channelDetailIterator = cameras.iterator();

		while (channelDetailIterator.hasNext()) {
			ChannelDetail camera = (ChannelDetail)channelDetailIterator.next();
			Iterator deviceEntityIterator = deviceEntitys.iterator();

			while (deviceEntityIterator.hasNext()) {
				CameraInfo localDeviceEntity = (CameraInfo)deviceEntityIterator.next();
				// Camera names (device serials) must be non-null here.
				if (!camera.getName().equals(localDeviceEntity.getSerialNo())) {
					continue;
				}
				Iterator detailIterator = localDeviceEntity.getSubItems().iterator();
				ChannelDetail cameraDetail = null;
				while (detailIterator.hasNext()) {
					ChannelDetail localChannelDetail2 = (ChannelDetail)detailIterator.next();
					if (camera.getChannelNo() != localChannelDetail2.getChannelNo()) {
						continue;
					}
					cameraDetail = localChannelDetail2;
					break;
				}

				if (cameraDetail != null) {
					cameraDetail.copyFrom(camera);
				} else {
					localDeviceEntity.addSubItem(camera);
				}

				// Only the first device with a matching serial receives the camera.
				break;
			}
		}
	}

	/**
	 *  用来获取设备设备列表信息
	 *  notFromCache 为 true 时先清空本地设备列表
	 *  localInfo 当前登录用户的编码
	 */
	@Override
	public synchronized void refreshDevices(boolean notFromCache, String localInfo) {
		// The store is cleared before fetching, so a failed fetch leaves it empty.
		if (notFromCache) {
			ItemManager.getInstance().clearItems();
		}

		// Order matters: bindCameras attaches cameras to the device objects that syncDevices has
		// just left in the store.
		ArrayList<CameraInfo> deviceEntitys = this.fetchDevices(localInfo);
		this.syncDevices(deviceEntitys);
		this.bindCameras();
	}

	/**
	 * The local entry is removed only if the SDK delete did not throw, and the result is what
	 * ItemManager.removeItem reports.
	 */
	@Override
	public synchronized boolean deleteDevice(String cameraSerial) {
		boolean result = false;
		try {
			Shipin7NetSDK.getInstace().deleteDevice(cameraSerial, SettingsStore.getInstance().getHardwareCode());
		} catch (VideoGoNetSDKException localCASClientSDKException) {
			ErrorMessages.getInstance().setErrorCode(localCASClientSDKException.getErrorCode());
			localCASClientSDKException.printStackTrace();

			return result;
		}

		return ItemManager.getInstance().removeItem(cameraSerial);
	}

	/**
	 * Returns true whenever the SDK call does not throw, even when it returns null and no refresh
	 * happens. The nested refresh reuses this lock, since synchronized is reentrant, and keeps the
	 * current store.
	 */
	@Override
	public synchronized boolean addCamera(String cameraSerial, String cameraPass) {
		boolean result = false;
		try {
			AddData indexCode = Shipin7NetSDK.getInstace().addCamera(cameraSerial, cameraPass);
			if (indexCode != null) {
				this.refreshDevices(false, AccountManager.getInstance().getUserInfo().getIndexCode());
			}
			result = true;
		} catch (VideoGoNetSDKException localCASClientSDKException) {
			localCASClientSDKException.printStackTrace();
			ErrorMessages.getInstance().setErrorCode(localCASClientSDKException.getErrorCode());
		}
		return result;
	}

	/**
	 * Returns the SDK result, or null after an SDK exception whose error code is recorded.
	 */
	@Override
	public synchronized SearchDevice searchBySerial(String cameraSerial) {
		SearchDevice localSearchDevice = null;
		SearchInfo searchInfo = new SearchInfo();
		searchInfo.setDeviceSerial(cameraSerial);
		try {
			localSearchDevice = Shipin7NetSDK.getInstace().searchBySerial(searchInfo);
		} catch (VideoGoNetSDKException localCASClientSDKException) {
			ErrorMessages.getInstance().setErrorCode(localCASClientSDKException.getErrorCode());
			localCASClientSDKException.printStackTrace();
		}
		return localSearchDevice;
	}
}
