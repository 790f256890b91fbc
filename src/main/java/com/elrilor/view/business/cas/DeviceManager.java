package com.elrilor.view.business.cas;

import android.text.TextUtils;

import com.hikvision.shipin7sdk.Shipin7NetSDK;
import com.hikvision.shipin7sdk.bean.req.SearchInfo;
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

	public static DeviceSearcher getInstance() {
		if (instance == null) {
			instance = new DeviceManager();
		}
		return instance;
	}

	private CameraInfo toDeviceEntity(DeviceItem curItem, String paramDevices) {
		CameraInfo deviceInfo = new CameraInfo();
		deviceInfo.setKind(1);
		deviceInfo.setName(curItem.getName());
		deviceInfo.setRemark("");
		deviceInfo.setEncryptPwd(curItem.getEncryptPwd());
		deviceInfo.setDeviceSerial(curItem.getDeviceSerialNo());
		boolean bEnc;
		if (curItem.getIsEncrypt() == 1) {
			bEnc = true;
		} else {
			bEnc = false;
		}
		deviceInfo.setEncrypted(bEnc);
		deviceInfo.setOnline(curItem.isOnline());
		deviceInfo.setCasIp(normalizeAddress(curItem.getCasIp()));
		deviceInfo.setCasPort(curItem.getCasPort());
		deviceInfo.setDeviceIp(curItem.getDeviceIP());
		deviceInfo.setDevicePort(curItem.getDevicePort());
		deviceInfo.setStreamPort(curItem.getStreamPort());
		deviceInfo.setLocalIp(curItem.getLocalIp());
		deviceInfo.setLocalCmdPort(curItem.getLocalCmdPort());
		deviceInfo.setLocalStreamPort(curItem.getLocalStreamPort());
		deviceInfo.setUpnp(curItem.getUpnp());
		deviceInfo.setBelongNo(curItem.getBelongNo());
		deviceInfo.setBelongSerial(curItem.getBelongSerial());
		deviceInfo.setUserIndexCode(paramDevices);

		deviceInfo.setVtmDomain(normalizeAddress(curItem.getVtmDomain()));
		deviceInfo.setVtmPort(curItem.getVtmPort());

		return deviceInfo;
	}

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
						if (local.getSerialNo().equals(newDev.getSerialNo())) {
							isMatched = true;
							break;
						}
					}

					if (!isMatched) {
						existDevices.add(local);
					}
				}

				if (!existDevices.isEmpty()) {
					for (CameraInfo item : existDevices) {
						ItemManager.getInstance().removeItem(item.getSerialNo());
					}
				}

				localDevices = ItemManager.getInstance().copyItems();
				if ((localDevices != null) && (!localDevices.isEmpty())) {
					Iterator newDevIter = deviceEntitys.iterator();
					while (newDevIter.hasNext()) {
						CameraInfo newDev = (CameraInfo)newDevIter.next();
						if (TextUtils.isEmpty(newDev.getSerialNo())) {
							continue;
						}
						boolean isMatched = false;

						Iterator localIter = localDevices.iterator();

						while (localIter.hasNext()) {
							CameraInfo localDev = (CameraInfo)localIter.next();
							if (newDev.getSerialNo().equals(localDev.getSerialNo())) {
								isMatched = true;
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
					ItemManager.getInstance().addItems(deviceEntitys);
				}

			} else {
				ItemManager.getInstance().addItems(deviceEntitys);
				this.linkDevices();
			}
		}
	}

	private ArrayList<ChannelDetail> fetchCameras() {
		try {
			List<CameraItem> cameraItems = Shipin7NetSDK.getInstace().getCameraList();
			if ((cameraItems != null) && (!cameraItems.isEmpty())) {
				ArrayList<ChannelDetail> cameras = new ArrayList<>();
				Iterator localIterator = cameraItems.iterator();

				while (localIterator.hasNext()) {
					CameraItem ci = (CameraItem)localIterator.next();
					ChannelDetail camera = new ChannelDetail();
					camera.setAlarmCount(ci.getAlarmCount());
					camera.setBigThumbnailUrl(ci.getBigThumbnailUrl());
					camera.setCapability(ci.getCapability());
					camera.setCameraName(ci.getCameraName());
					camera.setChannelNo(ci.getChannelNo());
					camera.setCameraId(ci.getCameraID());
					camera.setType(ci.getType());
					camera.setDefence(ci.getDefence());
					camera.setDefencePeriod(ci.getDefencePeriod());
					camera.setDefencePlanEnable(ci.getDefencePlanEnable());
					camera.setDefenceStartTime(ci.getDefenceStartTime());
					camera.setDefenceStopTime(ci.getDefenceStopTime());
					camera.setRefId(-1L);
					camera.setDeviceSerial(ci.getDeviceSerialNo());
					camera.setFullModel(ci.getFullModel());
					camera.setGpsDefence(ci.getGpsDefence());
					camera.setLatitude(ci.getLatitude());
					camera.setLongitude(ci.getLongitude());
					camera.setMidThumbnailUrl(ci.getMidThumbnailUrl());
					camera.setPermission(ci.getPermission());
					camera.setRadius(ci.getRadius());
					camera.setSmallThumbnailUrl(ci.getSmallThumbnailUrl());
					camera.setStatus(ci.getStatus());
					camera.setSupportExt(ci.getSupportExt());
					camera.setVideoLevel(ci.getVideoLevel());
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

	private void linkDevices() {
		ArrayList<CameraInfo> deviceEntitys = ItemManager.getInstance().copyItems();
		for (CameraInfo localDeviceEntity : deviceEntitys) {
			String belongTo = localDeviceEntity.getBelongSerial();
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

	private String normalizeAddress(String addrStr) {
		if (addrStr == null) {
			addrStr = null;
		} else if (!AddressValidator.isIpAddress(addrStr)) {
			String ip = NetworkUtil.resolveHost(addrStr);
			if (ip != null)
				addrStr = ip;
		}
		return addrStr;
	}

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
				if (!camera.getDeviceSerial().equals(localDeviceEntity.getSerialNo())) {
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
					camera.copyFrom(cameraDetail);
				} else {
					localDeviceEntity.addDetail(camera);
				}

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
		if (notFromCache) {
			ItemManager.getInstance().clearItems();
		}

		ArrayList<CameraInfo> deviceEntitys = this.fetchDevices(localInfo);
		this.syncDevices(deviceEntitys);
		this.bindCameras();
	}

	@Override
	public synchronized boolean deleteDevice(String cameraSerial) {
		boolean result = false;
		try {
			Shipin7NetSDK.getInstace().deleteDevice(cameraSerial, SettingsStore.getInstance().getClientId());
		} catch (VideoGoNetSDKException localCASClientSDKException) {
			ErrorMessages.getInstance().setErrorCode(localCASClientSDKException.getErrorCode());
			localCASClientSDKException.printStackTrace();

			return result;
		}

		return ItemManager.getInstance().removeItem(cameraSerial);
	}

	@Override
	public synchronized boolean addCamera(String cameraSerial, String cameraPass) {
		boolean result = false;
		try {
			String indexCode = Shipin7NetSDK.getInstace().addCamera(cameraSerial, cameraPass);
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
