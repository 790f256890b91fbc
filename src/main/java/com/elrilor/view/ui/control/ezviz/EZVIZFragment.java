/*
 * Cloud-account tab fragment, locked to portrait, that switches between a login view
 * (EZVIZLoginView) and a device list (EZVIZDeviceListController) by AccountManager's login state.
 * Both are created in stopLiveTask during onCreateView, and the state is re-read on each onStart.
 * Child screens are opened for a result with request codes. onActivityResult acts on result code 2
 * for codes 10, 11 and 12. For code 13 it refreshes the state on result 0 or passes the result
 * code to the login view as an error.
 */
package com.elrilor.view.ui.control.ezviz;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.elrilor.view.R;
import com.elrilor.view.business.cas.AccountManager;
import com.elrilor.view.business.search.EzvizLoginState;
import com.elrilor.view.ui.component.ToastUtil;
import com.elrilor.view.ui.control.main.BaseFragment;

public class EZVIZFragment extends BaseFragment {

    private View rootView;
    
    private EZVIZLoginView loginPanel;
    private EZVIZDeviceListController loginController;
   
    /**
     * Creates the two panels with this fragment and applies the current login state; it runs only
     * after onCreateView has inflated rootView, which getRootView exposes.
     */
    private void stopLiveTask() {
         loginPanel = new EZVIZLoginView(this);
         loginController = new EZVIZDeviceListController(this);
         refreshLoginState();
    }
    
    @Override
    public void refreshContent() {
        
    }
    
    public void openActivityForResult(Context context, Class<?> cls, int requestCode) {
        try {
            Intent intent = new Intent();
            intent.setClass(context, cls);
            this.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * The extra is added only when name is non-null, and value may be null; launch failures are
     * printed and swallowed.
     */
    public void openActivityWithExtra(Context context, Class<?> cls, final String name, final String value , int requestCode) {
        try {
            Intent intent = new Intent();
            if(name != null){
                intent.putExtra(name, value);
            }
            intent.setClass(context, cls);
            this.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Each pair is added on its own check, so either name can be null to skip just that pair.
     */
    public void openActivityWithExtras(Context context, Class<?> cls, 
                                        final String name, final String value,
                                        final String name2, final String value2,
                                        int requestCode) {
        try {
            Intent intent = new Intent();
            if(name != null){
                intent.putExtra(name, value);
            }
            if (name2 != null) {
                intent.putExtra(name2, value2);
            }
            
            intent.setClass(context, cls);
            this.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Applies a state given by the caller, while refreshLoginState asks AccountManager; for the
     * same state both show the same view: logged in hides the login view and shows the list, any
     * other state does the reverse.
     */
    public void updateLoginState(EzvizLoginState state) {
        if (EzvizLoginState.EZVIZ_LOGIN == state) {
            loginPanel.hideLoginView();
            loginController.show();
        } else {
            loginPanel.showLoginView();
            loginController.hide();
        }
    }
    
    public void refreshLoginState() {
        EzvizLoginState state = AccountManager.getInstance().getLoginState();
        if (EzvizLoginState.EZVIZ_LOGIN == state) {
            loginPanel.hideLoginView();
            loginController.show();
        } else {
            loginPanel.showLoginView();
            loginController.hide();
        }
    }
    
    public View getRootView() {
        return this.rootView;
    }
    
    @Override
    public void onActivityResult(final int requestCode,final int resultCode,final Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Requests 10, 11 and 12 act only on result code 2: 11 shows the registration toast, 12
        // clears the password if the login view is visible and shows the reset toast, and 10
        // clears the password and hides the right button.
        if (11 == requestCode && 2 == resultCode) {
            ToastUtil.makeToast(getActivity(), R.string.kRegistSucceed, Toast.LENGTH_SHORT).show();
        } else if (12 == requestCode && 2 == resultCode) {
            if (loginPanel.isLoginViewVisible()) {
                loginPanel.getPasswordEdit().setText("");
            }
            ToastUtil.makeToast(getActivity(), R.string.kResetPasswordSucceed, Toast.LENGTH_SHORT).show();
        } else if (10 == requestCode && 2 == resultCode) {
            if (loginPanel.isLoginViewVisible()) {
                loginPanel.getPasswordEdit().setText("");
                loginPanel.getRightButton().setVisibility(View.INVISIBLE);
            }
        } else if (13 == requestCode && loginPanel.isLoginViewVisible()) {
            if(resultCode == 0){
                refreshLoginState();
            } else {
                loginPanel.onErrorCode(resultCode);
            }
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.setCurrentFragmentIndex(BaseFragment.FRAGMENT_EZVIZ);
        
        // The root view must exist before stopLiveTask builds the panels on it.
        rootView = inflater.inflate(R.layout.icloud_fragment, container, false);
        stopLiveTask();
        return rootView;
    }
    

    @Override
    public void onDestroy() {
        super.onDestroy();
        // loginPanel is assigned in onCreateView, so this assumes the view was created before the
        // fragment is destroyed.
        loginPanel.unregisterStatusListener();
    }


    @Override
    public void onStart() {
        super.onStart();
        refreshLoginState();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
    
}
