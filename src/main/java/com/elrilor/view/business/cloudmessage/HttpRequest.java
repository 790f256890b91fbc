/*
 * Sends one HTTP request with a given method, header pairs and string body over HttpURLConnection,
 * and returns an HttpResponse2 holding the status code and body text. Both methods follow the same
 * steps: open the connection, set 10-second connect and read timeouts, write the body, read the
 * status and then the response stream, and disconnect in finally. sendRequestWithFallback adds a
 * second attempt on another address and body when the first throws. Errors are printed, never
 * thrown, so callers detect failure from the returned object.
 */
package com.elrilor.view.business.cloudmessage;

import com.elrilor.view.util.Logger;
import com.elrilor.view.util.StringUtils2;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpRequest {

    /**
     * With flag true the primary address and param are tried, and any exception triggers one
     * recursive call with flag false on the fallback pair; that call cannot recurse again, so
     * there are at most two attempts. Passing false tries only the fallback.
     */
    public static HttpResponse2 sendRequestWithFallback(String address, String fallbackAddress,
                                                        String method,
                                                        String[][] headers, String param,
                                                        String fallbackParam, boolean flag) {
        String realAddress = address;
        String realParam = param;
        if (!flag) {
            realAddress = fallbackAddress;
            realParam = fallbackParam;
        }

        // 目标缓冲
        HttpResponse2 result = new HttpResponse2();

        HttpURLConnection connect = null;
        try {
            //连接
            connect = (HttpURLConnection) new URL(realAddress).openConnection();
            connect.setConnectTimeout(10000);
            connect.setReadTimeout(10000);
            connect.setDoOutput(true);
            connect.setDoInput(true);

            //请求方式
            connect.setRequestMethod(method);

            //请求头
            for (int i = 0; i < headers.length; i++) {
                connect.setRequestProperty(headers[i][0], headers[i][1]);
            }

            //请求参数->流
            DataOutputStream os = new DataOutputStream(connect.getOutputStream());
            os.write(realParam.getBytes(), 0, realParam.getBytes().length);
            os.flush();
            os.close();

            //返回参数->流->字符串
            result.setCode(connect.getResponseCode());
            result.setBody(StringUtils2.readStream(new BufferedInputStream(connect
                    .getInputStream())));
        } catch (Exception e) {
            e.printStackTrace();
            if (flag) {
                // 地址尝试互换
                result = sendRequestWithFallback(address, fallbackAddress, method,
                        headers, param, fallbackParam, !flag);
                Logger.info("CustomLog", "使用的没有/1的地址");
            }
        } finally {
            // connect stays null only when building the URL or opening the connection failed,
            // leaving nothing to log or disconnect.
            if (connect != null) {
                try {
                    Logger.info("CustomLog", "CustomLog  connect responseCode: " + connect
                            .getResponseCode());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                connect.disconnect();
            }
        }
        return result;
    }

    public static HttpResponse2 sendRequest(String address, String method, String[][] headers,
                                            String param) {
        // 目标缓冲
        HttpResponse2 result = new HttpResponse2();

        HttpURLConnection connect = null;
        try {
            //连接
            connect = (HttpURLConnection) new URL(address).openConnection();
            connect.setConnectTimeout(10000);
            connect.setReadTimeout(10000);
            connect.setDoOutput(true);
            connect.setDoInput(true);

            //请求方式
            connect.setRequestMethod(method);

            //请求头
            for (int i = 0; i < headers.length; i++) {
                connect.setRequestProperty(headers[i][0], headers[i][1]);
            }

            //请求参数->流
            DataOutputStream os = new DataOutputStream(connect.getOutputStream());
            os.write(param.getBytes(), 0, param.getBytes().length);
            os.flush();
            os.close();

            //返回参数->流->字符串
            result.setCode(connect.getResponseCode());
            result.setBody(StringUtils2.readStream(new BufferedInputStream(connect
                    .getInputStream())));
        } catch (Exception e) {
            // Without a fallback, any exception leaves the result at code -1 and a null body,
            // unless the status had already been read.
            e.printStackTrace();
        } finally {
            if (connect != null) {
                try {
                    Logger.info("CustomLog", "CustomLog  connect responseCode: " + connect
                            .getResponseCode());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                connect.disconnect();
            }
        }
        return result;
    }

}
