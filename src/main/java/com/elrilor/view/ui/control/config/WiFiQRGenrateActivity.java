/*
 * Builds a QR code for joining a Wi-Fi network from a name, a password and an encryption type. On
 * create it finds the form, tries to fill the name and type from the network the device is
 * connected to, builds a bottom popup for picking the type, and wires listeners in this package
 * that call back into the package-visible methods. Form data goes into a ChannelMeta, with the
 * name as title, the password as subtitle and the type's ordinal as sort order, which is handed to
 * the QR generator at a square size taken from the image view. A mask view added to the root is
 * hidden whenever the popup closes.
 */
package com.elrilor.view.ui.control.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.elrilor.view.R;
import com.elrilor.view.business.qrcode.QrCodeGenerator;
import com.elrilor.view.common.WifiEncryption;
import com.elrilor.view.common.WifiEncryptions;
import com.elrilor.view.entity.ChannelMeta;
import com.elrilor.view.ui.control.main.BaseActivity;

import java.util.List;

public class WiFiQRGenrateActivity extends BaseActivity {

    // UI
    private EditText ssidEdit;
    private EditText passwordEdit;
    private TableRow encryptionRow;
    /**
     * This field and the package-visible ones below are reached directly by the listener classes
     * in this package.
     */
    TextView encryptionText;
    PopupWindow encryptionPopup;
    private TextView generateText;
    private ImageView qrImage;
    RelativeLayout wepLayout;
    RelativeLayout wpaLayout;
    RelativeLayout noneLayout;
    ImageView wepTag;
    ImageView wpaTag;
    ImageView noneTag;
    View maskView;

    // data
    private static int qrSize = 0;
    /**
     * The default type until detectCurrentWifi or the popup changes it.
     */
    WifiEncryption encryptionType = WifiEncryption.WEP;
    Handler handler = new Handler();

    private String getSsid() {
        // Trimmed, so a name made only of spaces counts as empty in the generate check.
        return ssidEdit == null ? "" : ssidEdit.getText().toString().trim();
    }

    private String getPassword() {
        return passwordEdit == null ? "" : passwordEdit.getText().toString().trim();
    }

