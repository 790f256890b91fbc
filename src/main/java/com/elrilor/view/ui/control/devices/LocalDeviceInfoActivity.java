/*
 * Displays one local device's connection settings in a form and lets the user add, view, edit and
 * save it. onCreate reads the launch extras into deviceAction, fromWifiConfig and fromSadp, binds
 * the views and two bottom popups, then refreshByAction switches the form between a read-only
 * state and an editable state, or submits it. Data moves through the static currentDevice:
 * loadDeviceToForm copies it into the fields, fillDeviceFromForm builds a fresh DeviceConfig from
 * them, and submitDevice saves that through DeviceManager and copies it back into currentDevice
 * before AddDeviceTask runs. currentDevice must be set through setCurrentDevice before any path
 * that reads it.
 */
package com.elrilor.view.ui.control.devices;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsabex.mobileutility.MobileUtility;
import com.elrilor.view.R;
import com.elrilor.view.util.StringUtils2;
import com.elrilor.view.common.DdnsServer;
import com.elrilor.view.common.DdnsType;
import com.elrilor.view.common.Defaults;
import com.elrilor.view.error.ErrorMessages;
import com.elrilor.view.entity.DeviceConfig;
import com.elrilor.view.entity.MemoryChannel;
import com.elrilor.view.entity.channel.LocalChannel;
import com.elrilor.view.app.prefs.DeviceKeys;
import com.elrilor.view.data.device.DeviceManager;
import com.elrilor.view.channelcache.MemoryChannelManager;
import com.elrilor.view.ui.component.ClearEditText;
import com.elrilor.view.ui.component.CustomDialog;
import com.elrilor.view.ui.component.CustomDialogBuilder;
import com.elrilor.view.ui.component.ToastUtil;
import com.elrilor.view.ui.control.devices.config.LocalDeviceConfigActivity;
import com.elrilor.view.ui.control.devices.remotecontrol.RemoteControlActivity;
import com.elrilor.view.ui.control.helper.ByteLimitWatcher;
import com.elrilor.view.ui.control.helper.DialogUtils;
import com.elrilor.view.ui.control.main.BaseActivity;
import com.elrilor.view.ui.control.main.BaseFragment;
import com.elrilor.view.ui.control.main.RootActivity;

import java.util.ArrayList;

public class LocalDeviceInfoActivity extends BaseActivity {

	/**
	 * Shared by every instance and set from outside through setCurrentDevice; loadDeviceToForm,
	 * submitDevice, updateStartLiveState and saveChannels dereference it without a null check.
	 */
	public static DeviceConfig currentDevice;
	/**
	 * Only these three types can be resolved from the label shown in regTypeText; see findRegType.
	 */
	private static final DdnsType[] supportedRegTypes = { DdnsType.DDNS, DdnsType.IP_DOMAIN,
			DdnsType.IPSERVER };
	private ClearEditText usernameEdit;
	private ClearEditText passwordEdit;
	private ImageView passwordLine;
	private TableRow channelCountRow;
	private ClearEditText channelCountEdit;
	private View.OnClickListener clickListener;
	private RelativeLayout startLiveLayout;
	Button startLiveButton;
	ImageView moreImage;
	RelativeLayout ipDomainRegLayout;
	RelativeLayout hiddnsRegLayout;
	private View hiddnsLine;
	RelativeLayout ipServerRegLayout;
	ImageView hiddnsTag;
	ImageView ipDomainTag;
	ImageView ipServerTag;
	private Button regCancelButton;
	View regMaskView;
	View moreMaskView;
	RelativeLayout remoteControlLayout;
	RelativeLayout remoteConfigLayout;
	private Button moreCancelButton;
	private LinearLayout infoLayout;
	private TextView infoText1;
	private TextView infoText2;
	LinearLayout checkDeviceInfoLayout;
	TextView checkDeviceText;
	private TextView remoteConfigText;
	private ClearEditText deviceNameEdit;
	private TableRow regTypeRow;
	LinearLayout regTypeLayout;
	TextView regTypeText;
	PopupWindow regTypePopup;
	private ImageView regTypeArrow;
	private TableRow ipDomainAddressRow;
	ClearEditText ipDomainAddressEdit;
	private TableRow ddnsAddressRow;
	ClearEditText ddnsAddressEdit;
	private TableRow ddnsMarkerRow;
	private TextView ddnsMarkerText;
	ClearEditText ddnsMarkerEdit;
	private TableRow ipDomainPortRow;
	ClearEditText ipDomainPortEdit;
	/**
	 * 0 is the read-only view state and 1 the editing state; updateStartLiveState and
	 * updateEditButtonIcon branch on it.
	 */
	int mode = 0;
	private boolean fromWifiConfig = false;
	boolean fromSadp = false;
	/**
	 * Chooses the branch in refreshByAction and the title in updateTitle: 0 add, 1 view, 2 edit, 3
	 * submit the form. onCreate overwrites it from the launch intent, where a missing extra yields
	 * 0.
	 */
	int deviceAction = 1;
	/**
	 * Created with the looper of the thread that constructs the activity; used to delay the popup
	 * runnables by 200 ms.
	 */
	Handler handler = new Handler();
	PopupWindow morePopup = null;

