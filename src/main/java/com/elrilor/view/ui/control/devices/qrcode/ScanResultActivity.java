/*
 * Lists the devices read from a QR code, which arrive as the "scanlist" extra, and adds the
 * checked ones to the device store. Each checked SavedDevice becomes a DeviceConfig whose access
 * mode follows its registration type. The list is filtered to the devices that can be added, and
 * one AddDeviceTask per device is submitted to a fixed executor while a wait dialog shows. An
 * empty list shows a mask whose image and text reopen the scanner.
 */
package com.elrilor.view.ui.control.devices.qrcode;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elrilor.view.R;
import com.elrilor.view.util.TaskExecutor;
import com.elrilor.view.common.DdnsType;
import com.elrilor.view.error.ErrorMessages;
import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.entity.SavedDevice;
import com.elrilor.view.data.device.DeviceManager;
import com.elrilor.view.ui.component.ToastUtil;
import com.elrilor.view.ui.control.helper.DialogUtils;
import com.elrilor.view.ui.control.main.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ScanResultActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout addLayout;
	private ImageView maskImage;
	private TextView maskText;
	private RelativeLayout maskLayout;
	private Dialog progressDialog;
	
	TextView countText;
	private ListView listView;
	ScanResultAdapter adapter;
	/**
	 * Filled once from the intent by loadScanList; the adapter and the add step both read this
	 * same list.
	 */
	List<SavedDevice> scanList = new ArrayList<>();
	String lockObject = "lock";
	Handler handler = new Handler();
	boolean isAdding = false;
	/**
	 * Set to the number of devices submitted for adding.
	 */
	int pendingAddCount;

	
	private void loadScanList() {
		Intent intent = getIntent();
		// The extra must be present: iterating a null list throws NullPointerException.
		List<SavedDevice> list = (List<SavedDevice>) intent.getSerializableExtra("scanlist");
		for(SavedDevice savedDevice: list){
			this.scanList.add(savedDevice);
		}
	}
	
	/**
	 * Expects progressDialog to be showing. Shows the same "finished" text, plus a failure note
	 * when errorCode is non-zero, and then closes the screen.
	 */
	final void onAddFinished(int errorCode){
		progressDialog.dismiss();
		String msg;
		if (errorCode == 0) {
			msg = getResources().getString(R.string.kAddFinished);
			ToastUtil.makeToast(this, msg, Toast.LENGTH_LONG).show();
		} else {
			msg = getResources().getString(R.string.kAddFinished);
			String errStr = getResources().getString(R.string.kAddFailForSomeDevice);
			ToastUtil.makeToast(this, msg + " (" + errStr + ")",
					Toast.LENGTH_LONG).show();
		}
		finish();
	}
	
	private void initViews() {		
		leftButton.setBackgroundResource(R.drawable.back_selector);
		rightButton.setVisibility(View.INVISIBLE);
		rightButton.setBackgroundResource(R.drawable.selected_selector);
		titleView.setText(R.string.kScanResult);
		addLayout = (LinearLayout) findViewById(R.id.ll_scan_result_add);
		maskLayout = (RelativeLayout) findViewById(R.id.scan_result_mask);
		maskImage = (ImageView) findViewById(R.id.iv_scan_result_mask);
		maskText = (TextView) findViewById(R.id.tv_scan_result_mask);
		countText = (TextView) findViewById(R.id.tv_scan_result_num);
		listView = (ListView) findViewById(R.id.scan_result_list);
		
		// The list must be loaded before the adapter is built and before the emptiness check
		// below.
		loadScanList();
		
		adapter = new ScanResultAdapter(this,scanList);
		listView.setAdapter(adapter);
		// An empty scan hides the list and the right button and shows the mask that leads back to
		// scanning.
		if(scanList.size() == 0){
			listView.setVisibility(View.GONE);
			maskLayout.setVisibility(View.VISIBLE);
			rightButton.setVisibility(View.INVISIBLE);
		}else{
			listView.setVisibility(View.VISIBLE);
			maskLayout.setVisibility(View.GONE);
			rightButton.setVisibility(View.VISIBLE);
		}
	}
	
	private void setListeners() {
		listView.setOnItemClickListener(new ScanItemClickListener(this));
		maskText.setOnClickListener(this);
		maskImage.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		addLayout.setOnClickListener(this);
		rightButton.setOnClickListener(new ScanRightButtonListener(this));
	}
	
	/**
	 * The "scan_device_info" type makes CaptureActivity show a new result screen for its next
	 * scan.
	 */
	private void openCaptureActivity() {
		Intent intent = new Intent(ScanResultActivity.this, CaptureActivity.class);
		intent.putExtra("scan_device_qrcode_type", "scan_device_info");
		startActivity(intent);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.base_left_button:
			finish();
			break;

		case R.id.iv_scan_result_mask:			//mask image click will redirect to scan QR code
			openCaptureActivity();
			finish();
			break;
			
		case R.id.tv_scan_result_mask:			//mask text click will redirect to scan QR code
			openCaptureActivity();
			finish();
			break;

		case R.id.ll_scan_result_add:
			//add the checked scanned devices
			if (DeviceManager.getInstance().getDeviceCount() >= 256) {
				ToastUtil.makeToast(this, getResources().getString(R.string.kDeviceCountLimit), Toast.LENGTH_SHORT).show();
				break;
			}
			
			if(scanList.size() > 0){			
				ArrayList<DeviceConfig> deviceList = new ArrayList<>();
				for(SavedDevice savedDevice:scanList){
					if(savedDevice.isChecked()){
						DeviceConfig deviceInfo = new DeviceConfig();
						deviceInfo.setTitle(savedDevice.getName());
						// Registration type 0 maps to an IP/domain config with server host and
						// port. Type 3 maps to DDNS, and any other value to IPSERVER; both of
						// these fill the IP server address, port and DDNS domain.
						if(savedDevice.getRegType() == 0){
							deviceInfo.setAccessMode(DdnsType.IP_DOMAIN);
							deviceInfo.setServerHost(savedDevice.getAddress());
							deviceInfo.setServerPort(savedDevice.getPort());
						}else if(savedDevice.getRegType() == 3){
							deviceInfo.setAccessMode(DdnsType.DDNS);
							deviceInfo.setIpServerAddress(savedDevice.getAddress());
							deviceInfo.setIpServerPort(savedDevice.getPort());
							deviceInfo.setDdnsDomain(savedDevice.getDomainName());
						}else{
							deviceInfo.setAccessMode(DdnsType.IPSERVER);
							deviceInfo.setIpServerAddress(savedDevice.getAddress());
							deviceInfo.setIpServerPort(savedDevice.getPort());
							deviceInfo.setDdnsDomain(savedDevice.getDomainName());
						}
						// The user name is carried in the description field and the password in
						// the image URL field of the config.
						deviceInfo.setDescription(savedDevice.getUserName());
						deviceInfo.setImageUrl(savedDevice.getPassword());
						deviceList.add(deviceInfo);
					}
					
				}
				
				// With nothing checked, a toast is shown and no wait dialog is opened.
				if(deviceList.size() == 0){
					ToastUtil.makeToast(ScanResultActivity.this, getResources().getString(R.string.kSelectAtLeastOneDevice), Toast.LENGTH_SHORT).show();
					break;
				}
				//devices that cannot be added are dropped; report the error code in that case
				int errorCode = 0;
				progressDialog = DialogUtils.showWaitDialog(this, false, false);				
				// Only the devices returned by filterAddableDevices are submitted. If any were
				// dropped, the error code comes from ErrorMessages: with 3 checked and 2 addable,
				// errorCode is set and two tasks run.
				ArrayList<DeviceConfig> addList = DeviceManager.getInstance().filterAddableDevices(deviceList);
				
				if (deviceList.size() > addList.size()) {
					errorCode = ErrorMessages.getInstance().getErrorCode();
				}
				
				pendingAddCount = addList.size();
				// With no addable devices, the screen finishes at once with the error code.
				if(pendingAddCount <= 0){
					onAddFinished(errorCode);
				}else{
					for(DeviceConfig device: addList){
						// Every task receives this activity and the same error code.
						TaskExecutor.getInstance().submitFixed(new AddDeviceTask(this, device, errorCode));
					}
				}
				
			}
			
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scan_result_list);
		
		// The views must be found first, because setListeners attaches to the fields that
		// initViews fills.
		initViews();
		setListeners();
	}
	
}
