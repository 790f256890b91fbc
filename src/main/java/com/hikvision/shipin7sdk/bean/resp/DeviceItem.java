/*
 * Holds one device record as a mutable bean of scalar fields plus an optional nested
 * DeviceItemExt. Setters store values and getters return them unchanged, with no validation or
 * links between fields. The only logic is toString, which renders the fields as newline-separated
 * "name:value" lines.
 */
package com.hikvision.shipin7sdk.bean.resp;

/**
 * 设备类
 *
 */
public class DeviceItem {
	private int alarmSoundMode;
	/**
	 * The belong fields are independent values: setting belongSerial does not change belongNo,
	 * belongState or belongAdded.
	 */
	private int belongAdded;
	private int belongNo;
	private String belongSerial;
	private int belongState;
	private String casIp;
	private int casPort;
	private int cloudServiceStatus;
	private int cmdPort;
	private int defence;
	/**
	 * deviceIP with devicePort, cmdPort, httpPort and streamPort forms one address set, and
	 * localIp with the four local ports forms a second. Each port is an int with no range check,
	 * so a value outside 0 to 65535 is kept as set.
	 */
	private String deviceIP;
	/**
	 * Can stay null, in which case toString prints "deviceItemExt:null". Otherwise toString
	 * appends the ext object's own multi-line text, so the output runs on past one line for this
	 * field.
	 */
	private DeviceItemExt deviceItemExt;
	private String devicePicUrl;
	private int devicePort;
	private String deviceSerialNo;
	private int deviceStatus;
	private int diskNum;
	/**
	 * diskStatus is a String while diskNum is an int, and this class does not check that one
	 * matches the other.
	 */
	private String diskStatus;
	/**
	 * encryptPwd is held as a plain String and toString includes it verbatim, so anything that
	 * prints a DeviceItem prints this value too.
	 */
	private String encryptPwd;
	private String fullModel;
	private String fullSerial;
	private int httpPort;
	/**
	 * isEncrypt and isNeedUpgrade are int fields despite the is prefix, so their getters are
	 * getIsEncrypt and getIsNeedUpgrade rather than boolean is-getters.
	 */
	private int isEncrypt;
	private int isNeedUpgrade;
	private int localCmdPort;
	private int localDevicePort;
	private int localHttpPort;
	private String localIp;
	private int localStreamPort;
	private String maskIp;
	private String model;
	private String name;
	private int netType;
	private int offlineNotify;
	/**
	 * online is the only boolean field. The int status fields, such as status, deviceStatus and
	 * unnormalStatus, are neither derived from it nor kept in step with it.
	 */
	private boolean online;
	/**
	 * The ppvs, cas, tts and vtm entries each pair a host string with an int port. vtm also has a
	 * vtmDomain kept apart from vtmIp, and nothing here chooses between the two.
	 */
	private String ppvsAddr;
	private int ppvsPort;
	private int privateStatus;
	/**
	 * relatedDeviceCount has no lower bound, and nothing here ties it to any list of devices.
	 */
	private int relatedDeviceCount;
	private String releaseVersion;
	/**
	 * resultCode is a String rather than an int, so comparisons against it go through String
	 * equality, not ==.
	 */
	private String resultCode;
	private int status;
	private int streamPort;
	/**
	 * supportExt is kept as a String while supportWifi is an int, and neither is parsed or checked
	 * here.
	 */
	private String supportExt;
	private int supportWifi;
	private String ttsIp;
	private int ttsPort;
	private int unnormalStatus;
	private int upgradeStatus;
	private int upnp;
	private String version;
	private String vtmDomain;
	private String vtmIp;
	private int vtmPort;
	public int getAlarmSoundMode() {
		return alarmSoundMode;
	}
	public int getBelongAdded() {
		return belongAdded;
	}
	public int getBelongNo() {
		return belongNo;
	}
	public String getBelongSerial() {
		return belongSerial;
	}
	public int getBelongState() {
		return belongState;
	}
	/**
	 * Returns casIp exactly as set, without the host selection that DemoItem.getCasIp performs.
	 */
	public String getCasIp() {
		return casIp;
	}
	public int getCasPort() {
		return casPort;
	}
	public int getCloudServiceStatus() {
		return cloudServiceStatus;
	}
	public int getCmdPort() {
		return cmdPort;
	}
	public int getDefence() {
		return defence;
	}
	public String getDeviceIP() {
		return deviceIP;
	}
	/**
	 * Returns the stored reference itself, so changes made through it show up in this item.
	 */
	public DeviceItemExt getDeviceItemExt() {
		return deviceItemExt;
	}
	public String getDevicePicUrl() {
		return devicePicUrl;
	}
	public int getDevicePort() {
		return devicePort;
	}
	public String getDeviceSerialNo() {
		return deviceSerialNo;
	}
	public int getDeviceStatus() {
		return deviceStatus;
	}
	public int getDiskNum() {
		return diskNum;
	}
	public String getDiskStatus() {
		return diskStatus;
	}
	public String getEncryptPwd() {
		return encryptPwd;
	}
	public String getFullModel() {
		return fullModel;
	}
	public String getFullSerial() {
		return fullSerial;
	}
	public int getHttpPort() {
		return httpPort;
	}
	public int getIsEncrypt() {
		return isEncrypt;
	}
	public int getIsNeedUpgrade() {
		return isNeedUpgrade;
	}
	public int getLocalCmdPort() {
		return localCmdPort;
	}
	public int getLocalDevicePort() {
		return localDevicePort;
	}
	public int getLocalHttpPort() {
		return localHttpPort;
	}
	public String getLocalIp() {
		return localIp;
	}
	public int getLocalStreamPort() {
		return localStreamPort;
	}
	public String getMaskIp() {
		return maskIp;
	}
	public String getModel() {
		return model;
	}
	public String getName() {
		return name;
	}
	public int getNetType() {
		return netType;
	}
	public int getOfflineNotify() {
		return offlineNotify;
	}
	public String getPpvsAddr() {
		return ppvsAddr;
	}
	public int getPpvsPort() {
		return ppvsPort;
	}
	public int getPrivateStatus() {
		return privateStatus;
	}
	public int getRelatedDeviceCount() {
		return relatedDeviceCount;
	}
	public String getReleaseVersion() {
		return releaseVersion;
	}
	public String getResultCode() {
		return resultCode;
	}
	public int getStatus() {
		return status;
	}
	public int getStreamPort() {
		return streamPort;
	}
	public String getSupportExt() {
		return supportExt;
	}
	public int getSupportWifi() {
		return supportWifi;
	}
	public String getTtsIp() {
		return ttsIp;
	}
	public int getTtsPort() {
		return ttsPort;
	}
	public int getUnnormalStatus() {
		return unnormalStatus;
	}
	public int getUpgradeStatus() {
		return upgradeStatus;
	}
	public int getUpnp() {
		return upnp;
	}
	public String getVersion() {
		return version;
	}
	public String getVtmDomain() {
		return vtmDomain;
	}
	public String getVtmIp() {
		return vtmIp;
	}
	public int getVtmPort() {
		return vtmPort;
	}
	/**
	 * The boolean getter uses the is prefix, so JavaBeans tools that map properties by getter name
	 * see it as the property "online".
	 */
	public boolean isOnline() {
		return online;
	}
	public void setAlarmSoundMode(int alarmSoundMode) {
		this.alarmSoundMode = alarmSoundMode;
	}
	public void setBelongAdded(int belongAdded) {
		this.belongAdded = belongAdded;
	}
	public void setBelongNo(int belongNo) {
		this.belongNo = belongNo;
	}
	public void setBelongSerial(String belongSerial) {
		this.belongSerial = belongSerial;
	}
	public void setBelongState(int belongState) {
		this.belongState = belongState;
	}
	public void setCasIp(String casIp) {
		this.casIp = casIp;
	}
	public void setCasPort(int casPort) {
		this.casPort = casPort;
	}
	public void setCloudServiceStatus(int cloudServiceStatus) {
		this.cloudServiceStatus = cloudServiceStatus;
	}
	public void setCmdPort(int cmdPort) {
		this.cmdPort = cmdPort;
	}
	public void setDefence(int defence) {
		this.defence = defence;
	}
	public void setDeviceIP(String deviceIP) {
		this.deviceIP = deviceIP;
	}
	/**
	 * Stores the reference without copying it, and passing null clears the extension.
	 */
	public void setDeviceItemExt(DeviceItemExt deviceItemExt) {
		this.deviceItemExt = deviceItemExt;
	}
	public void setDevicePicUrl(String devicePicUrl) {
		this.devicePicUrl = devicePicUrl;
	}
	public void setDevicePort(int devicePort) {
		this.devicePort = devicePort;
	}
	public void setDeviceSerialNo(String deviceSerialNo) {
		this.deviceSerialNo = deviceSerialNo;
	}
	public void setDeviceStatus(int deviceStatus) {
		this.deviceStatus = deviceStatus;
	}
	public void setDiskNum(int diskNum) {
		this.diskNum = diskNum;
	}
	public void setDiskStatus(String diskStatus) {
		this.diskStatus = diskStatus;
	}
	public void setEncryptPwd(String encryptPwd) {
		this.encryptPwd = encryptPwd;
	}
	public void setFullModel(String fullModel) {
		this.fullModel = fullModel;
	}
	public void setFullSerial(String fullSerial) {
		this.fullSerial = fullSerial;
	}
	public void setHttpPort(int httpPort) {
		this.httpPort = httpPort;
	}
	public void setIsEncrypt(int isEncrypt) {
		this.isEncrypt = isEncrypt;
	}
	public void setIsNeedUpgrade(int isNeedUpgrade) {
		this.isNeedUpgrade = isNeedUpgrade;
	}
	public void setLocalCmdPort(int localCmdPort) {
		this.localCmdPort = localCmdPort;
	}
	public void setLocalDevicePort(int localDevicePort) {
		this.localDevicePort = localDevicePort;
	}
	public void setLocalHttpPort(int localHttpPort) {
		this.localHttpPort = localHttpPort;
	}
	public void setLocalIp(String localIp) {
		this.localIp = localIp;
	}
	public void setLocalStreamPort(int localStreamPort) {
		this.localStreamPort = localStreamPort;
	}
	public void setMaskIp(String maskIp) {
		this.maskIp = maskIp;
	}
	public void setModel(String model) {
		this.model = model;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNetType(int netType) {
		this.netType = netType;
	}
	public void setOfflineNotify(int offlineNotify) {
		this.offlineNotify = offlineNotify;
	}
	public void setOnline(boolean online) {
		this.online = online;
	}
	public void setPpvsAddr(String ppvsAddr) {
		this.ppvsAddr = ppvsAddr;
	}
	public void setPpvsPort(int ppvsPort) {
		this.ppvsPort = ppvsPort;
	}
	public void setPrivateStatus(int privateStatus) {
		this.privateStatus = privateStatus;
	}
	public void setRelatedDeviceCount(int relatedDeviceCount) {
		this.relatedDeviceCount = relatedDeviceCount;
	}
	public void setReleaseVersion(String releaseVersion) {
		this.releaseVersion = releaseVersion;
	}
	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setStreamPort(int streamPort) {
		this.streamPort = streamPort;
	}
	public void setSupportExt(String supportExt) {
		this.supportExt = supportExt;
	}
	public void setSupportWifi(int supportWifi) {
		this.supportWifi = supportWifi;
	}
	public void setTtsIp(String ttsIp) {
		this.ttsIp = ttsIp;
	}
	public void setTtsPort(int ttsPort) {
		this.ttsPort = ttsPort;
	}
	public void setUnnormalStatus(int unnormalStatus) {
		this.unnormalStatus = unnormalStatus;
	}
	public void setUpgradeStatus(int upgradeStatus) {
		this.upgradeStatus = upgradeStatus;
	}
	public void setUpnp(int upnp) {
		this.upnp = upnp;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public void setVtmDomain(String vtmDomain) {
		this.vtmDomain = vtmDomain;
	}
	public void setVtmIp(String vtmIp) {
		this.vtmIp = vtmIp;
	}
	public void setVtmPort(int vtmPort) {
		this.vtmPort = vtmPort;
	}
	
	/**
	 * Builds the text by concatenation, one "name:value" line per field joined by "\n" with no
	 * trailing newline, and null strings print as "null". The order differs from the declaration
	 * order, and model and belongNo are left out. For example, a record with deviceSerialNo "A1"
	 * and fullSerial unset begins "deviceSerialNo:A1\nfullSerial:null".
	 */
	@Override
	public String toString() {
	    return "deviceSerialNo:"+deviceSerialNo+"\n"+
	    		"fullSerial:"+fullSerial+"\n"+
	    		"fullModel:"+fullModel+"\n"+
	    		"isNeedUpgrade:"+isNeedUpgrade+"\n"+
	    		"supportWifi:"+supportWifi+"\n"+
	    		"supportExt:"+supportExt+"\n"+
	    		"devicePicUrl:"+devicePicUrl+"\n"+
	    		"deviceIP:"+deviceIP+"\n"+
	    		"devicePort:"+devicePort+"\n"+
	    		"cmdPort:"+cmdPort+"\n"+
	    		"httpPort:"+httpPort+"\n"+
	    		"streamPort:"+streamPort+"\n"+
	    		"status:"+status+"\n"+
	    		"localIp:"+localIp+"\n"+
	    		"localDevicePort:"+localDevicePort+"\n"+
	    		"localCmdPort:"+localCmdPort+"\n"+
	    		"localHttpPort:"+localHttpPort+"\n"+
	    		"localStreamPort:"+localStreamPort+"\n"+
	    		"netType:"+netType+"\n"+
	    		"ppvsAddr:"+ppvsAddr+"\n"+
	    		"ppvsPort:"+ppvsPort+"\n"+
	    		"casIp:"+casIp+"\n"+
	    		"casPort:"+casPort+"\n"+
	    		"maskIp:"+maskIp+"\n"+
	    		"upnp:"+upnp+"\n"+
	    		"diskNum:"+diskNum+"\n"+
	    		"diskStatus:"+diskStatus+"\n"+
	    		"defence:"+defence+"\n"+
	    		"cloudServiceStatus:"+cloudServiceStatus+"\n"+
	    		"version:"+version+"\n"+
	    		"releaseVersion:"+releaseVersion+"\n"+
	    		"resultCode:"+resultCode+"\n"+
	    		"belongSerial:"+belongSerial+"\n"+
	    		"belongAdded:"+belongAdded+"\n"+
	    		"isEncrypt:"+isEncrypt+"\n"+
	    		"encryptPwd:"+encryptPwd+"\n"+
	    		"name:"+name+"\n"+
	    		"belongState:"+belongState+"\n"+
	    		"upgradeStatus:"+upgradeStatus+"\n"+
	    		"relatedDeviceCount:"+relatedDeviceCount+"\n"+
	    		"privateStatus:"+privateStatus+"\n"+
	    		"deviceStatus:"+deviceStatus+"\n"+
	    		"unnormalStatus:"+unnormalStatus+"\n"+
	    		"alarmSoundMode:"+alarmSoundMode+"\n"+
	    		"offlineNotify:"+offlineNotify+"\n"+
	    		"online:"+online+"\n"+
	    		"vtmDomain:"+vtmDomain+"\n"+
	    		"vtmIp:"+vtmIp+"\n"+
	    		"vtmPort:"+vtmPort+"\n"+
	    		"ttsIp:"+ttsIp+"\n"+
	    		"ttsPort:"+ttsPort+"\n"+
	    		"deviceItemExt:"+deviceItemExt;
	}
}