	/**
	 * Linear search over supportedRegTypes comparing getLabel with the given text; any other text
	 * ends in a RuntimeException, so regTypeText must hold one of those labels before
	 * fillDeviceFromForm reads it.
	 */
	DdnsType findRegType(String regTypeStr) {
		for (DdnsType regType : supportedRegTypes) {
			if (regType.getLabel().equals(regTypeStr)) {
				return regType;
			}
		}
		throw new RuntimeException("\u6ce8\u518c\u7c7b\u578b\u4e0d\u6b63\u786e");
	}

	public static DeviceConfig getCurrentDevice() {
		return currentDevice;
	}

	/**
	 * Every mode change also hides checkDeviceInfoLayout.
	 */
	void setMode(int mode) {
		this.mode = mode;
		this.checkDeviceInfoLayout.setVisibility(View.GONE);
	}

	void hideKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			// Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS; the passed view's window token picks
			// which window loses the keyboard.
			imm.hideSoftInputFromWindow(view.getWindowToken(), 2);
		}
	}

	public static void setCurrentDevice(DeviceConfig currentDevice) {
		LocalDeviceInfoActivity.currentDevice = currentDevice;
	}

	/**
	 * Applies the enabled state to the eight inputs listed first (the channel count field is not
	 * among them), then lets the launch flags override parts of it.
	 */
	private void setEditable(boolean isEnable) {
		deviceNameEdit.setEnabled(isEnable);
		regTypeText.setEnabled(isEnable);
		ipDomainAddressEdit.setEnabled(isEnable);
		ddnsAddressEdit.setEnabled(isEnable);
		ddnsMarkerEdit.setEnabled(isEnable);
		ipDomainPortEdit.setEnabled(isEnable);
		usernameEdit.setEnabled(isEnable);
		passwordEdit.setEnabled(isEnable);

		// With fromWifiConfig set the type arrow stays hidden even while editing, matching
		// bindListeners, which gives regTypeLayout no click listener in that flow.
		if (fromWifiConfig) {
			regTypeArrow.setVisibility(View.INVISIBLE);
		} else {
			regTypeArrow.setVisibility(isEnable ? View.VISIBLE : View.INVISIBLE);
		}

		// For fromSadp the type and channel rows are removed from the layout, and address and port
		// stay disabled even when isEnable is true, so they keep what fillDefaults copied from
		// currentDevice.
		if (fromSadp) {
			regTypeRow.setVisibility(View.GONE);
			channelCountRow.setVisibility(View.GONE);
			ipDomainAddressEdit.setEnabled(false);
			ipDomainPortEdit.setEnabled(false);
		} else {
			regTypeRow.setVisibility(View.VISIBLE);
			channelCountRow.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * True only for that exact literal pair; comparing from the literal side makes a null argument
	 * give false instead of throwing.
	 */
	boolean isDefaultCredential(String username, String password) {
		return "admin".equals(username) && "12345".equals(password);
	}

	/**
	 * Must run after the launch flags are read, since it consults fromWifiConfig and fromSadp, and
	 * before anything that uses the fields it assigns.
	 */
	private void initViews() {
		leftButton.setBackgroundResource(R.drawable.back_selector);
		leftButton.setFocusable(true);
		leftButton.requestFocus();

		deviceNameEdit = (ClearEditText) findViewById(R.id.deviceedit_devicename_editview);
		// Each text field gets its own ByteLimitWatcher limit: 32 for name and username, 128 for
		// both addresses, 64 for the marker and 16 for the password; the port field gets
		// PortTextWatcher in bindListeners instead.
		deviceNameEdit.addTextChangedListener(new ByteLimitWatcher(32,
				deviceNameEdit));
		regTypeRow = (TableRow) findViewById(R.id.deviceedit_deviceregtype_tablerow);
		regTypeLayout = (LinearLayout) findViewById(R.id.deviceedit_deviceregtype_layout);
		regTypeText = (TextView) findViewById(R.id.deviceedit_deviceregtype_textview);
		regTypeArrow = (ImageView) findViewById(R.id.deviceedit_deviceregtype_arrow);
		if (fromWifiConfig) {
			regTypeArrow.setVisibility(View.INVISIBLE);
		}
		ipDomainAddressRow = (TableRow) findViewById(R.id.deviceedit_ipdomain_address_row);
		ipDomainAddressEdit = (ClearEditText) findViewById(R.id.deviceedit_ipdomain_address_editview);
		ipDomainAddressEdit.addTextChangedListener(new ByteLimitWatcher(128,
				ipDomainAddressEdit));
		ddnsAddressRow = (TableRow) findViewById(R.id.deviceedit_ddns_address_row);
		ddnsAddressEdit = (ClearEditText) findViewById(R.id.deviceedit_ddns_address_editview);
		ddnsAddressEdit.addTextChangedListener(new ByteLimitWatcher(128,
				ddnsAddressEdit));
		ddnsMarkerRow = (TableRow) findViewById(R.id.deviceedit_ddns_marker_row);
		ddnsMarkerText = (TextView) findViewById(R.id.deviceedit_ddns_marker_textview);
		ddnsMarkerEdit = (ClearEditText) findViewById(R.id.deviceedit_ddns_marker_editview);
		ddnsMarkerEdit.addTextChangedListener(new ByteLimitWatcher(64,
				ddnsMarkerEdit));
		ipDomainPortRow = (TableRow) findViewById(R.id.deviceedit_ipdomain_port_row);
		ipDomainPortEdit = (ClearEditText) findViewById(R.id.deviceedit_ipdomain_port_editview);
		usernameEdit = (ClearEditText) findViewById(R.id.deviceedit_username_editview);
		// Both credential fields start empty; refreshByAction later fills them from currentDevice
		// or clears them again.
		usernameEdit.setText("");
		usernameEdit.addTextChangedListener(new ByteLimitWatcher(32,
				usernameEdit));
		passwordEdit = (ClearEditText) findViewById(R.id.deviceedit_password_editview);
		passwordEdit.setText("");
		passwordEdit.addTextChangedListener(new ByteLimitWatcher(16,
				passwordEdit));
		passwordLine = (ImageView) findViewById(R.id.deviceedit_password_line);
		channelCountRow = (TableRow) findViewById(R.id.deviceedit_channel_count_tablerow);
		channelCountEdit = (ClearEditText) findViewById(R.id.deviceedit_channel_count_editview);

		startLiveLayout = (RelativeLayout) findViewById(R.id.deviceconfig_startlive_layout);
		startLiveButton = (Button) findViewById(R.id.deviceedit_startlive_button);
		moreImage = (ImageView) findViewById(R.id.more_imageview);
		infoLayout = (LinearLayout) findViewById(R.id.info_layout);
		infoText1 = (TextView) findViewById(R.id.info_textview1);
		infoText2 = (TextView) findViewById(R.id.info_textview2);
		checkDeviceInfoLayout = (LinearLayout) findViewById(R.id.check_device_info_layout);
		checkDeviceText = (TextView) findViewById(R.id.check_device_textview);

		// Here the fromSadp rows are only made INVISIBLE, keeping their space; setEditable later
		// switches them to GONE.
		if (fromSadp) {
			regTypeRow.setVisibility(View.INVISIBLE);
			channelCountRow.setVisibility(View.INVISIBLE);
			passwordLine.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns RESULT_OK with the status under device_add_status to the caller that started this
	 * activity for a result, then closes it.
	 */
	void finishWithStatus(int deviceStatus) {
		Intent intent = new Intent();
		intent.putExtra("device_add_status", deviceStatus);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Marks only the current type's tag as selected, shows the popup at the bottom of rootView and
	 * adds regMaskView over the content, then posts ShowTypeViewRunnable 200 ms later. Adding a
	 * view that already has a parent throws IllegalStateException, so regMaskView must be detached
	 * before the next call.
	 */
	void showRegTypePopup(DdnsType regType) {
		hiddnsTag.setSelected(false);
		ipDomainTag.setSelected(false);
		ipServerTag.setSelected(false);

		switch (regType) {
		case DDNS:
			hiddnsTag.setSelected(true);
			break;
		case IP_DOMAIN:
			ipDomainTag.setSelected(true);
			break;
		case IPSERVER:
			ipServerTag.setSelected(true);
			break;
		}

		this.regTypePopup.showAtLocation(this.rootView, Gravity.BOTTOM, 0, 0);
		this.rootView.addView(this.regMaskView);
		this.handler.postDelayed(new ShowTypeViewRunnable(this), 200L);
	}

	/**
	 * Builds the device purely from the form; a null argument is ignored. Both addresses and the
	 * marker are trimmed, while name, username and password are kept as typed. The username goes
	 * into description and the password into imageUrl, which loadDeviceToForm and copyDevice read
	 * back the same way. The id is reset to 0, so callers set the real id afterwards.
	 */
	private void fillDeviceFromForm(DeviceConfig device) {
		if (device == null) {
			return;
		}

		String deviceName = deviceNameEdit.getText().toString();
		DdnsType regType = findRegType(regTypeText.getText().toString());
		String serverHost = ipDomainAddressEdit.getText().toString().trim();
		String ddnsAddress = ddnsAddressEdit.getText().toString().trim();
		String ddnsDomain = ddnsMarkerEdit.getText().toString().trim();
		String portStr = ipDomainPortEdit.getText().toString();
		// An empty port becomes 0, which submitDevice rejects; "8000" gives 8000, while text that
		// is not an integer in int range makes Integer.valueOf throw NumberFormatException.
		int serverPort = TextUtils.isEmpty(portStr) ? 0 : Integer.valueOf(portStr).intValue();
		String username = usernameEdit.getText().toString();
		String password = passwordEdit.getText().toString();

		device.setTitle(deviceName);
		device.setAccessMode(regType);
		device.setServerHost(serverHost);
		device.setIpServerAddress(ddnsAddress);
		device.setDdnsDomain(ddnsDomain);
		device.setServerPort(serverPort);
		// The IP-server port is fixed at 7071 whatever the form holds.
		device.setIpServerPort(7071);
		device.setDescription(username);
		device.setImageUrl(password);
		device.setId(0L);
	}

	/**
	 * Needs initViews to have run. In the fromWifiConfig and fromSadp flows regTypeLayout gets no
	 * listener, so the type cannot be changed by tapping it.
	 */
	private void bindListeners() {
		this.clickListener = new LocalDeviceClickListener(this);
		this.leftButton.setOnClickListener(this.clickListener);
		this.rightButton.setOnClickListener(this.clickListener);
		if (!(fromWifiConfig || fromSadp)) {
			this.regTypeLayout.setOnClickListener(this.clickListener);
		}
		this.startLiveButton.setOnClickListener(this.clickListener);
		this.moreImage.setOnClickListener(this.clickListener);
		this.ipDomainPortEdit.addTextChangedListener(new PortTextWatcher(this));
	}

	/**
	 * Only updates the rows and labels; it does not open the popup.
	 */
	final void selectRegType(DdnsType regType) {
		updateRegTypeView(regType);
	}

	/**
	 * Label for the marker row: DDNS and IPSERVER get their own strings, and IP_DOMAIN falls
	 * through to an empty label, while showIpDomainFields hides that row.
	 */
	private String getRegTypeLabel(DdnsType regType) {
		String label = "";
		switch (regType) {
		case DDNS:
			label = this.getString(R.string.kDeviceDomain);
			break;
		case IPSERVER:
			label = this.getString(R.string.kDeviceIdentity);
			break;
		}

		return label;
	}

	/**
	 * Copies at most the first 32 primary channels of currentDevice into MemoryChannelManager,
	 * replacing its list, with each channel's position as the last argument; with 40 channels,
	 * positions 0 to 31 are saved and eight are dropped. Then opens the live view, which finishes
	 * this activity.
	 */
	final void saveChannels() {
		int maxChannelSize = 32;
		ArrayList<MemoryChannel> chs = new ArrayList<MemoryChannel>();
		int index = 0;
		for (LocalChannel ch : currentDevice.getPrimaryItems()) {
			if (index == maxChannelSize) {
				break;
			}
			chs.add(new MemoryChannel(0, ch.getId(), null, ch.getGroupIndex(), ch.getChannelNo(), index));
			index++;
		}
		MemoryChannelManager.getInstance().replaceChannels(chs);
		goToLiveView();
	}

	/**
	 * startLiveLayout is hidden first and updateStartLiveState shows it again only in mode 0. Add
	 * resets the form to defaults and edit keeps the current text, both editable; view reloads
	 * from currentDevice read-only.
	 */
	final void refreshByAction() {
		startLiveLayout.setVisibility(View.GONE);
		switch (deviceAction) {
		case 0:
			setMode(1);
			fillDefaults();
			setEditable(true);
			updateStartLiveState();
			this.regTypeLayout.setClickable(true);
			refreshHeaderAndButton();

			break;
		case 1:
			setMode(0);
			loadDeviceToForm();
			setEditable(false);
			updateStartLiveState();
			this.regTypeLayout.setClickable(false);
			refreshHeaderAndButton();

			break;
		case 2:
			setMode(1);
			setEditable(true);
			updateStartLiveState();
			this.regTypeLayout.setClickable(true);
			refreshHeaderAndButton();

			break;
		case 3:
			// Last branch, so no break is needed; any value other than 0 to 3 only hides
			// startLiveLayout.
			submitDevice();
		}
	}

	/**
	 * An empty or zero port shows a toast and stops before any save. An id of 0 on currentDevice
	 * marks a new device; otherwise the new object takes that id so saveDevice updates it. On
	 * failure the message comes from ErrorMessages.getErrorCode as a string resource; on success
	 * the values are copied into currentDevice and AddDeviceTask runs on the thread-pool executor.
	 */
	private void submitDevice() {
		hideKeyboard(this.rightButton);
		DeviceConfig device = new DeviceConfig();
		fillDeviceFromForm(device);
		if (device.getServerPort() == 0) {
			DialogUtils.showToast(this, this.getString(R.string.kErrorDevicePortNull));
		} else {
			boolean isAdd = false;
			if (0L == currentDevice.getId()) {
				isAdd = true;
			} else {
				device.setId(currentDevice.getId());
			}

			if (!DeviceManager.getInstance().saveDevice(device, isAdd)) {
				int errorMsgId = ErrorMessages.getInstance().getErrorCode();
				DialogUtils.showToastResource(this, errorMsgId);
			} else {
				if (fromWifiConfig) {
					// After a successful save fromWifiConfig is cleared, so later setEditable and
					// handleBack calls follow the plain flow; fromSadp keeps its value.
					fromWifiConfig = false;
				}
				// Must run before AddDeviceTask starts, because the task receives currentDevice,
				// not the new object.
				copyDevice(device, currentDevice);
				new AddDeviceTask(this, this, currentDevice, isAdd).executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
			}
		}
	}

	/**
	 * In mode 0 the start row shows, and its content depends on currentDevice.getPlayIndex(): -1 a
	 * plain start button, 0 an activate button with a not-activated note, 1 a start button plus a
	 * password strength note. Any other index leaves the button and note as they were. Outside
	 * mode 0 both rows are hidden.
	 */
	private void updateStartLiveState() {
		if (this.mode == 0) {
			this.startLiveLayout.setVisibility(View.VISIBLE);
			MobileUtility mobileUtility;
			switch (currentDevice.getPlayIndex()) {
			case -1:
				this.startLiveButton.setText(R.string.kStartLiveView);
				this.startLiveButton.setTextColor(getResources().getColor(R.color.common_color_black));
				this.infoLayout.setVisibility(View.GONE);
				break;
			case 0:
				this.startLiveButton.setText(R.string.kActivate);
				this.startLiveButton.setTextColor(getResources().getColor(R.color.bg_title_color));
				this.infoLayout.setVisibility(View.VISIBLE);
				this.infoText1.setVisibility(View.VISIBLE);
				this.infoText1.setText(R.string.kNotActivate);
				this.infoText2.setVisibility(View.GONE);
				break;
			case 1:
				this.startLiveButton.setText(R.string.kStartLiveView);
				this.startLiveButton.setTextColor(getResources().getColor(R.color.common_color_black));
				mobileUtility = MobileUtility.getInstance();
				// Scores the stored password read from imageUrl, with "admin" as the second
				// argument; level 0 shows the danger label, 1 the weak label, and any other level
				// hides the note.
				int level = mobileUtility.checkPasswordLevel(currentDevice.getImageUrl(),
						"admin");
				if (0 == level) {
					this.infoLayout.setVisibility(View.VISIBLE);
					this.infoText1.setVisibility(View.VISIBLE);
					String tips = getResources().getString(R.string.kPasswordLevel) + ":";
					this.infoText1.setText(tips);
					this.infoText2.setVisibility(View.VISIBLE);
					this.infoText2.setText(R.string.kDanger);
				} else if (1 == level) {
					this.infoLayout.setVisibility(View.VISIBLE);
					this.infoText1.setVisibility(View.VISIBLE);
					String tips = getResources().getString(R.string.kPasswordLevel) + ":";
					this.infoText1.setText(tips);
					this.infoText2.setVisibility(View.VISIBLE);
					this.infoText2.setText(R.string.kWeak);
				} else {
					this.infoLayout.setVisibility(View.GONE);
				}
				break;
			}
		} else {
			this.startLiveLayout.setVisibility(View.GONE);
			this.infoLayout.setVisibility(View.GONE);
		}
	}

	private void refreshHeaderAndButton() {
		updateTitle();
		updateEditButtonIcon();
	}

	/**
	 * Resets every field for a new device, then chooses the type: the fromWifiConfig and fromSadp
	 * flows take name, address and port from currentDevice and force IP_DOMAIN, while the plain
	 * flow restores the last type stored in DeviceKeys.
	 */
	private void fillDefaults() {
		int actualChannelCount = DeviceManager.getInstance().getDeviceCount();
		String deviceName = "";
		boolean isDeviceNameExisting = false;
		// Pick the first "Demo NN" name not yet used by a saved device
		for (int i = 0; i < actualChannelCount + 1; i++) {
			// Candidates run from 1 to count + 1. With saved titles "Demo 01" and "Demo 03" and a
			// count of 2, "Demo 01" is taken, so "Demo 02" is chosen.
			deviceName = "Demo " + StringUtils2.padTwoDigits(i + 1);
			isDeviceNameExisting = false;
			for (DeviceConfig vo : DeviceManager.getInstance().getDevices()) {
				if (deviceName.equals(vo.getTitle())) {
					isDeviceNameExisting = true;
					break;
				}
			}
			if (!isDeviceNameExisting) {
				break;
			}
		}
		// Only true when all count + 1 candidates are in use, which leaves the name empty.
		if (isDeviceNameExisting) {
			deviceName = "";
		}

		deviceNameEdit.setText(deviceName);
		int lastSelectedRegType = DeviceKeys.getInstance().getLastRegMode();
		ipDomainAddressEdit.setText("");
		ddnsAddressEdit.setText("");
		ddnsMarkerEdit.setText("");
		// A new device starts with port 8000 and a channel count of 0.
		ipDomainPortEdit.setText(String.valueOf(8000));
		usernameEdit.setText("");
		passwordEdit.setText("");
		channelCountEdit.setText(String.valueOf(0));

		if (fromWifiConfig) {
			deviceNameEdit.setText(LocalDeviceInfoActivity.currentDevice.getServerHost());
			ipDomainAddressEdit.setText(LocalDeviceInfoActivity.currentDevice.getServerHost());
			ipDomainPortEdit.setText(String.valueOf(LocalDeviceInfoActivity.currentDevice.getServerPort()));
			selectRegType(DdnsType.IP_DOMAIN);
		} else if (fromSadp) {
			deviceNameEdit.setText(String.valueOf(LocalDeviceInfoActivity.currentDevice.getServerHost()));
			ipDomainAddressEdit.setText(LocalDeviceInfoActivity.currentDevice.getServerHost());
			ipDomainPortEdit.setText(String.valueOf(LocalDeviceInfoActivity.currentDevice.getServerPort()));
			selectRegType(DdnsType.IP_DOMAIN);
		} else {
			// DdnsType.fromCode maps the stored integer; the resulting label must be one
			// findRegType accepts, or the next save throws.
			selectRegType(DdnsType.fromCode(lastSelectedRegType));
		}
	}

	/**
	 * Built once; the popup spans the screen width, and -2 is WRAP_CONTENT height. Tapping the
	 * mask dismisses it, and a dismiss listener is attached.
	 */
	private void initMorePopup() {
		View popupLayout = LayoutInflater.from(this).inflate(R.layout.localdevice_more_layout, null);
		this.remoteConfigLayout = ((RelativeLayout) popupLayout.findViewById(R.id.remote_config_layout));
		this.remoteControlLayout = ((RelativeLayout) popupLayout.findViewById(R.id.remote_control_layout));
		this.moreMaskView = LayoutInflater.from(this).inflate(R.layout.empty_mask_layout, null);
		this.moreCancelButton = ((Button) popupLayout.findViewById(R.id.more_cancel));
		this.remoteConfigText = ((TextView) popupLayout.findViewById(R.id.remote_config_text));
		// Below API 17 the remote-config text and its tag are disabled and the text gets a
		// not-supported suffix; its layout still receives the click listener.
		if (Build.VERSION.SDK_INT < 17) {
			popupLayout.findViewById(R.id.remote_config_text).setEnabled(false);
			popupLayout.findViewById(R.id.more_web_tag).setEnabled(false);
			this.remoteConfigText
					.setText(this.getString(R.string.kRemoteConfig) + "("
							+ this.getString(R.string.kSystemVersionNotSupport) + ")");
		}
		MoreClickListener clickListener = new MoreClickListener(this);
		this.remoteControlLayout.setOnClickListener(clickListener);
		this.remoteConfigLayout.setOnClickListener(clickListener);
		this.moreCancelButton.setOnClickListener(clickListener);
		this.morePopup = new PopupWindow(popupLayout, this.getResources().getDisplayMetrics().widthPixels,
				-2, false);
		this.morePopup.setFocusable(true);
		// A non-null background lets outside touches and the back key dismiss the popup on older
		// Android versions.
		this.morePopup.setBackgroundDrawable(new BitmapDrawable());
		this.morePopup.setOutsideTouchable(true);
		this.morePopup.setAnimationStyle(R.style.PopupAnimation);
		this.moreMaskView.setOnClickListener(new DismissPopupClickListener(this));
		this.morePopup.setOnDismissListener(new RemoveViewDismissListener(this));
	}

	/**
	 * Same popup pattern for the type chooser; when Defaults.defaultServer is NO_DDNS the DDNS row
	 * and its divider are hidden, leaving the other two types.
	 */
	private void initRegTypePopup() {
		View popupView = LayoutInflater.from(this).inflate(R.layout.localdevice_reg_type_layout, null);
		this.hiddnsRegLayout = ((RelativeLayout) popupView.findViewById(R.id.reg_type_hiddns_layout));
		this.hiddnsLine = popupView.findViewById(R.id.reg_type_hiddns_line);
		if (Defaults.defaultServer == DdnsServer.NO_DDNS) {
			this.hiddnsRegLayout.setVisibility(View.GONE);
			this.hiddnsLine.setVisibility(View.GONE);
		}
		this.ipDomainRegLayout = ((RelativeLayout) popupView.findViewById(R.id.reg_type_ipdomain_layout));
		this.ipServerRegLayout = ((RelativeLayout) popupView.findViewById(R.id.reg_type_ipserver_layout));
		this.hiddnsTag = ((ImageView) popupView.findViewById(R.id.reg_type_hiddns_tag));
		this.ipDomainTag = ((ImageView) popupView.findViewById(R.id.reg_type_ipdomain_tag));
		this.ipServerTag = ((ImageView) popupView.findViewById(R.id.reg_type_ipserver_tag));
		this.regCancelButton = ((Button) popupView.findViewById(R.id.reg_type_cancel));
		ConnectionTypeClickListener clickListener = new ConnectionTypeClickListener(this);
		this.hiddnsRegLayout.setOnClickListener(clickListener);
		this.ipDomainRegLayout.setOnClickListener(clickListener);
		this.ipServerRegLayout.setOnClickListener(clickListener);
		this.regCancelButton.setOnClickListener(clickListener);
		this.regTypePopup = new PopupWindow(popupView,
				this.getResources().getDisplayMetrics().widthPixels, -2, false);
		this.regTypePopup.setAnimationStyle(R.style.PopupAnimation);
		this.regTypePopup.setFocusable(true);
		this.regTypePopup.setBackgroundDrawable(new BitmapDrawable());
		this.regTypePopup.setOutsideTouchable(true);
		this.regMaskView = LayoutInflater.from(this).inflate(R.layout.empty_mask_layout, null);
		this.regMaskView.setOnClickListener(new DismissTypePopupClickListener(this));
		this.regTypePopup.setOnDismissListener(new RemoveTypeViewDismissListener(this));
	}

	final void showMorePopup() {
		// 80 is Gravity.BOTTOM; same mask and delayed runnable sequence as showRegTypePopup, so
		// moreMaskView must be detached before the next call.
		this.morePopup.showAtLocation(this.rootView, 80, 0, 0);
		this.rootView.addView(this.moreMaskView);
		this.handler.postDelayed(new ShowUpdateViewRunnable(this), 200L);
	}

	/**
	 * Inverse of fillDeviceFromForm: description fills the username, imageUrl the password, and
	 * the channel count field shows the number of primary items; selectRegType runs last to set
	 * the visible rows and type label.
	 */
	private void loadDeviceToForm() {
		DeviceConfig device = LocalDeviceInfoActivity.currentDevice;
		String deviceName = device.getTitle();
		DdnsType regType = device.getAccessMode();
		String serverHost = device.getServerHost();
		String ddnsAddress = device.getIpServerAddress();
		String ddnsMarker = device.getDdnsDomain();
		int serverPort = device.getServerPort();
		String username = device.getDescription();
		String password = device.getImageUrl();
		int channelCount = device.getPrimaryItems().size();
		deviceNameEdit.setText(deviceName);
		ipDomainAddressEdit.setText(serverHost);
		ddnsAddressEdit.setText(ddnsAddress);
		ddnsMarkerEdit.setText(ddnsMarker);
		ipDomainPortEdit.setText(String.valueOf(serverPort));
		usernameEdit.setText(username);
		passwordEdit.setText(password);
		channelCountEdit.setText(String.valueOf(channelCount));
		selectRegType(regType);
	}

	/**
	 * IP_DOMAIN shows the address and port rows and hides both DDNS rows.
	 */
	private void showIpDomainFields() {
		this.ipDomainAddressRow.setVisibility(View.VISIBLE);
		this.ipDomainPortRow.setVisibility(View.VISIBLE);
		this.ddnsAddressRow.setVisibility(View.GONE);
		this.ddnsMarkerRow.setVisibility(View.GONE);
	}

	/**
	 * DDNS shows only the marker row, labelled kDeviceDomain.
	 */
	private void showDdnsFields() {
		this.ddnsMarkerRow.setVisibility(View.VISIBLE);
		this.ddnsAddressRow.setVisibility(View.GONE);
		this.ipDomainAddressRow.setVisibility(View.GONE);
		this.ipDomainPortRow.setVisibility(View.GONE);
	}

	/**
	 * IPSERVER shows the DDNS address and marker rows without the port row, yet fillDeviceFromForm
	 * still reads the hidden port field, so it must hold a nonzero number to save.
	 */
	private void showIpServerFields() {
		this.ddnsAddressRow.setVisibility(View.VISIBLE);
		this.ddnsMarkerRow.setVisibility(View.VISIBLE);
		this.ipDomainAddressRow.setVisibility(View.GONE);
		this.ipDomainPortRow.setVisibility(View.GONE);
	}

	/**
	 * Mode 0 shows an edit icon and mode 1 a save icon on rightButton; any other mode leaves it
	 * unchanged.
	 */
	private void updateEditButtonIcon() {
		switch (this.mode) {
		case 0:
			this.rightButton.setBackgroundResource(R.drawable.device_edit_s);
			break;
		case 1:
			this.rightButton.setBackgroundResource(R.drawable.device_save_s);
			break;
		}
	}

	/**
	 * Submit (3) shares the view title with 1.
	 */
	private void updateTitle() {
		switch (deviceAction) {
		case 0:
			this.titleView.setText(R.string.kAddDevice);
			break;
		case 1:
		case 3:
			this.titleView.setText(R.string.kDeviceInfo);
			break;
		case 2:
			this.titleView.setText(R.string.kEditDevice);
			break;
		}
	}

	/**
	 * Shown only from handleBack in the two setup flows; the two listeners decide what each button
	 * does.
	 */
	private CustomDialog createCancelDialog() {
		CustomDialogBuilder builder = new CustomDialogBuilder(this);
		builder.setTitle(R.string.kPrompt);
		builder.setMessage(getResources().getString(R.string.kCancleConfig));
		builder.setPositiveButton(R.string.kConfirm, new ConfirmSaveDialogListener(this));
		builder.setNegativeButton(R.string.kCancel, new CancelSaveDialogListener(this));
		return builder.create();
	}

	/**
	 * Both navigation methods start RootActivity with a fragment selector extra and finish this
	 * activity; goToLiveView also sets is_need_replay_liveview.
	 */
	final void returnToDeviceList() {
		Intent intent = new Intent();
		intent.setClass(this, RootActivity.class);
		intent.putExtra("switch_to_fragment", BaseFragment.FRAGMENT_LOCAL_DEVICES);
		startActivity(intent);
		finish();
	}

	private void goToLiveView() {
		Intent intent = new Intent();
		intent.setClass(this, RootActivity.class);
		intent.putExtra("is_need_replay_liveview", true);
		intent.putExtra("switch_to_fragment", BaseFragment.FRAGMENT_LIVEVIEW);
		startActivity(intent);
		finish();
	}

	/**
	 * In the fromWifiConfig or fromSadp flows back asks for confirmation first; otherwise it
	 * returns straight to the device list.
	 */
	final void handleBack() {
		if ((this.fromWifiConfig) || (this.fromSadp)) {
			CustomDialog dialog = createCancelDialog();
			dialog.show();
		} else {
			returnToDeviceList();
		}
	}

	/**
	 * Request code 2 is handled in onActivityResult by reloading the password field from
	 * currentDevice.
	 */
	final void openLocalConfig() {
		Intent intent = new Intent();
		intent.setClass(this, LocalDeviceConfigActivity.class);
		startActivityForResult(intent, 2);
	}

	final void openRemoteControl() {
		Intent intent = new Intent();
		intent.setClass(this, RemoteControlActivity.class);
		startActivity(intent);
	}

	final void startLoginTask() {
		// execute uses AsyncTask's serial executor on API 11 and later, unlike AddDeviceTask,
		// which uses the thread pool.
		new DeleteDeviceTask2(this, this).execute(new Void[0]);
	}

	/**
	 * Visible rows and both labels follow the given type; regTypeText then holds the label that
	 * findRegType reads at save time.
	 */
	protected void updateRegTypeView(DdnsType regType) {
		switch (regType) {
		case DDNS:
			showDdnsFields();
			break;
		case IP_DOMAIN:
			showIpDomainFields();
			break;
		case IPSERVER:
			showIpServerFields();
			break;
		}

		this.ddnsMarkerText.setText(getRegTypeLabel(regType));
		this.regTypeText.setText(regType.getLabel());
	}

	/**
	 * Copies the editable fields, not id or channels, into destDevice, then asks DeviceManager to
	 * update it; updateMapkey is true only when the title changes, so renaming "Demo 01" to "Gate"
	 * gives true.
	 */
	public void copyDevice(DeviceConfig device, DeviceConfig destDevice) {
		boolean updateMapkey = !device.getTitle().equals(destDevice.getTitle());
		destDevice.setTitle(device.getTitle());
		destDevice.setAccessMode(device.getAccessMode());
		destDevice.setServerHost(device.getServerHost());
		destDevice.setIpServerAddress(device.getIpServerAddress());
		destDevice.setDdnsDomain(device.getDdnsDomain());
		destDevice.setServerPort(device.getServerPort());
		destDevice.setIpServerPort(device.getIpServerPort());
		destDevice.setDescription(device.getDescription());
		destDevice.setImageUrl(device.getImageUrl());
		DeviceManager.getInstance().updateDevice(destDevice, updateMapkey);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				refreshByAction();
				if (data != null) {
					int status = data.getIntExtra("activate_status", 0);
					if (status == 0) {
						ToastUtil.makeToast(this, R.string.kActivateSuccessful, Toast.LENGTH_SHORT)
								.show();
					} else {
						ToastUtil.makeToast(this, R.string.kAlreadyActivate, Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;
		case 2:
			passwordEdit.setText(currentDevice.getImageUrl());
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.localdevice_info_activity);
		Intent intent = getIntent();
		if (intent != null) {
			deviceAction = intent.getIntExtra("device_action_key", 0);
			fromWifiConfig = intent.getBooleanExtra("from_wifi_config_key", false);
			fromSadp = intent.getBooleanExtra("from_sadp_key", false);
		}
        initViews();
		bindListeners();
		initRegTypePopup();
		initMorePopup();
		refreshByAction();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean isHandled = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			handleBack();
			isHandled = true;
			break;
		default:
			isHandled = super.onKeyUp(keyCode, event);
			break;
		}
		return isHandled;
	}
}
