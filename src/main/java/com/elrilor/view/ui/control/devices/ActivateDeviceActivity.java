/*
 * Shows the create-password screen for activating a device. onCreate reads whether it was opened
 * from the SADP flow, then sets up the title bar, looks up the form views and attaches listeners.
 * Typing and focus changes on the password field go to listener classes in this package. Members
 * left package-private, such as showInvalid, confirmEdit, compareText, updatePasswordLevel and
 * hideKeyboard, are reachable from those classes. The cancel button closes the screen with
 * RESULT_CANCELED.
 */
package com.elrilor.view.ui.control.devices;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrilor.view.R;
import com.elrilor.view.ui.component.PasswordLevelView;
import com.elrilor.view.ui.control.main.BaseActivity;

public class ActivateDeviceActivity extends BaseActivity {

    private TextView usernameView = null;
    private EditText passwordEdit = null;
    /**
     * Read by updatePasswordLevel. When true, a level of zero or less shows the invalid-password
     * text. When false, that text stays hidden along with the strength bar.
     */
    boolean showInvalid = false;

    EditText confirmEdit = null;

    private View levelLayout = null;
    private TextView invalidText = null;
    private PasswordLevelView levelView = null;
    private TextView levelText = null;

    TextView compareText = null;

    private Button confirmButton = null;

    Dialog dialog = null;

    String deviceAddress = null;

    /**
     * Set from the "from_sadp_key" extra in onCreate. It stays false when the intent or the extra
     * is missing.
     */
    boolean fromSadp = false;

    /**
     * Uses rightButton and titleView inherited from BaseActivity. INVISIBLE hides the right button
     * but keeps its space in the title bar, unlike GONE.
     */
    private void initHints()
    {
        rightButton.setVisibility(View.INVISIBLE);
        titleView.setText(R.string.kCreatePassword);
    }

    /**
     * Maps a strength level to the indicator. A level of 0 or below hides the strength bar, and
     * shows the invalid text only if showInvalid is set. Levels 1, 2 and 3 hide the invalid text,
     * show the bar, and set the matching bar level, label and ARGB colour. A level above 3 shows
     * the bar but changes nothing else, so 4 arriving after 2 still shows the level-2 label and
     * colour.
     */
    void updatePasswordLevel(int pwLevel)
    {
        if (pwLevel <= 0) {
            if (showInvalid) {
                invalidText.setVisibility(View.VISIBLE);
                levelLayout.setVisibility(View.GONE);
            } else {
                invalidText.setVisibility(View.GONE);
                levelLayout.setVisibility(View.GONE);
            }
        } else {
            invalidText.setVisibility(View.GONE);
            levelLayout.setVisibility(View.VISIBLE);
            switch (pwLevel) {
                case 1:
                    levelView.setPasswordLevel(1);
                    levelText.setText(R.string.kWeak);
                    levelText.setTextColor(0xFFFD0500);
                    break;

                case 2:
                    levelView.setPasswordLevel(2);
                    levelText.setText(R.string.kNormal);
                    levelText.setTextColor(0xffFE9D03);
                    break;

                case 3:
                    levelView.setPasswordLevel(3);
                    levelText.setText(R.string.kStrong);
                    levelText.setTextColor(0xFF5CDF02);
                    break;

                default:
                    break;
            }
        }
    }

    void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The hide call is skipped when no input method is active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void bindViews() {
        usernameView = (TextView)findViewById(R.id.username_value);
        // The user name is a fixed text and is not read from the intent.
        usernameView.setText("admin");
        passwordEdit = (EditText)findViewById(R.id.password_edittext);
        confirmEdit = (EditText)findViewById(R.id.confirm_password_edittext);
        invalidText = (TextView)findViewById(R.id.password_invalid_textview);
        levelLayout = (LinearLayout)findViewById(R.id.password_level_layout);
        levelView = (PasswordLevelView)findViewById(R.id.password_level_view);
        levelText = (TextView)findViewById(R.id.password_level_textview);
        compareText = (TextView)findViewById(R.id.compare_password_textview);
        confirmButton = (Button)findViewById(R.id.confirm_button);
    }

    private void bindListeners() {
        leftButton.setOnClickListener(new CancelClickListener(this));
        confirmButton.setOnClickListener(new ActivateButtonClickListener(this));

        passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
        passwordEdit.setOnFocusChangeListener(new ActivateFocusChangeListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, because findViewById only finds views in the
        // content view.
        setContentView(R.layout.localdevice_activate_device_activity);

        Intent intent = getIntent();
        if (intent != null) {
            fromSadp = intent.getBooleanExtra("from_sadp_key", false);
        }

        initHints();
        bindViews();
        // Listeners are bound last, since they are attached to the views that bindViews looks up.
        bindListeners();
    }

}
