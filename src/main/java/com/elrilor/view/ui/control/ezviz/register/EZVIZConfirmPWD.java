/*
 * Final step of the registration and password-reset flows. The verified account, the code and the
 * TYPE extra come from the intent. Registration shows a username row and needs three fields, while
 * a reset needs only the two password fields. The finish button is enabled only while the required
 * fields are non-empty. On click, the input is checked locally, with a toast for the first failing
 * rule. Registration then starts CheckAccountTask, and a reset starts SubmitPwdTask, both on the
 * AsyncTask thread pool.
 */
package com.elrilor.view.ui.control.ezviz.register;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.elrilor.view.R;
import com.elrilor.view.ui.component.ClearEditText;
import com.elrilor.view.ui.component.ToastUtil;
import com.elrilor.view.ui.control.helper.ControlUtils;
import com.elrilor.view.ui.control.main.BaseActivity;

public class EZVIZConfirmPWD extends BaseActivity implements View.OnClickListener {

    private InputMethodManager inputMethodManager;

    ClearEditText accountEdit;

    ClearEditText passwordEdit;

    ClearEditText confirmPasswordEdit;

    private RelativeLayout userLayout;

    Button finishButton;

    private String type;

    /**
     * Account and code carried over from the verification step; in reset mode they are sent
     * together with the new password.
     */
    String verifyAccount;

    String verifyCode;

    /**
     * Filled on submit; the account is trimmed, but the password is taken exactly as typed.
     */
    String account;

    String password;

    private void readIntentAndInit() {
        this.verifyAccount = getIntent().getStringExtra("VERIFY_ACCOUNT");
        this.verifyCode = getIntent().getStringExtra("VerifyCode");
        this.type = getIntent().getStringExtra("TYPE");
        // The TYPE value is compared exactly as spelled. Any value other than these two leaves the
        // title and the username row unchanged.
        if (this.type.equals("EZVIZ_REGISTER")) {
            this.titleView.setText(R.string.kSetAccountInfo);
            this.userLayout.setVisibility(View.VISIBLE);
        } else if (this.type.equals("EZVIZ_FORFET_PWD")) {
            this.titleView.setText(R.string.kModifyPassword);
            this.userLayout.setVisibility(View.GONE);
        }
        // Sets the starting button state, because the text watchers only fire on later edits.
        this.finishButton.setEnabled(isInputValid());
    }

    private void bindListeners() {
        this.finishButton.setOnClickListener(this);
        this.leftButton.setOnClickListener(this);
        this.accountEdit.addTextChangedListener(new PwdFirstWatcher(this));
        this.passwordEdit.addTextChangedListener(new PwdSecondWatcher(this));
        this.confirmPasswordEdit.addTextChangedListener(new PwdThirdWatcher(this));
    }

    private void initViews() {
        this.inputMethodManager = (InputMethodManager) getSystemService("input_method");
        this.leftButton.setBackgroundResource(R.drawable.back_selector);
        this.rightButton.setVisibility(View.GONE);
        this.accountEdit = (ClearEditText) findViewById(R.id.ce_ezviz_confirmpwd_user);
        this.passwordEdit = (ClearEditText) findViewById(R.id.ce_ezviz_confirmpwd_pwd1);
        this.confirmPasswordEdit = (ClearEditText) findViewById(R.id.ce_ezviz_confirmpwd_pwd2);
        this.finishButton = (Button) findViewById(R.id.ezviz_confirmpwd_finish);
        this.userLayout = (RelativeLayout) findViewById(R.id.rl_ezviz_confirmpwd_user);
    }

