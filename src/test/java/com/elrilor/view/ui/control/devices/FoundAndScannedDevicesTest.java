/*
 * Robolectric tests that drive the device-adding screens end to end. They cover LAN discovery with
 * its detail screen, port change and activation, Wi-Fi setup by serial number, QR export of
 * selected devices, QR import from a camera frame or a gallery picture, and the device-count
 * limits. Helpers here fake a Wi-Fi connection, a camera scan, the admin-password dialog and a
 * gallery provider, and build exported QR text; the rest come from LocalDevicesTest. The tests
 * change shared Recorders entries and the static Gallery.path, and end() puts the changed recorder
 * fields back after each test.
 */
package com.elrilor.view.ui.control.devices;

import static com.elrilor.view.AppHost.await;
import static com.elrilor.view.AppHost.texts;
import static com.elrilor.view.ui.control.devices.LocalDevicesTest.addMenu;
import static com.elrilor.view.ui.control.devices.LocalDevicesTest.confirm;
import static com.elrilor.view.ui.control.devices.LocalDevicesTest.devices;
import static com.elrilor.view.ui.control.devices.LocalDevicesTest.result;
import static com.elrilor.view.ui.control.devices.LocalDevicesTest.save;
import static com.elrilor.view.ui.control.devices.LocalDevicesTest.saveDevices;
import static com.elrilor.view.ui.control.devices.LocalDevicesTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;

import com.dalsabex.mobileutility.MobileUtility;
import com.elrilor.view.business.device.QrCodeDecoder;
import com.elrilor.view.common.DdnsType;
import com.elrilor.view.entity.SavedDevice;
import com.elrilor.view.ui.control.devices.qrcode.CaptureActivity;
import com.elrilor.view.ui.control.devices.qrcode.ScanResultActivity;
import com.elrilor.view.ui.control.devices.wifi.WiFiDeviceSerialActivity;
import com.elrilor.view.ui.control.devices.wifi.WiFiInfoActivity;
import com.elrilor.view.ui.control.devices.wifi.WiFiPrepareActivity;
import com.elrilor.view.ui.control.main.RootActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.ArrayList;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.elrilor.view.AppHost;
import com.elrilor.view.R;
import com.elrilor.view.SignatureCheckPassed;
import com.elrilor.view.business.sadp.SadpDeviceBusiness;
import com.elrilor.view.data.device.DeviceManager;
import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.ui.control.devices.sadp.SADPDeviceInfoActivity;
import com.elrilor.view.ui.control.devices.sadp.SADPDeviceListActivity;
import com.hikvision.netsdk.Recorders;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignatureCheckPassed.class, instrumentedPackages = "com.elrilor.view.util")
public class FoundAndScannedDevicesTest {

    /**
     * Undoes what the tests leave behind: it stops the discovery that the list screen started,
     * sets recorder 0 back to port 8000 (the network-change test moves it to 8010) and recorder 3
     * back to offline (Wi-Fi setup brings it online), then runs LocalDevicesTest's teardown.
     */
    @After
    public void end() throws Exception {
        SadpDeviceBusiness.getInstance().stopFind();
        Recorders.all().get(0).port = 8000;
        Recorders.all().get(3).online = false;
        new LocalDevicesTest().end();
    }

