/*
 * Sends form-encoded POST requests to the SDK's server and turns each reply into a response object
 * through PaserProxy. A caller first calls getInstace(Context) to create the shared instance and
 * store the Context. Each postData call then checks the session parameter, builds a fresh
 * HttpClient for the kind of response expected, and sets 30-second timeouts. It posts the form,
 * parses the body or returns the raw stream, and maps I/O failures to VideoGoNetSDKException. The
 * class-list arrays decide which requests may skip the session check and which client type is
 * used.
 */
package com.hikvision.shipin7sdk.utils;

import android.content.Context;
import android.os.Build;

import com.hikvision.shipin7sdk.Shipin7NetSDK;
import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;
import com.hikvision.shipin7sdk.model.BaseResponse;
import com.hikvision.shipin7sdk.model.accountmgr.GetUserInfoResp;
import com.hikvision.shipin7sdk.model.accountmgr.LoginResp;
import com.hikvision.shipin7sdk.model.accountmgr.ModifyPwdResp;
import com.hikvision.shipin7sdk.model.accountmgr.ModifyUserInfoResp;
import com.hikvision.shipin7sdk.model.accountmgr.RegisterResp;
import com.hikvision.shipin7sdk.model.accountmgr.ResetPwdResp;
import com.hikvision.shipin7sdk.model.accountmgr.VerifySmsCodeResp;
import com.hikvision.shipin7sdk.model.accountmgr.VerifyUserNameEnableResp;
import com.hikvision.shipin7sdk.model.devicemgr.AddDevResp;
import com.hikvision.shipin7sdk.model.devicemgr.DelDevResp;
import com.hikvision.shipin7sdk.model.devicemgr.SearchBySerialResp;
import com.hikvision.shipin7sdk.model.devicemgr.UpdateDevEncryptResp;
import com.hikvision.shipin7sdk.model.other.CheckVersionResp;
import com.hikvision.shipin7sdk.model.other.GetDemoListResp;
import com.hikvision.shipin7sdk.model.other.GetImageCodeResp;
import com.hikvision.shipin7sdk.model.other.GetSmsCodeForBindResp;
import com.hikvision.shipin7sdk.model.other.GetSmsCodeForDevOpResp;
import com.hikvision.shipin7sdk.model.other.GetSmsCodeForRegisterResp;
import com.hikvision.shipin7sdk.model.other.GetSmsCodeForResetPwdResp;
import com.hikvision.shipin7sdk.model.stat.StatReportResp;
import com.hikvision.shipin7sdk.parser.PaserProxy;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * Lazily created singleton; every method except the two static getters works on the shared
 * instance.
 */
public class RestfulUtils {

	/**
	 * Set on every getInstace(Context) call and read only when the pinned-certificate client loads
	 * its asset, so that path needs a Context set beforehand.
	 */
	private static Context mContext;

	public static final String TAG = "RestfulUtils";

	private static RestfulUtils mHttpUtils = null;

	/**
	 * All lookups into these arrays compare the exact runtime class name, so a subclass of a
	 * listed response does not match.
	 */
	private static Class<?>[] forceHttpsClasses = { LoginResp.class,
			RegisterResp.class, ModifyPwdResp.class, ResetPwdResp.class,
			ModifyUserInfoResp.class, GetUserInfoResp.class,
			VerifySmsCodeResp.class, VerifyUserNameEnableResp.class,
			SearchBySerialResp.class, AddDevResp.class, DelDevResp.class,
			UpdateDevEncryptResp.class, GetSmsCodeForRegisterResp.class,
			GetSmsCodeForResetPwdResp.class, GetSmsCodeForBindResp.class,
			GetSmsCodeForDevOpResp.class, StatReportResp.class};
	/**
	 * Checked before forceHttpsClasses in isHttpsClient; it is empty, so that first check matches
	 * nothing.
	 */
	private static Class<?>[] forceHttpClasses = {};

	// 以下接口 可以跳过参数检查（因为sessionID可以传空）
	private static Class<?>[] couldNull = { LoginResp.class,
			RegisterResp.class, CheckVersionResp.class,
			VerifySmsCodeResp.class, VerifyUserNameEnableResp.class,
			GetSmsCodeForResetPwdResp.class, GetSmsCodeForRegisterResp.class,
			GetDemoListResp.class, ResetPwdResp.class,
			GetSmsCodeForBindResp.class, GetImageCodeResp.class };

	/**
	 * Both timeouts are in milliseconds (30,000), applied per request in postData.
	 */
	private static final int CONNECT_TIMEOUT = 30 * 1000;
	private static final int RESPONSE_TIMEOUT = CONNECT_TIMEOUT;

	/**
	 * Linear search of the couldNull list by class name; true means postData skips the
	 * empty-sessionId check for this response type.
	 */
	private boolean couldNull(BaseResponse mResponse) {
		boolean couldNull = false;
		for (int i = 0; i < RestfulUtils.couldNull.length; i++) {
			if (RestfulUtils.couldNull[i].getName().equals(
					mResponse.getClass().getName())) {
				couldNull = true;
				break;
			}
		}
		return couldNull;
	}

