/*
 * Shows one device found on the local network, held in the static currentDevice, either as a
 * read-only detail form or as an editable network form. The action value, read from the launch
 * intent in onCreate, drives refreshForAction. Action 1 fills the form in view state 0, action 2
 * switches to view state 1 with the DHCP switch, and action 3 validates the form and then asks for
 * an admin password. Every refresh helper reads viewState, so viewState is set before any of them
 * run. Results from the activation and local-device screens come back through onActivityResult,
 * which refreshes the form and may show a toast.
 */
package com.elrilor.view.ui.control.devices.sadp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.elrilor.view.R;
import com.elrilor.view.entity.ChannelConfig;
import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.ui.component.ClearEditText;
import com.elrilor.view.ui.component.CustomDialog;
import com.elrilor.view.ui.component.CustomDialogBuilder;
import com.elrilor.view.ui.component.ToastUtil;
import com.elrilor.view.ui.control.devices.ActivateDeviceActivity;
import com.elrilor.view.ui.control.devices.LocalDeviceInfoActivity;
import com.elrilor.view.ui.control.helper.ControlUtils;
import com.elrilor.view.ui.control.main.BaseActivity;

public class SADPDeviceInfoActivity extends BaseActivity {

	/**
	 * Static, so callers must store the device with setCurrentDevice before starting this
	 * activity; onCreate finishes at once when it is still null.
	 */
	static ChannelConfig currentDevice = null;

	public static ChannelConfig getCurrentDevice() {
		return currentDevice;
	}

	/**
	 * View state 0 is the read-only detail layout and 1 is the edit layout with the DHCP switch.
	 */
	private final int defaultViewState = 0;
	/**
	 * Used when the launch intent carries no "device_action_key" extra, so the screen opens in
	 * detail mode.
	 */
	private final int defaultAction = 1;
	
	int viewState = defaultViewState;
	
	/** 刷新action */
	int action = defaultAction;
	
