/*
 * Serves the device returned by LocalDeviceInfoActivity.getCurrentDevice() to the remote config
 * page as JSON and relays the page's HTTP requests. getInfo packs host, port, user, password,
 * channels and locale language into an AppInfo. sendRequest parses a RequestInfo, runs it through
 * HttpRequestHelper and wraps status and body in a ResponseInfo. setPassword writes a new password
 * back to the device. All JSON goes through one Gson whose field names lose their first character.
 */
package com.elrilor.view.business.device;

import com.elrilor.view.data.device.DeviceManager;
import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.entity.channel.LocalChannel;
import com.elrilor.view.ui.control.devices.LocalDeviceInfoActivity;
import com.elrilor.view.ui.control.devices.config.HttpRequestHelper;
import com.elrilor.view.ui.control.devices.config.entity.AppInfo;
import com.elrilor.view.ui.control.devices.config.entity.RequestInfo;
import com.elrilor.view.ui.control.devices.config.entity.ResponseInfo;
import com.elrilor.view.ui.control.devices.config.entity.WebAppChannel;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

import java.io.Closeable;
import java.lang.reflect.Field;
import java.util.Locale;

/**
 * 远程配置页面（WebView）的数据：当前设备信息、HTTP 请求转发、修改后的密码
 */
public class DeviceConfigStore {
    private static DeviceConfigStore instance;
    // JSON keys are the field names without their "m" prefix (mHostName -> hostName)
    private final Gson gson = new GsonBuilder().setFieldNamingStrategy(new FieldNamingStrategy() {
        @Override
        public String translateName(Field f) {
            String name = f.getName();
            // Drops the first character and lowercases the second, so field names need at least
            // two characters.
            return Character.toLowerCase(name.charAt(1)) + name.substring(2);
        }
    }).create();

    public static synchronized DeviceConfigStore getInstance() {
        if (instance == null) {
            instance = new DeviceConfigStore();
        }
        return instance;
    }

    public void setPassword(String password) {
        DeviceConfig device = LocalDeviceInfoActivity.getCurrentDevice();
        // The password is kept in the device's image URL field, and getInfo reads it back from
        // there.
        device.setImageUrl(password);
        DeviceManager.getInstance().updateDevice(device, false);
    }

    public String getInfo() {
        DeviceConfig device = LocalDeviceInfoActivity.getCurrentDevice();
        AppInfo info = new AppInfo();
        info.setHostName(device.getServerHost());
        info.setDevicePort(device.getServerPort());
        // The user name comes from the device's description field.
        info.setUserName(device.getDescription());
        info.setPassword(device.getImageUrl());
        // The channel count is the primary item count, and each primary item becomes one
        // WebAppChannel holding its number and description.
        info.setAnalogChannelNum(device.getPrimaryItemCount());
        for (LocalChannel item : device.getPrimaryItems()) {
            WebAppChannel channel = new WebAppChannel();
            channel.setChannelNo(item.getChannelNo());
            channel.setName(item.getDescription());
            info.getChannelList().add(channel);
        }
        info.setLanguage(Locale.getDefault().getLanguage());
        return gson.toJson(info);
    }

    public String sendRequest(String request) {
        RequestInfo requestInfo = gson.fromJson(request, RequestInfo.class);
        ResponseInfo responseInfo = new ResponseInfo();
        // The request id is copied before the call, so it is returned even when execute gives null
        // and status and data stay unset.
        responseInfo.setRequestId(requestInfo.getRequestID());
        HttpResponse response = HttpRequestHelper.execute(requestInfo);
        if (response != null) {
            try {
                responseInfo.setStatusCode(response.getStatusLine().getStatusCode());
                responseInfo.setStatusString(response.getStatusLine().getReasonPhrase());
                if (response.getEntity() != null) {
                    // The body is read as UTF-8; with no entity, data stays unset.
                    responseInfo.setData(EntityUtils.toString(response.getEntity(), "utf-8"));
                }
                ((Closeable) response).close();
            } catch (Exception e) {
                // A read or close error is only printed, and the partly filled response is still
                // returned as JSON.
                e.printStackTrace();
            }
        }
        return gson.toJson(responseInfo);
    }
}
