/*
 * Builds the confirmation dialog shown before a delete: a prompt title, a question message, a
 * confirm button that passes the click to the given callback, and a cancel button with a listener
 * that does nothing.
 */
package com.elrilor.view.ui.control.images;

import android.content.Context;

import com.elrilor.view.R;
import com.elrilor.view.ui.component.CustomDialog;
import com.elrilor.view.ui.component.CustomDialogBuilder;

public class DeleteDialogs {
    public static CustomDialog createConfirmDialog(Context context, ConfirmCallback callback) {
        CustomDialogBuilder builder = new CustomDialogBuilder(context);
        
        String lableTitle = context.getResources().getString(R.string.kPrompt);
        builder.setTitle(lableTitle);
        
        String lableConfirm = context.getResources().getString(R.string.kConformDelete);
        String formatTemplate = "%s?";
        // The delete label gets a trailing question mark through the %s? template.
        builder.setMessage(String.format(formatTemplate, lableConfirm));
        
        builder.setPositiveButton(R.string.kConfirm,
                new ConfirmClickListener(callback));
        builder.setNegativeButton(R.string.kCancel, new NoOpClickListener());
        return builder.create();
    }
}
