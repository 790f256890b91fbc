/*
 * Shared login task. The constructor stores the credentials and the server choice, and
 * doInBackground builds a LoginInfo and calls the account manager off the UI thread. onPostExecute
 * then passes the Boolean result to onLoginResult, which subclasses override; the base version
 * does nothing.
 */
package com.elrilor.view.ui.control.ezviz;

import android.content.Context;
import android.os.AsyncTask;

import com.hikvision.shipin7sdk.bean.req.LoginInfo;
import com.elrilor.view.business.cas.AccountManager;
import com.elrilor.view.error.ErrorMessages;

public class BaseLoginTask extends AsyncTask {
    private String account;
    private String password;
    private Context context;
    private String secondaryKey;
    private String token;
    /**
     * Starts at 0 and is set only when login returns false, so subclasses read it only on failure.
     */
    protected int errorCode;
    private boolean useCsServer;

    public BaseLoginTask(Context context, String account, String password, String secondaryKey,
                         String code, boolean useCsServer) {
        super();
        this.errorCode = 0;
        this.context = context;
        this.account = account;
        this.password = password;
        this.secondaryKey = secondaryKey;
        this.token = code;
        this.useCsServer = useCsServer;
    }

    protected Boolean login(Void[] params) {
        LoginInfo loginInfo = new LoginInfo(this.context, this.account, this.password, this.secondaryKey,
                this.token);
        boolean ret = AccountManager.getInstance().login(this.useCsServer, loginInfo);
        if(!ret) {
            // The global error code is read on the worker thread right after the failing call, so
            // the later UI callback sees the code from this attempt.
            this.errorCode = ErrorMessages.getInstance().getErrorCode();
        }

        return ret;
    }

    protected void onLoginResult(Boolean result) {
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return this.login(null);
    }

    protected void onPostExecute(Object result) {
        this.onLoginResult((Boolean) result);
    }
}
