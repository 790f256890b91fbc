/*
 * Image view that acts as a check box by showing one of three background images picked by an
 * integer type. The type comes from the first attribute of the CustomCheckBox styleable, falls
 * back to CHECKBOX, and can be changed later through setCheckBoxType. setBackGroundType both
 * stores the type and swaps the background.
 */
package com.elrilor.view.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.elrilor.view.R;

/**
 * 控件：CheckBoxImageView.java
 * 功能：自定义CheckBox
 */
public class CheckBoxImageView extends ImageView {

    /**
     * Starts as CHECKBOX; the constructor always overwrites it through setBackGroundType.
     */
    private int                   checkBoxType  = 2;
    private static final int      CIRCLE_CHECK  = 0;
    private static final int      RADIOBOX      = 1;
    private static final int      CHECKBOX      = 2;

    public CheckBoxImageView(Context context) {
        this(context, null);
    }

    public CheckBoxImageView(Context context, AttributeSet attrs) {

        this(context, attrs, R.attr.customCheckBoxStyle);
    }


    public CheckBoxImageView(Context context, AttributeSet attrs, int defStyle) {
        // defStyle is not passed to ImageView; it is used only for reading the custom attribute
        // below.
        super(context, attrs);

        /*设置属性变量*/
        TypedArray checkBoxTypedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomCheckBox, defStyle, 0);
        // Index 0 of the styleable; a missing attribute gives CHECKBOX.
        setBackGroundType(checkBoxTypedArray.getInt(0, CHECKBOX));
        checkBoxTypedArray.recycle();
    }

    /**
     * 根据类型设置背景
     *
     * @param buttonType 类型
     */
    private void setBackGroundType(int buttonType) {
        switch (buttonType) {
            case CIRCLE_CHECK:
                checkBoxType = CIRCLE_CHECK;
                this.setBackgroundResource(R.mipmap.list_checkbox_btn_sel);
                break;
            case RADIOBOX:
                checkBoxType = RADIOBOX;
                this.setBackgroundResource(R.mipmap.list_rabiobox_btn_sel);
                break;
            case CHECKBOX:
                checkBoxType = CHECKBOX;
                this.setBackgroundResource(R.mipmap.list_checkbox_btn);
                break;
            default:
                // Any unknown value is stored as CHECKBOX, so the type is always 0, 1 or 2.
                checkBoxType = CHECKBOX;
                this.setBackgroundResource(R.mipmap.list_checkbox_btn);
                break;
        }
    }

    /**
     * 获取当前类型
     *
     * @return 类型
     */
    public int getCheckBoxType() {
        return checkBoxType;
    }

    /**
     * 设置类型
     *
     * @param boxType 类型
     */
    public void setCheckBoxType(int boxType) {
        // For example, setCheckBoxType(5) shows the check box image and getCheckBoxType() then
        // returns 2.
        this.setBackGroundType(boxType);
    }
}
