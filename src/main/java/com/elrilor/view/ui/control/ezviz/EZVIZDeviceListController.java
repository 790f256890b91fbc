/*
 * Drives the cloud-account device list inside an EZVIZFragment. The constructor finds the views,
 * wires the listeners and attaches a ChannelListAdapter over the devices list; show and hide
 * toggle the list layout, and show also reloads the items from ItemManager. The context, adapter,
 * devices and handler are package-visible state that the click, long-click and delete helper
 * classes use directly. A delete runs as a chain: confirmDelete shows a prompt,
 * DeleteConfirmListener calls deleteDevice, and deleteDevice shows a wait dialog and starts a
 * DeleteDeviceTask thread whose result returns through the handler.
 */
package com.elrilor.view.ui.control.ezviz;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrilor.view.R;
import com.elrilor.view.items.ItemManager;
import com.elrilor.view.entity.CameraInfo;
import com.elrilor.view.ui.component.CustomDialogBuilder;
import com.elrilor.view.ui.control.devices.qrcode.CaptureActivity;
import com.elrilor.view.ui.control.helper.DialogUtils;

import java.util.ArrayList;

public class EZVIZDeviceListController implements View.OnClickListener {

    private EZVIZFragment fragment;
    private View rootView;
    private ImageView leftButton, rightButton;
    private TextView titleView;
    private RelativeLayout deviceListLayout;
    private LinearLayout accountMgrLayout;
    private ListView deviceListView;

    Context context;
    ChannelListAdapter adapter;
    ArrayList<CameraInfo> devices = new ArrayList<>();
    /**
     * A no-argument Handler binds to the looper of the thread that builds the controller, so
     * delete results are applied on that thread.
     */
    Handler handler = new Handler();

    public EZVIZDeviceListController(EZVIZFragment fragment) {
        this.fragment = fragment;
        rootView = this.fragment.getRootView();
        context = this.fragment.getActivity();
        initViews(this.rootView);
        bindListeners();
        // initViews has to run first, because both later steps use the views it finds.
        setupAdapter();
    }

    private void initViews(View rootView) {
        titleView = (TextView) rootView.findViewById(R.id.base_center_title);
        titleView.setText(R.string.kCloudAccount);
        leftButton = (ImageView) rootView.findViewById(R.id.base_left_button);
        leftButton.setBackgroundResource(R.drawable.menu_selector);
        rightButton = (ImageView) rootView.findViewById(R.id.base_right_button);
        accountMgrLayout = (LinearLayout) rootView.findViewById(R.id.ll_ezviz_devicelist_accountmgr);
        deviceListView = (ListView) rootView.findViewById(R.id.lv_ezviz_devicelist_list);
        deviceListLayout = (RelativeLayout) rootView.findViewById(R.id.ezviz_device_list_layout);
    }

    private void setupAdapter() {
        ArrayList<CameraInfo> items = ItemManager.getInstance().copyItems();
        // A null or empty copy leaves the initial empty list in place, so the adapter is never
        // given null.
        if (items != null && items.size() > 0) {
            devices = items;
        }
        adapter = new ChannelListAdapter(context, devices);
        deviceListView.setAdapter(adapter);
    }

    private void bindListeners() {
        accountMgrLayout.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        deviceListView.setOnItemClickListener(new DeviceItemClickListener(this));
        deviceListView.setOnItemLongClickListener(new DeviceItemLongClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_right_button:
                openScanner();
                break;
            case R.id.ll_ezviz_devicelist_accountmgr:
                fragment.openActivityForResult(context, EZVIZAccountMgrActivity.class, 10);
                break;
            default:
                break;
        }
    }

    private void openScanner() {
        Intent intent = new Intent(context, CaptureActivity.class);
        intent.putExtra("scan_device_qrcode_type", "EZVIZ");
        context.startActivity(intent);
    }

    public void show() {
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
        rightButton.setBackgroundResource(R.drawable.device_add_selector);
        deviceListLayout.setVisibility(View.VISIBLE);
        refreshDevices();
    }

    public void hide() {
        deviceListLayout.setVisibility(View.GONE);
    }

    private void refreshDevices() {
        // The list is cleared and refilled in place instead of replaced, because the adapter holds
        // this same list object.
        devices.clear();
        devices.addAll(ItemManager.getInstance().copyItems());
        adapter.notifyDataSetChanged();
    }

    /**
     * The position is fixed when the prompt opens and is used only if the user confirms; the
     * cancel button does nothing.
     */
    void confirmDelete(int position) {
        new CustomDialogBuilder(context)
                .setTitle(R.string.kPrompt)
                .setMessage(context.getResources().getString(R.string.kConformDelete) + "?")
                .setPositiveButton(R.string.kConfirm, new DeleteConfirmListener(this, position))
                .setNegativeButton(R.string.kCancel, null)
                .show();
    }

    final void deleteDevice(int position) {
        // The wait dialog goes to the task so that the result runnable can dismiss it once the
        // worker thread finishes.
        AlertDialog pd = DialogUtils.showWaitDialog(context, false, false);
        new Thread(new DeleteDeviceTask(this, position, pd)).start();
    }
}
