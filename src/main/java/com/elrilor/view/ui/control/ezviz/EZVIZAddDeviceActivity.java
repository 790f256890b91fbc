/*
 * Add-device screen: a serial number is typed or arrives in the "EZVIZ" intent extra, and
 * querySerial checks it is nine digits and matches it against a copy of ItemManager's camera list.
 * A local match fills the result panel with its name and icon. No match shows a wait dialog and
 * starts DeviceLoadRunnable on a background thread. Pressing add opens a verification-code dialog
 * or shows a toast, depending on deviceAdded. The dialog's buttons go to VerifyCodeConfirmListener
 * and AddDeviceCancelListener, and addDevice runs AddDeviceTask on another thread. searchDevice is
 * read here but never assigned in this class.
 */
package com.elrilor.view.ui.control.ezviz;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hikvision.shipin7sdk.bean.resp.SearchDevice;
import com.elrilor.view.R;
import com.elrilor.view.items.ItemManager;
import com.elrilor.view.entity.CameraInfo;
import com.elrilor.view.ui.component.ClearEditText;
import com.elrilor.view.ui.component.CustomDialog;
import com.elrilor.view.ui.component.CustomDialogBuilder;
import com.elrilor.view.ui.component.ToastUtil;
import com.elrilor.view.ui.control.main.BaseActivity;
import com.elrilor.view.ui.control.helper.DialogUtils;

import java.util.ArrayList;