	void hideKeyboard(View v){
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The soft keyboard is hidden only when the input method reports itself active.
		boolean b = imm.isActive();
		if (b == true) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public static void setCurrentDevice(ChannelConfig device) {
		currentDevice = device;
	}

	CustomDialog passwordDialog = null;
	
	void showErrorDialog(String msg) {
		CustomDialogBuilder builder = new CustomDialogBuilder(this);
        builder.setTitle(R.string.kPrompt);
        builder.setMessage(msg);
        builder.setPositiveButton(R.string.kConfirm, new RetryDialogListener(this));
        builder.create().show();
	}

	/**
	 * Copies the device's descriptive fields unchanged from currentDevice and takes the four
	 * network values from the edit fields. It mirrors fillFormFromDevice: IP goes to setAddress,
	 * subnet mask to setPassword, gateway to setAccount and port to setTimeout.
	 */
	final void copyFormToDevice(ChannelConfig dstDevice) {
		
		dstDevice.setProtocol(currentDevice.getProtocol());			//macaddress.
		dstDevice.setLabel(currentDevice.getLabel());				//softversion.
		dstDevice.setHost(currentDevice.getHost());					//serialno.
		dstDevice.setSecure(currentDevice.isSecure());				//is activate.
		dstDevice.setStreamUrl(currentDevice.getStreamUrl());
		dstDevice.setSecondaryUrl(currentDevice.getSecondaryUrl());
		dstDevice.setPort(currentDevice.getPort());
		
		dstDevice.setWidth(currentDevice.getWidth());
		dstDevice.setHeight(currentDevice.getHeight());
		dstDevice.setAddress(ipAddressEdit.getText().toString());
		dstDevice.setPassword(subnetMaskEdit.getText().toString());
		dstDevice.setAccount(gatewayEdit.getText().toString());
		// Integer.valueOf parses the port text, as validateForm does, so this is meant to run on a
		// form that has already passed validation.
		dstDevice.setTimeout(Integer.valueOf(portEdit.getText().toString()));		
	}

	private TextView infoTextView;
	private ImageView topLine;
	private ImageView underLine;
	private ClearEditText macAddressEdit;
	private TableRow macAddressRow;
	private ClearEditText softVersionEdit;
	private TableRow softVersionRow;
	private ClearEditText serialNoEdit;
	private TableRow serialNoRow;
	private View dhcpTopMargin;
	private ImageView dhcpTopLine;
	private LinearLayout dhcpSwitchLayout;
	private ImageView dhcpSwitchImage;
	private ImageView dhcpBottomLine;
	private ClearEditText ipAddressEdit;
	private ClearEditText subnetMaskEdit;
	private ClearEditText gatewayEdit;
	ClearEditText portEdit;

	private LinearLayout remarkLayout;
	private Button activateButton;
	
	/**
	 * Views must be bound before bindListeners and refreshForAction run, because both use these
	 * fields directly.
	 */
	private void bindViews() {
		
		leftButton.setBackgroundResource(R.drawable.back_selector);
		leftButton.setFocusable(true);
		leftButton.requestFocus();

		infoTextView = (TextView) findViewById(R.id.sadp_device_info_textview);
		topLine = (ImageView) findViewById(R.id.sadp_device_info_top_line);
		underLine = (ImageView) findViewById(R.id.sadp_device_info_under_line);
		macAddressEdit = (ClearEditText) findViewById(R.id.sadp_deviceedit_macaddress_edittext);
		macAddressRow = (TableRow) findViewById(R.id.sadp_device_info_macaddress_tablerow);
		softVersionEdit = (ClearEditText) findViewById(R.id.sadp_deviceedit_softversion_edittext);
		softVersionRow = (TableRow) findViewById(R.id.sadp_device_info_softversion_tablerow);
		serialNoEdit = (ClearEditText) findViewById(R.id.sadp_deviceedit_serialno_edittext);
		serialNoRow = (TableRow) findViewById(R.id.sadp_device_info_serialno_tablerow);
		
		dhcpTopMargin = findViewById(R.id.sadp_dhcp_switch_top_margin);
		dhcpTopLine = (ImageView) findViewById(R.id.sadp_dhcp_switch_top_line);
		dhcpSwitchLayout = (LinearLayout) findViewById(R.id.sadp_dhcp_switch_layout);
		dhcpSwitchImage = (ImageView) findViewById(R.id.sadp_dhcp_switch_imageview);
		dhcpBottomLine = (ImageView) findViewById(R.id.sadp_dhcp_switch_bottom_line);
		
		ipAddressEdit = (ClearEditText) findViewById(R.id.sadp_deviceedit_ipaddress_editview);
		subnetMaskEdit = (ClearEditText) findViewById(R.id.sadp_deviceedit_subnetmask_editview);
		gatewayEdit = (ClearEditText) findViewById(R.id.sadp_deviceedit_gateway_editview);
		portEdit = (ClearEditText) findViewById(R.id.sadp_deviceedit_port_editview);

		remarkLayout = (LinearLayout) findViewById(R.id.remark_layout);
		activateButton = (Button) findViewById(R.id.sadp_device_add_activate_button);
	}

	private void bindListeners() {
		leftButton.setOnClickListener(new ActivityFinishListener(this));
		rightButton.setOnClickListener(new EditSaveClickListener(this));
		activateButton.setOnClickListener(new ActivateClickListener(this));
		dhcpSwitchImage.setOnClickListener(new DhcpSwitchClickListener(this));
		portEdit.addTextChangedListener(new PortTextWatcher(this));
	}
	
	/**
	 * Request code 1 is matched in onActivityResult, which refreshes the form when the activation
	 * screen returns.
	 */
	final void openActivateDevice(){
		Intent intent = new Intent();
		intent.setClass(this, ActivateDeviceActivity.class);
		intent.putExtra("from_sadp_key", true);
		startActivityForResult(intent, 1);		
	}
	
	/**
	 * Passes the device's address and port, stored as timeout, to the local device screen through
	 * its static setter before starting it. Request code 0 comes back to onActivityResult.
	 */
	final void openLocalDeviceInfo() {
		DeviceConfig device = new DeviceConfig();
		device.setServerHost(currentDevice.getAddress());
		device.setServerPort(currentDevice.getTimeout());
		
		LocalDeviceInfoActivity.setCurrentDevice(device);
		
		Intent intent  = new Intent();
		intent.putExtra("device_action_key", 0);
		intent.putExtra("from_sadp_key", true);
    	intent.setClass(this, LocalDeviceInfoActivity.class);
    	startActivityForResult(intent, 0);
	}
	
	final void refreshForAction() {
		switch(action) {
			// viewState is assigned first in each case because the helpers after it branch on it.
			// Action 2 calls refreshDhcpSwitch, which already updates the editable fields. Any
			// action other than 1 to 3 changes nothing.
			case 1:	viewState = 0; fillFormFromDevice(); updateActivateButton(); refreshHeaderAndEditButton(); updateEditableFields(); updateSectionVisibility(); break;
			case 2:	viewState = 1; refreshDhcpSwitch(); updateActivateButton(); refreshHeaderAndEditButton(); updateSectionVisibility(); break;
			case 3: if(validateForm()){ showPasswordDialog();} break;
		}
	}

	/**
	 * Checks run in a fixed order and stop at the first failure, which shows exactly one toast.
	 * The port must lie between 2000 and 65535 inclusive: "1999" shows the range error, while
	 * "2000" and "65535" pass.
	 */
	private boolean validateForm() {
		boolean bret = false;
		
		String sIpAddress = ipAddressEdit.getText().toString();
		String sSubnetMask = subnetMaskEdit.getText().toString();
		String sGateway = gatewayEdit.getText().toString();
		String sPort = portEdit.getText().toString();
		
		if (TextUtils.isEmpty(sIpAddress)) {
			ToastUtil.showToast(this, getResources().getString(R.string.kErrorIpAddressNull), Toast.LENGTH_SHORT);
		}
		else if (!ControlUtils.isIpv4(sIpAddress)) {
			ToastUtil.showToast(this, getResources().getString(R.string.kErrorIpAddressInvalid), Toast.LENGTH_SHORT);
		}
		else if (TextUtils.isEmpty(sSubnetMask)) {
			ToastUtil.showToast(this, getResources().getString(R.string.kErrorSubnetMaskNull), Toast.LENGTH_SHORT);
		}
		else if (!ControlUtils.isSubnetMask(sSubnetMask)) {
			ToastUtil.showToast(this, getResources().getString(R.string.kErrorSubnetMaskInvalid), Toast.LENGTH_SHORT);
		}
		else if(TextUtils.isEmpty(sGateway)) {
			ToastUtil.showToast(this, getResources().getString(R.string.kErrorGatewayNull), Toast.LENGTH_SHORT);
		}
		else if (!ControlUtils.isIpv4(sGateway)) {
			ToastUtil.showToast(this, getResources().getString(R.string.kErrorGatewayInvalid), Toast.LENGTH_SHORT);
		}
		else if (TextUtils.isEmpty(sPort)) {
			ToastUtil.showToast(this, getResources().getString(R.string.kErrorDevicePortNull), Toast.LENGTH_SHORT);
		}
		else if (Integer.valueOf(sPort) >= 2000 && Integer.valueOf(sPort) <= 65535) {
			bret = true;
		}
		else {
			ToastUtil.showToast(this, getResources().getString(R.string.kErrorSADPDevicePortRange), Toast.LENGTH_SHORT);
		}
		return bret;
	}
	
	private void showPasswordDialog() {
		TextView msg = new TextView(this);
	    msg.setText(getResources().getString(R.string.kInputAdminPassword));
	    EditText pwdEdit = new EditText(this);
	    pwdEdit.setHint(R.string.kAdminPasswordPlaceHolder);
	    pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
	    // Caps the typed admin password at 16 characters.
	    InputFilter inputPasswordFilter = new InputFilter.LengthFilter(16);
	    pwdEdit.setFilters(new InputFilter[] { inputPasswordFilter });
	    LinearLayout pwdContainer = new LinearLayout(this);
	    pwdContainer.setOrientation(LinearLayout.VERTICAL);
	    pwdContainer.addView(msg);
	    pwdContainer.addView(pwdEdit);
	    // The dialog is built on the first call and reused after that, so its listeners keep the
	    // field created in that first call.
	    if (passwordDialog == null) {
		    CustomDialogBuilder builder = new CustomDialogBuilder(SADPDeviceInfoActivity.this);
		    builder.setTitle(R.string.kPassword);
		    builder.setCustomView(pwdContainer);
		    builder.setPositiveButton(R.string.kConfirm, new PasswordConfirmListener(this, pwdEdit));
	        builder.setNegativeButton(R.string.kCancel, new PasswordCancelListener(this, pwdEdit));
	        passwordDialog = builder.create();
	    }
	    passwordDialog.show();
	}
	
	private void showActivatePrompt() {
		CustomDialogBuilder builder = new CustomDialogBuilder(SADPDeviceInfoActivity.this);
	    builder.setTitle(R.string.kPrompt);
	    builder.setMessage(getResources().getString(R.string.kNotActivateAndActivate));
	    builder.setPositiveButton(R.string.kConfirm, new ActivateConfirmListener(this));
        builder.setNegativeButton(R.string.kCancel, new CancelClickListener(this));
        CustomDialog activateDialog = builder.create();
        // With cancel and outside touch both disabled, the prompt closes only through one of its
        // two buttons.
        activateDialog.setCancelable(false);
        activateDialog.setCanceledOnTouchOutside(false);
        activateDialog.show();
	}

	/**
	 * Any viewState other than 0 or 1 leaves the current visibility as it is.
	 */
	private void updateSectionVisibility() {
		if (viewState == 0) {
			//default view state.
			infoTextView.setVisibility(View.VISIBLE);
			topLine.setVisibility(View.VISIBLE);
			underLine.setVisibility(View.VISIBLE);
			
			macAddressRow.setVisibility(View.VISIBLE);
			softVersionRow.setVisibility(View.VISIBLE);
			serialNoRow.setVisibility(View.VISIBLE);
			
			dhcpSwitchLayout.setVisibility(View.GONE);
			dhcpBottomLine.setVisibility(View.GONE);
			dhcpTopMargin.setVisibility(View.GONE);
			dhcpTopLine.setVisibility(View.GONE);
		}
		else if(viewState == 1) {
			infoTextView.setVisibility(View.GONE);
			topLine.setVisibility(View.GONE);
			underLine.setVisibility(View.GONE);
			
			macAddressRow.setVisibility(View.GONE);
			softVersionRow.setVisibility(View.GONE);
			serialNoRow.setVisibility(View.GONE);
			
			dhcpSwitchLayout.setVisibility(View.VISIBLE);
			dhcpBottomLine.setVisibility(View.VISIBLE);
			dhcpTopMargin.setVisibility(View.VISIBLE);
			dhcpTopLine.setVisibility(View.VISIBLE);
		}
	}

	private void updateActivateButton() {
		if (viewState == 0) {
			activateButton.setVisibility(View.VISIBLE);
			// An activated device offers "Add" with black text and hides the remark. An
			// unactivated one offers "Activate" and shows the remark.
			if (currentDevice.isSecure()) {
				activateButton.setText(R.string.kAdd);
				activateButton.setTextColor(this.getResources().getColor(R.color.common_color_black));
				remarkLayout.setVisibility(View.GONE);
			}
			else {
				activateButton.setText(R.string.kActivate);
				activateButton.setTextColor(this.getResources().getColor(R.color.bg_title_color));
				remarkLayout.setVisibility(View.VISIBLE);
			}
		}
		else {
			activateButton.setVisibility(View.GONE);
			remarkLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Each edit field reads a differently named getter. For example, the MAC address field shows
	 * getProtocol and the subnet mask shows getPassword, the same mapping copyFormToDevice writes
	 * back.
	 */
	private void fillFormFromDevice() {
		
		macAddressEdit.setText(currentDevice.getProtocol());
		softVersionEdit.setText(currentDevice.getLabel());
		serialNoEdit.setText(currentDevice.getHost());
		ipAddressEdit.setText(currentDevice.getAddress());
		subnetMaskEdit.setText(currentDevice.getPassword());
		gatewayEdit.setText(currentDevice.getAccount());
		portEdit.setText(String.valueOf(currentDevice.getTimeout()));
	}

	private void refreshHeaderAndEditButton() {
		updateTitle();
		updateEditButton();
	}

	/**
	 * In view state 1 only the background changes, so the button keeps whatever visibility state 0
	 * gave it.
	 */
	private void updateEditButton() {
		switch (viewState) {
		case 0:
			rightButton.setBackgroundResource(R.drawable.device_edit_s);
			if (currentDevice.isSecure()) {
				rightButton.setVisibility(View.VISIBLE);
			}
			else {
				rightButton.setVisibility(View.GONE);
			}			
			break;
		case 1:
			rightButton.setBackgroundResource(R.drawable.device_save_s);
			break;
		}
	}

	/**
	 * Follows action rather than viewState, so action 3 leaves the title unchanged.
	 */
	private void updateTitle() {
		switch (action) {
		case 1: titleView.setText(R.string.kOnlineDeviceDetail); break;
		case 2: titleView.setText(R.string.kEdit); break;
		}
	}

	final void refreshDhcpSwitch() {
		updateEditableFields();
		// A width of 1 marks DHCP as on. The form is then refilled from the device, replacing any
		// edited network values, and updateEditableFields has already disabled those fields.
		if (currentDevice.getWidth() == 1) {
			dhcpSwitchImage.setImageResource(R.mipmap.switch_on_btn);
			fillFormFromDevice();
		}
		else {
			dhcpSwitchImage.setImageResource(R.mipmap.switch_off_btn);
		}
	}

	/**
	 * In edit mode the port stays editable whatever the DHCP setting. In detail mode all four
	 * network fields are locked.
	 */
	private void updateEditableFields() {
		if (this.viewState == 1) {
			if (currentDevice.getWidth() == 1) {
				ipAddressEdit.setEnabled(false);
				subnetMaskEdit.setEnabled(false);
				gatewayEdit.setEnabled(false);				
			}
			else {
				ipAddressEdit.setEnabled(true);
				subnetMaskEdit.setEnabled(true);
				gatewayEdit.setEnabled(true);
			}
			portEdit.setEnabled(true);
		}
		else if(this.viewState == 0) {
			ipAddressEdit.setEnabled(false);
			subnetMaskEdit.setEnabled(false);
			gatewayEdit.setEnabled(false);
			portEdit.setEnabled(false);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    Integer status;
	    switch (requestCode) {
	    	case 1:
		    	// The refresh runs for any result from the activation screen, even a cancelled
		    	// one.
		    	refreshForAction();
		    	
	    		if (resultCode == RESULT_OK && data != null) {
	    			// A missing extra reads as 0, which shows the success toast. Any other value
	    			// shows the already-activated toast.
	    			status = data.getIntExtra("activate_status", 0);
		    		if (status == 0) {
						ToastUtil.showToast(this, R.string.kActivateSuccessful, Toast.LENGTH_SHORT);
		    		}
		    		else {
		    			ToastUtil.showToast(this, R.string.kAlreadyActivate, Toast.LENGTH_SHORT);
		    		}
		    	}
	    		break;
	    	case 0:
	    		// The local device screen's result refreshes the form only on RESULT_OK. The
	    		// add-status extra defaults to 1, so no toast appears without an explicit 0.
	    		if (resultCode == RESULT_OK) {
		    		refreshForAction();
		    		if (data != null) {
				    	if (data.getIntExtra("device_add_status", 1) == 0) {
				    		ToastUtil.showToast(this, R.string.kAddSucceed, Toast.LENGTH_SHORT);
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
		// Guards against launch without setCurrentDevice, because every helper here reads
		// currentDevice.
		if (currentDevice == null) {
			finish();
			return;
		}
		setContentView(R.layout.sadp_device_info_activity);

		Intent intent = this.getIntent();
		if (intent != null) {
			action = intent.getIntExtra("device_action_key", defaultAction);
		}
		
		bindViews();
		bindListeners();
		
		refreshForAction();
		// Runs after the first refresh, so the activation prompt appears over the already filled
		// form.
		if (currentDevice.isSecure() == false) {
			showActivatePrompt();
		}
    }

}
