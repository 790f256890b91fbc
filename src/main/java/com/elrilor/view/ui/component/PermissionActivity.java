/*
 * Base activity that, in onCreate, registers itself with ActivityStack and builds a password-entry
 * dialog and a wrong-password error dialog without showing them. Each dialog listener is given
 * this activity. The dialogs sit in protected fields, so subclasses decide when to show them.
 * onDestroy removes the activity from the stack again.
 */
package com.elrilor.view.ui.component;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.elrilor.view.R;
import com.elrilor.view.app.ActivityStack;

/**
 * 公共权限dialog
 */
public abstract class PermissionActivity extends Activity implements UnlockListener
{
    EditText passwordEdit;

    protected CustomDialog passwordDialog;

    protected CustomDialog errorDialog;

    private void showPasswordDialog()
    {
        // Inflated with a null parent, so the layout becomes a standalone dialog view;
        // passwordEdit keeps its text field reachable outside this method.
        View passwordView = LayoutInflater.from(this).inflate(R.layout.alert_dialog_text_entry, null);
        passwordEdit = (EditText)passwordView.findViewById(R.id.password_edit);

        CustomDialogBuilder passwordBuilder = new CustomDialogBuilder(this);
        passwordBuilder.setTitle(R.string.kEnterPassword);
        passwordBuilder.setCustomView(passwordView);
        passwordBuilder.setPositiveButton(R.string.kConfirm, new PasswordConfirmListener(this));
        passwordBuilder.setNegativeButton(R.string.kCancel, new CancelClickListener(this));

        passwordBuilder.setCancelable(false);
        passwordDialog = passwordBuilder.create();
    }

    private void showErrorDialog()
    {
        CustomDialogBuilder errorBuilder = new CustomDialogBuilder(this);
        errorBuilder.setTitle(R.string.kPrompt);
        errorBuilder.setMessage(R.string.kErrorApplicationPasswordWrong);
        errorBuilder.setPositiveButton(R.string.kConfirm, new ShowDialogClickListener(this));
        errorDialog = errorBuilder.create();

    }

    private void setKeyListeners()
    {
        passwordDialog.setOnKeyListener(new BackKeyListener(this));

        errorDialog.setOnKeyListener(new BackKeyListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Pushed here and removed in onDestroy, so each instance stays on the stack from creation
        // until it is destroyed.
        ActivityStack.getInstance().push(this);
        // Order matters: both dialogs must exist before setKeyListeners, which dereferences
        // passwordDialog and errorDialog.
        showPasswordDialog();
        showErrorDialog();
        setKeyListeners();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        ActivityStack.getInstance().remove(this);
    }

}
