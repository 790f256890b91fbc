/*
 * Host activity for the step that collects a phone number or an email address. initHelper picks a
 * helper by region: EZVIZPhoneInputHelper for the China server, InputPhoneController otherwise,
 * and leaves the other one null. initViews inflates the entry layout into inputView, which
 * getRootView returns. initViews runs before initHelper, so inputView is already set when a helper
 * is built. When a child activity started with request 11 or 12 returns result 2, this screen
 * passes 2 up and finishes.
 */
package com.elrilor.view.ui.control.ezviz.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elrilor.view.R;
import com.elrilor.view.app.prefs.SettingsStore;
import com.elrilor.view.ui.control.main.BaseActivity;

public class EZVIZInputPhone extends BaseActivity implements View.OnClickListener {

    /**
     * Set only when the China server is selected; otherwise it stays null.
     */
    private EZVIZPhoneInputHelper phoneHelper = null;

    /**
     * Set only for servers other than China; otherwise it stays null.
     */
    private InputPhoneController emailHelper = null;

    private View inputView;

    private void initHelper() {
        if (SettingsStore.getInstance().isChinaServer()) {
            this.phoneHelper = new EZVIZPhoneInputHelper(this);
        } else {
            this.emailHelper = new InputPhoneController(this);
        }
    }

    private void bindListeners() {
        this.leftButton.setOnClickListener(this);
    }

    private void initViews() {
        this.leftButton.setBackgroundResource(R.drawable.back_selector);
        this.rightButton.setVisibility(View.GONE);
        this.inputView = LayoutInflater.from(this).inflate(R.layout.ezviz_input_phone_nember, null, false);
    }

    public TextView getTitleView() {
        return this.titleView;
    }

    /**
     * Two-extra form; an extra is added only when its key is non-null, and launch failures are
     * caught and printed.
     */
    public void startActivityWithExtras(Context context, Class<?> cls, String name, String extra, String name2, String extra2, int requestCode) {
        try {
            Intent intent = new Intent();
            if (name != null) {
                intent.putExtra(name, extra);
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

    /**
     * Three-extra form with the same null-key skipping and exception handling as the two-extra
     * form.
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

    public View getRootView() {
        return this.inputView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 2 from request 11 or 12 is passed to this screen's caller, and the screen closes.
        if (requestCode == 11 && resultCode == 2) {
            setResult(2);
            finish();
        } else if (requestCode == 12 && resultCode == 2) {
            setResult(2);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_left_button:
                finish();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ezviz_input_phone_nember);
        initViews();
        // Runs after initViews so that inputView is already inflated when the helper is
        // constructed.
        initHelper();
        bindListeners();
    }
}
