/*
 * Adds, removes or clears this device's entries on a DDNS server by posting an XML request built
 * from the hardware code, app name and version, then reading the number between ret tags in the
 * reply. The three public methods call sendDeviceCommand with type 1 (add), 2 (delete) or 3 (clear
 * all); add and delete use the server address from CloudAddressService, while clear takes one from
 * the caller. Any failure, including no reply, records an error code through ErrorMessages chosen
 * by handleResultCode.
 */
package com.elrilor.view.business.cloudmessage;

import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.app.prefs.SettingsStore;
import com.elrilor.view.business.cloud.CloudAddressService;
import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.util.Logger;
import com.elrilor.view.util.StringUtils2;
import com.elrilor.view.error.ErrorMessages;

import java.util.Locale;

public class DdnsClient {

    /**
     * Maps a command type to the error code to record: 1 gives 5405, 2 and 3 share 5406, and any
     * other type records nothing.
     */
    private void handleResultCode(int type) {
        switch (type) {
            case 1:
                ErrorMessages.getInstance().setErrorCode(5405);
                break;
            case 2:
            case 3:
                ErrorMessages.getInstance().setErrorCode(5406);
                break;
            default:
                break;
        }
    }

    /**
     * 向DDns服务器 增加/删除/清空 设备
     */
    private boolean sendDeviceCommand(DeviceConfig device, int type, String addr) {
        boolean ret = false;
        String command = "";

        //格式化url
        String url = String.format(Locale.getDefault(), "http://%s/mobileService/modifyUserDevice" +
                ".do", addr);
        String packageName = CustomApplication.getInstance().getAppInfo().getAppName();
        //格式化user id
        String userId = SettingsStore.getInstance().getHardwareCode() + "@#$" + packageName;

        //格式化密码
        String password = StringUtils2.md5(String.format(Locale.getDefault(), "%sSALT_PLACEHOLDER",
                userId));

        //设备序列号, 添加/删除设备使用
        String serial = "";
        //清空设备使用
        if (3 == type) {
            serial = "";
        } else {
            serial = device.getSubtitle();
        }

        //发送命令
        String version = CustomApplication.getInstance().getAppInfo().getVersionName();
        String clientVersion = packageName + version;
        // The type is written as its number, 1, 2 or 3; clientversion concatenates name and
        // version, so viewer and 2.1 give viewer2.1.
        command = String.format(Locale.getDefault(), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
                        "<request" +
                        " type=\"%s\"" +
                        " userid=\"%s\"" +
                        " password=\"%s\"" +
                        " serial=\"%s\"" +
                        " chantype=\"1\"" +
                        " channo=\"1\"" +
                        " version=\"%s\"" +
                        " clientversion=\"%s\">" +
                        "</request>", type,
                userId, password, serial, version,
                clientVersion);

        HttpResponse2 response = HttpRequest.sendRequest(url, "POST", new String[][]{
                {"Content-type", "text/xml; charset=utf-8"},
        }, command);

        String responseBody = response.getBody();
        String prefix = "";
        switch (type) {
            case 1:
                prefix = "新增设备 ";
                break;
            case 2:
                prefix = "删除设备 ";
                break;
            case 3:
                prefix = "清空所有设备 ";
                break;
        }
        Logger.info("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE  向DDNS服务器(" + addr + ")  " + prefix +
                " 返回信息： " + responseBody + "  (0-成功，1-参数错误，2-无此记录； 3-密码认证不通过)");

        // A null body means the request produced no readable reply, because HttpResponse2 starts
        // with a null body and sendRequest only sets it after the stream is read.
        if (responseBody == null) {
            handleResultCode(type);
        } else {
            try {
                int addrCode = Integer.valueOf(StringUtils2.substringBetween(responseBody, "<ret>",
                        "</ret>"));
                // Codes 0 and 2 both count as success; by the legend in the log line, 2 means no
                // such record, so deleting or clearing an absent entry is not an error.
                if (addrCode == 0 || 2 == addrCode) {
                    ret = true;
                } else {
                    handleResultCode(type);
                }
            } catch (Exception e) {
                e.printStackTrace();
                handleResultCode(type);
            }
        }
        return ret;
    }

    public boolean addDeviceToDdns(DeviceConfig deviceConfig) {
        return sendDeviceCommand(deviceConfig, 1, CloudAddressService.getInstance().getDdnsServer());
    }

    public boolean clearDdns(String address) {
        return sendDeviceCommand(null, 3, address);
    }

    public boolean deleteDeviceFromDdns(DeviceConfig deviceConfig) {
        return sendDeviceCommand(deviceConfig, 2, CloudAddressService.getInstance().getDdnsServer());
    }
}
