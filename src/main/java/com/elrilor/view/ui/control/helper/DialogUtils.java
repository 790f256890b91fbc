/*
 * Creates dialogs and toasts: a wait dialog with a fixed layout, a delete prompt whose Confirm
 * button reports an id through DeleteCallback, and short centered toasts.
 */
package com.elrilor.view.ui.control.helper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.elrilor.view.R;
import com.elrilor.view.error.ErrorMessages;
import com.elrilor.view.ui.component.CustomDialogBuilder;

public class DialogUtils {

    /**
     * 显示等待的dialog。
     * @param context - 上下文对象。
     * @param isCancel - 是否可以点击该dialog之外的地方取消。
     * @param isunbackable - 是否可以按返回键取消。
     * @return 等待dialog对象。
     */
    public static AlertDialog showWaitDialog(final Context context, final boolean isCancel, final boolean isunbackable) {

        AlertDialog waitDialog = new AlertDialog.Builder(context).create();
        waitDialog.setCanceledOnTouchOutside(isCancel);
        // isunbackable goes to setCancelable, so true lets the Back key cancel; isCancel governs
        // touches outside.
        waitDialog.setCancelable(isunbackable);
        waitDialog.show();

        // Set after show(): AlertDialog installs its own layout when first shown, which would
        // replace a view set earlier.
        waitDialog.setContentView(R.layout.wait_dialog);

        return waitDialog;
    }

    /**
     * resId is the item id given to callback.onDelete when Confirm is clicked; Cancel does
     * nothing, and the dialog is returned unshown.
     */
    public static Dialog createDeleteDialog(final DeleteCallback callback, final Context context, final String infoText, final long resId) {

        CustomDialogBuilder customDialogBuilder = new CustomDialogBuilder(context);
        customDialogBuilder.setTitle(R.string.kPrompt);

        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(context.getResources().getString(R.string.kConformDelete)).append("?");

        customDialogBuilder.setMessage(strBuilder.toString());
        customDialogBuilder.setPositiveButton(R.string.kConfirm, new DeleteConfirmListener(callback, resId));
        customDialogBuilder.setNegativeButton(R.string.kCancel, new NoOpClickListener());

        Dialog createDialog = customDialogBuilder.create();
        
        return createDialog;
    }
    
    /**
     * resId is an error code looked up in ErrorMessages, not a string resource passed to Toast.
     */
    public static void showToastResource(final Context context, int resId) {
        
        String messageText = ErrorMessages.getInstance().getErrorMessage(resId);
        
        showToast(context, messageText);
    }
    
    public static void showToast(final Context context, String messageText) {
        
        Toast toast = Toast.makeText(context, messageText, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
