/*
 * One screen for three password tasks, chosen by the EditAction passed in the intent extras under
 * password_mode. Create shows the password and confirm rows, modify shows the old, new and confirm
 * rows, and any other mode, null included, shows only the password row. onCreate clears and finds
 * the fields, reads the mode, then shows or hides the rows and underlines before it binds the save
 * and back listeners. textOf reads a field as an empty string when that field is null.
 */
package com.elrilor.view.ui.control.config;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TableRow;

import com.elrilor.view.R;
import com.elrilor.view.common.EditAction;
import com.elrilor.view.ui.control.main.BaseActivity;

public class PasswordEditActivity extends BaseActivity {

    EditText passwordEdit = null;
    EditText oldPasswordEdit = null;
    EditText newPasswordEdit = null;
    EditText confirmPasswordEdit = null;
    private TableRow passwordRow = null;
    private TableRow oldPasswordRow = null;
    private TableRow newPasswordRow = null;
    private TableRow confirmPasswordRow = null;
    private View passwordUnderline = null;
    private View oldPasswordUnderline = null;
    private View newPasswordUnderline = null;

    /**
     * Defaults to create, which stays in effect when there is no intent.
     */
    EditAction mode = EditAction.CREATE;

    final String textOf(EditText edit)
    {
        // Null-safe read that returns the raw text without trimming it.
        return edit == null ? "" : edit.getText().toString();
    }

    private void initViews() {

        leftButton.setBackgroundResource(R.drawable.back_selector);
        rightButton.setBackgroundResource(R.drawable.device_save_s);

        passwordEdit = (EditText)findViewById(R.id.password_edittext);
        oldPasswordEdit = (EditText)findViewById(R.id.old_password_edittext);
        newPasswordEdit = (EditText)findViewById(R.id.new_password_edittext);
        confirmPasswordEdit = (EditText)findViewById(R.id.confirm_password_edittext);

        passwordEdit.setText("");
        oldPasswordEdit.setText("");
        newPasswordEdit.setText("");
        confirmPasswordEdit.setText("");

        passwordRow = (TableRow)findViewById(R.id.password_tablerow);
        oldPasswordRow = (TableRow)findViewById(R.id.old_password_tablerow);
        newPasswordRow = (TableRow)findViewById(R.id.new_password_tablerow);
        confirmPasswordRow = (TableRow)findViewById(R.id.confirm_password_tablerow);

        passwordUnderline = (View)findViewById(R.id.password_underline);
        oldPasswordUnderline = (View)findViewById(R.id.old_pasword_underline);
        newPasswordUnderline = (View)findViewById(R.id.new_pasword_underline);
    }

    private void readMode() {

        Intent intent = getIntent();
        // Only the intent is null-checked. The mode is read from the extras as a serialized
        // EditAction, and a missing key gives null, which falls through to the last branch of
        // updateViewsForMode.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            mode = (EditAction) bundle.getSerializable("password_mode");
        }

    }

    private void updateViewsForMode() {

        // Create: enter a password and confirm it; only the password underline is shown.
        if (EditAction.CREATE == mode) {

            titleView.setText(R.string.kTurnPasswordOn);

            passwordRow.setVisibility(View.VISIBLE);
            oldPasswordRow.setVisibility(View.GONE);
            newPasswordRow.setVisibility(View.GONE);
            confirmPasswordRow.setVisibility(View.VISIBLE);

            passwordUnderline.setVisibility(View.VISIBLE);
            oldPasswordUnderline.setVisibility(View.GONE);
            newPasswordUnderline.setVisibility(View.GONE);

        } else if (EditAction.MODIFY == mode) {

            // Modify: old, new and confirm rows, with underlines under old and new.
            titleView.setText(R.string.kModifyPassword);

            passwordRow.setVisibility(View.GONE);
            oldPasswordRow.setVisibility(View.VISIBLE);
            newPasswordRow.setVisibility(View.VISIBLE);
            confirmPasswordRow.setVisibility(View.VISIBLE);

            passwordUnderline.setVisibility(View.GONE);
            oldPasswordUnderline.setVisibility(View.VISIBLE);
            newPasswordUnderline.setVisibility(View.VISIBLE);


        } else {

            // Any other mode turns the password off and needs only the current password, with no
            // underlines.
            titleView.setText(R.string.kTurnPasswordOff);

            passwordRow.setVisibility(View.VISIBLE);
            oldPasswordRow.setVisibility(View.GONE);
            newPasswordRow.setVisibility(View.GONE);
            confirmPasswordRow.setVisibility(View.GONE);

            passwordUnderline.setVisibility(View.GONE);
            oldPasswordUnderline.setVisibility(View.GONE);
            newPasswordUnderline.setVisibility(View.GONE);
        }
    }

    private void bindListeners() {

        // The right button carries the save drawable set in initViews.
        rightButton.setOnClickListener(new PasswordSubmitClickListener(this));
        leftButton.setOnClickListener(new PasswordEditCloseListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.password_edit_layout);
        // initViews must run before updateViewsForMode, which uses the rows and underlines it
        // finds.
        initViews();
        readMode();
        updateViewsForMode();
        bindListeners();

    }
}
