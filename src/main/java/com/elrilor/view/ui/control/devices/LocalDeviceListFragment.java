/*
 * Shows the saved devices and drives adding, deleting and QR export. onCreateView builds the
 * device list, the add menu (from a string array) and the QR dialog body, then wires the listener
 * classes in this package. Those classes read and change package-private fields such as mode,
 * devices, selectedDevices and scanLayout. onStart reloads the devices from DeviceManager whenever
 * the fragment starts. In NORMAL mode the right button toggles the add menu and row taps open
 * details. The QR menu item switches to SELECT_DEVICE, where taps check rows and the bottom bar
 * turns the checked rows into a QR code.
 */
package com.elrilor.view.ui.control.devices;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elrilor.view.R;
import com.elrilor.view.app.prefs.DeviceKeys;
import com.elrilor.view.business.device.QrCodeDecoder;
import com.elrilor.view.data.device.DeviceManager;
import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.entity.SavedDevice;
import com.elrilor.view.ui.component.CustomDialog;
import com.elrilor.view.ui.component.CustomDialogBuilder;
import com.elrilor.view.ui.component.ScanRusultCheckBox;
import com.elrilor.view.ui.component.ToastUtil;
import com.elrilor.view.ui.control.devices.qrcode.CaptureActivity;
import com.elrilor.view.ui.control.devices.sadp.SADPDeviceListActivity;
import com.elrilor.view.ui.control.devices.wifi.WiFiDeviceSerialActivity;
import com.elrilor.view.ui.control.helper.DeleteCallback;
import com.elrilor.view.ui.control.main.BaseFragment;
import com.elrilor.view.util.NetworkUtil;
import com.elrilor.view.common.DdnsType;

import java.util.ArrayList;
import java.util.List;

public class LocalDeviceListFragment extends BaseFragment {
    private ListView deviceList = null;
    private FrameLayout headerView;
    private TextView titleText;
    private ImageView rightButton;


    private ListView scanListView;
    /**
     * Its visibility is the only record of whether the add menu is open. toggleScanMenu and the
     * click listeners test it.
     */
    LinearLayout scanLayout;
    private TextView scanCountText;
    /**
     * Set in onPreExecute and dismissed in onResult of DeleteDeviceTask while a background delete
     * runs.
     */
    Dialog progressDialog;

    /**
     * Backing list handed to deviceAdapter. It is edited in place, and notifyDataSetChanged
     * follows each edit.
     */
    List<DeviceConfig> devices = new ArrayList<DeviceConfig>();
    DeviceListAdapter deviceAdapter;
    ScanMethodAdapter scanAdapter;
    private List<ScanItem> scanItems = new ArrayList<ScanItem>();

    /**
     * Changed directly by the listener classes. cancelLiveTask must run after a change, because it
     * reads this field to redraw the header and rows.
     */
    DeviceListMode mode = DeviceListMode.NORMAL;
    /**
     * Filled by SelectAllClickListener with the checked rows just before showQrCode encodes them.
     */
    List<SavedDevice> selectedDevices = new ArrayList<SavedDevice>();
    private LinearLayout generateQrLayout;
    ImageView qrCodeImage;
    /**
     * Delete callback given to the delete dialog. It is created in onCreate, before any row can be
     * long-pressed.
     */
    DeleteCallback deviceActionListener;
    private CustomDialog qrDialog;
    private FrameLayout localDeviceLayout;
    private LinearLayout qrCodeDialogView;

    /**
     * Removes the first device with a matching id and stops. Breaking straight after remove avoids
     * the ConcurrentModificationException that continuing the for-each loop would throw. An id not
     * found changes nothing, but the adapter is still refreshed.
     */
    void removeDevice(long id) {
        for (DeviceConfig device : devices) {
            if (device.getId() == id) {
                devices.remove(device);
                break;
            }
        }

        deviceAdapter.notifyDataSetChanged();
    }