    /**
     * Whitespace-only text counts as empty. Registration needs all three fields; any other type
     * needs only the two password fields.
     */
    final boolean isInputValid() {
        if (this.type.equals("EZVIZ_REGISTER")) {
            if (TextUtils.isEmpty(this.accountEdit.getText().toString().trim()) || TextUtils.isEmpty(this.passwordEdit.getText().toString().trim()) || TextUtils.isEmpty(this.confirmPasswordEdit.getText().toString().trim())) {
                return false;
            }
            return true;
        } else if (TextUtils.isEmpty(this.passwordEdit.getText().toString().trim()) || TextUtils.isEmpty(this.confirmPasswordEdit.getText().toString().trim())) {
            return false;
        } else {
            return true;
        }
    }

    private void submitRegister() {
        this.account = this.accountEdit.getText().toString().trim();
        this.password = this.passwordEdit.getText().toString();
        String confirmPassword = this.confirmPasswordEdit.getText().toString();
        // Checks run in order and stop at the first failure: length under 4 (e.g. "abc"), digits
        // only, underscores only, then the password rules. When checkPasswordValid fails, it has
        // already shown its own toast, so nothing more happens here.
        if (this.account.length() < 4) {
            ToastUtil.makeToast(this, R.string.kSP7UserNameLengthLimit, 1).show();
        } else if (ControlUtils.isDigitsOnly(this.account)) {
            ToastUtil.makeToast(this, R.string.kUsernameCannotDigitalOnly, 1).show();
        } else if (ControlUtils.isUnderscoresOnly(this.account)) {
            ToastUtil.makeToast(this, R.string.kUsernameCannotUnderlineOnly, 1).show();
        } else if (!checkPasswordValid(this.password)) {
        } else {
            // The confirmation must match the untrimmed password exactly; only then is the account
            // checked remotely.
            if (confirmPassword.equals(this.password)) {
                new CheckAccountTask(this, this.account).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else {
                ToastUtil.makeToast(this, R.string.kErrorApplicationPasswordNotMatch, 1).show();
            }
        }
    }

    private void submitResetPassword() {
        this.password = this.passwordEdit.getText().toString();
        String confirmPassword = this.confirmPasswordEdit.getText().toString();
        // Same password rules as registration, but with no username checks, because the username
        // row is hidden in reset mode.
        if (checkPasswordValid(this.password)) {
            if (confirmPassword.equals(this.password)) {
                new SubmitPwdTask(this, this.verifyAccount, this.verifyCode, this.password).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else {
                ToastUtil.makeToast(this, R.string.kErrorApplicationPasswordNotMatch, 1).show();
            }
        }
    }

    /**
     * Rules are checked in order: length 6–16 inclusive, not all one character, not digits only,
     * not letters only. For example, "111111" fails the same-character rule before the digits-only
     * rule, "abcdef" fails as letters only, and "abc123" passes.
     */
    protected boolean checkPasswordValid(String passwordStr) {
        if (passwordStr.length() < 6 || passwordStr.length() > 16) {
            ToastUtil.makeToast(this, R.string.kSP7PasswordLengthLimit, 1).show();
            return false;
        } else if (ControlUtils.isAllSameChar(passwordStr)) {
            ToastUtil.makeToast(this, R.string.kPasswordCannotSameChar, 1).show();
            return false;
        } else if (ControlUtils.isDigitsOnly(passwordStr)) {
            ToastUtil.makeToast(this, R.string.kPasswordCannotDigitalOnly, 1).show();
            return false;
        } else if (ControlUtils.isAlphaOnly(passwordStr)) {
            ToastUtil.makeToast(this, R.string.kPasswordCannotCharOnly, 1).show();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_left_button:
                finish();
                return;
            case R.id.ezviz_confirmpwd_finish:
                // The soft keyboard is hidden before validation toasts appear or the task starts.
                this.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // Any TYPE other than EZVIZ_REGISTER takes the password-reset path.
                if (this.type.equals("EZVIZ_REGISTER")) {
                    submitRegister();
                    return;
                } else {
                    submitResetPassword();
                    return;
                }
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be found before readIntentAndInit, which writes to the title, the username
        // row and the finish button.
        setContentView(R.layout.ezviz_confirm_password);
        initViews();
        readIntentAndInit();
        bindListeners();
    }
}
