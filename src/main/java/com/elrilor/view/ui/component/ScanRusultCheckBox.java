/*
 * Image check box with two states: type 0 uses the list_checkbox_btn_sel background and type 1 the
 * list_checkbox_btn background. Each instance starts in type 1, and setCheckBoxType switches state
 * through the same mapping.
 */
package com.elrilor.view.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.elrilor.view.R;

public class ScanRusultCheckBox extends ImageView
{

    private int checkBoxType = 1;

    public ScanRusultCheckBox(Context context)
    {
        this(context, null);
    }

    public ScanRusultCheckBox(Context context, AttributeSet attrs)
    {
        this(context, attrs, R.attr.customCheckBoxStyle);
    }

    public ScanRusultCheckBox(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs);
        setBackGroundType(checkBoxType);
    }

    /**
     * Any value other than 0 falls back to type 1, so setCheckBoxType(5) stores 1 and
     * getCheckBoxType then returns 1, not 5.
     */
    private void setBackGroundType(int type)
    {
        switch(type)
        {
        case 0:
            checkBoxType = 0;
            this.setBackgroundResource(R.mipmap.list_checkbox_btn_sel);
            break;
        case 1:
            checkBoxType = 1;
            this.setBackgroundResource(R.mipmap.list_checkbox_btn);
            break;
        default:
            checkBoxType = 1;
            this.setBackgroundResource(R.mipmap.list_checkbox_btn);
            break;
        }
    }

    public int getCheckBoxType()
    {
        return this.checkBoxType;
    }

    public void setCheckBoxType(int type)
    {
        setBackGroundType(type);
    }

}