    /**
     * Flips the checked state of the row's SavedDevice and its check-box image (type 0 when
     * checked, 1 when unchecked), then recounts every checked row in the adapter. If the count
     * passes 30, the row just checked is unchecked again and a limit toast appears. For example,
     * checking a 31st row gives 31, which drops back to 30.
     */
    void toggleSelection(View item, int position) {
        final SavedDevice device = deviceAdapter.getItemAt(position);
        if (device != null) {
            ScanRusultCheckBox scanRusultCheckBox = (ScanRusultCheckBox) item.findViewById(R.id.scan_result_state_imageview);
            if (device.isChecked()) {
                device.setChecked(false);
                scanRusultCheckBox.setCheckBoxType(1);
            } else {
                device.setChecked(true);
                scanRusultCheckBox.setCheckBoxType(0);
            }
            int count = 0;
            // This local list is the adapter's items, not the fragment's selectedDevices field.
            List<SavedDevice> selectedDevices = deviceAdapter.getItems();
            List<SavedDevice> checkedDevices = new ArrayList<SavedDevice>();
            for (SavedDevice localDevice : selectedDevices) {
                if (localDevice.isChecked()) {
                    count++;
                    checkedDevices.add(localDevice);
                }
            }
            if (count > 30) {
                if (device.isChecked()) {
                    device.setChecked(false);
                    scanRusultCheckBox.setCheckBoxType(1);
                    count--;
                }
                ToastUtil.showToast(getRootActivity(), R.string.kSelectDeviceMaxCount, Toast.LENGTH_LONG);
            }
            // Shows the count in parentheses, e.g. "(3)".
            scanCountText.setText(String.format("(%d)", count));
            deviceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The device is handed over through a static setter on LocalDeviceInfoActivity, not through
     * the intent. This path passes action key 1; openManualAdd passes 0 with a new DeviceConfig.
     */
    void openDeviceInfo(DeviceConfig device) {
        LocalDeviceInfoActivity.setCurrentDevice(device);
        Intent intent = new Intent();
        intent.putExtra("device_action_key", 1);
        intent.setClass(getActivity(), LocalDeviceInfoActivity.class);
        startActivity(intent);
    }

    /**
     * Replaces devices with DeviceManager's current list and refreshes the adapter. onStart calls
     * it, so changes made on other screens show when the fragment starts again.
     */
    private void stopLiveTask() {
        devices.clear();
        devices.addAll(DeviceManager.getInstance().getDevices());
        deviceAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the add-menu entries, one ScanItem per string in the scan_list array. Clearing first
     * keeps a repeated onCreateView from adding the entries twice.
     */
    private void startLiveTask() {
        scanItems.clear();
        for (String name : getActivity().getResources().getStringArray(R.array.scan_list)) {
            ScanItem item = new ScanItem(this);
            item.setName(name);
            scanItems.add(item);
        }
    }

    /**
     * Applies the current mode to the screen. SELECT_DEVICE shows the cancel icon, the QR bar and
     * the select-channel title, and hides the shared header. NORMAL restores the add icon, the
     * device-manage title and the header. In both modes the adapter gets a new mode provider and
     * is told to refresh its items, and the shown count resets to "(0)".
     */
    final void cancelLiveTask() {
        switch (mode) {
            case SELECT_DEVICE:
                rightButton.setBackgroundResource(R.drawable.images_cancel_btn_selector);
                generateQrLayout.setVisibility(View.VISIBLE);
                titleText.setText(getString(R.string.kSelectChannel));
                headerView.setVisibility(View.INVISIBLE);
                break;
            case NORMAL:
            default:
                rightButton.setBackgroundResource(R.drawable.device_add_selector);
                generateQrLayout.setVisibility(View.GONE);
                titleText.setText(getString(R.string.kDeviceManage));
                headerView.setVisibility(View.VISIBLE);
                break;
        }

        deviceAdapter.setListener(new FragmentModeProvider(this));
        deviceAdapter.refreshItems();
        deviceAdapter.notifyDataSetChanged();
        scanCountText.setText("(0)");
    }

    private void bindButtons() {
        rightButton.setOnClickListener(new ModeToggleListener(this));
    }

    private void bindListeners() {
        localDeviceLayout.setOnClickListener(new HideScanMenuListener(this));
        deviceList.setOnItemClickListener(new DeviceItemClickListener(this));
        scanListView.setOnItemClickListener(new ScanItemClickListener(this));
        deviceList.setOnItemLongClickListener(new DeviceItemLongClickListener(this));

        generateQrLayout.setOnClickListener(new SelectAllClickListener(this));
    }

    /**
     * Encodes selectedDevices into a bitmap and shows it in a dialog that is built once and
     * reused. The dialog's Save button goes to SaveQrCodeListener, and its Cancel button recycles
     * the shown bitmap. If encoding gives no bitmap, as createQrBitmap does for null or empty
     * text, a failure toast is shown instead.
     */
    final void showQrCode() {
        final Bitmap qrBmp = createQrBitmap(QrCodeDecoder.getInstance().encodeDevices(selectedDevices), true);
        if (qrDialog == null) {
            CustomDialogBuilder builder = new CustomDialogBuilder(getRootActivity());
            builder.setTitle(R.string.kGenerateQRCode).setCustomView(qrCodeDialogView);
            builder.setPositiveButton(R.string.kSave, new SaveQrCodeListener(this)).setNegativeButton(R.string.kCancel, new RecycleQrBitmapListener(this));
            qrDialog = builder.create();
        }

        if (qrBmp == null) {
            ToastUtil.showToast(getActivity(), R.string.kGenerateQRCodeFail, Toast.LENGTH_LONG);
            qrDialog.cancel();
        } else {
            qrCodeImage.setImageBitmap(qrBmp);
            qrDialog.show();
        }
    }

    final void enterSelectMode() {
        mode = DeviceListMode.SELECT_DEVICE;
        cancelLiveTask();
    }

    final void openManualAdd() {
        DeviceConfig device = new DeviceConfig();
        // This local mode is a stored registration code, not the list's DeviceListMode. The new
        // DeviceConfig starts with the access mode saved from the last registration.
        int mode = DeviceKeys.getInstance().getLastRegMode();
        DdnsType ddnsType = DdnsType.fromCode(mode);
        device.setAccessMode(ddnsType);
        LocalDeviceInfoActivity.setCurrentDevice(device);
        Intent intent = new Intent();
        intent.putExtra("device_action_key", 0);
        intent.setClass(getActivity(), LocalDeviceInfoActivity.class);
        startActivity(intent);
    }

    final void openScan() {
        Intent intent = new Intent(getRootActivity(), CaptureActivity.class);
        intent.putExtra("scan_device_qrcode_type", "scan_device_info");
        startActivity(intent);
    }

    final void openWifiAdd() {
        startActivity(new Intent(getRootActivity(), WiFiDeviceSerialActivity.class));
    }

    final void openOnlineDevices() {
        // Online device discovery is only offered on Wi-Fi; otherwise a not-on-LAN toast is shown.
        if (NetworkUtil.isWifiConnected()) {
            startActivity(new Intent(getRootActivity(), SADPDeviceListActivity.class));
        } else {
            ToastUtil.showToast(getActivity(), R.string.kIsNotLAN, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Returns null for null or empty content without calling the encoder. Otherwise it encodes a
     * square bitmap whose side comes from getSize(type). showQrCode passes true and
     * SaveQrCodeListener passes false.
     */
    Bitmap createQrBitmap(String content, boolean type) {
        Bitmap bitmap = null;
        if (null != content && !content.isEmpty()) {
            int sizePx = QrCodeDecoder.getInstance().getSize(type);
            bitmap = QrCodeDecoder.getInstance().encode(content, sizePx, sizePx, type);
        }
        return bitmap;
    }


    private void showScanMenu() {
        scanLayout.setVisibility(View.VISIBLE);
    }

    final void hideScanMenu() {
        scanLayout.setVisibility(View.GONE);
    }

    /**
     * Toggles purely on scanLayout's visibility.
     */
    final void toggleScanMenu() {
        if (scanLayout.getVisibility() == View.VISIBLE) {
            hideScanMenu();
        } else {
            showScanMenu();
        }
    }

    @Override
    public void refreshContent() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && !TextUtils.isEmpty(data.getStringExtra("two_dimension_code_key"))) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before the views exist, so the delete dialog always has a callback to
        // report to.
        deviceActionListener = new DeviceDeleteListener(this);
    }

    /**
     * Order matters. Views are looked up before the adapters and listeners use them. startLiveTask
     * fills scanItems before scanAdapter wraps that list. Listeners are bound last, once every
     * target view exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setScreenOrientation(Configuration.ORIENTATION_PORTRAIT);
        setCurrentFragmentIndex(BaseFragment.FRAGMENT_LOCAL_DEVICES);
        View view = inflater.inflate(R.layout.local_devices_fragment, container, false);

        localDeviceLayout = (FrameLayout) view.findViewById(R.id.local_device_layout);
        // The QR dialog body is inflated with no parent, because showQrCode later passes it to the
        // dialog builder as a custom view.
        qrCodeDialogView = (LinearLayout) inflater.inflate(R.layout.localdevice_show_qrcode_dialog, null);
        qrCodeImage = (ImageView) qrCodeDialogView.findViewById(R.id.qrcode_iv);
        // The header belongs to the root activity and is shared; cancelLiveTask hides it in select
        // mode.
        headerView = getRootActivity().getMenuWrapLayout();
        headerView.setVisibility(View.VISIBLE);
        titleText = (TextView)view.findViewById(R.id.device_title_textview);
        titleText.setText(getString(R.string.kDeviceManage));
        rightButton = (ImageView)view.findViewById(R.id.device_right_button);

        generateQrLayout = (LinearLayout) view.findViewById(R.id.device_generateQR_ll);
        generateQrLayout.setVisibility(View.GONE);
        scanCountText = (TextView) view.findViewById(R.id.tv_scan_result_num);

        deviceList = (ListView)view.findViewById(R.id.local_device_listview);
        deviceAdapter = new DeviceListAdapter(getRootActivity(), devices);
        deviceList.setAdapter(deviceAdapter);

        scanLayout = (LinearLayout) view.findViewById(R.id.ll_scan);
        scanListView = (ListView) view.findViewById(R.id.lv_scanlist);
        startLiveTask();
        scanAdapter = new ScanMethodAdapter(getRootActivity(), scanItems);
        scanListView.setAdapter(scanAdapter);

        bindButtons();
        bindListeners();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads the device list each time the fragment starts.
        stopLiveTask();
    }

}
