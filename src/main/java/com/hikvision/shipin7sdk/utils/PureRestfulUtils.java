/*
 * Posts URL-encoded UTF-8 form parameters to a server address and hands the reply body to a
 * response object. getInstace creates the shared instance on its first call and sets its address
 * on every call; getInstance only returns that instance, which is null until getInstace has run.
 * Each postData call builds a new HttpClient with 30 s connect and read timeouts and posts to
 * mServerAddr + url. It then returns either the raw body stream or whatever PaserProxy.paser makes
 * of the body text.
 */
package com.hikvision.shipin7sdk.utils;

import android.content.Context;

import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;
import com.hikvision.shipin7sdk.model.BaseResponse;
import com.hikvision.shipin7sdk.model.other.GetImageCodeResp;
import com.hikvision.shipin7sdk.parser.PaserProxy;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;

/**
 * 不校验证书的 REST 请求：以表单提交到 init 时给出的服务器地址
 */
public class PureRestfulUtils {

	public static final String TAG = "PureRestfulUtils";

	private static final int TIMEOUT = 30 * 1000;

	private static PureRestfulUtils mHttpUtils = null;

	private String mServerAddr;

	public static PureRestfulUtils getInstance() {
		return mHttpUtils;
	}

	public static PureRestfulUtils getInstace(Context context, String serverAddr) {
		if (mHttpUtils == null) {
			mHttpUtils = new PureRestfulUtils();
		}
		// The address is overwritten on every call, so the last address given applies to all later
		// postData calls, including those made through getInstance.
		mHttpUtils.mServerAddr = serverAddr;
		return mHttpUtils;
	}

	public Object postData(List<NameValuePair> list, String url,
			BaseResponse mResponse) throws VideoGoNetSDKException {
		HttpClient client = new DefaultHttpClient();
		client.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, TIMEOUT);
		client.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, TIMEOUT);
		HttpPost post = new HttpPost(mServerAddr + url);
		LogUtils.debugLog(TAG, "request url:" + post.getURI());
		try {
			post.setEntity(new UrlEncodedFormEntity(list, HTTP.UTF_8));
			HttpResponse response = client.execute(post);
			InputStream istream = response.getEntity().getContent();
			// For GetImageCodeResp the body is the picture itself, so the open stream is returned
			// unparsed, and reading and closing it is left to the caller.
			if (mResponse instanceof GetImageCodeResp) {
				return istream;
			}
			return PaserProxy.paser(Utils.inputStreamToString(istream), mResponse);
		} catch (IOException e) {
			LogUtils.debugLog(TAG, "IOException " + e);
			throw new VideoGoNetSDKException("serv addr exception", 99991);
		}
	}
}