	/**
	 * 获取httpclient
	 * 
	 * @param mResponse
	 * @return
	 */
	private HttpClient getClient(BaseResponse mResponse) {
		// 调用平台请求
		HttpClient mHttpClient;
		// isHttpsClient returns true for every response while forceHttpClasses is empty, so this
		// branch picks between the two HTTPS-capable clients.
		if (!isHttpsClient(mResponse)) {
			mHttpClient = new DefaultHttpClient();
		} else {
			// Below API 14 the client trusts the system certificate store; from API 14 upward it
			// trusts only the bundled certificate.
			if (Build.VERSION.SDK_INT < 14) {
				mHttpClient = getHttpClient();
			} else {
				mHttpClient = getHttpCerClient();
			}
		}
		return mHttpClient;
	}

	/**
	 * Builds a client whose HTTPS scheme trusts only the certificate in the app asset shipin7.cer;
	 * plain HTTP stays on port 80.
	 */
	private HttpClient getHttpCerClient() {

		LogUtils.debugLog(TAG, "validate cer");
		// 只允许指定证书
		HttpClient ret = null;

		InputStream in = null;

		// Any failure here, including a null mContext or a missing asset, falls through to a plain
		// DefaultHttpClient with library defaults.
		try {
			in = mContext.getAssets().open("shipin7.cer");
			CertificateFactory certFactory = CertificateFactory.getInstance("X.509"); 
			Certificate cert = certFactory.generateCertificate(in); 
			 
			// An empty key store is created with load(null, null) and then holds the single asset
			// certificate as its only trust entry.
			KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
			trusted.load(null, null);
			trusted.setCertificateEntry("ca", cert);
			SSLSocketFactory  factory = new SSLSocketFactory(trusted);

			BasicHttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", factory, 443));
			// A thread-safe manager is built each call, so each request gets its own client and
			// connection pool.
			ClientConnectionManager ccm = new ThreadSafeClientConnManager(
					params, registry);
			ret = new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			ret = new DefaultHttpClient();
		} finally {
			// The asset stream is closed whether or not building the client succeeded.
			if (in != null)
				try {
					in.close();
				} catch (IOException e) {
					// 关闭失败时忽略
				}
		}
		return ret;
	}

	/**
	 * Returns null until getInstace(Context) has run at least once.
	 */
	public static RestfulUtils getInstace() {
		return mHttpUtils;
	}

	/**
	 * A later call replaces the stored Context but keeps the first instance.
	 */
	public static RestfulUtils getInstace(Context context) {
		mContext = context;
		if (mHttpUtils == null) {
			mHttpUtils = new RestfulUtils();
		}
		return mHttpUtils;
	}

	/**
	 * The explicit HTTP list is checked first and overrides everything; if nothing matches, the
	 * result is true whether or not the class is in forceHttpsClasses.
	 */
	private boolean isHttpsClient(BaseResponse mResponse) {

		for (int i = 0; i < RestfulUtils.forceHttpClasses.length; i++) {
			if (RestfulUtils.forceHttpClasses[i].getName().equals(
					mResponse.getClass().getName())) {
				return false;
			}
		}

		boolean isForce = false;
		for (int i = 0; i < RestfulUtils.forceHttpsClasses.length; i++) {
			if (RestfulUtils.forceHttpsClasses[i].getName().equals(
					mResponse.getClass().getName())) {
				isForce = true;
				break;
			}
		}

		if (isForce) {
			return true;
		}
		return true;
	}

	/**
	 * 使用系统默认证书校验
	 * 
	 * @return
	 */
	public HttpClient getHttpClient() {
		// Client for pre-API-14 devices: HTTPS sockets come from MySSLSocketFactory, which uses
		// the platform's default trust managers.
		DefaultHttpClient ret;
		LogUtils.debugLog(TAG, "ignore cer");
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore
					.getDefaultType());
			trustStore.load(null, null);

