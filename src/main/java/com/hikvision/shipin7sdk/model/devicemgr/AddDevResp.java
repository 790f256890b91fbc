/*
 * Parses the JSON reply to the add-device call into an AddData holding one DeviceItem and a list
 * of CameraItems. paser first lets the inherited paserCode judge the reply. Only when that returns
 * true does it read the top-level cameraInfos array and deviceInfo object, plus the optional
 * deviceInfoExt nested inside deviceInfo. The string constants are the JSON key names used for
 * those reads. Containers that must be present are fetched with get methods, which throw
 * JSONException when absent, while leaf fields use opt methods that fall back to defaults, so a
 * reply missing single fields still parses.
 */
package com.hikvision.shipin7sdk.model.devicemgr;

import com.hikvision.shipin7sdk.bean.resp.AddData;
import com.hikvision.shipin7sdk.bean.resp.CameraItem;
import com.hikvision.shipin7sdk.bean.resp.DeviceItem;
import com.hikvision.shipin7sdk.bean.resp.DeviceItemExt;
import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;
import com.hikvision.shipin7sdk.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 
 * @ClassName: AddDevResp 
 * @Description: 添加设备应答
 */
public class AddDevResp extends BaseResponse {    

    /**
     * 返回码
     */
    public static final String RESULTCODE = "resultCode";
    /**
     * 设备信息列表
     */
    public static final String DEVICEINFOS = "deviceInfos"; 
    /**
     * 产品的IP地址
     */
    public static final String LOCALIP = "localIp";
    /**
     * 控制连接的端口
     */
    public static final String LOCALCMDPORT = "localCmdPort";
    /**
     * 本地流连接端口
     */
    public static final String LOCALSTREAMPORT = "localStreamPort";
    /**
     * 本地透传端口
     */
    public static final String LOCALDEVICEPORT = "localDevicePort";
    /**
     * 本地http端口
     */
    public static final String LOCALHTTPPORT = "localHttpPort";
    /**
     * 局域网地址
     */
    public static final String DEVICEIP = "deviceIP";
    /**
     * 设备子网掩码
     */
    public static final String MASKIP = "maskIp";
    
    /**
     * 控制连接的端口
     */
    public static final String CMDPORT = "cmdPort";
    /**
     * http端口
     */
    public static final String HTTPPORT = "httpPort";
    /**
     * 流连接端口
     */
    public static final String STREAMPORT = "streamPort";
    /**
     * 局域网通讯端口
     */
    public static final String DEVICEPORT = "devicePort";
    /**
     * 结构化数据接入服务返回的ip地址
     */
    public static final String CASIP = "casIp";
    /**
     * 结构化数据接入服务返回的端口号
     */
    public static final String CASPORT = "casPort";
    /**
     * 分配的隧道服务地址ip
     */
    public static final String PPVSADDR = "ppvsAddr";
    /**
     * 分配的隧道服务地址端口号
     */
    public static final String PPVSPORT = "ppvsPort";
    
    
    
    /**
     * 设备信息
     */
    public static final String DEVICEINFO = "deviceInfo";
    /**
     * 本身独立添加标志
     */   
    public static final String BELONGADDED = "belongAdded";
    /**
     * 报警播放模式
     */   
    public static final String ALARMSOUNDMODE = "alarmSoundMode";
    /**
     * 所属编号
     */   
    public static final String BELONGNO = "belongNo";
    /**
     * 所属的序列号
     */   
    public static final String BELONGSERIAL = "belongSerial";
    /**
     * 设备所属状态
     */   
    public static final String BELONGSTATE = "belongState";
    /**
     * 是否开通萤石云服务
     */  
    public static final String CLOUDSERVICESTATUS = "cloudServiceStatus";
    
