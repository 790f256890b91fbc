/*
 * Builds the form parameters for the image check-code request: addPublicParams fills the inherited
 * nvps list, then indexCode from the GetImageCode argument is appended.
 */
package com.hikvision.shipin7sdk.model.other;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.bean.req.GetImageCode;
import com.hikvision.shipin7sdk.model.BaseRequset;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取图形验证码
 */
public class GetImageCodeReq extends BaseRequset {

	public static final String URL = "/checkcodeServlet";

	public static final String INDEXCODE = "indexCode";

	@Override
	public List<NameValuePair> buidParams(BaseInfo baseInfo) {
		addPublicParams(baseInfo);
		// Any other BaseInfo subtype makes this cast throw ClassCastException.
		GetImageCode getImageCode = (GetImageCode) baseInfo;
		nvps.add(new BasicNameValuePair(INDEXCODE, getImageCode.getIndexCode()));
		return nvps;
	}
}
