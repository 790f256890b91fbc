package com.elrilor.view.ui.control.devices;

import static com.elrilor.view.AppHost.await;
import static com.elrilor.view.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.elrilor.view.AppHost;
import com.elrilor.view.R;
import com.elrilor.view.SignatureCheckPassed;
import com.elrilor.view.business.cloud.CloudAddressService;
import com.elrilor.view.business.playback.surface.PlayerManager;
import com.elrilor.view.channelcache.MemoryChannelManager;
import com.elrilor.view.common.DdnsType;
import com.elrilor.view.data.device.DeviceManager;
import com.elrilor.view.database.DatabaseManager;
import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.entity.channel.LocalChannel;
import com.elrilor.view.ui.control.devices.remotecontrol.RemoteControlActivity;
import com.elrilor.view.ui.control.liveview.LiveViewFragment;
import com.elrilor.view.ui.control.main.RootActivity;
import com.hikvision.netsdk.Recorders;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignatureCheckPassed.class, instrumentedPackages = "com.elrilor.view.util")
public class LocalDevicesTest {
    /**
     * Shared by the helpers below. end() destroys and nulls it, so a test that destroys it itself
     * must also set it to null.
     */
    static ActivityController<RootActivity> main;

    /** The app's process ends: these singletons go, the database stays. */
    static void restart(Class<?>... singletons) throws Exception {
        for (Class<?> c : singletons) {
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            // The field is static, so the receiver passed is null.
            f.set(null, null);
        }
    }

    @After
    public void end() throws Exception {
        // The same recorder that activationSetsThePassword activates. It is put back to not
        // activated with an empty password, so other tests see it unchanged.
        Recorders.Recorder cam = Recorders.all().get(2);
        cam.activated = false;
        cam.password = "";
        // Null when a test never opened the main screen or already destroyed it.
        if (main != null) {
            main.pause().stop().destroy();
            main = null;
        }
        // The screen is torn down before the singletons are cleared, so its teardown still runs
        // against the old instances.
        restart(DatabaseManager.class, DeviceManager.class, MemoryChannelManager.class, PlayerManager.class);
    }

    /** The main screen's Devices entry (the first run's country chosen). */
    static RootActivity devices() {
        // A country is set only when none is chosen yet, standing in for the choice made on the
        // first run.
        if (!CloudAddressService.getInstance().hasCountry()) {
            CloudAddressService.getInstance().setCountryId(112);
        }
        main = Robolectric.buildActivity(RootActivity.class).setup();
        // Runs the looper afterwards, so the devices list is on screen when this returns.
        shadowOf((ListView) main.get().findViewById(R.id.menu_control_list)).performItemClick(2);
        shadowOf(Looper.getMainLooper()).idle();
        return main.get();
    }

    /** The host's part for the singleTask main screen: the next started RootActivity goes to the running one. */
    static RootActivity backToMain() {
        // Consumes the recorded start. If nothing was started it returns null, and getComponent()
        // then fails.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RootActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric does not send the intent to the running instance, so it is delivered here
        // through the same controller with the lifecycle a singleTask re-entry goes through.
        main.pause().stop().newIntent(intent).restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        return main.get();
    }

