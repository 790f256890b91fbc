/*
 * A long press on an alarm row opens a confirm dialog whose positive button deletes that row
 * through DeleteConfirmListener.
 */
package com.elrilor.view.ui.control.alarm;

import android.view.View;
import android.widget.AdapterView;

import com.elrilor.view.R;
import com.elrilor.view.ui.component.CustomDialogBuilder;

class AlarmItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final AlarmFragment fragment;
    AlarmItemLongClickListener(AlarmFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        CustomDialogBuilder builder = new CustomDialogBuilder(fragment.getRootActivity());
        builder.setTitle(fragment.getResources().getString(R.string.kPrompt));
        builder.setMessage(fragment.getResources().getString(R.string.kConformDelete) + "?");
        // The row position is captured now and is looked up in the adapter again only when the
        // user confirms.
        builder.setPositiveButton(R.string.kConfirm, new DeleteConfirmListener(this, position));
        builder.setNegativeButton(R.string.kCancel, null);
        builder.create();
        builder.show();
        // Returning true consumes the long press, so the normal item click does not also fire.
        return true;
    }
}