			SSLSocketFactory sf = new MySSLSocketFactory(trustStore);
			// Host names are checked with the browser-compatible rule, so a wildcard certificate
			// matches subdomains at any depth.
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			BasicHttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));

			ClientConnectionManager ccm = new ThreadSafeClientConnManager(
					params, registry);

			ret = new DefaultHttpClient(ccm, params);

		} catch (Exception e) {
			// On any setup failure the caller still gets a usable client with library defaults.
			ret = new DefaultHttpClient();
		}

		return ret;
	}

	/**
	 * Uses the relative-URL form; the server address is prepended.
	 */
	public Object postData(List<NameValuePair> list, String url,
			BaseResponse mResponse) throws VideoGoNetSDKException {
		return postData(list, url, mResponse, false);
	}

	public Object postData(List<NameValuePair> list, String url,
			BaseResponse mResponse, boolean byFullPath) throws VideoGoNetSDKException {
		// Only the first list entry is inspected. If it is named sessionId (case-insensitive) and
		// its value is empty, code 100001 is thrown. An empty list fails at get(0) with
		// IndexOutOfBoundsException.
		if (!couldNull(mResponse)) {
			NameValuePair mNameValuePair = list.get(0);
			if (null != mNameValuePair
					&& mNameValuePair.getName().equalsIgnoreCase("sessionId")) {
				if (mNameValuePair.getValue().isEmpty()) {
					throw new VideoGoNetSDKException("input param error", 100001);
				}
			}
		}
		HttpClient mHttpClient = getClient(mResponse);
		// With byFullPath false, a url such as "/api/x" becomes getServerAddr() + "/api/x".
		if (!byFullPath) {
			url = Shipin7NetSDK.getServerAddr() + url;
		}
		LogUtils.debugLog(TAG, "request url:" + url);
		String doUrl = url;
		// Rewrites every "https" in the URL to "http" only for an HTTP-only response whose client
		// uses a single-connection manager.
		if (!isHttpsClient(mResponse)
				&& mHttpClient.getConnectionManager() instanceof SingleClientConnManager) {
			doUrl = url.replace("https", "http");
		}
		// Timeouts are set on the client's own params at each call, since a new client is built
		// per request.
		mHttpClient.getParams().setParameter(
				HttpConnectionParams.CONNECTION_TIMEOUT, CONNECT_TIMEOUT);
		mHttpClient.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT,
				RESPONSE_TIMEOUT);

		HttpPost mHttpPost = new HttpPost(doUrl);

		// UrlEncodedFormEntity参考文档中的表单提交，他会把表单的数据通过URLEncoded格式编码
		UrlEncodedFormEntity mUrlEncodedFormEntity;

		try {
			mUrlEncodedFormEntity = new UrlEncodedFormEntity(list, HTTP.UTF_8);

			mHttpPost.setEntity(mUrlEncodedFormEntity);
			LogUtils.debugLog(TAG, mHttpPost.getURI().toURL().toString());

			HttpResponse mHttpResponse = mHttpClient.execute(mHttpPost);
			InputStream istream = mHttpResponse.getEntity().getContent();

			// For image codes the unread body stream is returned as is, and the caller must read
			// and close it.
			if (mResponse instanceof GetImageCodeResp) {
				return istream;
			}

			// Other replies are read fully into a String before parsing, so large bodies are held
			// in memory.
			String responString = Utils.inputStreamToString(istream);

			// 指定解析器及要解析的内容。
			return PaserProxy.paser(responString, mResponse);

		} catch (UnsupportedEncodingException e) {
			// ClientProtocolException and UnsupportedEncodingException are subclasses of
			// IOException but are caught earlier, so they lead to a null return instead of the
			// exception below.
			e.printStackTrace();
			LogUtils.debugLog(TAG, "UnsupportedEncodingException");
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			LogUtils.debugLog(TAG, "ClientProtocolException");
		} catch (IllegalStateException e) {
			e.printStackTrace();
			LogUtils.debugLog(TAG, "IllegalStateException");
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			LogUtils.debugLog(TAG, "IllegalArgumentException");
		} catch (SecurityException e) {
			e.printStackTrace();
			LogUtils.debugLog(TAG, "SecurityException");
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			LogUtils.debugLog(TAG, "OutOfMemoryError");
		} catch (IOException e) {
			e.printStackTrace();
			LogUtils.debugLog(TAG, "IOException");
			// Only remaining I/O errors, such as an unreachable host or a timeout, reach the
			// caller, as code 99991.
			throw new VideoGoNetSDKException("serv addr exception", 99991);
		}

		LogUtils.debugLog(TAG, "return null");

		// Callers get null after any caught failure other than IOException, including
		// OutOfMemoryError.
		return null;

	}

	/**
	 * Socket factory whose TLS sockets come from its own SSLContext instead of the key store
	 * passed to the superclass.
	 */
	static class MySSLSocketFactory extends SSLSocketFactory {

		private final SSLContext sslContext = SSLContext
				.getInstance("TLS");

		public MySSLSocketFactory(KeyStore truststoreStore)
				throws NoSuchAlgorithmException, KeyManagementException,
				KeyStoreException, UnrecoverableKeyException {
			super(truststoreStore);
			// 使用系统默认证书校验
			TrustManagerFactory tmf = TrustManagerFactory
					.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// Passing a null KeyStore makes the factory use the platform's default trusted
			// certificates.
			tmf.init((KeyStore) null);
			sslContext.init(null, tmf.getTrustManagers(), null);
		}

		/**
		 * Layered variant, used when a TLS socket is wrapped around an existing connection; host
		 * and port are passed on for the handshake.
		 */
		@Override
		public Socket createSocket(Socket socket, String host, int port,
				boolean autoClose) throws IOException {
			return sslContext.getSocketFactory().createSocket(socket, host, port,
					autoClose);
		}

		/**
		 * Unconnected socket that the connection manager connects itself; it also comes from the
		 * TLS context.
		 */
		@Override
		public Socket createSocket() throws IOException {
			return sslContext.getSocketFactory().createSocket();
		}
	}
}