    private void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only while the input method is active, using the window token of the
        // given view.
        if (manager.isActive()) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    final void showEncryptionPopup(View view) {
        hideKeyboard(view);
        // Only a tap on the encryption text shows the popup, at the bottom; the delayed runnable
        // is posted whichever view is passed.
        if (view == encryptionText) {
            encryptionPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
        // The handler was created when this activity was built, so the runnable runs on the main
        // thread 200 ms later.
        handler.postDelayed(new WiFiQRShowRunnable(this), 200);
    }

    private ChannelMeta buildWifiConfig() {
        final ChannelMeta config = new ChannelMeta();
        config.setTitle(getSsid());
        config.setSubtitle(getPassword());
        // The type travels as its enum ordinal, so reordering the WifiEncryption constants changes
        // the encoded number.
        config.setSortOrder(encryptionType.ordinal());
        return config;
    }

    // init screen
    private void initViews() {

        leftButton.setBackgroundResource(R.drawable.back_selector);
        rightButton.setVisibility(View.INVISIBLE);
        titleView.setText(R.string.kWiFiConfigTool);
        ssidEdit = (EditText) findViewById(R.id.wifi_name_edittext);
        passwordEdit = (EditText) findViewById(R.id.wifi_password_edittext);
        encryptionRow = (TableRow) findViewById(R.id.encryption_type_tablerow);
        encryptionText = (TextView) findViewById(R.id.encryption_type_textview);
        generateText = (TextView) findViewById(R.id.wifi_generate_textview);
        qrImage = (ImageView) findViewById(R.id.qr_image);
        // Inflated without a parent and added to the root view, hidden until something shows it.
        maskView = LayoutInflater.from(this).inflate(R.layout.empty_mask_layout, null);
        maskView.setVisibility(View.GONE);
        rootView.addView(maskView);
    }

    private void detectCurrentWifi() {
        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        // Only when Wi-Fi is on; otherwise the name stays empty and the default type stays.
        if (wifiManager.isWifiEnabled()) {
            WifiInfo cti = wifiManager.getConnectionInfo();
            if (cti != null) {
                // The connection info can wrap the SSID in double quotes; they are stripped so the
                // name can match the plain SSID in scan results.
                String wifiId = cti.getSSID().replace("\"", "");
                // Scanning runs asynchronously, so the results read next are the ones already
                // available, not those of the scan started here.
                wifiManager.startScan();
                List<ScanResult> list = wifiManager.getScanResults();
                for (ScanResult scanResult : list) {
                    if (wifiId.equals(scanResult.SSID)) {
                        ssidEdit.setText(scanResult.SSID);
                        String capabilities = scanResult.capabilities;
                        // Checks the capabilities text case-insensitively: WEP first, then WPA,
                        // which also matches WPA2 because it contains wpa; anything else is
                        // treated as open. For example, [WPA2-PSK-CCMP][ESS] gives WPA.
                        if (capabilities.toLowerCase().indexOf("wep") != -1) {
                            encryptionType = WifiEncryption.WEP;
                        } else {
                            if (capabilities.toLowerCase().indexOf("wpa") != -1) {
                                encryptionType = WifiEncryption.WPA;
                            } else {
                                encryptionType = WifiEncryption.NONE;
                            }
                        }
                        // Stops at the first scan result whose SSID matches.
                        break;
                    }
                }
            }
        }
        // Runs whether or not a match was found, so the text and the generate button reflect the
        // default type as well.
        refreshEncryptionText();
        updateGenerateButton();
    }

    final void refreshEncryptionText() {
        // Looks up the display name by ordinal, so encryptionNames must list its names in the same
        // order as the enum constants.
        encryptionText.setText(WifiEncryptions.encryptionNames[encryptionType.ordinal()]);
        if (encryptionType != WifiEncryption.NONE) {
            passwordEdit.setEnabled(true);
        } else {
            // An open network clears and disables the password field.
            passwordEdit.setText("");
            passwordEdit.setEnabled(false);
        }
    }

    final void updateGenerateButton() {
        // With encryption, both name and password must be non-empty after trimming; an open
        // network needs only a name. For example, a name with a blank password enables generate
        // only for NONE.
        if (encryptionType != WifiEncryption.NONE) {
            if (getSsid().length() == 0 || getPassword().length() == 0) {
                generateText.setEnabled(false);
            } else {
                generateText.setEnabled(true);
            }
        } else {
            if (getSsid().length() == 0) {
                generateText.setEnabled(false);
            } else {
                generateText.setEnabled(true);
            }
        }
    }

    private void initEncryptionPopup() {
        View v = LayoutInflater.from(this).inflate(R.layout.wifi_encryption_type_layout, null);

        wepLayout = (RelativeLayout) v.findViewById(R.id.encryption_type_wep_layout);
        wpaLayout = (RelativeLayout) v.findViewById(R.id.encryption_type_wpa_layout);
        noneLayout = (RelativeLayout) v.findViewById(R.id.encryption_type_none_layout);
        wepTag = (ImageView) v.findViewById(R.id.encryption_type_wep_tag);
        wpaTag = (ImageView) v.findViewById(R.id.encryption_type_wpa_tag);
        noneTag = (ImageView) v.findViewById(R.id.encryption_type_none_tag);
        TextView cancelText = (TextView) v.findViewById(R.id.encryption_type_cancel);
        // One listener instance is shared by all three type rows and the cancel text.
        EncryptionTypeClickListener listener = new EncryptionTypeClickListener(this);
        wepLayout.setOnClickListener(listener);
        wpaLayout.setOnClickListener(listener);
        noneLayout.setOnClickListener(listener);
        cancelText.setOnClickListener(listener);

        // The popup spans the full screen width, wraps its height and is not focusable.
        encryptionPopup = new PopupWindow(v, getResources().getDisplayMetrics().widthPixels, WindowManager.LayoutParams.WRAP_CONTENT, false);
        encryptionPopup.setAnimationStyle(R.style.PopupAnimation);
    }

    private void bindListeners() {

        leftButton.setOnClickListener(new WiFiQRCloseListener(this));
        ssidEdit.addTextChangedListener(new SsidTextWatcher(this));
        passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
        encryptionRow.setOnClickListener(new EncryptionClickListener(this));
        generateText.setOnClickListener(new GenerateClickListener(this));
        // Tapping the mask dismisses the popup, and dismissing the popup hides the mask again.
        maskView.setOnClickListener(new PopupDismissClickListener(this));
        encryptionPopup.setOnDismissListener(new MaskHideDismissListener(this));
    }

    final void generateQrCode() {
        hideKeyboard(encryptionText);
        // Measures the image view on the first generate, once layout has given it a size. The
        // smaller side is used so the code is square; for example, 600 by 450 gives 450.
        if (qrSize == 0) {
            int width = qrImage.getWidth();
            int height = qrImage.getHeight();
            qrSize = width >= height ? height : width;
        }
        ChannelMeta config = buildWifiConfig();
        Bitmap bitmap = QrCodeGenerator.getInstance().createQrCode(config, qrSize, qrSize);
        qrImage.setImageBitmap(bitmap);
    }

    final void updateEncryptionTags() {
        // All three tags are cleared first so that only the current type ends up selected.
        wepTag.setSelected(false);
        wpaTag.setSelected(false);
        noneTag.setSelected(false);

        switch (encryptionType) {
            case WEP:
                wepTag.setSelected(true);
                break;
            case WPA:
                wpaTag.setSelected(true);
                break;
            case NONE:
                noneTag.setSelected(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_config_layout);
        initViews();
        // Order matters: detectCurrentWifi uses the views found by initViews, and bindListeners
        // needs the popup built by initEncryptionPopup.
        detectCurrentWifi();
        initEncryptionPopup();
        bindListeners();
    }
}
