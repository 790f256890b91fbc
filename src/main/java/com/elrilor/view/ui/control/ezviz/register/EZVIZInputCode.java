/*
 * Screen for entering a verification code. It shows the phone number (or the account when no
 * number was passed) and a prompt that depends on the region: SMS for the China server, email
 * otherwise. The Next button is enabled while the code is non-empty. A click starts VerifyCodeTask
 * on the thread pool. When a child activity started with request 11 or 12 returns result 2, this
 * screen also returns 2 and finishes, so a completed flow closes the whole chain of screens.
 */
package com.elrilor.view.ui.control.ezviz.register;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elrilor.view.R;
import com.elrilor.view.app.prefs.SettingsStore;
import com.elrilor.view.ui.component.ClearEditText;
import com.elrilor.view.ui.component.ToastUtil;
import com.elrilor.view.ui.control.main.BaseActivity;

public class EZVIZInputCode extends BaseActivity implements View.OnClickListener {

    String account;

    String type;

    ClearEditText codeEdit;

    private TextView phoneText;

    private String phoneNumber;

    private TextView promptText;

    Button nextButton;

    String code;

    private void readIntentAndInit() {
        this.account = getIntent().getStringExtra("VERIFY_ACCOUNT");
        this.type = getIntent().getStringExtra("TYPE");
        this.phoneNumber = getIntent().getStringExtra("PHONE_NUMBER");
        // An absent or empty PHONE_NUMBER extra falls back to showing the account.
        if (this.phoneNumber == null || this.phoneNumber.equals("")) {
            this.phoneText.setText(this.account);
        } else {
            this.phoneText.setText(this.phoneNumber);
        }
        if (SettingsStore.getInstance().isChinaServer()) {
            this.promptText.setText(getResources().getString(R.string.kInputSMSVerifyCodePrompt));
        } else {
            this.promptText.setText(getResources().getString(R.string.kInputEmailVerifyCodePrompt));
        }
        // Sets the starting state of Next; the text watcher only reacts to later edits.
        if (this.codeEdit.getText().toString().trim().equals("")) {
            this.nextButton.setEnabled(false);
        } else {
            this.nextButton.setEnabled(true);
        }
        // Overrides the title set in initViews, because this runs after it in onCreate.
        this.titleView.setText(R.string.kInputVerifyCode);
    }

    private void bindListeners() {
        this.nextButton.setOnClickListener(this);
        this.leftButton.setOnClickListener(this);
        this.codeEdit.addTextChangedListener(new CodeInputWatcher(this));
    }

    private void initViews() {
        this.leftButton.setBackgroundResource(R.drawable.back_selector);
        this.rightButton.setVisibility(View.GONE);
        this.titleView.setText(R.string.kModifyPassword);
        this.codeEdit = (ClearEditText) findViewById(R.id.ce_ezviz_input_verification_code);
        this.phoneText = (TextView) findViewById(R.id.tv_ezviz_input_verification_number);
        this.promptText = (TextView) findViewById(R.id.iv_ezviz_input_verification_input);
        this.nextButton = (Button) findViewById(R.id.btn_ezviz_input_verification_next);
    }

    /**
     * Each extra is added only when its key is non-null; values may be null. Any exception from
     * the launch is caught and printed, so a failed launch leaves this screen open.
     */
    public void startActivityWithExtras(Context context, Class<?> cls, String name, String extra, String name1, String extra1, String name2, String extra2, int requestCode) {
        try {
            Intent intent = new Intent();
            if (name != null) {
                intent.putExtra(name, extra);
            }
            if (name1 != null) {
                intent.putExtra(name1, extra1);
            }
            if (name2 != null) {
                intent.putExtra(name2, extra2);
            }
            intent.setClass(context, cls);
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes are handled the same way: result 2 is passed up and the screen
        // closes.
        if (requestCode == 11 && resultCode == 2) {
            setResult(2);
            finish();
        } else if (requestCode == 12 && resultCode == 2) {
            setResult(2);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_left_button:
                finish();
                return;
            case R.id.btn_ezviz_input_verification_next:
                // The code is trimmed before the empty check; for example, "  1234 " is sent as
                // "1234".
                this.code = this.codeEdit.getText().toString().trim();
                if (TextUtils.isEmpty(this.code)) {
                    ToastUtil.makeToast(this, R.string.kVerifyCodeNotNull, 1).show();
                    return;
                } else {
                    new VerifyCodeTask(this, this, this.account, this.code).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    return;
                }
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ezviz_input_verification);
        initViews();
        readIntentAndInit();
        bindListeners();
    }
}
