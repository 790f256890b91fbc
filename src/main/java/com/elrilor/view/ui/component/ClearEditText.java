/*
 * EditText subclass whose two constructors only pass their arguments to EditText, so it acts as a
 * stock text field.
 */
package com.elrilor.view.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 输入框
 */
public class ClearEditText extends EditText {

    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
