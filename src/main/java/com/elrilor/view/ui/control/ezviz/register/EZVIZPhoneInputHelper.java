/*
 * Drives the phone-number entry step of an EZVIZ account flow. The constructor builds the
 * countdown handler, then looks up the views from the hosting activity, attaches the click
 * listener and text watcher, and reads the intent extras that pick between register and
 * password-recovery modes. A tap on the get-code button trims the input and starts either a
 * CheckCodeTask or a RetrievePwdTask on the shared AsyncTask thread pool, passing the timestamp
 * captured at setup. startCountdown resets the shared countdown field and hands work to
 * CountdownRunnable on its own thread.
 */
package com.elrilor.view.ui.control.ezviz.register;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.elrilor.view.R;
import com.elrilor.view.ui.component.ClearEditText;
import com.elrilor.view.ui.component.ToastUtil;

public class EZVIZPhoneInputHelper implements View.OnClickListener {

    ClearEditText phoneEdit;

    Button getCodeButton;

    String phoneNumber;

    private RelativeLayout verifyLayout;

    private View rootView;

    EZVIZInputPhone activity;

    Context context;

    Handler countdownHandler;

    private String type;

    private String account;

    int countdown;

    private String timestamp;

    public EZVIZPhoneInputHelper(EZVIZInputPhone ezvizInputPhone) {
        this.countdownHandler = new CountdownHandler(this);
        this.activity = ezvizInputPhone;
        this.rootView = this.activity.getRootView();
        this.context = this.activity;
        initViews(this.rootView);
        bindListeners();
        readIntentArgs();
    }

    private void initViews(View v) {
        this.activity.getTitleView().setText(R.string.kInputPhoneNum);
        this.phoneEdit = (ClearEditText) this.activity.findViewById(R.id.ce_ezviz_inputphone_nember);
        this.phoneEdit.setHint(R.string.kPhoneNum);
        this.getCodeButton = (Button) this.activity.findViewById(R.id.btn_ezviz_inputphone_get_code);
        this.verifyLayout = (RelativeLayout) this.activity.findViewById(R.id.rl_ezviz_inputphone_verify);
        this.verifyLayout.setVisibility(View.GONE);
    }

    private void bindListeners() {
        this.getCodeButton.setOnClickListener(this);
        this.phoneEdit.addTextChangedListener(new PhoneNumberWatcher(this));
    }

    private void readIntentArgs() {
        // Captured once per helper, so every request sent from this screen carries the same
        // timestamp.
        this.timestamp = System.currentTimeMillis() + "";
        this.type = this.activity.getIntent().getStringExtra("TYPE");
        this.account = this.activity.getIntent().getStringExtra("Account");
        // Any type other than "EZVIZ_FORFET_PWD", null included, restricts input to 11 characters
        // and input type 3, which is InputType.TYPE_CLASS_PHONE.
        if (this.type == null || !this.type.equals("EZVIZ_FORFET_PWD")) {
            this.phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            this.phoneEdit.setInputType(3);
        } else {
            // In forgot-password mode the field accepts a user name or phone number, so no length
            // or phone-type limit is set.
            this.activity.getTitleView().setText(R.string.kVerifyAccount);
            this.phoneEdit.setHint(this.context.getResources().getString(R.string.kUserName) + "/" + this.context.getResources().getString(R.string.kPhoneNum));
        }
        if (!TextUtils.isEmpty(this.account)) {
            this.phoneEdit.setText(this.account);
        }
        // The button starts enabled only when a prefilled account is non-empty after trimming; an
        // account of "  " leaves it disabled.
        if (TextUtils.isEmpty(this.phoneEdit.getText().toString().trim())) {
            this.getCodeButton.setEnabled(false);
        } else {
            this.getCodeButton.setEnabled(true);
        }
    }

    protected void startCountdown() {
        // The counter restarts at 60 on every call.
        this.countdown = 60;
        new Thread(new CountdownRunnable(this)).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ezviz_inputphone_get_code:
                this.phoneNumber = this.phoneEdit.getText().toString().trim();
                if (TextUtils.isEmpty(this.phoneNumber)) {
                    ToastUtil.makeToast(this.context, R.string.kPhoneNumNotNull, 1).show();
                    return;
                } else if ("EZVIZ_REGISTER".equals(this.type)) {
                    new CheckCodeTask(this, this.timestamp, this.phoneNumber, "").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    return;
                } else {
                    new RetrievePwdTask(this, this.timestamp, this.phoneNumber, "").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    return;
                }
            default:
                return;
        }
    }
}
