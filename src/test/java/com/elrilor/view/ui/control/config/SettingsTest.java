/*
 * Robolectric tests of the settings menu: creating, changing and clearing the app password, the
 * traffic statistics, Wi-Fi QR codes decoded back with ZXing, the help and about pages, the
 * country choice that moves the DDNS addresses, and the hard-decoding switch. root() starts the
 * main activity with the country already chosen, menu() taps a menu entry by its text, and open()
 * taps a row and follows the activity it starts. Several tests also put a recorder on the live
 * view through liveChannel() so that playback produces traffic or decoders.
 */
package com.elrilor.view.ui.control.config;

import static com.elrilor.view.AppHost.await;
import static com.elrilor.view.AppHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.elrilor.view.AppHost;
import com.elrilor.view.R;
import com.elrilor.view.SignatureCheckPassed;
import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.app.prefs.SettingsStore;
import com.elrilor.view.business.cloud.CloudAddressService;
import com.elrilor.view.channelcache.MemoryChannelManager;
import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.entity.MemoryChannel;
import com.elrilor.view.entity.channel.LocalChannel;
import com.elrilor.view.ui.control.loading.LoadingActivity;
import com.elrilor.view.ui.control.loading.country.model.CountryGroup;
import com.elrilor.view.ui.control.loading.country.model.CountryListManager;
import com.elrilor.view.ui.control.main.RootActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.MediaPlayer.PlayM4.Player;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignatureCheckPassed.class, instrumentedPackages = "com.elrilor.view.util")
public class SettingsTest {

    @BeforeClass
    public static void servers() throws Exception {
        // Points the app at the stub server before any activity starts.
        System.setProperty("shipin7.server", stubserver.EzvizServer.start(0));
    }

    /** The main screen (country chosen at first run, Germany) with its live view on the recorder's first channel, if any. */
    static Activity root() {
        // The country is set before RootActivity starts, so the first-run country choice does not
        // appear.
        CloudAddressService.getInstance().setCountryId(112);
        return AppHost.start(new Intent(RuntimeEnvironment.getApplication(), RootActivity.class));
    }

