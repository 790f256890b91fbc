/*
 * Runs the cloud-account login panel inside an EZVIZFragment. The constructor looks up widgets in
 * the fragment's root view, attaches click and text listeners, registers a login-state listener
 * with AccountManager, and then calls init. init builds the server-region popup and the SMS
 * verification dialog, sets input hints for the stored region, restores saved credentials, and
 * sets the login button state. onErrorCode takes a result code and picks one reaction: a toast, a
 * captcha reload, showing the captcha row, or opening the verification dialog. Pair construction
 * with unregisterStatusListener, which removes the listener that was added here.
 */
package com.elrilor.view.ui.control.ezviz;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrilor.view.R;
import com.elrilor.view.app.prefs.SettingsStore;
import com.elrilor.view.business.cas.AccountManager;
import com.elrilor.view.business.search.EzvizLoginState;
import com.elrilor.view.business.search.LoginStateListener;
import com.elrilor.view.common.LogSwitch;
import com.elrilor.view.error.ErrorMessages;
import com.elrilor.view.ui.component.ClearEditText;
import com.elrilor.view.ui.component.CustomDialog;
import com.elrilor.view.ui.component.CustomDialogBuilder;
import com.elrilor.view.ui.component.ToastUtil;

public class EZVIZLoginView {

    /**
     * Whether the auto-login checkbox is ticked. It comes from SettingsStore, or is forced true
     * when LogSwitch.debugEnabled is set, and it decides whether the saved password is filled in.
     */
    boolean autoLoginChecked;

    /**
     * Account read from SettingsStore by restoreSavedLogin; it stays null when debug logging is
     * on.
     */
    String savedAccount;

    /**
     * Password read from SettingsStore; it is put into passwordEdit only when autoLoginChecked is
     * true.
     */
    String savedPassword;

    boolean loginMode = true;

    String pendingVerifyCode = "";

    InputMethodManager inputMethodManager;

    View rootView;

    Context context;

    EZVIZFragment fragment;

    private TextView titleText;

    private ImageView leftButton;

    private ImageView rightButton;

    ClearEditText accountEdit;

    ClearEditText passwordEdit;

    ImageView autoLoginCheckbox;

    private TextView forgetPasswordText;

    private TextView autoLoginText;

    Button loginButton;

    private LinearLayout registerLayout;

    private FrameLayout loginLayout;

    private LoginStateListener accountStatusListener;

    PopupWindow serverPopup;

    private View serverMask;

    ImageView chinaServerRadio;

    ImageView interServerRadio;

    RelativeLayout chinaServerLayout;

    RelativeLayout interServerLayout;

    private Button cancelButton;

    LinearLayout waitProgressLayout;

    RelativeLayout verifyLayout;

    ClearEditText verifyEdit;

    ImageView verifyCodeImage;

    ProgressBar verifyProgress;

    Drawable verifyCodeDrawable;

    CustomDialog verifyDialog;

    private View.OnClickListener rightButtonClickListener;

    /**
     * MainHandler bound to this view; restoreSavedLogin posts a what=3 message to it that carries
     * the current login state.
     */
    Handler handler;

    public EZVIZLoginView(EZVIZFragment ezvizFragment) {
        // The handler is created before init runs, so the message posted by restoreSavedLogin has
        // a target. rootView and context must be set before bindViews, because every lookup goes
        // through them.
        this.handler = new MainHandler(this);
        this.fragment = ezvizFragment;
        this.rootView = this.fragment.getRootView();
        this.context = this.fragment.getActivity();
        bindViews();
        bindListeners();
        init();
    }