    /** Picks an entry of the list's add menu ("+"). */
    static <T extends Activity> T addMenu(int entry, Class<T> screen) {
        main.get().findViewById(R.id.device_right_button).performClick();
        shadowOf((ListView) main.get().findViewById(R.id.lv_scanlist)).performItemClick(entry);
        return screen.cast(AppHost.follow(main.get(), screen));
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void save(LocalDeviceInfoActivity a) {
        ShadowToast.reset();
        a.rightButton.performClick();
        // ShadowToast was reset first, so a toast from an earlier save cannot end the wait at
        // once. The wait ends on whichever outcome shows first: deviceAction leaving 3, the screen
        // finishing, or a new toast.
        await(10, () -> a.deviceAction != 3 || a.isFinishing() || ShadowToast.getLatestToast() != null);
    }

    /** Fills the manual add form (fields: HiDDNS marker; IP/Domain address, port; IP Server address, marker), saves. */
    static LocalDeviceInfoActivity add(String name, DdnsType type, String user, String password, String... fields) {
        LocalDeviceInfoActivity a = addMenu(0, LocalDeviceInfoActivity.class);
        a.regTypeLayout.performClick();
        assertTrue(a.regTypePopup.isShowing());
        (type == DdnsType.DDNS ? a.hiddnsRegLayout : type == DdnsType.IPSERVER ? a.ipServerRegLayout : a.ipDomainRegLayout).performClick();
        // The ids are in the same order as the fields varargs. fields needs at least ids.length
        // entries.
        int[] ids = type == DdnsType.DDNS ? new int[]{R.id.deviceedit_ddns_marker_editview}
                : type == DdnsType.IPSERVER ? new int[]{R.id.deviceedit_ddns_address_editview, R.id.deviceedit_ddns_marker_editview}
                : new int[]{R.id.deviceedit_ipdomain_address_editview, R.id.deviceedit_ipdomain_port_editview};
        for (int i = 0; i < ids.length; i++) {
            type(a, ids[i], fields[i]);
        }
        type(a, R.id.deviceedit_devicename_editview, name);
        type(a, R.id.deviceedit_username_editview, user);
        type(a, R.id.deviceedit_password_editview, password);
        save(a);
        return a;
    }

    static LocalDeviceInfoActivity addIpDevice(String name, int port, String user, String password) {
        return add(name, DdnsType.IP_DOMAIN, user, password, "127.0.0.1", String.valueOf(port));
    }

    static void saveDevices(String... names) {
        for (String name : names) {
            DeviceConfig d = new DeviceConfig();
            d.setTitle(name);
            d.setAccessMode(DdnsType.IP_DOMAIN);
            d.setServerHost("127.0.0.1");
            // Each device gets its own port from the count before it is saved, e.g. the first 8000
            // and the second 8001.
            d.setServerPort(8000 + DeviceManager.getInstance().getDeviceCount());
            d.setDescription("admin");
            // The image URL carries the device password, as activationSetsThePassword checks
            // through getImageUrl().
            d.setImageUrl("Abc12345");
            assertTrue(DeviceManager.getInstance().saveDevice(d, true));
        }
    }

    /** The host hands a finished screen's result to the one that started it. */
    static void result(Activity from, Activity to) {
        ShadowActivity.IntentForResult req = shadowOf(to).getNextStartedActivityForResult();
        shadowOf(to).receiveResult(req.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    static void confirm(Dialog dialog) {
        dialog.findViewById(R.id.dialog_positive_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savedDevicesAreListedAfterARestart() throws Exception {
        devices();
        DeviceConfig nvr = new DeviceConfig();
        nvr.setTitle("Home");
        nvr.setAccessMode(DdnsType.IP_DOMAIN);
        nvr.setServerHost("127.0.0.1");
        nvr.setServerPort(8000);
        nvr.setDescription("admin");
        // Two channels, so the list line must read "Channels:2". The DDNS device has none and
        // reads "Channels:0".
        nvr.addItem(new LocalChannel(0, "Gate", 0, 33, true));
        nvr.addItem(new LocalChannel(0, "Hall", 0, 34, true));
        assertTrue(DeviceManager.getInstance().saveDevice(nvr, true));
        DeviceConfig dvr = new DeviceConfig();
        dvr.setTitle("Shop");
        dvr.setAccessMode(DdnsType.DDNS);
        dvr.setDdnsDomain("dvr-shop");
        dvr.setDescription("admin");
        assertTrue(DeviceManager.getInstance().saveDevice(dvr, true));
        // Only DeviceManager is cleared, so the listed devices can only come from the database.
        restart(DeviceManager.class);
        List<String> texts = texts(devices());
        assertTrue(texts.toString(), texts.containsAll(List.of("Home", "IP/Domain: 127.0.0.1:8000, Channels:2",
                "Shop", "HiDDNS: dvr-shop, Channels:0")));
    }

    @Test
    public void manualAddLogsInAndSavesTheChannels() throws Exception {
        devices();
        LocalDeviceInfoActivity a = addIpDevice("Home", 8000, "admin", "Abc12345");
        assertTrue(texts(a).toString(), texts(a).containsAll(List.of("Device Information", "Camera No.", "5", "Start Live View")));
        a.leftButton.performClick();
        assertTrue(texts(backToMain()).contains("IP/Domain: 127.0.0.1:8000, Channels:5"));
        restart(DeviceManager.class);
        assertEquals(5, DeviceManager.getInstance().getDevices().get(0).getItems().size());
    }

    @Test
    public void hiddnsAndIpServerDevicesAreFoundThroughTheirServers() throws Exception {
        devices();
        add("Home", DdnsType.DDNS, "admin", "Abc12345", "nvr-home").leftButton.performClick();
        backToMain();
        add("Shop", DdnsType.IPSERVER, "admin", "12345", "127.0.0.1", "dvr-shop").leftButton.performClick();
        assertTrue(texts(backToMain()).containsAll(List.of("HiDDNS: nvr-home, Channels:5", "IP Server: 127.0.0.1(dvr-shop), Channels:4")));
    }

    @Test
    public void theFormRefusesEmptyAndTakenFields() {
        saveDevices("Home");
        devices();
        // The checks are met in order name, port, address, then name uniqueness. Each save below
        // corrects one field and breaks the next.
        LocalDeviceInfoActivity a = addIpDevice("", 8000, "admin", "Abc12345");
        assertEquals("The device name cannot be empty.", ShadowToast.getTextOfLatestToast());
        type(a, R.id.deviceedit_devicename_editview, "Home");
        type(a, R.id.deviceedit_ipdomain_port_editview, "");
        save(a);
        assertEquals("The port cannot be empty.", ShadowToast.getTextOfLatestToast());
        type(a, R.id.deviceedit_ipdomain_port_editview, "8000");
        type(a, R.id.deviceedit_ipdomain_address_editview, "");
        save(a);
        assertEquals("The address cannot be empty.", ShadowToast.getTextOfLatestToast());
        type(a, R.id.deviceedit_ipdomain_address_editview, "127.0.0.1");
        save(a);
        assertEquals("The device name already exists.", ShadowToast.getTextOfLatestToast());
        // None of the refused saves stored a device; only the one from saveDevices is there.
        assertEquals(1, DeviceManager.getInstance().getDeviceCount());
    }

    @Test
    public void loginOutcomesAreShown() {
        devices();
        addIpDevice("Home", 8000, "admin", "wrong");
        assertEquals("Wrong user name or password.", ShadowToast.getTextOfLatestToast());
        addIpDevice("Shop", 8001, "admin", "12345");
        assertEquals("The device uses the default password. Please change it.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDeviceIsViewedAndEdited() throws Exception {
        devices();
        addIpDevice("Home", 8000, "admin", "Abc12345").leftButton.performClick();
        shadowOf((ListView) backToMain().findViewById(R.id.local_device_listview)).performItemClick(0);
        LocalDeviceInfoActivity a = (LocalDeviceInfoActivity) AppHost.follow(main.get(), LocalDeviceInfoActivity.class);
        // An existing device opens read-only; rightButton switches it to edit mode.
        assertFalse(a.findViewById(R.id.deviceedit_devicename_editview).isEnabled());
        a.rightButton.performClick();
        assertTrue(texts(a).contains("Edit Device"));
        type(a, R.id.deviceedit_devicename_editview, "House");
        save(a);
        a.leftButton.performClick();
        assertTrue(texts(backToMain()).contains("House"));
        restart(DeviceManager.class);
        assertEquals("House", DeviceManager.getInstance().getDevices().get(0).getTitle());
        assertEquals(1, DeviceManager.getInstance().getDeviceCount());
    }

    @Test
    public void aDeviceIsDeleted() throws Exception {
        devices();
        addIpDevice("Home", 8000, "admin", "Abc12345").leftButton.performClick();
        ListView list = backToMain().findViewById(R.id.local_device_listview);
        // The listener is called directly for the first row, with id 0.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        confirm(ShadowDialog.getLatestDialog());
        assertFalse(texts(main.get()).contains("Home"));
        restart(DeviceManager.class);
        assertEquals(0, DeviceManager.getInstance().getDeviceCount());
    }

    @Test
    public void liveViewStartsWithTheDevicesChannels() {
        devices();
        addIpDevice("Home", 8000, "admin", "Abc12345").startLiveButton.performClick();
        RootActivity root = backToMain();
        assertEquals(5, MemoryChannelManager.getInstance().getChannels().size());
        await(10, () -> texts(root).containsAll(List.of("Home-Gate (Fluent)", "Home-Garage (Fluent)")));
        LiveViewFragment live = (LiveViewFragment) root.getSupportFragmentManager().findFragmentByTag("liveview_fragment");
        // Playback must report all stopped before destroy. main is then nulled so end() does not
        // destroy it a second time.
        main.pause().stop();
        await(10, () -> live.getControl().isAllStopped());
        main.destroy();
        main = null;
    }

    @Test
    public void activationSetsThePassword() {
        Recorders.Recorder cam = Recorders.all().get(2);
        devices();
        // An empty password brings up a dialog, and confirming it opens the activation screen.
        LocalDeviceInfoActivity a = addIpDevice("Cam", 8002, "admin", "");
        confirm(ShadowDialog.getLatestDialog());
        ActivateDeviceActivity act = (ActivateDeviceActivity) AppHost.follow(a, ActivateDeviceActivity.class);
        // "abcdefgh" is typed only to see the strength rating; "abc" is then refused on confirm.
        type(act, R.id.password_edittext, "abcdefgh");
        assertTrue(texts(act).contains("Weak"));
        type(act, R.id.password_edittext, "abc");
        act.findViewById(R.id.confirm_button).performClick();
        assertTrue(texts(act).contains("Invalid password"));
        type(act, R.id.password_edittext, "Abc12345");
        type(act, R.id.confirm_password_edittext, "Abc12346");
        act.findViewById(R.id.confirm_button).performClick();
        assertTrue(texts(act).contains("Passwords do not match"));
        type(act, R.id.confirm_password_edittext, "Abc12345");
        act.findViewById(R.id.confirm_button).performClick();
        await(10, act::isFinishing);
        // The toast comes only once the activation result reaches the info screen.
        result(act, a);
        assertEquals("Activated successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(cam.activated);
        assertEquals("Abc12345", cam.password);
        assertEquals("Abc12345", DeviceManager.getInstance().getDevices().get(0).getImageUrl());
    }

    @Test
    public void remoteControlOpensForAReachableDevice() {
        devices();
        LocalDeviceInfoActivity a = addIpDevice("Home", 8000, "admin", "Abc12345");
        a.moreImage.performClick();
        a.remoteControlLayout.performClick();
        RemoteControlActivity rc = (RemoteControlActivity) AppHost.follow(a, RemoteControlActivity.class);
        assertTrue(texts(rc).contains("Home"));
    }
}
