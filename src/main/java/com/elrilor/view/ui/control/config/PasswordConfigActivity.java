/*
 * Shows whether password protection is on and enables the modify row only when it is. The state
 * comes from whether the stored legacy password is empty. Views are redrawn from it in onCreate
 * and again in onRestart, so a change made on another screen shows up on return. The switch and
 * the modify row get listeners built with this activity.
 */
package com.elrilor.view.ui.control.config;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrilor.view.R;
import com.elrilor.view.app.prefs.SettingsStore;
import com.elrilor.view.ui.control.main.BaseActivity;

public class PasswordConfigActivity extends BaseActivity {

    ImageView switchImage;
    private LinearLayout modifyLayout;
    private TextView modifyText;
    private ImageView modifyArrow;
    boolean passwordEnabled = false;

    private void initViews(){

        leftButton.setBackgroundResource(R.drawable.back_selector);
        rightButton.setVisibility(View.INVISIBLE);
        titleView.setText(R.string.kPasswordProtection);
        switchImage = (ImageView)findViewById(R.id.password_switch_imageview);
        modifyLayout = (LinearLayout)findViewById(R.id.password_modify_layout);
        modifyText = (TextView)findViewById(R.id.password_modify_textview);
        modifyArrow = (ImageView)findViewById(R.id.password_modify_imageview);
    }

    private void bindListeners(){

        leftButton.setOnClickListener(new PasswordConfigCloseListener(this));
        switchImage.setOnClickListener(new PasswordSwitchClickListener(this));
        modifyLayout.setOnClickListener(new PasswordModifyClickListener(this));
    }

    private void loadPasswordState(){

        SettingsStore settings = SettingsStore.getInstance();
        // Any non-empty stored password counts as enabled, and an empty string means off.
        if (settings.getLegacyPassword().length() == 0){
            passwordEnabled = false;
        } else {
            passwordEnabled = true;
        }
    }

    private void updateViews(){

        // When off, the modify row is disabled and drawn grey with a disabled arrow, so it can't
        // be used.
        if (passwordEnabled){
            switchImage.setImageResource(R.mipmap.switch_on_btn);
            modifyLayout.setEnabled(true);
            modifyText.setTextColor(getResources().getColor(R.color.splite_text_color));
            modifyArrow.setImageResource(R.mipmap.list_put_away);
        } else {
            switchImage.setImageResource(R.mipmap.switch_off_btn);
            modifyLayout.setEnabled(false);
            modifyText.setTextColor(Color.LTGRAY);
            modifyArrow.setImageResource(R.mipmap.list_put_away_dis);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.password_config_layout);
        initViews();
        loadPasswordState();
        updateViews();
        bindListeners();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loadPasswordState();
        updateViews();
    }
}