    static Activity menu(Activity root, String title) {
        ListView menu = root.findViewById(R.id.menu_control_list);
        // Only rows that already exist as children of the list are searched; each row whose texts
        // contain the title is clicked.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (AppHost.texts(menu.getChildAt(i)).contains(title)) {
                menu.performItemClick(menu.getChildAt(i), i, i);
            }
        }
        // Idles the looper so the click's effect, such as a fragment change, runs before the
        // caller inspects the screen.
        idle();
        return root;
    }

    static Activity settings() {
        return menu(root(), "Settings");
    }

    static Activity open(Activity from, int rowId, Class<? extends Activity> target) {
        from.findViewById(rowId).performClick();
        return AppHost.follow(from, target);
    }

    static void liveChannel() {
        // Adds a recorder on port 8001 with password "12345" and makes its first channel the only
        // memory channel, so the live view plays it when the main screen starts.
        DeviceConfig dvr = AppHost.addRecorder("dvr", 8001, "12345");
        LocalChannel ch = dvr.getItems().get(0);
        MemoryChannelManager.getInstance().replaceChannels(new ArrayList<>(Arrays.asList(
                new MemoryChannel(0, dvr.getId(), null, ch.getGroupIndex(), ch.getChannelNo(), 0))));
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static void submit(PasswordEditActivity edit, String... texts) {
        // Arguments map by position to these four fields; a null leaves that field's text
        // unchanged, so later calls only need to give the fields they change.
        EditText[] fields = {edit.passwordEdit, edit.oldPasswordEdit, edit.newPasswordEdit, edit.confirmPasswordEdit};
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                fields[i].setText(texts[i]);
            }
        }
        edit.rightButton.performClick();
    }

    static String decode(ImageView image) throws Exception {
        Bitmap qr = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Copies the bitmap's ARGB pixels row by row into one array for the luminance source;
        // QRCodeReader throws if no code is found.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void appPasswordIsCreatedTwiceMatchingAndTheStartAsksForIt() {
        Activity config = open(settings(), R.id.password_config_layout, PasswordConfigActivity.class);
        PasswordEditActivity edit = (PasswordEditActivity) open(config, R.id.password_switch_imageview, PasswordEditActivity.class);
        // With all fields empty, the "password null" error appears.
        submit(edit);
        assertEquals(string(R.string.kErrorApplicationPasswordNull), ShadowToast.getTextOfLatestToast());
        submit(edit, "1234", null, null, "1243");
        assertEquals(string(R.string.kErrorApplicationPasswordNotMatch), ShadowToast.getTextOfLatestToast());
        // The password field still holds "1234" from the previous call, so setting only the
        // confirmation to "1234" makes both match and the screen finishes.
        submit(edit, null, null, null, "1234");
        assertTrue(edit.isFinishing());

        // A fresh LoadingActivity must now show the password prompt.
        Robolectric.buildActivity(LoadingActivity.class).setup();
        assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(string(R.string.kEnterPassword)));
    }

    @Test
    public void appPasswordModifyChecksTheOldOneAndClearRemovesIt() {
        SettingsStore.getInstance().saveLegacyPassword("1234");
        Activity config = open(settings(), R.id.password_config_layout, PasswordConfigActivity.class);
        PasswordEditActivity edit = (PasswordEditActivity) open(config, R.id.password_modify_layout, PasswordEditActivity.class);
        // The old password 9999 does not match the stored "1234".
        submit(edit, null, "9999", "5678", "5678");
        assertEquals(string(R.string.kErrorApplicationPasswordWrong), ShadowToast.getTextOfLatestToast());
        // The new and confirm fields keep "5678" from the call before, so only the old password is
        // corrected.
        submit(edit, null, "1234");
        assertTrue(edit.isFinishing());
        assertEquals("5678", SettingsStore.getInstance().getLegacyPassword());

        edit = (PasswordEditActivity) open(config, R.id.password_switch_imageview, PasswordEditActivity.class);
        // Turning protection off needs the current password; "1234" is no longer valid after the
        // change.
        submit(edit, "1234");
        assertEquals(string(R.string.kErrorApplicationPasswordWrong), ShadowToast.getTextOfLatestToast());
        submit(edit, "5678");
        assertTrue(edit.isFinishing());
        assertFalse(CustomApplication.getInstance().getAppInfo().isPasswordProtected());
    }

    @Test
    public void trafficCountedByPlaybackIsShownSavedAndCleared() {
        liveChannel();
        Activity root = root();
        SettingsStore store = SettingsStore.getInstance();
        // Waits until playback has added bytes to the stored history counters.
        await(() -> store.getMobileHistoryTraffic() + store.getWifiHistoryTraffic() > 0);
        Activity stats = open(menu(root, "Settings"), R.id.data_statistics_layout, DataStatisticsActivity.class);
        List<String> shown = AppHost.texts(stats.findViewById(R.id.base_content));
        // Row order: label, three mobile values, label, three Wi-Fi values; Wi-Fi must stay at 0KB
        // while mobile is non-zero.
        assertEquals(Arrays.asList("Mobile data", "Wi-Fi", "0KB", "0KB", "0KB"), Arrays.asList(shown.get(0), shown.get(4), shown.get(5), shown.get(6), shown.get(7)));
        assertFalse(shown.get(1).equals("0KB"));
        // The two other mobile values must equal the first one, since all the counted traffic
        // comes from this single playback.
        assertEquals(Arrays.asList(shown.get(1), shown.get(1)), shown.subList(2, 4));

        stats.findViewById(R.id.clear_data_textview).performClick();
        assertTrue(AppHost.texts(ShadowDialog.getLatestDialog()).contains("Clear the traffic statistics?"));
        // Confirming the dialog resets the counters; the displayed mobile values and the stored
        // mobile totals must all be zero.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_btn).performClick();
        assertEquals(Arrays.asList("0KB", "0KB", "0KB"), AppHost.texts(stats.findViewById(R.id.base_content)).subList(1, 4));
        assertEquals(0, store.getMobileHistoryTraffic() + store.getMobileTodayTraffic() + store.getMobileMonthTraffic());
    }

    static WiFiQRGenrateActivity wifiQr(ScanResult... networks) {
        WifiManager wifiManager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifiManager).setScanResults(Arrays.asList(networks));
        if (networks.length > 0) {
            // The first network is also reported as the connected one, so the screen can fill in
            // its name; with no networks the name field is left for the user.
            shadowOf(wifiManager).setConnectionInfo(new WifiInfo.Builder().setSsid(networks[0].SSID.getBytes()).build());
        }
        return (WiFiQRGenrateActivity) open(settings(), R.id.wifi_qr_generate_layout, WiFiQRGenrateActivity.class);
    }

    @Test
    public void wifiQrCodeOfTheCurrentNetworkDecodesBackToNamePasswordAndEncryption() throws Exception {
        ScanResult network = new ScanResult();
        network.SSID = "home-net";
        network.capabilities = "[WPA2-PSK-CCMP][ESS]";
        WiFiQRGenrateActivity wifi = wifiQr(network);
        EditText name = wifi.findViewById(R.id.wifi_name_edittext);
        // A "[WPA2-PSK-CCMP]" capability is shown as "WPA/WPA2".
        assertEquals(Arrays.asList("home-net", "WPA/WPA2"), Arrays.asList(name.getText().toString(), wifi.encryptionText.getText().toString()));
        View generate = wifi.findViewById(R.id.wifi_generate_textview);
        // Generating stays disabled until a password is entered for an encrypted network.
        assertFalse(generate.isEnabled());
        ((EditText) wifi.findViewById(R.id.wifi_password_edittext)).setText("secret123");
        generate.performClick();
        // The QR payload follows the WIFI:T:<type>;S:<name>;P:<password>;; layout.
        assertEquals("WIFI:T:WPA/WPA2;S:home-net;P:secret123;;", decode(wifi.findViewById(R.id.qr_image)));
    }

    @Test
    public void wifiQrNeedsAPasswordUnlessNoEncryptionIsChosen() throws Exception {
        WiFiQRGenrateActivity wifi = wifiQr();
        ((EditText) wifi.findViewById(R.id.wifi_name_edittext)).setText("guest");
        View generate = wifi.findViewById(R.id.wifi_generate_textview);
        // With no scanned network the encryption defaults to WEP, which needs a password, so
        // generating is disabled.
        assertEquals("WEP", wifi.encryptionText.getText().toString());
        assertFalse(generate.isEnabled());
        wifi.findViewById(R.id.encryption_type_tablerow).performClick();
        wifi.noneLayout.performClick();
        // Idles so the popup dismissal and the field update run before the checks.
        idle();
        assertFalse(wifi.encryptionPopup.isShowing());
        assertFalse(wifi.findViewById(R.id.wifi_password_edittext).isEnabled());
        generate.performClick();
        // With no encryption the password part is left empty.
        assertEquals("WIFI:T:NONE;S:guest;P:;;", decode(wifi.findViewById(R.id.qr_image)));
    }

    @Test
    public void helpShowsTheHelpPageAndAboutTheNameAndVersion() throws Exception {
        Activity settings = settings();
        HelpActivity help = (HelpActivity) open(settings, R.id.help_layout, HelpActivity.class);
        // The help page is the English asset, which must exist and be non-empty.
        assertEquals("file:///android_asset/help/help_en.html", shadowOf(help.webView).getLastLoadedUrl());
        assertTrue(help.getAssets().open("help/help_en.html").available() > 0);
        Activity about = open(settings, R.id.about_layout, AboutActivity.class);
        assertEquals(Arrays.asList("iVMS", "Version 1.0(Build20160909)"), AppHost.texts(about.findViewById(R.id.base_content)));
    }

    @Test
    public void countryChangeIsSavedAndUsedByTheDdnsQueries() {
        // Old region addresses are stored and loaded first, so the later wait can only pass once
        // the country change has fetched new ones.
        SettingsStore.getInstance().setRegionDdnsAddr("10.9.9.9:7661");
        SettingsStore.getInstance().setRegionAlarmAddr("10.9.9.9");
        CloudAddressService.getInstance().loadAddresses();
        Activity settings = settings();
        settings.findViewById(R.id.hik_online_country).performClick();
        ViewGroup content = settings.findViewById(R.id.sliding_Pane_right_content);
        // The country picker is the last view added to the right pane.
        ExpandableListView picker = (ExpandableListView) content.getChildAt(content.getChildCount() - 1);
        CountryGroup europe = CountryListManager.getInstance().findGroupByCode(115);
        int group = CountryListManager.getInstance().getGroups().indexOf(europe);
        int child = europe.getEntries().indexOf(CountryListManager.getInstance().findEntry(europe, 115));
        // The group and child indices of code 115 are turned into a packed position and then into
        // the flat list position that performItemClick expects.
        picker.performItemClick(null, picker.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), 0);
        // Picking a country removes the picker from the pane.
        assertNull(picker.getParent());
        assertTrue(AppHost.texts(settings.findViewById(R.id.country_textview)).contains("France,Europe"));
        assertEquals(115, SettingsStore.getInstance().getCountryValue());
        // The stub server answers the region query with the loopback DDNS address, and the cloud
        // address service must then use it.
        await(() -> "127.0.0.1:7661".equals(SettingsStore.getInstance().getRegionDdnsAddr()));
        assertEquals("127.0.0.1:7661", CloudAddressService.getInstance().getDdnsServer());
    }

    @Test
    public void hardDecodingSwitchIsSavedAndReadByThePlayers() {
        Activity settings = settings();
        settings.findViewById(R.id.hard_decode_switch_imageview).performClick();
        // Turning hard decoding on shows a toast listing the features it disables, and saves the
        // setting.
        assertEquals(string(R.string.kNotSupportCaptureAndEnlargeAndFisheye), ShadowToast.getTextOfLatestToast());
        assertTrue(SettingsStore.getInstance().isHardDecode());
        liveChannel();
        Activity root = root();
        // Waits until one of player ports 0 to 31 reports decoder type 1 for the live channel
        // started after the switch.
        await(() -> {
            for (int port = 0; port < 32; port++) {
                if (Player.getInstance().getDecoderType(port) == 1) {
                    return true;
                }
            }
            return false;
        });
        menu(root, "Settings");
    }
}
