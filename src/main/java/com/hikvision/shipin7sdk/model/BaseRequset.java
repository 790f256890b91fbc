/*
 * Base for request builders that turn a BaseInfo into form name/value pairs. Subclasses call
 * addPublicParams first and then append their own pairs to nvps, so the six common parameters come
 * first, with sessionId at the head.
 */
package com.hikvision.shipin7sdk.model;

import com.hikvision.shipin7sdk.bean.BaseInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 请求基类：公共参数（sessionId 在首位）
 */
public abstract class BaseRequset {

	public static final String SESSIONID = "sessionId";

	public static final String CLIENTTYPE = "clientType";

	public static final String OSVERSION = "osVersion";

	public static final String CLIENTVERSION = "clientVersion";

	public static final String NETTYPE = "netType";

	public static final String CLIENTNO = "clientNo";

	/**
	 * Nothing clears this list, so every build on the same instance appends to whatever earlier
	 * builds left in it.
	 */
	protected List<NameValuePair> nvps = new ArrayList<NameValuePair>();

	protected void addPublicParams(BaseInfo baseInfo) {
		nvps.add(new BasicNameValuePair(SESSIONID, baseInfo.getSessionId()));
		nvps.add(new BasicNameValuePair(CLIENTTYPE, baseInfo.getClientType()));
		nvps.add(new BasicNameValuePair(OSVERSION, baseInfo.getOsVersion()));
		nvps.add(new BasicNameValuePair(CLIENTVERSION, baseInfo.getClientVersion()));
		nvps.add(new BasicNameValuePair(NETTYPE, baseInfo.getNetType()));
		nvps.add(new BasicNameValuePair(CLIENTNO, baseInfo.getClientNo()));
	}

	public abstract List<NameValuePair> buidParams(BaseInfo baseInfo);
}
