/*
 * Account-management screen: onCreate inflates the layout, looks up the views, fills them from the
 * current user info and stored settings, then makes this activity the click listener. The contact
 * row shows a phone number on the China server and an email otherwise. The auto-login image works
 * as a toggle whose state lives in autoLoginOn and is written to SettingsStore on each tap. Logout
 * goes through a confirm dialog whose positive button hands off to LogoutConfirmListener, and the
 * change-password row opens EZVIZChangePWDActivity.
 */
package com.elrilor.view.ui.control.ezviz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrilor.view.R;
import com.elrilor.view.app.prefs.SettingsStore;
import com.elrilor.view.business.cas.AccountManager;
import com.elrilor.view.business.cas.UserInfoWrapper;
import com.elrilor.view.ui.component.CustomDialogBuilder;
import com.elrilor.view.ui.control.main.BaseActivity;

public class EZVIZAccountMgrActivity extends BaseActivity implements View.OnClickListener {
    
    private TextView accountNameView;
    private TextView phoneNumberView;
    private TextView phoneLabelView;
    private RelativeLayout changePwdLayout;
    private ImageView autoLoginSwitch;
    private LinearLayout logoutLayout;
 
    /**
     * Mirrors the persisted auto-login flag so a tap knows which way to flip; seeded from
     * SettingsStore in loadAccountInfo before any click listener is attached.
     */
    private boolean autoLoginOn = false;
    
    Handler  handler = new Handler();

    /**
     * Must run after initViews, since it writes into the views that method looks up.
     */
    private void loadAccountInfo() {
        UserInfoWrapper info = AccountManager.getInstance()
                .getUserInfo();

        this.accountNameView.setText(info.getIndexCode());
        // Server region decides which contact field is shown: China server shows the phone number,
        // otherwise the email, with the label text changed to match.
        if (SettingsStore.getInstance().isChinaServer()) {
            this.phoneLabelView.setText(R.string.kPhoneNum);
            this.phoneNumberView.setText(info.getPhone());
        } else {
            this.phoneLabelView.setText(R.string.kEmail);
            this.phoneNumberView.setText(info.getEmail());
        }

        if(SettingsStore.getInstance().isAccountAutoLogin()) {
            autoLoginOn = true;
            autoLoginSwitch.setBackgroundResource(R.mipmap.switch_on_btn); 
        } else {
            autoLoginOn = false;
            autoLoginSwitch.setBackgroundResource(R.mipmap.switch_off_btn); 
        }
    }

    /**
     * Starts the target with an explicit intent; any exception raised while starting is printed
     * and swallowed, so a failed launch leaves the user on this screen.
     */
    private void openActivity(Context context, Class<?> cls) {
        try {
            Intent intent = new Intent();
            intent.setClass(context, cls);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindClickListeners() {
        changePwdLayout.setOnClickListener(this);
        logoutLayout.setOnClickListener(this);
        // leftButton comes from BaseActivity, and its click is routed into the same onClick switch
        // as the local views.
        leftButton.setOnClickListener(this);
        autoLoginSwitch.setOnClickListener(this);
    }

    private void initViews() {
        leftButton.setBackgroundResource(R.drawable.back_selector);
        rightButton.setVisibility(View.GONE);
        this.titleView.setText(R.string.kAccountManage);

        this.accountNameView = (TextView) findViewById(R.id.tv_ezviz_login_account);
        this.phoneNumberView = (TextView) findViewById(R.id.tv_ezviz_accmgr_phonenumber);
        this.phoneLabelView = (TextView) findViewById(R.id.tv_ezviz_accmgr_phone);
        this.changePwdLayout = (RelativeLayout) findViewById(R.id.rl_ezviz_accmgr_change_click);
        this.autoLoginSwitch = (ImageView) findViewById(R.id.iv_ezviz_accmgr_autologin);
        this.logoutLayout = (LinearLayout) findViewById(R.id.ll_ezviz_accmgr_logout);
    }

    @Override
    protected void onActivityResult(final int requestCode,final int resultCode,final Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
        // Logout is never done here directly: the dialog's confirm button runs
        // LogoutConfirmListener, and cancel passes no listener.
        case R.id.ll_ezviz_accmgr_logout:
            CustomDialogBuilder dlgBuilder =  new CustomDialogBuilder(this);
            dlgBuilder.setTitle(R.string.kPrompt)
                .setMessage(R.string.kConfirmLogout)
                .setPositiveButton(R.string.kConfirm, new LogoutConfirmListener(this))
                .setNegativeButton(R.string.kCancel, null)
                .show();
            break;
        case R.id.rl_ezviz_accmgr_change_click:
            openActivity(this, EZVIZChangePWDActivity.class);
            break;
        case R.id.iv_ezviz_accmgr_autologin:
            // Flips the flag, persists the new value at once, then swaps the image so the stored
            // setting and the icon stay in step; e.g. on, then tap, stores false and shows
            // switch_off_btn.
            if(autoLoginOn) {
                autoLoginOn = false;
                SettingsStore.getInstance().setAccountAutoLogin(autoLoginOn);
                autoLoginSwitch.setBackgroundResource(R.mipmap.switch_off_btn); 
            } else {
                autoLoginOn = true;
                SettingsStore.getInstance().setAccountAutoLogin(autoLoginOn);
                autoLoginSwitch.setBackgroundResource(R.mipmap.switch_on_btn); 
            }
            break;
        case R.id.base_left_button:
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: views must be looked up before loadAccountInfo writes to them and before
        // listeners are set on them.
        setContentView(R.layout.ezviz_account_manager);
        initViews();
        loadAccountInfo();
        bindClickListeners();
    }

}
