/*
 * Points a device's event-notification HTTP host at the cloud alarm server, or blanks it, and
 * decides whether blanking is due. setAlarmHost goes straight to updateAlarmHost with isSet true.
 * clearAlarmHostIfNeeded first asks the DDNS server, through isAlarmCleared, how many alarm events
 * remain for the device, and only then calls updateAlarmHost with isSet false. updateAlarmHost
 * needs the region servers resolved and a device host known before it builds two XML bodies and
 * sends a PUT to the device itself. Failures come back as false, often with a code set in the
 * shared ErrorMessages singleton.
 */
package com.elrilor.view.business.cloudmessage;

import android.text.TextUtils;

import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.app.prefs.SettingsStore;
import com.elrilor.view.business.cloud.CloudAddressService;
import com.elrilor.view.business.device.LocalDeviceBusiness;
import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.util.AddressValidator;
import com.elrilor.view.util.Logger;
import com.elrilor.view.util.StringUtils2;
import com.elrilor.view.encoding.Base64Encoder;
import com.elrilor.view.error.ErrorMessages;

import java.util.Locale;

/**
 * 报警服务器通知
 */
public class AlarmHostNotifier {

    /**
     * 设置或清除设备的报警服务器地址。
     */
    private boolean updateAlarmHost(DeviceConfig device, final boolean isSet) {
        // Without the region servers resolved the method gives up before any request; the alarm
        // server host read later comes from the same CloudAddressService.
        if (!CloudAddressService.getInstance().ensureRegionServers()) {
            return false;
        }
        // Fails only when the HTTP port refresh fails and no server host is stored either; with a
        // stored host the stored host and local port are still used.
        if (!LocalDeviceBusiness.getInstance().updateHttpPort(device) && TextUtils.isEmpty(device.getServerHost())) {
            return false;
        }

        final String localIp = device.getServerHost();
        final int port = device.getLocalPort();
        // Two endpoints are built: the httpHost list path and its entry 1; both are handed to the
        // fallback request at the end.
        final String url1 = String.format(Locale.getDefault(), "http://%1$s:%2$d/PSIA/Custom/Event/notification/httpHost", localIp, port);
        final String url2 = String.format(Locale.getDefault(), "http://%1$s:%2$d/PSIA/Custom/Event/notification/httpHost/1", localIp, port);
        // The Basic credentials are the device's description and image URL values joined by a
        // colon, then Base64-encoded and trimmed.
        final String basic = new Base64Encoder().encode(String.format("%s:%s", device.getDescription(), device.getImageUrl()).getBytes()).trim();
        final String authorization = String.format(Locale.getDefault(), "Basic %s", basic);
        final String[][] headers = {
                {"Content-type", "text/xml; charset=utf-8"},
                {"Authorization", authorization}
        };

        String callbackHost = CloudAddressService.getInstance().getAlarmServer();
        final int callbackPort;
        if (!isSet) {
            // 清除时不带地址和端口
            callbackHost = "";
            callbackPort = 0;
        } else {
            // Setting points the device at port 7200 on the alarm server host; clearing keeps the
            // empty host and port 0 set above.
            callbackPort = 7200;
        }
        // Sent as intervalBetweenEvents in both bodies.
        final int retryInterval = 30;

        // The host's form picks the XML variant: a valid IPv4 string goes in ipAddress with
        // addressingFormatType ipaddress, anything else goes in hostName with hostname. When
        // clearing, the empty host is checked like any other.
        boolean isIp = AddressValidator.isValidIpv4(callbackHost);
        // xmlA is a single HttpHostNotification with id 1.
        final String xmlA;
        if (isIp) {
            xmlA = String.format(Locale.getDefault(),
                    "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
                            "<HttpHostNotification version=\"1.0\" xmlns=\"urn:psialliance-org\">" +
                            "<id>1</id>" +
                            "<url>/</url>" +
                            "<protocolType>HTTP</protocolType>" +
                            "<parameterFormatType>XML</parameterFormatType>" +
                            "<addressingFormatType>ipaddress</addressingFormatType>" +
                            "<ipAddress>%1$s</ipAddress>" +
                            "<portNo>%2$d</portNo>" +
                            "<userName></userName>" +
                            "<httpAuthenticationMethod>none</httpAuthenticationMethod>" +
                            "<Extensions xmlns=\"urn:selfextension:psiaext-ver10-xsd\">" +
                            "<intervalBetweenEvents>%3$d</intervalBetweenEvents>" +
                            "</Extensions>" +
                            "</HttpHostNotification>",
                    callbackHost, callbackPort, retryInterval);
        } else {
            xmlA = String.format(Locale.getDefault(),
                    "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
                            "<HttpHostNotification version=\"1.0\" xmlns=\"urn:psialliance-org\">" +
                            "<id>1</id>" +
                            "<url>/</url>" +
                            "<protocolType>HTTP</protocolType>" +
                            "<parameterFormatType>XML</parameterFormatType>" +
                            "<addressingFormatType>hostname</addressingFormatType>" +
                            "<hostName>%1$s</hostName>" +
                            "<portNo>%2$d</portNo>" +
                            "<userName></userName>" +
                            "<httpAuthenticationMethod>none</httpAuthenticationMethod>" +
                            "<Extensions xmlns=\"urn:selfextension:psiaext-ver10-xsd\">" +
                            "<intervalBetweenEvents>%3$d</intervalBetweenEvents>" +
                            "</Extensions>" +
                            "</HttpHostNotification>",
                    callbackHost, callbackPort, retryInterval);
        }

        // xmlB carries the same entry as xmlA, wrapped in an HttpHostNotificationList element.
        final String xmlB;
        if (isIp) {
            Logger.info("DeviceAlarmOpterator", "isIP");
            xmlB = String.format(Locale.getDefault(),
                    "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
                            "<HttpHostNotificationList version=\"1.0\" xmlns=\"urn:psialliance-org\">" +
                            "<HttpHostNotification version=\"1.0\" xmlns=\"urn:psialliance-org\">" +
                            "<id>1</id>" +
                            "<url>/</url>" +
                            "<protocolType>HTTP</protocolType>" +
                            "<parameterFormatType>XML</parameterFormatType>" +
                            "<addressingFormatType>ipaddress</addressingFormatType>" +
                            "<ipAddress>%1$s</ipAddress>" +
                            "<portNo>%2$d</portNo>" +
                            "<userName></userName>" +
                            "<httpAuthenticationMethod>none</httpAuthenticationMethod>" +
                            "<Extensions xmlns=\"urn:selfextension:psiaext-ver10-xsd\">" +
                            "<intervalBetweenEvents>%3$d</intervalBetweenEvents>" +
                            "</Extensions>" +
                            "</HttpHostNotification>" +
                            "</HttpHostNotificationList>",
                    callbackHost, callbackPort, retryInterval);
        } else {
            Logger.info("DeviceAlarmOpterator", "isNotIP");
            xmlB = String.format(Locale.getDefault(),
                    "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
                            "<HttpHostNotificationList version=\"1.0\" xmlns=\"urn:psialliance-org\">" +
                            "<HttpHostNotification version=\"1.0\" xmlns=\"urn:psialliance-org\">" +
                            "<id>1</id>" +
                            "<url>/</url>" +
                            "<protocolType>HTTP</protocolType>" +
                            "<parameterFormatType>XML</parameterFormatType>" +
                            "<addressingFormatType>hostname</addressingFormatType>" +
                            "<hostName>%1$s</hostName>" +
                            "<portNo>%2$d</portNo>" +
                            "<userName></userName>" +
                            "<httpAuthenticationMethod>none</httpAuthenticationMethod>" +
                            "<Extensions xmlns=\"urn:selfextension:psiaext-ver10-xsd\">" +
                            "<intervalBetweenEvents>%3$d</intervalBetweenEvents>" +
                            "</Extensions>" +
                            "</HttpHostNotification>" +
                            "</HttpHostNotificationList>",
                    callbackHost, callbackPort, retryInterval);
        }

        // Both URLs and both bodies go to sendRequestWithFallback with method PUT; which pair is
        // tried first and when the other is used is decided inside that call.
        final HttpResponse2 response = HttpRequest.sendRequestWithFallback(url2, url1, "PUT", headers, xmlA, xmlB, true);
        final int code = response.getCode();
        Logger.info("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGE  "
                + "向设备" + (isSet ? "设置报警服务器地址" : "清除报警服务器地址")
                + " (" + callbackHost + ")"
                + "  返回值：" + code + " (“200-300”表示成功)");
        // Any 2xx status counts as success, e.g. 200 or 204. A code of -1 sets error code 7, and
        // every other status, such as 401, sets 23.
        if (code >= 200 && code < 300) {
            return true;
        } else if (code == -1) {
            ErrorMessages.getInstance().setErrorCode(7);
            return false;
        } else {
            ErrorMessages.getInstance().setErrorCode(23);
            return false;
        }
    }