    /** The phone is on a Wi-Fi network. */
    static void onWifi() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The same connected Wi-Fi NetworkInfo is registered both as the TYPE_WIFI entry and as
        // the active network, so a check of either one sees Wi-Fi.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        // The connection info gives the SSID "home-net" that the Wi-Fi setup screen is expected to
        // show, and gives the loopback address as the phone's address.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("home-net");
        shadowOf(info).setBSSID("c0:56:e3:00:00:ff");
        shadowOf(info).setInetAddress(InetAddress.getLoopbackAddress());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(WifiManager.class)).setConnectionInfo(info);
    }

    /** The scanner from the add menu (the phone on silent: no beep). */
    static CaptureActivity scanner() {
        RuntimeEnvironment.getApplication().getSystemService(AudioManager.class).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        devices();
        // Add-menu entry 1 opens the scanner; the other tests use entry 2 for Wi-Fi setup, 3 for
        // LAN discovery and 4 for QR export.
        return addMenu(1, CaptureActivity.class);
    }

    /** The camera's preview surface comes up and the capture handler decodes this text from a frame. */
    static void scan(CaptureActivity capture, String text) {
        SurfaceView preview = capture.findViewById(R.id.preview_view);
        // Under Robolectric no surface is ever created on its own, so surfaceCreated is fired on
        // each callback held by the preview's fake holder; the capture handler is read only after
        // this.
        for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(preview.getHolder());
        }
        // Sends the handler message code 3 with a QR_CODE Result that has no raw bytes and no
        // result points; idling the main looper then runs it and anything it posts.
        capture.getHandler().obtainMessage(3, new Result(text, null, null, BarcodeFormat.QR_CODE)).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first EditText in the view tree, or null if there is
     * none; a view that is neither an EditText nor a ViewGroup fails the loop condition at once.
     */
    static EditText editIn(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText e = editIn(((ViewGroup) view).getChildAt(i));
            if (e != null) {
                return e;
            }
        }
        return null;
    }

    /** Answers the admin password dialog of a network change; returns the toast. */
    static String changeNetwork(SADPDeviceInfoActivity info, String password) {
        // The reset makes the wait below react only to a toast from this change, not to an earlier
        // one such as the port-range toast.
        ShadowToast.reset();
        info.rightButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Assumes the dialog contains an EditText; a null result here would throw.
        editIn(dialog.getWindow().getDecorView()).setText(password);
        confirm(dialog);
        // The change finishes asynchronously, so the test waits for its toast before reading it.
        await(10, () -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void lanDiscoveryShowsDetailsChangesTheNetworkAndAddsAFoundDevice() {
        onWifi();
        devices();
        SADPDeviceListActivity list = addMenu(3, SADPDeviceListActivity.class);
        // Waits until discovery has listed both device types and at least one inactive device.
        await(10, () -> texts(list).containsAll(List.of("Device type: DS-7604NI-E1", "Device type: DS-2CD2032-I", "Inactive")));
        // Row 0 is the device backed by recorder 0, whose port the test later checks.
        shadowOf((ListView) list.findViewById(R.id.sadp_device_listview)).performItemClick(0);
        SADPDeviceInfoActivity info = (SADPDeviceInfoActivity) AppHost.follow(list, SADPDeviceInfoActivity.class);
        assertTrue(texts(info).toString(), texts(info).containsAll(List.of("c0-56-e3-00-00-01", "V3.4.0build 150101",
                "DS-7604NI-E10420150101CCRR500100001WCVU", "127.0.0.1", "255.255.255.0", "8000", "Add")));
        // The first press switches the screen to editing; the press after typing 1000 runs the
        // range check, and 1000 is below 2000, so it is refused.
        info.rightButton.performClick();
        type(info, R.id.sadp_deviceedit_port_editview, "1000");
        info.rightButton.performClick();
        assertEquals("The port must be between 2000 and 65535.", ShadowToast.getTextOfLatestToast());
        type(info, R.id.sadp_deviceedit_port_editview, "8010");
        // A wrong admin password fails, and the right one then succeeds and writes 8010 to
        // recorder 0.
        assertEquals("Modifying failed.", changeNetwork(info, "wrong"));
        assertEquals("Modified successfully.", changeNetwork(info, "Abc12345"));
        assertEquals(8010, Recorders.all().get(0).port);
        // The add screen must get the new port, so the test waits until the held current device
        // reports 8010 through getTimeout().
        await(10, () -> SADPDeviceInfoActivity.getCurrentDevice().getTimeout() == 8010);
        info.findViewById(R.id.sadp_device_add_activate_button).performClick();
        LocalDeviceInfoActivity add = (LocalDeviceInfoActivity) AppHost.follow(info, LocalDeviceInfoActivity.class);
        assertTrue(texts(add).containsAll(List.of("127.0.0.1", "8010")));
        type(add, R.id.deviceedit_username_editview, "admin");
        type(add, R.id.deviceedit_password_editview, "Abc12345");
        save(add);
        assertTrue(add.isFinishing());
        // Hands the add screen's result back to the detail screen, which shows the success toast.
        result(add, info);
        assertEquals("Added successfully.", ShadowToast.getTextOfLatestToast());
        DeviceConfig found = DeviceManager.getInstance().getDevices().get(0);
        assertEquals(8010, found.getServerPort());
        assertEquals(5, found.getItems().size());
        // the app's process ended while the details were open: the restored screen has no device and closes
        SADPDeviceInfoActivity.setCurrentDevice(null);
        assertTrue(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), SADPDeviceInfoActivity.class)).isFinishing());
    }

    @Test
    public void anInactiveFoundDeviceIsActivatedOverSadp() {
        onWifi();
        devices();
        SADPDeviceListActivity list = addMenu(3, SADPDeviceListActivity.class);
        await(10, () -> texts(list).contains("Inactive"));
        // Row 2 is the inactive device, backed by recorder 2, whose password activation sets.
        shadowOf((ListView) list.findViewById(R.id.sadp_device_listview)).performItemClick(2);
        SADPDeviceInfoActivity info = (SADPDeviceInfoActivity) AppHost.follow(list, SADPDeviceInfoActivity.class);
        // Opening an inactive device shows a dialog; confirming it leads to the activation screen.
        confirm(ShadowDialog.getLatestDialog());
        ActivateDeviceActivity act = (ActivateDeviceActivity) AppHost.follow(info, ActivateDeviceActivity.class);
        type(act, R.id.password_edittext, "Abc12345");
        type(act, R.id.confirm_password_edittext, "Abc12345");
        act.findViewById(R.id.confirm_button).performClick();
        // Activation runs asynchronously; the activity finishes only when it is done, and result()
        // then passes its outcome back so the detail screen can offer Add.
        await(10, act::isFinishing);
        result(act, info);
        assertEquals("Activated successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals("Abc12345", Recorders.all().get(2).password);
        assertTrue(texts(info).contains("Add"));
    }

    @Test
    public void oneStepWifiSetupFindsTheRecorderBySerialAndOpensTheAddScreen() {
        onWifi();
        devices();
        WiFiDeviceSerialActivity serial = addMenu(2, WiFiDeviceSerialActivity.class);
        View next = serial.findViewById(R.id.next_button);
        // Next stays disabled while the serial field is empty.
        assertFalse(next.isEnabled());
        type(serial, R.id.device_serail_edittext, "5001");
        next.performClick();
        // A four-digit serial is refused with a toast, and the flow stays on this screen.
        assertEquals("Invalid serial number.", ShadowToast.getTextOfLatestToast());
        // This nine-digit serial leads to the add screen showing port 8003, and recorder 3 ends up
        // online.
        type(serial, R.id.device_serail_edittext, "500100004");
        next.performClick();
        WiFiInfoActivity wifi = (WiFiInfoActivity) AppHost.follow(serial, WiFiInfoActivity.class);
        assertTrue(texts(wifi).contains("home-net"));
        type(wifi, R.id.wifi_password_edittext, "secret123");
        wifi.findViewById(R.id.next_button).performClick();
        WiFiPrepareActivity prepare = (WiFiPrepareActivity) AppHost.follow(wifi, WiFiPrepareActivity.class);
        prepare.findViewById(R.id.next_button).performClick();
        LocalDeviceInfoActivity add = (LocalDeviceInfoActivity) AppHost.follow(prepare, LocalDeviceInfoActivity.class);
        assertTrue(texts(add).toString(), texts(add).containsAll(List.of("Add Device", "127.0.0.1", "8003")));
        assertTrue(Recorders.all().get(3).online);
    }

    @Test
    public void selectedDevicesAreExportedAsAQrCodeAndSaved() throws Exception {
        saveDevices("Home", "Shop", "Yard");
        RootActivity root = devices();
        // Entry 4 does not open a new screen; it switches the root device list into selection
        // mode, and the count shows as "(n)".
        addMenu(4, RootActivity.class);
        ListView list = root.findViewById(R.id.local_device_listview);
        // Rows 0 and 2 are "Home" and "Yard", the order saveDevices gave them.
        shadowOf(list).performItemClick(0);
        shadowOf(list).performItemClick(2);
        assertTrue(texts(root).contains("(2)"));
        root.findViewById(R.id.device_generateQR_ll).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The QR image is read back from the dialog and decoded, and the device list parsed from
        // it must hold exactly the two selected names in order.
        Bitmap qr = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.qrcode_iv)).getDrawable()).getBitmap();
        String text = QrCodeDecoder.getInstance().decodeBitmap(qr);
        List<SavedDevice> shown = SavedDevice.fromQrInfos(MobileUtility.getInstance().getDeviceList(text));
        assertEquals(List.of("Home", "Yard"), List.of(shown.get(0).getName(), shown.get(1).getName()));
        confirm(dialog);
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("Saved to: "));
        // "Saved to: " is 10 characters long, so substring(10) is the saved file's path; decoding
        // that file must give the same text as the dialog's image.
        assertEquals(text, QrCodeDecoder.getInstance().decode(toast.substring(10)).getText());
    }

    /** The QR text of devices exported elsewhere. */
    static String exported(int... ports) {
        List<SavedDevice> list = new ArrayList<>();
        for (int port : ports) {
            DeviceConfig d = new DeviceConfig();
            d.setTitle("Rec " + port);
            d.setAccessMode(DdnsType.IP_DOMAIN);
            d.setServerHost("127.0.0.1");
            d.setServerPort(port);
            d.setDescription("admin");
            d.setImageUrl(port == 8001 ? "12345" : "Abc12345");
            list.add(new SavedDevice(d));
        }
        return QrCodeDecoder.getInstance().encodeDevices(list);
    }

    @Test
    public void aScannedQrCodeAddsTheChosenDevices() {
        CaptureActivity capture = scanner();
        // Presses the btn_know_in_mask_captrue button before scanning.
        capture.findViewById(R.id.btn_know_in_mask_captrue).performClick();
        scan(capture, exported(8000, 8001));
        ScanResultActivity result = (ScanResultActivity) AppHost.follow(capture, ScanResultActivity.class);
        assertTrue(texts(result).containsAll(List.of("Rec 8000", "Rec 8001")));
        // With two scanned devices, the right button leads to a count of "(2)", so both are
        // chosen.
        result.rightButton.performClick();
        assertTrue(texts(result).contains("(2)"));
        result.findViewById(R.id.ll_scan_result_add).performClick();
        // Adding runs asynchronously; the screen finishes when it is done.
        await(10, result::isFinishing);
        assertEquals("Adding finished", ShadowToast.getTextOfLatestToast());
        List<DeviceConfig> added = DeviceManager.getInstance().getDevices();
        // The two added devices together hold 9 items.
        assertEquals(9, added.get(0).getItems().size() + added.get(1).getItems().size());
    }

    /** The gallery: a picked picture's file path. */
    public static class Gallery extends ContentProvider {
        static String path;

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{"_data"});
            c.addRow(new Object[]{path});
            return c;
        }
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void aQrCodePictureIsReadOrRefused() {
        Robolectric.setupContentProvider(Gallery.class, "media");
        CaptureActivity capture = scanner();
        // A blank 300x300 bitmap carries no code, so reading it fails with a toast.
        Gallery.path = QrCodeDecoder.getInstance().saveQrBitmap(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        pick(capture);
        await(10, () -> ShadowToast.getLatestToast() != null);
        assertEquals("Reading the QR code failed.", ShadowToast.getTextOfLatestToast());
        String text = exported(8002);
        // The exported text is encoded into a 600x600 image and saved, and picking that file opens
        // the scan result screen.
        Gallery.path = QrCodeDecoder.getInstance().saveQrBitmap(QrCodeDecoder.getInstance().encode(text, 600, 600, false));
        pick(capture);
        ScanResultActivity result = (ScanResultActivity) AppHost.follow(capture, ScanResultActivity.class);
        assertTrue(texts(result).contains("Rec 8002"));
    }

    static void pick(CaptureActivity capture) {
        ShadowToast.reset();
        capture.rightButton.performClick();
        ShadowActivity.IntentForResult req = shadowOf(capture).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, req.intent.getAction());
        Intent picked = new Intent().setData(Uri.parse("content://media/external/images/media/1"));
        shadowOf(capture).receiveResult(req.intent, Activity.RESULT_OK, picked);
    }

    /**
     * Returns "Rec 0" through "Rec count-1"; a count of 0 gives an empty array.
     */
    static String[] names(int count) {
        String[] names = new String[count];
        for (int i = 0; i < count; i++) {
            names[i] = "Rec " + i;
        }
        return names;
    }

    @Test
    @Config(qualifiers = "h4000dp")
    public void atMostThirtyDevicesGoIntoOneQrCode() {
        saveDevices(names(31));
        RootActivity root = devices();
        addMenu(4, RootActivity.class);
        for (int i = 0; i < 31; i++) {
            shadowOf((ListView) root.findViewById(R.id.local_device_listview)).performItemClick(i);
        }
        // The 31st click is refused with this toast, and the count stays at 30.
        assertEquals("You can select at most 30 devices.", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(root).contains("(30)"));
    }

    @Test
    public void noDeviceIsAddedBeyond256() {
        saveDevices(names(256));
        CaptureActivity capture = scanner();
        // With 256 devices already saved, one scanned device is one too many.
        scan(capture, exported(9000));
        ScanResultActivity result = (ScanResultActivity) AppHost.follow(capture, ScanResultActivity.class);
        result.rightButton.performClick();
        result.findViewById(R.id.ll_scan_result_add).performClick();
        assertEquals("The number of devices has reached the limit.", ShadowToast.getTextOfLatestToast());
        // Adding a device by hand is refused the same way, and the count stays at 256.
        LocalDevicesTest.addIpDevice("Extra", 9001, "admin", "Abc12345");
        assertEquals("The number of devices has reached the limit.", ShadowToast.getTextOfLatestToast());
        assertEquals(256, DeviceManager.getInstance().getDeviceCount());
    }
}
