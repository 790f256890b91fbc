/*
 * Robolectric tests of device features that need the stub servers: the remote configuration page,
 * whose JavaScript bridge queries the recorder and forwards HTTP requests to it, and the removal
 * of an alarm-push device from the DDNS server when the device is deleted. The device list helpers
 * and the cleanup come from LocalDevicesTest. After each test the first stub recorder gets its
 * password back, since the configuration test changes it.
 */
package com.elrilor.view.ui.control.devices;

import static com.elrilor.view.AppHost.await;
import static com.elrilor.view.AppHost.texts;
import static com.elrilor.view.ui.control.devices.LocalDevicesTest.addIpDevice;
import static com.elrilor.view.ui.control.devices.LocalDevicesTest.backToMain;
import static com.elrilor.view.ui.control.devices.LocalDevicesTest.confirm;
import static com.elrilor.view.ui.control.devices.LocalDevicesTest.devices;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.elrilor.view.AppHost;
import com.elrilor.view.R;
import com.elrilor.view.SignatureCheckPassed;
import com.elrilor.view.business.cloud.CloudAddressService;
import com.elrilor.view.business.cloudmessage.CloudMessageManager;
import com.elrilor.view.business.cloudmessage.HttpRequest;
import com.elrilor.view.data.device.DeviceManager;
import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.ui.control.devices.config.JavaScriptinterface;
import com.elrilor.view.ui.control.devices.config.LocalDeviceConfigActivity;
import com.hikvision.netsdk.Recorders;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import stubserver.PushServers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignatureCheckPassed.class, instrumentedPackages = "com.elrilor.view.util")
public class DevicesWithServersTest {

    @BeforeClass
    public static void servers() throws Exception {
        // Starts all stub servers once for the class.
        AppHost.startServers();
    }

    @After
    public void end() throws Exception {
        Recorders.all().get(0).password = "Abc12345";
        // Runs LocalDevicesTest's cleanup to clear the devices and screens this test added.
        new LocalDevicesTest().end();
    }

    @Test
    public void remoteConfigTalksToTheDeviceAndBringsBackItsNewPassword() {
        devices();
        LocalDeviceInfoActivity a = addIpDevice("Home", 8000, "admin", "Abc12345");
        a.moreImage.performClick();
        a.remoteConfigLayout.performClick();
        LocalDeviceConfigActivity c = (LocalDeviceConfigActivity) AppHost.follow(a, LocalDeviceConfigActivity.class);
        ShadowWebView web = shadowOf((WebView) c.findViewById(R.id.local_device_config_webview));
        // The page loads only after the config activity has set up its WebView; waits up to 10 s.
        await(10, () -> "file:///android_asset/webs/index.html".equals(web.getLastLoadedUrl()));
        // The bridge object that the page reaches as "App"; calling its methods here stands in for
        // the page's script.
        JavaScriptinterface app = (JavaScriptinterface) web.getJavascriptInterface("App");
        app.getInfo();
        // getInfo answers by loading a "javascript:webSetInfo(" URL with the device and channel
        // JSON.
        await(10, () -> web.getLastLoadedUrl().startsWith("javascript:webSetInfo("));
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().contains("\"hostName\":\"127.0.0.1\",\"devicePort\":8000,\"userName\":\"admin\""));
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().contains("\"channelList\":[{\"channelNo\":33,\"name\":\"Gate\""));
        // Request JSON handed to sendRequest: request id, target URL on port 8080, method,
        // credentials and body; the answer comes back through "javascript:webRequest(".
        String page = "{\"requestId\":\"%s\",\"url\":\"http://127.0.0.1:8080%s\",\"method\":\"%s\",\"username\":\"admin\",\"password\":\"Abc12345\",\"data\":\"%s\"}";
        app.sendRequest(String.format(page, "r1", "/ISAPI/System/deviceInfo", "GET", ""));
        await(10, () -> web.getLastLoadedUrl().startsWith("javascript:webRequest("));
        assertTrue(web.getLastLoadedUrl().contains("DS-7604NI-E10420150101CCRR500100001WCVU"));
        // The PUT changes the admin password on the stub recorder; the next wait looks for a 200
        // status with request id r2.
        app.sendRequest(String.format(page, "r2", "/ISAPI/Security/users/1", "PUT", "<User><id>1</id><userName>admin</userName><password>Xyz12345</password></User>"));
        await(10, () -> web.getLastLoadedUrl().contains("\"requestId\":\"r2\",\"statusCode\":200"));
        app.setPassword("Xyz12345");
        // setPassword stores the new password and goBack(false) finishes the page; result() then
        // delivers that result to the edit screen.
        app.goBack(false);
        assertTrue(c.isFinishing());
        LocalDevicesTest.result(c, a);
        assertEquals("Xyz12345", ((EditText) a.findViewById(R.id.deviceedit_password_editview)).getText().toString());
        assertEquals("Xyz12345", Recorders.all().get(0).password);
        // The stored device keeps the password in its image URL field, so the new one must show
        // there as well.
        assertEquals("Xyz12345", DeviceManager.getInstance().getDevices().get(0).getImageUrl());
    }

    @Test
    public void deletingAnAlarmPushDeviceTakesItOffTheDdns() {
        // A country value under which push is registered at the stub DDNS server.
        CloudAddressService.getInstance().setCountryId(248);
        devices();
        addIpDevice("Home", 8000, "admin", "Abc12345").leftButton.performClick();
        DeviceConfig home = DeviceManager.getInstance().getDevices().get(0);
        // Registers the saved device for alarm push directly, then checks that the DDNS server
        // counts one device for its serial.
        assertTrue(CloudMessageManager.getInstance().addDevice(home));
        String count = "http://127.0.0.1:" + PushServers.ddnsPort + "/deviceService/queryDeviceAlarmCount.do";
        // The device's serial is read through getSubtitle.
        String query = "<request serial=\"" + home.getSubtitle() + "\"/>";
        assertTrue(HttpRequest.sendRequest(count, "POST", new String[0][], query).getBody().contains("<totalalarmevents>1<"));
        ListView list = backToMain().findViewById(R.id.local_device_listview);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        confirm(ShadowDialog.getLatestDialog());
        // The long click and confirmation delete the device in the background; waits until the
        // main list no longer shows it.
        await(10, () -> !texts(LocalDevicesTest.main.get()).contains("Home"));
        assertEquals(0, DeviceManager.getInstance().getDeviceCount());
        // Deleting the device must also remove it from the DDNS server, which then counts zero.
        assertTrue(HttpRequest.sendRequest(count, "POST", new String[0][], query).getBody().contains("<totalalarmevents>0<"));
    }
}