public class EZVIZAddDeviceActivity extends BaseActivity implements
        View.OnClickListener {

    ClearEditText serialEdit;
    LinearLayout resultLayout;
    TextView deviceNameView;
    ImageView deviceIconView;
    private Button addDeviceButton;
    Button queryButton;
    String serialNo;
    SearchDevice searchDevice;
    private CustomDialog alertDialog;
    CustomDialog verifyDialog;
    EditText verifyCodeEdit;
    String pendingSerial;
    InputMethodManager inputMethodManager;

    Handler handler = new Handler();

    boolean deviceAdded = false;

    /**
     * Builds the prompt dialog once and reuses it, so later calls only replace the message; it is
     * returned unshown, so callers must call show(), and its confirm button runs
     * ClearInputClickListener.
     */
    final Dialog showConfirmDialog(String message) {
        if (alertDialog == null) {
            alertDialog = new CustomDialogBuilder(this)
                    .setTitle(R.string.kPrompt).setMessage(message)
                    .setPositiveButton(R.string.kConfirm, new ClearInputClickListener(this)).create();
        } else {
            alertDialog.setMessage(message);
        }

        return alertDialog;
    }

    private void initViews() {
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

        leftButton.setBackgroundResource(R.drawable.back_selector);
        rightButton.setVisibility(View.GONE);
        this.titleView.setText(R.string.kAddDevice);

        this.serialEdit = (ClearEditText) findViewById(R.id.ce_ezviz_device_serial);
        this.resultLayout = (LinearLayout) findViewById(R.id.device_query_result_layout);
        this.deviceNameView = (TextView) findViewById(R.id.ez_device_name);
        this.deviceIconView = (ImageView) findViewById(R.id.ez_device_icon);
        this.addDeviceButton = (Button) findViewById(R.id.add_ez_device);
        this.queryButton = (Button) findViewById(R.id.ezviz_device_query_btn);
    }

    private void bindListeners() {
        leftButton.setOnClickListener(this);
        queryButton.setOnClickListener(this);
        addDeviceButton.setOnClickListener(this);
        serialEdit.addTextChangedListener(new PhoneInputWatcher(this));
    }

    /**
     * A non-empty "EZVIZ" extra pre-fills the field and queries at once; either way the query
     * button ends up enabled only when the trimmed field is non-empty.
     */
    private void loadSerialFromIntent() {
        Intent intent = getIntent();
        serialNo = intent.getStringExtra("EZVIZ");
        if (serialNo != null && serialNo.length() > 0) {
            serialEdit.setText(serialNo);
            querySerial();
        }

        queryButton.setEnabled(isSerialNotEmpty());
    }

    /**
     * Trims before checking, so a field of only spaces counts as empty.
     */
    final boolean isSerialNotEmpty() {
        String newPhone = serialEdit.getText().toString().trim();
        return !TextUtils.isEmpty(newPhone);
    }

    private void querySerial() {
        // The raw text is used untrimmed, so a stray space changes the length and fails the check;
        // e.g. "123456789" passes, while "12345678" or "12345678a" shows kSerialNoInvalid and
        // stops.
        serialNo = serialEdit.getText().toString();
        // A serial number consists of exactly nine digits
        if (serialNo == null || serialNo.length() != 9
                || !TextUtils.isDigitsOnly(serialNo)) {
            Toast validationToast = ToastUtil.makeToast(this,
                    getString(R.string.kSerialNoInvalid), Toast.LENGTH_LONG);
            validationToast.show();
            return;
        }

        boolean deviceExist = false;
        // Searches a copy of the item list, and the first item whose serial equals the input wins
        // and ends the loop.
        ArrayList<CameraInfo> items = ItemManager.getInstance().copyItems();
        for (CameraInfo item : items) {
            String itemSerial = item.getSerialNo();
            if (serialNo.equals(itemSerial)) {
                resultLayout.setVisibility(View.VISIBLE);
                // A device with exactly one sub-item gets the channel icon; zero or several
                // sub-items get the generic equipment icon.
                if (item.getSubItemCount() == 1) {
                    deviceIconView
                            .setImageResource(R.mipmap.list_network_equipment_channel);
                } else {
                    deviceIconView
                            .setImageResource(R.mipmap.list_network_equipment);
                }
                deviceNameView.setText(item.getTitle());

                deviceAdded = false;
                deviceExist = true;
                break;
            }
        }

        // Only when no local item matched does the search go off the UI thread, with the wait
        // dialog handed to the runnable together with this activity.
        if (!deviceExist) {
            AlertDialog dialog = DialogUtils.showWaitDialog(this, false, false);
            new Thread(new DeviceLoadRunnable(this, dialog)).start();
        }
    }

    /**
     * Clears any earlier code, then builds the dialog only on first use from the verify-code
     * layout; later calls reuse it, so the title stays the display name seen on the first call,
     * and searchDevice must be non-null before this runs.
     */
    private void showVerifyDialog() {
        if (verifyCodeEdit != null) {
            verifyCodeEdit.setText("");
        }
        String title = this.searchDevice.getDisplayName();

        if (verifyDialog == null) {
            LinearLayout vg = (LinearLayout) getLayoutInflater().inflate(
                    R.layout.ezviz_device_verifycode_dialog, null);
            verifyCodeEdit = (EditText) vg
                    .findViewById(R.id.sp7_device_verifycode_et);
            verifyDialog = new CustomDialogBuilder(this).setTitle(title)
                    .setCustomView(vg)
                    .setPositiveButton(R.string.kConfirm, new VerifyCodeConfirmListener(this))
                    .setNegativeButton(R.string.kCancel, new AddDeviceCancelListener(this))
                    .create();
        }

        verifyDialog.show();
    }

    /**
     * Runs AddDeviceTask on a new thread, giving it this activity and the wait dialog.
     */
    final void addDevice() {
        AlertDialog dialog = DialogUtils.showWaitDialog(this, false, false);
        new Thread(new AddDeviceTask(this, dialog)).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ezviz_device_query_btn:
            querySerial();
            break;
        case R.id.add_ez_device:
            // The verify dialog opens only when deviceAdded is true, otherwise the kDeviceHasAdded
            // toast shows; a local match in querySerial sets deviceAdded to false, so a matched
            // serial leads to the toast.
            if (deviceAdded) {
                showVerifyDialog();
            } else {
                Toast validationToast = ToastUtil.makeToast(this,
                        getString(R.string.kDeviceHasAdded), Toast.LENGTH_LONG);
                validationToast.show();
            }
            break;
        case R.id.base_left_button:
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ezviz_add_device_activity);
        initViews();
        bindListeners();
        // Runs last because it may call querySerial, which needs the views looked up and the
        // listeners bound.
        loadSerialFromIntent();
    }
}
