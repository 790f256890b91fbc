/*
 * Verification-code screen: reads the login name and password from the intent and picks SMS or
 * email hints by server region. It requests a code on a background thread at once and starts a
 * 60-second countdown on another. Tapping the timer text requests again, and confirm runs
 * VerifyTask with the trimmed code on the shared thread pool. verifyCode proceeds only while
 * canResend is true, and requestCode sets it false.
 */
package com.elrilor.view.ui.control.ezviz;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elrilor.view.R;
import com.elrilor.view.app.prefs.SettingsStore;
import com.elrilor.view.ui.component.ToastUtil;
import com.elrilor.view.ui.control.main.BaseActivity;

public class EZVIZVerifySMSActivity extends BaseActivity implements
        View.OnClickListener {

    private EditText codeEdit;
    private Button confirmButton;
    TextView timerView;
    private TextView titleView2;

    Context context;

    String loginName;
    String loginPassword;

    private String code;

    boolean canResend;
    int countdown;
    
    /**
     * Created with the activity instance, before onCreate runs.
     */
    Handler timerHandler = new VerifyCodeButtonHandler(this);

    private void initViews() {
        leftButton.setBackgroundResource(R.drawable.back_selector);
        rightButton.setVisibility(View.GONE);
        this.titleView.setText(R.string.kSMSVerifyCode);

        this.codeEdit = (EditText)findViewById(R.id.devicemanager_sms_verify_edittext);
        this.timerView = (TextView)findViewById(R.id.sms_verify_timer);
        this.titleView2 = (TextView)findViewById(R.id.sms_verify_title_textview);
        this.confirmButton = (Button)findViewById(R.id.sms_verify_code_confirm_btn);
    }
    
    /**
     * Must run after initViews because it writes to the views, and it starts the first code
     * request.
     */
    private void loadArguments() {
        this.confirmButton.setText(R.string.kDone);
        
        context = this;
        if (SettingsStore.getInstance().isChinaServer()) {
            codeEdit.setHint(R.string.kSMSVerifyCode);
            titleView2.setText(R.string.kInputSMSVerifyCodePrompt);
        } else {
            codeEdit.setHint(R.string.kEmailVerifyCode);
            titleView2.setText(R.string.kInputEmailVerifyCodePrompt);
        }
        
        codeEdit.setText("");

        Intent intent = getIntent();
        loginName = intent.getStringExtra("LoginName");
        loginPassword = intent.getStringExtra("LoginPassword");

        requestCode();
    }

    private void bindListeners() {
        // Back uses its own FinishClickListener rather than onClick, which has no back case.
        leftButton.setOnClickListener(new FinishClickListener(this));
        this.confirmButton.setOnClickListener(this);
        this.timerView.setOnClickListener(this);
    }

    private void verifyCode() {
        // Verification runs only when canResend is true; requestCode sets it false, so right after
        // a request confirm shows kGetVerifyCodeFail unless something else sets it true again.
        if (canResend) {
            code = this.codeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtil.makeToast(context, R.string.kVerifyCodeNotNull,
                        Toast.LENGTH_LONG).show();
            } else {
                // Passes an empty string as the fourth text argument and the region flag last;
                // THREAD_POOL_EXECUTOR lets it run alongside other AsyncTasks instead of on the
                // serial default.
                new VerifyTask(
                        this,
                        context, 
                        loginName, 
                        loginPassword, 
                        "",
                        code,
                        SettingsStore.getInstance().isChinaServer()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } else {
            ToastUtil.makeToast(context, R.string.kGetVerifyCodeFail, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Each call clears canResend, starts a fetch thread and resets the countdown to 60 on a new
     * thread, so a tap mid-countdown starts a second countdown thread.
     */
    private void requestCode() {
        canResend = false;

        new Thread(new CaptchaFetchRunnable(this)).start();

        startCountdown();
    }

    protected void startCountdown() {
        countdown = 60;
        new Thread(new CountdownRunnable(this)).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        case R.id.sms_verify_timer:
            requestCode();
            break;
            
        case R.id.sms_verify_code_confirm_btn:
            verifyCode();
            break;
            
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sms_verify_code_layout);
        initViews();
        loadArguments();
        bindListeners();
    }
}