    private void bindViews() {
        // "input_method" is the platform name of the InputMethodManager system service.
        this.inputMethodManager = (InputMethodManager) this.fragment.getActivity().getSystemService("input_method");
        this.titleText = (TextView) this.rootView.findViewById(R.id.base_center_title);
        this.titleText.setText(R.string.kCloudAccount);
        this.leftButton = (ImageView) this.rootView.findViewById(R.id.base_left_button);
        // Both title-bar side buttons start hidden; showLoginView later reveals the right one.
        this.leftButton.setVisibility(View.INVISIBLE);
        this.rightButton = (ImageView) this.rootView.findViewById(R.id.base_right_button);
        this.rightButton.setVisibility(View.INVISIBLE);
        this.accountEdit = (ClearEditText) this.rootView.findViewById(R.id.ce_ezviz_login_account);
        this.passwordEdit = (ClearEditText) this.rootView.findViewById(R.id.ce_ezviz_login_pwd);
        this.autoLoginCheckbox = (ImageView) this.rootView.findViewById(R.id.iv_ezviz_login_auto);
        this.forgetPasswordText = (TextView) this.rootView.findViewById(R.id.tv_ezviz_login_forget);
        this.autoLoginText = (TextView) this.rootView.findViewById(R.id.tv_ezviz_login_auto);
        this.loginButton = (Button) this.rootView.findViewById(R.id.btn_ezviz_login_login);
        this.registerLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_ezviz_login_reg);
        this.waitProgressLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_ezviz_login_wait_progress_bar);
        this.loginLayout = (FrameLayout) this.rootView.findViewById(R.id.ezviz_login_layout);
        this.verifyLayout = (RelativeLayout) this.rootView.findViewById(R.id.rl_ezviz_login_verify);
        this.verifyEdit = (ClearEditText) this.rootView.findViewById(R.id.ce_ezviz_login_verify);
        this.verifyCodeImage = (ImageView) this.rootView.findViewById(R.id.devicemanager_image_verify_code_iv);
        this.verifyProgress = (ProgressBar) this.rootView.findViewById(R.id.devicemanager_load_verify_code_pb);
    }

    private void bindListeners() {
        this.loginButton.setOnClickListener(new LoginClickListener(this));
        this.registerLayout.setOnClickListener(new RegisterClickListener(this));
        this.forgetPasswordText.setOnClickListener(new ForgetPasswordClickListener(this));
        this.autoLoginCheckbox.setOnClickListener(new AgreementCheckClickListener(this));
        this.autoLoginText.setOnClickListener(new AgreementCheckClickListenerAlt(this));
        this.waitProgressLayout.setOnClickListener(new EmptyClickListener(this));
        // Kept in a field so showLoginView can attach the same listener to the right button again.
        this.rightButtonClickListener = new ShowMaskPopupClickListener(this);
        this.rightButton.setOnClickListener(this.rightButtonClickListener);
        this.verifyCodeImage.setOnClickListener(new ActionClickListener(this));
        this.accountStatusListener = new LoginResultListener(this);
        this.accountEdit.addTextChangedListener(new LoginButtonStateWatcher(this));
        this.passwordEdit.addTextChangedListener(new LoginButtonStateWatcherDup(this));
        this.verifyEdit.addTextChangedListener(new LoginButtonStateWatcherAlt(this));
        // Registering here makes the listener live from construction until
        // unregisterStatusListener is called.
        registerStatusListener();
    }

    private void registerStatusListener() {
        AccountManager.getInstance().addLoginStateListener(this.accountStatusListener);
    }

    /**
     * The login button is enabled only when both trimmed fields are non-empty. For example,
     * account "  " with password "abc" disables it. The verification-code field is not checked
     * here.
     */
    private void updateLoginButtonState() {
        String account = this.accountEdit.getText().toString().trim();
        String pwd = this.passwordEdit.getText().toString().trim();
        if (account.equals("") || pwd.equals("")) {
            this.loginButton.setEnabled(false);
        } else {
            this.loginButton.setEnabled(true);
        }
    }

    private void switchToEmailMode() {
        // Maps the stored region to a hint type: the China server gives 0 (username/phone hint),
        // any other server gives 1 (username/email hint).
        switchToEmailMode(SettingsStore.getInstance().isChinaServer() ? 0 : 1);
    }

    private void initServerPopup() {
        View serverView = LayoutInflater.from(this.context).inflate(R.layout.ezviz_select_server, null);
        this.chinaServerLayout = (RelativeLayout) serverView.findViewById(R.id.rl_select_server_china);
        this.interServerLayout = (RelativeLayout) serverView.findViewById(R.id.rl_select_server_inter);
        this.chinaServerRadio = (ImageView) serverView.findViewById(R.id.rb_select_server_china);
        this.interServerRadio = (ImageView) serverView.findViewById(R.id.rb_select_server_inter);
        this.cancelButton = (Button) serverView.findViewById(R.id.select_server_cancel);
        this.serverMask = serverView.findViewById(R.id.mask_select_server);
        // The radio selection mirrors the stored region, and the same value is written back to
        // SettingsStore.
        if (SettingsStore.getInstance().isChinaServer()) {
            this.chinaServerRadio.setSelected(true);
            this.interServerRadio.setSelected(false);
            switchToEmailMode(0);
            SettingsStore.getInstance().setChinaServer(Boolean.valueOf(true));
        } else {
            this.chinaServerRadio.setSelected(false);
            this.interServerRadio.setSelected(true);
            switchToEmailMode();
            SettingsStore.getInstance().setChinaServer(Boolean.valueOf(false));
        }
        View.OnClickListener listener = new RegionTabClickListener(this);
        this.chinaServerLayout.setOnClickListener(listener);
        this.interServerLayout.setOnClickListener(listener);
        this.cancelButton.setOnClickListener(listener);
        // The popup spans the full screen width in pixels, -2 is WRAP_CONTENT for its height, and
        // it is created non-focusable.
        this.serverPopup = new PopupWindow(serverView, this.context.getResources().getDisplayMetrics().widthPixels, -2, false);
        this.serverMask.setOnClickListener(new DismissPopupClickListener(this));
        this.serverPopup.setAnimationStyle(R.style.PopupAnimation);
        this.serverPopup.setOnDismissListener(new PopupDismissListener(this));
    }

    private void restoreSavedLogin() {
        // In debug mode nothing is read from settings, so the account field is left as it is and
        // the password field receives the null savedPassword.
        if (LogSwitch.debugEnabled) {
            this.autoLoginChecked = true;
        } else {
            this.autoLoginChecked = SettingsStore.getInstance().isAccountAutoLogin();
            this.savedAccount = SettingsStore.getInstance().getAccountUsername();
            this.savedPassword = SettingsStore.getInstance().getAccountPassword();
            this.accountEdit.setText(this.savedAccount);
        }
        // The account is restored whenever settings are read, but the password is restored only
        // when auto-login is ticked.
        if (this.autoLoginChecked) {
            this.autoLoginCheckbox.setImageResource(R.mipmap.cloud_checkbox_sel);
            this.passwordEdit.setText(this.savedPassword);
        } else {
            this.autoLoginCheckbox.setImageResource(R.mipmap.cloud_checkbox);
        }
        // If AccountManager already reports any state other than EZVIZ_LOGOUT, the state is queued
        // for the handler as what=3 instead of being handled inline.
        EzvizLoginState loginState = AccountManager.getInstance().getLoginState();
        if (EzvizLoginState.EZVIZ_LOGOUT != loginState) {
            Message msg = new Message();
            msg.what = 3;
            msg.obj = loginState;
            if (this.handler != null) {
                this.handler.sendMessage(msg);
            }
        }
    }

    /**
     * Clears the typed code, shows the spinner and hides the old image, then loads a new captcha
     * through CaptchaLoadRunnable on a fresh thread.
     */
    final void refreshVerifyCode() {
        this.verifyEdit.setText("");
        this.verifyProgress.setVisibility(View.VISIBLE);
        new Thread(new CaptchaLoadRunnable(this)).start();
        this.verifyCodeImage.setVisibility(View.GONE);
    }

    public void unregisterStatusListener() {
        AccountManager.getInstance().removeLoginStateListener(this.accountStatusListener);
    }

    /**
     * Types 0 and 1 build the account hint as the username string plus "/" plus the phone or email
     * string. Any other value leaves both hints unchanged.
     */
    protected void switchToEmailMode(int type) {
        switch (type) {
            case 0:
                this.accountEdit.setHint(this.context.getResources().getString(R.string.kUserName) + "/" + this.context.getResources().getString(R.string.kPhoneNum));
                this.passwordEdit.setHint(R.string.kPassword);
                return;
            case 1:
                this.accountEdit.setHint(this.context.getResources().getString(R.string.kUserName) + "/" + this.context.getResources().getString(R.string.kEmail));
                this.passwordEdit.setHint(R.string.kPassword);
                return;
            default:
                return;
        }
    }

    /**
     * Order matters here. updateLoginButtonState runs last so it sees the text that
     * restoreSavedLogin filled in. For example, with auto-login and a saved account and password,
     * the button starts enabled.
     */
    public void init() {
        initServerPopup();
        buildVerifyDialog();
        switchToEmailMode();
        restoreSavedLogin();
        updateLoginButtonState();
    }

    public void onErrorCode(int resultCode) {
        // The message is looked up for every code, even though the 101015 and 106002 branches
        // never show it.
        String errorMessage = ErrorMessages.getInstance().getErrorMessage(resultCode);
        switch (resultCode) {
            // Toasts, then reloads the captcha only if the verification row is already visible (0
            // is View.VISIBLE).
            case 101014:
                ToastUtil.makeToast(this.context, errorMessage, 0).show();
                if (this.verifyLayout.getVisibility() == 0) {
                    refreshVerifyCode();
                    break;
                }
                break;
            case 101015:
                // Reveals the captcha row and loads a captcha, without showing a toast.
                showVerifyState(1);
                break;
            case 101011:
            // Both of these codes toast and always reload the captcha, whether or not the row is
            // visible.
            case 105002:
                ToastUtil.makeToast(this.context, errorMessage, 0).show();
                refreshVerifyCode();
                break;
            case 106002:
                // Reuses the single dialog created in buildVerifyDialog instead of building a new
                // one.
                this.verifyDialog.show();
                break;
            default:
                ToastUtil.makeToast(this.context, errorMessage, 0).show();
                break;
        }
    }

    private void showVerifyState(int type) {
        // Only type 1 has an effect; it shows the captcha row, clears the field and fetches a new
        // image.
        switch (type) {
            case 1:
                this.verifyLayout.setVisibility(View.VISIBLE);
                this.verifyEdit.setText("");
                refreshVerifyCode();
                return;
            default:
                return;
        }
    }

    public void buildVerifyDialog() {
        CustomDialogBuilder builder = new CustomDialogBuilder(this.context);
        builder.setMessage(R.string.kSMSVerifyCodePrompt);
        builder.setPositiveButton(R.string.kVerifyNow, new ConfirmVerifyClickListener(this));
        builder.setNegativeButton(R.string.kCancel, new CancelDialogClickListener(this));
        // Created once during init; onErrorCode shows this same instance each time.
        this.verifyDialog = builder.create();
    }

    public void showLoginView() {
        // Refreshes the hints, reattaches the stored right-button listener and re-reads the
        // auto-login flag to update the checkbox image. Unlike restoreSavedLogin, it does not
        // refill the password.
        switchToEmailMode();
        this.rightButton.setVisibility(View.VISIBLE);
        this.rightButton.setOnClickListener(this.rightButtonClickListener);
        this.loginLayout.setVisibility(View.VISIBLE);
        if (LogSwitch.debugEnabled) {
            this.autoLoginChecked = true;
        } else {
            this.autoLoginChecked = SettingsStore.getInstance().isAccountAutoLogin();
        }
        if (this.autoLoginChecked) {
            this.autoLoginCheckbox.setImageResource(R.mipmap.cloud_checkbox_sel);
        } else {
            this.autoLoginCheckbox.setImageResource(R.mipmap.cloud_checkbox);
        }
    }

    public void hideLoginView() {
        this.loginLayout.setVisibility(View.GONE);
    }

    public boolean isLoginViewVisible() {
        // Only View.VISIBLE (0) counts as visible; INVISIBLE and GONE both return false.
        return this.loginLayout.getVisibility() == 0;
    }

    public ClearEditText getPasswordEdit() {
        return this.passwordEdit;
    }

    public ImageView getRightButton() {
        return this.rightButton;
    }
}