    /**
     * 布防状态
     */  
    public static final String DEFENCE = "defence";
    /**
     * 是否在线   
     */  
    public static final String ONLINE = "online";
    /**
     * 设备类型
     */  
    public static final String TYPE = "type";
    /**
     * 设备状态
     */  
    public static final String STATUS = "status";
    /**
     * 设备状态
     */  
    public static final String DEVICESTATUS = "deviceStatus";
    /**
     * 设备名称
     */  
    public static final String NAME = "name";
    /**
     * 设备是否有异常
     */  
    public static final String UNNORMALSTATUS = "unnormalStatus";
    /**
     * 设备图片url
     */  
    public static final String DEVICEPICURL = "devicePicUrl";
    /**
     * 当前注册网关的网络类型
     */  
    public static final String NETTYPE = "netType";
    /**
     * 支持能力
     */  
    public static final String SUPPORTEXT = "supportExt";
    /**
     * 包含wifi硬件
     */  
    public static final String SUPPORTWIFI = "supportWifi";
    /**
     * 是否开启了upnp 
     */  
    public static final String UPNP    = "upnp";
    /**
     * 设备序列号
     */  
    public static final String DEVICESERIALNO  = "deviceSerialNo";
    /**
     * 产品型号
     */  
    public static final String MODEL    = "model";
    /**
     *设别版本号
     */  
    public static final String VERSION   = "version";
    /**
     *发行版本
     */  
    public static final String RELEASEVERSION = "releaseVersion";
    /**
     * 是否需要升级
     */ 
    public static final String ISNEEDUPGRADE = "isNeedUpgrade";
    /**
     * 升级状态
     */ 
    public static final String UPGRADESTATUS     = "upgradeStatus";
    /**
     * 子序列号
     */ 
    public static final String SUBSERIAL    = "subSerial";
    /**
     * 相关联的设备个数
     */ 
    public static final String RELATEDDEVICECOUNT = "relatedDeviceCount";
    /**
     * 设备扩展信息
     */ 
    public static final String DEVICEINFOEXT        = "deviceInfoExt";
    /**
     * 上报开始时间
     */ 
    public static final String ONLINETIMEBEGIN  = "onlineTimeBegin";
    /**
     * 上报结束时间
     */ 
    public static final String ONLINETIMEEND    = "onlineTimeEnd";
    /**
     * 上报计划
     */ 
    
    public static final String ONLINEPLAN    = "onlinePlan";
    /**
     * 上报星期
     */ 
    
    public static final String ONLINEWEEK   = "onlineWeek";
    /**
     * 是否加密
     */     
    public static final String ISENCRYPT    = "isEncrypt";
    /**
     * 离线通知
     */     
    public static final String OFFLINENOTIFY    = "offlineNotify";
    /**
     * 私有状态
     */     
    public static final String PRIVATESTATUS    = "privateStatus";
    /**
     * 加密密码
     */    
    public static final String ENCRYPTPWD   = "encryptPwd";
    /**
     * 完整序列号
     */    
    public static final String FULLSERIAL    = "fullSerial";
    /**
     * 磁盘数量
     */    
    public static final String DISKNUM    = "diskNum";
    /**
     * 磁盘状态    
     */    
    public static final String DISKSTATUS    = "diskStatus";
    /**
     * 摄像头信息    
     */    
    public static final String CAMERAINFOS    = "cameraInfos";
    /**
     * 是否添加到设备
     */   
    public static final String ADDED    = "added";
    /**
     * 报警信息数量
     */   
    public static final String ALARMCOUNT    = "alarmCount";
    /**
     * 设备完整型号    
     */   
    public static final String FULLMODEL    = "fullModel";
    /**
     * 最大缩略图
     */   
    public static final String BIGTHUMBNAILURL    = "bigThumbnailUrl";
    /**
     * 摄像头id
     */   
    public static final String CAMERAID    = "cameraID";
    /**
     * 摄像头名称
     */   
    public static final String CAMERANAME      = "cameraName";
    /**
     * 设备能力
     */   
    public static final String CAPABILITY      = "capability";
    /**
    * 通道号       
    */   
    public static final String CHANNELNO      = "channelNo";
    
    /**
    * 布防计划    
    */   
    public static final String DEFENCEPERIOD      = "defencePeriod";
    /**
     * 布防计划开关
     */   
    public static final String DEFENCEPLANENABLE      = "defencePlanEnable";
    /**
    * 布防开始时间
    */   
    public static final String DEFENCESTARTTIME      = "defenceStartTime";
    /**
     * 布防结束时间
     */  
    public static final String DEFENCESTOPTIME      = "defenceStopTime";
    /**
    * 地理信息布防
    */   
    public static final String GPSDEFENCE      = "gpsDefence";
    /**
    * 纬度
    */   
    public static final String LATITUDE      = "latitude";
    /**
    * 经度
    */   
    public static final String LONGITUDE      = "longitude";
    /**
    * 中等缩略图
    */   
    public static final String MIDTHUMBNAILURL      = "midThumbnailUrl";
    /**
    * 权限
    */   
    public static final String PERMISSION      = "permission";
    /**
    * 半径
    */   
    public static final String RADIUS     = "radius";
    /**
    * 小缩略图      
    */   
    public static final String SMALLTHUMBNAILURL     = "smallThumbnailUrl";
    
