/*
 * Login task run from the SMS verification screen. onPreExecute shows a wait dialog. onLoginResult
 * closes it, sets the activity result to 0 on success or to the error code on failure, and
 * finishes the activity.
 */
package com.elrilor.view.ui.control.ezviz;

import android.app.AlertDialog;
import android.content.Context;

import com.elrilor.view.ui.control.helper.DialogUtils;

public class VerifyTask extends BaseLoginTask {
    final EZVIZVerifySMSActivity owner;
    private AlertDialog dialog;
    private Context context3;

    public VerifyTask(EZVIZVerifySMSActivity owner, Context context, String account, String password, String secondaryKey,
                      String token, boolean useCsServer) {
        super(context, account, password, secondaryKey, token, useCsServer);
        this.dialog = null;
        this.owner = owner;
        this.context3 = context;
    }

    @Override
    protected void onLoginResult(Boolean result) {
        // dialog stays null until onPreExecute runs, which AsyncTask calls on the UI thread before
        // the background work starts.
        this.dialog.dismiss();
        if(!result) {
            this.owner.setResult(this.errorCode);
        }
        else {
            this.owner.setResult(0);
        }

        this.owner.finish();
    }

    @Override
    protected void onPostExecute(Object result) {
        onLoginResult((Boolean) result);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        // The wait dialog is created with both flags false, and onLoginResult dismisses it.
        this.dialog = DialogUtils.showWaitDialog(this.owner, false, false);
    }
}