    /**
     * 根据报警数量，判断设备报警是否被清除
     */
    private boolean isAlarmCleared(final DeviceConfig device) {
        //查看设备报警返回结果。
        String ddnsIp = CloudAddressService.getInstance().getDdnsServer();
        // Queries the alarm-count service on the DDNS server; the same DDNS host is also sent as
        // the Host header below.
        String urlStr = String.format(Locale.getDefault(), "http://%s/deviceService/queryDeviceAlarmCount.do", ddnsIp);
        String appId = CustomApplication.getInstance().getAppInfo().getAppName();
        // The user id joins the hardware code and app name with a literal @#$ separator, and the
        // password is the MD5 of that id with a fixed suffix appended.
        String userid = SettingsStore.getInstance().getHardwareCode() + "@#$" + appId;
        String userpsw = StringUtils2.md5(String.format(Locale.getDefault(), "%sSALT_PLACEHOLDER", userid));
        // 获取设备序列号
        final String serial = device.getSubtitle();
        String dataStr = String.format(Locale.getDefault(),
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?><request userid =\"%s\" password=\"%s\" serial=\"%s\" chantype=\"1\" channo=\"1\"></request>",
                userid, userpsw, serial);

        String[][] headers = {
                {"Content-type", "text/xml; charset=utf-8"},
                {"Host", ddnsIp},
        };
        //网络上报拿报警推送是否清除判断
        HttpResponse2 responesData = HttpRequest.sendRequest(urlStr, "POST", headers, dataStr);
        int resStatusCode = responesData.getCode();
        Logger.info("zzzzz", "jdoe 增加的接口返回结果码：" + resStatusCode);
        String result = responesData.getBody();
        Logger.info("zzzzz", "jdoe 增加的接口返回结果：" + result);
        // A null body sets error code 7 and falls through to false.
        if (result == null) {
            ErrorMessages.getInstance().setErrorCode(7);
        } else {
            try {
                // Only ret values 0 and 2 lead to reading the event count.
                final int errId = Integer.valueOf(StringUtils2.substringBetween(result, "<ret>", "</ret>"));
                if (0 == errId || 2 == errId) {
                    final int totalAlarmeventsCount = Integer.valueOf(StringUtils2.substringBetween(result, "<totalalarmevents>", "</totalalarmevents>"));
                    // A count of 0 or below means cleared. Exactly 1 means cleared only when
                    // userhavealarmevent reads true, case ignored. Two or more returns false. E.g.
                    // totalalarmevents 1 with userhavealarmevent TRUE returns true.
                    if (totalAlarmeventsCount <= 1) {
                        if (totalAlarmeventsCount <= 0) {
                            Logger.info("zzzzz", "jdoe 清除。。。" + totalAlarmeventsCount);
                            return true;
                        } else {
                            String resultTemp = StringUtils2.substringBetween(result, "<userhavealarmevent>", "</userhavealarmevent>");
                            if (resultTemp.equalsIgnoreCase("true")) {
                                Logger.info("zzzzz", "jdoe 清除。。。" + totalAlarmeventsCount + "  --  " + resultTemp);
                                return true;
                            }
                        }
                    }
                } else {
                    Logger.info("zzzzzzzzzzzzzz", " 1表示参数错误 3表示密码错误 =>" + errId);
                }
            } catch (Exception e) {
                // Any exception while parsing, such as a non-numeric ret or count, is swallowed
                // here and the method returns false.
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Always takes the set path; the alarm-count query is not consulted.
     */
    public boolean setAlarmHost(DeviceConfig device) {
        return updateAlarmHost(device, true);
    }

    /**
     * Contacts the device only when the count query reports the alarm cleared. Otherwise it
     * returns true with no request, and that includes the case where the query itself failed.
     */
    public boolean clearAlarmHostIfNeeded(DeviceConfig device) {
        if (isAlarmCleared(device)) {
            return updateAlarmHost(device, false);
        }
        return true;
    }
}