    /**
     * 设备清晰度
     */   
    public static final String VIDEOLEVEL     = "videoLevel";

	/**
	 * The constructor only assigns the inherited mobileStatKey; 4209 differs from the keys set by
	 * the other response classes in this package.
	 */
	public AddDevResp()
	{
		mobileStatKey = 4209;
	}
	
	/**
	 * Returns an AddData on success and null when paserCode reports failure. Callers must handle
	 * the null result as well as the checked exceptions, since a malformed body or a missing
	 * cameraInfos or deviceInfo key throws JSONException.
	 */
	@Override
	public Object paser(String content) throws VideoGoNetSDKException,
			JSONException
	{
		// paserCode works on the same content string; the body is parsed again below into its own
		// JSONObject.
		if(paserCode(content))
		{
			// Filled in here and returned only after both the camera list and the device item are
			// complete, so a JSONException part-way through leaves no half-filled result with the
			// caller.
			AddData addData = new AddData();
			// Starts empty; if cameraInfos is an empty array, the result carries an empty list
			// rather than null.
			List<CameraItem> cameraItems = new ArrayList<CameraItem>();							
			JSONObject jsonAll = new JSONObject(content);
			// getJSONArray throws JSONException when cameraInfos is missing or not an array, which
			// aborts the whole parse even though deviceInfo is read later.
			JSONArray jsonArr = jsonAll.getJSONArray(CAMERAINFOS);
			// One CameraItem per array element, kept in array order.
			for(int i = 0; i < jsonArr.length(); i++)
			{
				// Each camera is mapped field by field with the same keys and defaults as in
				// GetDVRCamersResp.paser, so a change to the camera mapping needs making in both
				// places to keep them alike.
				CameraItem cameraItem = new CameraItem();
				// Throws JSONException if an element is not an object, e.g. a bare string inside
				// cameraInfos.
				JSONObject jsonTem = jsonArr.getJSONObject(i);
				// optBoolean yields false when added is missing, or is not a boolean or the text
				// true/false; a numeric 1 is not read as true.
				cameraItem.setAdded(jsonTem.optBoolean(ADDED));
				// Explicit default 0; the one-argument optInt calls below also fall back to 0, so
				// both forms behave alike.
				cameraItem.setAlarmCount(jsonTem.optInt(ALARMCOUNT,0));
				
				// optString returns an empty string for a missing key, so the URL and text fields
				// are never null.
				cameraItem.setBigThumbnailUrl(jsonTem.optString(BIGTHUMBNAILURL));
				cameraItem.setCameraID(jsonTem.optString(CAMERAID));
				cameraItem.setCameraName(jsonTem.optString(CAMERANAME));
				cameraItem.setCapability(jsonTem.optString(CAPABILITY));
				
				// Unlike the other integer fields, a missing channelNo defaults to 1 rather than
				// 0, e.g. an element without channelNo gets channel 1.
				cameraItem.setChannelNo(jsonTem.optInt(CHANNELNO,1));
				// optInt truncates fractional numbers and numeric strings, e.g. 2.9 or "2.9" both
				// give 2, and non-numeric values give 0.
				cameraItem.setDefence(jsonTem.optInt(DEFENCE));
				cameraItem.setDefencePeriod(jsonTem.optString(DEFENCEPERIOD));
				cameraItem.setDefencePlanEnable(jsonTem.optInt(DEFENCEPLANENABLE));
				
				cameraItem.setDefenceStartTime(jsonTem.optString(DEFENCESTARTTIME));
				cameraItem.setDefenceStopTime(jsonTem.optString(DEFENCESTOPTIME));
				cameraItem.setDeviceSerialNo(jsonTem.optString(DEVICESERIALNO));
				cameraItem.setFullModel(jsonTem.optString(FULLMODEL));	
				
				cameraItem.setGpsDefence(jsonTem.optInt(GPSDEFENCE));
				// optDouble yields NaN, not 0, when latitude is missing or non-numeric, so a check
				// for an absent position has to test Double.isNaN.
				cameraItem.setLatitude(jsonTem.optDouble(LATITUDE));
				// Same NaN fallback as latitude.
				cameraItem.setLongitude(jsonTem.optDouble(LONGITUDE));
				cameraItem.setMidThumbnailUrl(jsonTem.optString(MIDTHUMBNAILURL));
				
				cameraItem.setPermission(jsonTem.optInt(PERMISSION));
				cameraItem.setRadius(jsonTem.optInt(RADIUS));
				cameraItem.setSmallThumbnailUrl(jsonTem.optString(SMALLTHUMBNAILURL));
				// This is the camera's own status key; the device's status below is filled from
				// two separate keys, status and deviceStatus.
				cameraItem.setStatus(jsonTem.optInt(STATUS));
				
				cameraItem.setSupportExt(jsonTem.optString(SUPPORTEXT));
				cameraItem.setType(jsonTem.optInt(TYPE));
				cameraItem.setVideoLevel(jsonTem.optInt(VIDEOLEVEL));						
				cameraItems.add(cameraItem);
			}						
			
			DeviceItem deviceItem = new DeviceItem();
			// getJSONObject throws JSONException when deviceInfo is absent, and the camera list
			// already built is then dropped along with the exception.
			JSONObject jsonDeviceInfo = jsonAll.getJSONObject(DEVICEINFO);
			// Integer fields of the device fall back to 0 when missing, including every port such
			// as casPort and cmdPort, so 0 stands for absent as well as for a literal 0.
			deviceItem.setAlarmSoundMode(jsonDeviceInfo.optInt(ALARMSOUNDMODE));
			deviceItem.setBelongAdded(jsonDeviceInfo.optInt(BELONGADDED));
			deviceItem.setBelongNo(jsonDeviceInfo.optInt(BELONGNO));
			// String fields of the device fall back to an empty string when missing.
			deviceItem.setBelongSerial(jsonDeviceInfo.optString(BELONGSERIAL));
			deviceItem.setBelongState(jsonDeviceInfo.optInt(BELONGSTATE));
			deviceItem.setCasIp(jsonDeviceInfo.optString(CASIP));
			deviceItem.setCasPort(jsonDeviceInfo.optInt(CASPORT));
			deviceItem.setCloudServiceStatus(jsonDeviceInfo.optInt(CLOUDSERVICESTATUS));
			deviceItem.setCmdPort(jsonDeviceInfo.optInt(CMDPORT));
			// defence is read separately here and in each camera element, so the device value and
			// the camera values can differ.
			deviceItem.setDefence(jsonDeviceInfo.optInt(DEFENCE));
			deviceItem.setDeviceIP(jsonDeviceInfo.optString(DEVICEIP));
			deviceItem.setDevicePicUrl(jsonDeviceInfo.optString(DEVICEPICURL));
			deviceItem.setDevicePort(jsonDeviceInfo.optInt(DEVICEPORT));
			// The same key, deviceSerialNo, is the one AddDevReq sends in the request.
			deviceItem.setDeviceSerialNo(jsonDeviceInfo.optString(DEVICESERIALNO));
			deviceItem.setDeviceStatus(jsonDeviceInfo.optInt(DEVICESTATUS));
			deviceItem.setDiskNum(jsonDeviceInfo.optInt(DISKNUM));
			deviceItem.setDiskStatus(jsonDeviceInfo.optString(DISKSTATUS));
			deviceItem.setEncryptPwd(jsonDeviceInfo.optString(ENCRYPTPWD));
			deviceItem.setFullModel(jsonDeviceInfo.optString(FULLMODEL));
			deviceItem.setFullSerial(jsonDeviceInfo.optString(FULLSERIAL));
			deviceItem.setHttpPort(jsonDeviceInfo.optInt(HTTPPORT));
			deviceItem.setIsEncrypt(jsonDeviceInfo.optInt(ISENCRYPT));
			deviceItem.setIsNeedUpgrade(jsonDeviceInfo.optInt(ISNEEDUPGRADE));
			deviceItem.setLocalCmdPort(jsonDeviceInfo.optInt(LOCALCMDPORT));
			deviceItem.setLocalDevicePort(jsonDeviceInfo.optInt(LOCALDEVICEPORT));
			deviceItem.setLocalHttpPort(jsonDeviceInfo.optInt(LOCALHTTPPORT));
			deviceItem.setLocalIp(jsonDeviceInfo.optString(LOCALIP));
			deviceItem.setLocalStreamPort(jsonDeviceInfo.optInt(LOCALSTREAMPORT));
			deviceItem.setMaskIp(jsonDeviceInfo.optString(MASKIP));
			deviceItem.setModel(jsonDeviceInfo.optString(MODEL));
			deviceItem.setName(jsonDeviceInfo.optString(NAME));
			deviceItem.setNetType(jsonDeviceInfo.optInt(NETTYPE));
			deviceItem.setOfflineNotify(jsonDeviceInfo.optInt(OFFLINENOTIFY));
			// A missing online key gives false, the same as an explicit false.
			deviceItem.setOnline(jsonDeviceInfo.optBoolean(ONLINE));
			deviceItem.setPpvsAddr(jsonDeviceInfo.optString(PPVSADDR));
			deviceItem.setPpvsPort(jsonDeviceInfo.optInt(PPVSPORT));
			deviceItem.setPrivateStatus(jsonDeviceInfo.optInt(PRIVATESTATUS));
			deviceItem.setRelatedDeviceCount(jsonDeviceInfo.optInt(RELATEDDEVICECOUNT));
			deviceItem.setReleaseVersion(jsonDeviceInfo.optString(RELEASEVERSION));
			// resultCode is taken from inside deviceInfo, not from the top level of the reply, and
			// is kept as a string.
			deviceItem.setResultCode(jsonDeviceInfo.optString(RESULTCODE));
			deviceItem.setStatus(jsonDeviceInfo.optInt(STATUS));
			deviceItem.setStreamPort(jsonDeviceInfo.optInt(STREAMPORT));
			deviceItem.setSupportExt(jsonDeviceInfo.optString(SUPPORTEXT));
			deviceItem.setSupportWifi(jsonDeviceInfo.optInt(SUPPORTWIFI));
			deviceItem.setUnnormalStatus(jsonDeviceInfo.optInt(UNNORMALSTATUS));
			deviceItem.setUpgradeStatus(jsonDeviceInfo.optInt(UPGRADESTATUS));
			deviceItem.setUpnp(jsonDeviceInfo.optInt(UPNP));
			deviceItem.setVersion(jsonDeviceInfo.optString(VERSION));
			
			DeviceItemExt deviceItemExt = new DeviceItemExt();
			// optJSONObject returns null when deviceInfoExt is missing or not an object, and the
			// null check below handles that case instead of throwing.
			JSONObject jsonDeviceInfoExt = jsonDeviceInfo.optJSONObject(DEVICEINFOEXT);
			// When the ext object is absent, these setters are skipped and deviceItemExt stays as
			// it was newly constructed.
			if(jsonDeviceInfoExt != null)
			{				
				// onlinePlan is read as an integer; the begin and end times, week and subSerial
				// are kept as strings without any parsing.
				deviceItemExt.setOnlinePlan(jsonDeviceInfoExt.optInt(ONLINEPLAN));
				deviceItemExt.setOnlineTimeBegin(jsonDeviceInfoExt.optString(ONLINETIMEBEGIN));
				deviceItemExt.setOnlineTimeEnd(jsonDeviceInfoExt.optString(ONLINETIMEEND));
				deviceItemExt.setOnlineWeek(jsonDeviceInfoExt.optString(ONLINEWEEK));
				deviceItemExt.setSubSerial(jsonDeviceInfoExt.optString(SUBSERIAL));
			}
			// Attached in both cases, so a DeviceItem from this parser always carries an ext
			// object, even when the reply lacks deviceInfoExt.
			deviceItem.setDeviceItemExt(deviceItemExt);
			addData.setDeviceItem(deviceItem);
			addData.setCameraItems(cameraItems);
			// The declared return type is Object, so callers need a cast to AddData to use it.
			return addData;
		}
		else
		{
			// A failed code check yields null rather than an empty AddData.
			return null;
		}
	}

	

}
