/*
 * Applies one alarm switch change off the UI thread. onPreExecute shows a wait dialog, and
 * doInBackground calls runSwitch to add or remove the device with the business.cloudmessage
 * CloudMessageManager. onPostExecute passes the outcome to onSwitchResult, which dismisses the
 * dialog, undoes the icon flip on failure and redraws the list.
 */
package com.elrilor.view.ui.control.alarm;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.elrilor.view.R;
import com.elrilor.view.business.cloudmessage.CloudMessageManager;
import com.elrilor.view.error.ErrorMessages;
import com.elrilor.view.ui.component.ToastUtil;
import com.elrilor.view.ui.control.helper.DialogUtils;

class SwitchTask extends AsyncTask{
    final SwitchClickListener listener;
    /**
     * Error code from ErrorMessages, set only when the call fails; it stays 0 on success.
     */
    int resultCode = 0;
    Dialog dialog;

    SwitchTask(SwitchClickListener listener){
        super();
        this.listener = listener;
    }

    protected Boolean runSwitch(Object... params){
        // Same test as SwitchClickListener: a stream index of 0 means switching on with addDevice,
        // and anything else means switching off with removeDevice.
        if(listener.device.getStreamIndex() == 0){
            if(!CloudMessageManager.getInstance().addDevice(listener.device)){
                resultCode = ErrorMessages.getInstance().getErrorCode();
                return false;
            }
        }else{
            if(!CloudMessageManager.getInstance().removeDevice(listener.device)){
                resultCode = ErrorMessages.getInstance().getErrorCode();
                return false;
            }
        }
        return true;
    }

    protected void onSwitchResult(Boolean result){
        dialog.dismiss();
        // On failure, the icon goes back to what bindView shows for the unchanged index, and the
        // error text is shown in a toast.
        if(!result){
            String error = ErrorMessages.getInstance().getErrorMessage(resultCode);
            if(listener.device.getStreamIndex() == 0){
                listener.switchIcon.setImageResource(R.mipmap.switch_off_btn);
            }else{
                listener.switchIcon.setImageResource(R.mipmap.switch_on_btn);
            }
            ToastUtil.makeToast((Context) listener.adapter.context, (CharSequence) error, Toast.LENGTH_SHORT).show();
        }
        // Runs on success too, so each row is rebound from its device's current stream index.
        listener.adapter.notifyDataSetChanged();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return runSwitch(params);
    }

    @Override
    protected void onPostExecute(Object o) {
        onSwitchResult((Boolean)o);
    }

    @Override
    protected void onPreExecute() {
        dialog = DialogUtils.showWaitDialog(listener.adapter.context, false, false);
    }
}
