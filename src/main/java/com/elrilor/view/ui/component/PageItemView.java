/*
 * A FrameLayout that inflates pageitem_layout into itself during construction, so each instance
 * already holds its child views.
 */
package com.elrilor.view.ui.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.elrilor.view.R;

public class PageItemView extends FrameLayout {
    private Context context;


    public PageItemView(Context context) {
        super(context);
        this.context = context;

        inflateLayout();
    }

    private void inflateLayout() {
        LayoutInflater layoutInfalter = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot set to true, the inflated views are added directly as children of this
        // view.
        layoutInfalter.inflate(R.layout.pageitem_layout, this, true);
    }
}
