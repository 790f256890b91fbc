/*
 * Parses a reply holding a cameras array into a List of CameraItem. paser first lets the inherited
 * paserCode judge the reply and returns null when it reports false. Otherwise it reads the
 * top-level cameras array and maps each element field by field using the key constants above.
 * Missing fields fall back to the opt defaults, while a missing cameras array throws
 * JSONException.
 */
package com.hikvision.shipin7sdk.model.devicemgr;

import com.hikvision.shipin7sdk.bean.resp.CameraItem;
import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;
import com.hikvision.shipin7sdk.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetDVRCamersResp extends BaseResponse
{

	/**
	 * 摄像头列表
	 */
	public static final String CAMERAS             = "cameras";
	/**
	 * 是否添加到设备
	 */
	public static final String ADDED               = "added";
	/**
	 * 报警信息数量
	 */
	public static final String ALARMCOUNT          = "alarmCount";
	/**
	 * 缩略图url
	 */
	public static final String BIGTHUMBNAILURL     = "bigThumbnailUrl";
	/**
	 * 摄像头id
	 */
	public static final String CAMERAID            = "cameraID";
	/**
	 * 摄像头名称
	 */
	public static final String CAMERANAME          = "cameraName";
	/**
	 * 设备能力
	 */
	public static final String CAPABILITY          = "capability";
	/**
	 * 通道号
	 */
	public static final String CHANNELNO           = "channelNo";
	/**
	 * 布防状态
	 */
	public static final String DEFENCE             = "defence";
	/**
	 * 布防计划
	 */
	public static final String DEFENCEPERIOD       = "defencePeriod";
	/**
	 * 布防计划开关
	 */
	public static final String DEFENCEPLANENABLE   = "defencePlanEnable";
	/**
	 * 布防开始时间
	 */
	public static final String DEFENCESTARTTIME    = "defenceStartTime";
	/**
	 * 布防结束时间
	 */
	public static final String DEFENCESTOPTIME     = "defenceStopTime";
	/**
	 * 设备序列号
	 */
	public static final String DEVICESERIALNO      = "deviceSerialNo";
	/**
	 * 设备完整型号
	 */
	public static final String FULLMODEL           = "fullModel";
	/**
	 * 地理信息布防
	 */
	public static final String GPSDEFENCE          = "gpsDefence";
	/**
	 * 纬度
	 */
	public static final String LATITUDE            = "latitude";
	/**
	 * 经度
	 */
	public static final String LONGITUDE           = "longitude";
	/**
	 * 中等缩略图
	 */
	public static final String MIDTHUMBNAILURL     = "midThumbnailUrl";
	/**
	 * 权限
	 */
	public static final String PERMISSION          = "permission";
	/**
	 * 半径
	 */
	public static final String RADIUS              = "radius";
	/**
	 * 小缩略图
	 */
	public static final String SMALLTHUMBNAILURL   = "smallThumbnailUrl";
	/**
	 * 设备状态
	 */
	public static final String STATUS              = "status";
	/**
	 * 支持能力
	 */
	public static final String SUPPORTEXT          = "supportExt";
	/**
	 * 设备类型
	 */
	public static final String TYPE                = "type";
	/**
	 * 设备清晰度
	 */
	public static final String VIDEOLEVEL          = "videoLevel";

	public GetDVRCamersResp()
	{
		// Sets the inherited mobileStatKey to 4205 for this response type.
		mobileStatKey = 4205;
	}
	
	/**
	 * The result is declared as Object; on success it is a List<CameraItem>, so callers cast it
	 * back.
	 */
	@Override
	public Object paser(String content) throws VideoGoNetSDKException,
	        JSONException
	{
		if (paserCode(content))
		{
			// An empty cameras array gives an empty list, not null, so null only signals a failed
			// code check.
			List<CameraItem> cameraItems = new ArrayList<CameraItem>();
			JSONObject jsonAll = new JSONObject(content);
			// getJSONArray throws JSONException if cameras is missing or not an array.
			JSONArray jsonArr = jsonAll.getJSONArray(CAMERAS);
			for (int i = 0; i < jsonArr.length(); i++)
			{
				// The mapping below uses the same keys and defaults as the cameraInfos loop in
				// AddDevResp.paser; keep the two in step when fields change.
				CameraItem cameraItem = new CameraItem();
				JSONObject jsonTem = jsonArr.getJSONObject(i);
				// optBoolean gives false for a missing added key, or for a value other than a
				// boolean or the text true/false.
				cameraItem.setAdded(jsonTem.optBoolean(ADDED));
				cameraItem.setAlarmCount(jsonTem.optInt(ALARMCOUNT, 0));

				cameraItem
				        .setBigThumbnailUrl(jsonTem.optString(BIGTHUMBNAILURL));
				cameraItem.setCameraID(jsonTem.optString(CAMERAID));
				cameraItem.setCameraName(jsonTem.optString(CAMERANAME));
				cameraItem.setCapability(jsonTem.optString(CAPABILITY));

				// A missing channelNo defaults to 1 and the other integers to 0, e.g. an element
				// without channelNo and radius yields channel 1 and radius 0.
				cameraItem.setChannelNo(jsonTem.optInt(CHANNELNO, 1));
				cameraItem.setDefence(jsonTem.optInt(DEFENCE));
				cameraItem.setDefencePeriod(jsonTem.optString(DEFENCEPERIOD));
				cameraItem.setDefencePlanEnable(jsonTem
				        .optInt(DEFENCEPLANENABLE));

				cameraItem.setDefenceStartTime(jsonTem
				        .optString(DEFENCESTARTTIME));
				cameraItem.setDefenceStopTime(jsonTem.optString(DEFENCESTOPTIME));
				cameraItem.setDeviceSerialNo(jsonTem.optString(DEVICESERIALNO));
				cameraItem.setFullModel(jsonTem.optString(FULLMODEL));

				cameraItem.setGpsDefence(jsonTem.optInt(GPSDEFENCE));
				// Missing or non-numeric coordinates become NaN, not 0.
				cameraItem.setLatitude(jsonTem.optDouble(LATITUDE));
				cameraItem.setLongitude(jsonTem.optDouble(LONGITUDE));
				cameraItem.setMidThumbnailUrl(jsonTem
				        .optString(MIDTHUMBNAILURL));

				cameraItem.setPermission(jsonTem.optInt(PERMISSION));
				cameraItem.setRadius(jsonTem.optInt(RADIUS));
				cameraItem.setSmallThumbnailUrl(jsonTem
				        .optString(SMALLTHUMBNAILURL));
				cameraItem.setStatus(jsonTem.optInt(STATUS));

				cameraItem.setSupportExt(jsonTem.optString(SUPPORTEXT));
				cameraItem.setType(jsonTem.optInt(TYPE));
				cameraItem.setVideoLevel(jsonTem.optInt(VIDEOLEVEL));
				cameraItems.add(cameraItem);
			}
			// Returned in the order of the cameras array.
			return cameraItems;
		}
		else
		{
			// Null means paserCode rejected the reply.
			return null;
		}
	}

}
