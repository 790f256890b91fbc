/*
 * Reads the server-info reply: when paserCode reports success, the serverResp object is copied
 * field by field into a ServerInfo, with addresses and ports for auth, push, two STUN servers, TTS
 * and VTM; otherwise null is returned.
 */
package com.hikvision.shipin7sdk.model.servermgr;

import com.hikvision.shipin7sdk.bean.resp.ServerInfo;
import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;
import com.hikvision.shipin7sdk.model.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取服务器信息的返回应答
 */
public class GetServersInfoResp extends BaseResponse {

	public static final String SERVERRESP = "serverResp";

	public GetServersInfoResp() {
		this.mobileStatKey = 4301;
	}

	@Override
	public Object paser(String responseBody) throws VideoGoNetSDKException,
			JSONException {
		if (paserCode(responseBody)) {
			// getJSONObject throws JSONException when serverResp is absent or not an object, and
			// PaserProxy turns that into code 99999; the opt reads below give "" or 0 for missing
			// fields instead.
			JSONObject json = new JSONObject(responseBody).getJSONObject(SERVERRESP);
			ServerInfo info = new ServerInfo();
			info.setAuthAddr(json.optString("authAddr"));
			info.setPushAddr(json.optString("pushAddr"));
			info.setPushHttpPort(json.optInt("pushHttpPort"));
			info.setPushHttpsPort(json.optInt("pushHttpsPort"));
			info.setStun1Addr(json.optString("stun1Addr"));
			info.setStun1Port(json.optInt("stun1Port"));
			info.setStun2Addr(json.optString("stun2Addr"));
			info.setStun2Port(json.optInt("stun2Port"));
			info.setTtsAddr(json.optString("ttsAddr"));
			info.setTtsPort(json.optInt("ttsPort"));
			info.setVtmAddr(json.optString("vtmAddr"));
			info.setVtmPort(json.optInt("vtmPort"));
			return info;
		}
		return null;
	}
}
