/*
 * Change-password screen with three text fields, each with its own text watcher; allFieldsFilled
 * decides whether save is enabled. Save hides the keyboard, copies the three texts into oldPwd,
 * newPwd and confirmPwd, and runs validatePassword. Only if that passes is ChangePasswordTask
 * started on a background thread behind a wait dialog. The three string fields hold the values
 * from the latest save press, not live input.
 */
package com.elrilor.view.ui.control.ezviz;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.Toast;

import com.elrilor.view.R;
import com.elrilor.view.ui.component.ClearEditText;
import com.elrilor.view.ui.component.ToastUtil;
import com.elrilor.view.ui.control.main.BaseActivity;
import com.elrilor.view.ui.control.helper.ControlUtils;
import com.elrilor.view.ui.control.helper.DialogUtils;

public class EZVIZChangePWDActivity extends BaseActivity implements
     View.OnClickListener {
        
    ClearEditText oldPwdEdit;
    ClearEditText newPwdEdit;
    ClearEditText confirmPwdEdit;
    Button saveButton;
    
    private InputMethodManager inputMethodManager;
    
    String oldPwd;
    String confirmPwd;
    String newPwd;
    
    Handler handler = new Handler();
    
    /**
     * Called once during onCreate so save starts in the right state for the fields as inflated.
     */
    private void updateSaveButton() {
        saveButton.setEnabled(allFieldsFilled());
    }
    
    private void bindListeners() {
        saveButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        
        this.oldPwdEdit.addTextChangedListener(new PasswordWatcherOne(this));
        this.newPwdEdit.addTextChangedListener(new PasswordWatcherTwo(this));  
        this.confirmPwdEdit.addTextChangedListener(new PasswordWatcherThree(this));
    }

    private void initViews() {
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        
        leftButton.setBackgroundResource(R.drawable.back_selector);
        rightButton.setVisibility(View.GONE);
        this.titleView.setText(R.string.kModifyPassword);

        oldPwdEdit = (ClearEditText) findViewById(R.id.ce_ezviz_chgpwd_oldpwd);
        newPwdEdit = (ClearEditText) findViewById(R.id.ce_ezviz_chgpwd_newpwd);
        confirmPwdEdit = (ClearEditText) findViewById(R.id.ce_ezviz_chgpwd_confirmpwd);
        saveButton = (Button) findViewById(R.id.btn_ezviz_chgpwd_save);
    }

    /**
     * Trims each field, so a field of spaces keeps save disabled, though it is the untrimmed text
     * that later gets validated.
     */
    final boolean allFieldsFilled() {
        return !TextUtils.isEmpty(this.oldPwdEdit.getText().toString().trim())
                && !TextUtils.isEmpty(this.newPwdEdit.getText().toString().trim())
                && !TextUtils.isEmpty(this.confirmPwdEdit.getText().toString().trim());
    }

    /**
     * Reads the fields untrimmed into the shared strings that validatePassword checks; the task is
     * started only after that check returns true.
     */
    private void submitChange() {
        oldPwd = oldPwdEdit.getText().toString();
        newPwd = newPwdEdit.getText().toString();
        confirmPwd = confirmPwdEdit.getText().toString();

        if(validatePassword()){
            AlertDialog dialog = DialogUtils.showWaitDialog(this, false, false);
            new Thread(new ChangePasswordTask(this, dialog)).start();
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with one toast: old length, new
     * length 6 to 16, the ControlUtils same-char test, digits only, the ControlUtils letters-only
     * test, then confirmation match; e.g. a 5-char or 17-char new password stops at the length
     * check.
     */
    private boolean validatePassword() {
        // The old password has only a lower bound and shares the length-limit message with the new
        // one.
        if(oldPwd.length() < 6){
            Toast validationToast = ToastUtil.makeToast(this,
                    getString(R.string.kSP7PasswordLengthLimit), Toast.LENGTH_LONG);
            validationToast.show();
            return false;
        }
        
        if (newPwd.length() < 6 || newPwd.length() > 16) {
            Toast validationToast = ToastUtil.makeToast(this,
                    getString(R.string.kSP7PasswordLengthLimit), Toast.LENGTH_LONG);
            validationToast.show();
            return false;
        }

        if (ControlUtils.isAllSameChar(newPwd)) {
            Toast validationToast = ToastUtil.makeToast(this,
                    getString(R.string.kPasswordCannotSameChar), Toast.LENGTH_LONG);
            validationToast.show();
            return false;
        }

        if (TextUtils.isDigitsOnly(newPwd)) {
            Toast validationToast = ToastUtil.makeToast(this,
                    getString(R.string.kPasswordCannotDigitalOnly), Toast.LENGTH_LONG);
            validationToast.show();
            return false;
        }

        if (ControlUtils.isAlphaOnly(newPwd)) {
            Toast validationToast = ToastUtil.makeToast(this,
                    getString(R.string.kPasswordCannotCharOnly), Toast.LENGTH_LONG);
            validationToast.show();
            return false;
        }

        // The match test comes last, so a mismatched confirmation is reported only once the new
        // password passes every rule before it.
        if (!this.newPwd.equals(this.confirmPwd)) {
            Toast validationToast = ToastUtil.makeToast(this,
                    getString(R.string.kErrorApplicationPasswordNotMatch), Toast.LENGTH_LONG);
            validationToast.show();
            return false;
        }
        
        return true;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
        case R.id.base_left_button:
            finish();
            break;
        case R.id.btn_ezviz_chgpwd_save:
                // The keyboard is hidden on every save press, even when validation then fails.
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                submitChange();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ezviz_change_password);
        initViews();
        // updateSaveButton runs before bindListeners, setting the starting enabled state before
        // any watcher fires.
        updateSaveButton();
        bindListeners();
    }

}
