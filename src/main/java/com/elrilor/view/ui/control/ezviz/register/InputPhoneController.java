/*
 * Drives a screen where the user enters an email (or user name) and an image captcha, then asks
 * for a verification code to be sent. The constructor binds views, attaches listeners and reads
 * the intent extras "TYPE" and "Account", then loads the first captcha. Clicking the captcha image
 * reloads it. Clicking the get-code button checks the inputs, then starts SendRegisterCodeTask for
 * "EZVIZ_REGISTER" or SendPhoneCodeTask for any other type.
 */
package com.elrilor.view.ui.control.ezviz.register;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.elrilor.view.R;
import com.elrilor.view.ui.component.ClearEditText;
import com.elrilor.view.ui.component.ToastUtil;
import com.elrilor.view.ui.control.helper.ControlUtils;

public class InputPhoneController implements View.OnClickListener {

	Button getCodeButton;
	ClearEditText emailInput;
	ClearEditText verifyInput;
	ImageView captchaImage;
	ProgressBar captchaProgress;
	private RelativeLayout inputLayout;
	Context context;

	/**
	 * requestId is set once in initData from the current time in milliseconds, and the same value
	 * goes with every send request from this screen.
	 */
	String requestId, email;
	private String verifyCode;
	int countdown;

	private String type, account;

	/**
	 * The order matters: owner must be set before bindViews uses it, and the views must be bound
	 * before initData reads and fills them.
	 */
	public InputPhoneController(EZVIZInputPhone owner) {

		this.owner = owner;
		View rootView = this.owner.getRootView();
		this.context = owner;

		bindViews(rootView);

		bindListeners();

		initData();
	}

	private void bindViews(View rootView) {

		owner.getTitleView().setText(R.string.kInputEmail);

		emailInput = (ClearEditText) owner.findViewById(R.id.ce_ezviz_inputphone_nember);
		emailInput.setHint(R.string.kEmail);
		getCodeButton = (Button) owner.findViewById(R.id.btn_ezviz_inputphone_get_code);

		inputLayout = (RelativeLayout) owner.findViewById(R.id.rl_ezviz_inputphone_verify);
		inputLayout.setVisibility(View.VISIBLE);
		verifyInput = (ClearEditText) owner.findViewById(R.id.ce_ezviz_inputphone_verify);
		captchaImage = (ImageView) owner.findViewById(R.id.devicemanager_image_verify_code_img);
		captchaProgress = (ProgressBar) owner.findViewById(R.id.devicemanager_load_verify_code_pb);

	}

	private void bindListeners() {
		getCodeButton.setOnClickListener(this);
		captchaImage.setOnClickListener(this);

		emailInput.addTextChangedListener(new EmailInputWatcher(this));
		verifyInput.addTextChangedListener(new VerifyInputWatcher(this));
	}

	private void initData() {

		requestId = "" + System.currentTimeMillis();
		type = owner.getIntent().getStringExtra("TYPE");
		account = owner.getIntent().getStringExtra("Account");
		// In forgot-password mode the field also accepts a user name, so the hint shows both, and
		// the email-format check in onClick does not apply.
		if (type != null && type.equals("EZVIZ_FORFET_PWD")) {
			owner.getTitleView().setText(R.string.kVerifyAccount);
			emailInput.setHint(context.getResources().getString(R.string.kUserName) + "/"
					+ context.getResources().getString(R.string.kEmail));
		}

		if (account != null && !account.equals("")) {
			emailInput.setText(account);
		}

		// The button is enabled only when both fields hold non-blank text. An account passed in
		// the intent with an empty captcha field still leaves it disabled.
		if (emailInput.getText().toString().trim().equals("") || verifyInput.getText().toString().trim().equals("")) {
			getCodeButton.setEnabled(false);
		} else {
			getCodeButton.setEnabled(true);
		}

		loadCaptcha();
	}

	/**
	 * 获取图形校验码
	 * 
	 */
	protected void loadCaptcha() {
		// Clearing the field stops a code typed for the old image from being sent with the new
		// one.
		verifyInput.setText("");
		new CaptchaLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * As a field initializer, this runs before the constructor body, so the handler exists before
	 * any view is bound.
	 */
	Handler handler = new InputPhoneHandler(this);

	/**
	 * 开始倒计时
	 */
	protected void startCountdown() {
		// Each call resets the count to 60 and starts a new thread.
		countdown = 60;
		new Thread(new CountdownRunnable2(this)).start();
	}

	EZVIZInputPhone owner;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.devicemanager_image_verify_code_img:
			loadCaptcha();
			break;

		case R.id.btn_ezviz_inputphone_get_code:
			email = emailInput.getText().toString().trim();
			// Checks run in this order: email present, email format (register mode only), captcha
			// present. The first failure shows a toast and stops.
			if (TextUtils.isEmpty(email)) {
				ToastUtil.makeToast(context, R.string.kEmailNotNull, Toast.LENGTH_LONG).show();
				break;
			} else if (type != null && type.equals("EZVIZ_REGISTER") && !ControlUtils.isEmail(email)) {
				ToastUtil.makeToast(context, R.string.kEmailInvalid, Toast.LENGTH_LONG).show();
				break;
			}
			verifyCode = verifyInput.getText().toString().trim();
			if (TextUtils.isEmpty(verifyCode)) {
				ToastUtil.makeToast(context, R.string.kVerifyCodeNotNull, Toast.LENGTH_LONG).show();
				break;
			}
			// Written this way so a null type is safe; a missing "TYPE" extra falls through to
			// SendPhoneCodeTask.
			if ("EZVIZ_REGISTER".equals(type)) {
				new SendRegisterCodeTask(this, requestId, email, verifyCode).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				new SendPhoneCodeTask(this, requestId, email, verifyCode).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
			break;
		default:
			break;
		}
	}
}
