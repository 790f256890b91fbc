/*
 * Small badge: a relative layout holding one centred, bold, single-line text view. setNum shows
 * counts from 1 to 99 and shows "99+" for 100 and above. setStyle chooses between two colour
 * schemes and puts a rounded solid background behind the whole layout.
 */
package com.elrilor.view.ui.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 控件：NumberIndicatorsView
 * 功能：显示数字的控件
 */
public class NumberIndicatorsView extends RelativeLayout {

    private TextView numberText;
    /**
     * @param context 环境上下文
     * @param attrs    属性
     */
    public NumberIndicatorsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pixel values, so the badge keeps at least 48 px width on any screen density.
        this.setMinimumWidth(48);            // 最小宽度
        numberText = new TextView(context);
        numberText.setSingleLine(true);
        numberText.setPadding(8, 0, 8, 0);
        // Empty until setNum is given a positive number.
        numberText.setText("");
        numberText.setTextSize(10f);
        numberText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // 设置外观
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(numberText, layoutParams);
    }

    /**
     * @param context 环境上下文
     */
    public NumberIndicatorsView(Context context) {
        this(context, null);
    }

    /**
     * 设置显示的数字
     *
     * @param notifyNumber 显示的数字
     */
    public void setNum(int notifyNumber) {
        // Zero or a negative number leaves the text unchanged, so setNum(5) followed by setNum(0)
        // still shows "5".
        if (notifyNumber > 0 && notifyNumber < 100) {
            numberText.setText(String.valueOf(notifyNumber));
        } else if (notifyNumber >= 100) {
            // Any count of 100 or more, for example 250, is shown as the fixed text "99+".
            numberText.setText(String.format("%s", "99+"));
        }
    }

    /**
     * 设置显示风格
     *
     * @param styleValue 当前的风格
     */
    public void setStyle(int styleValue) {
        // 默认白色底红色字
        int textColor = Color.parseColor("#ca2c32");
        int backgroundColor = Color.WHITE;
        // 0 picks white background with red text; any other value swaps the two colours.
        if (styleValue == 0) {
            // 白色底红色字
            backgroundColor = Color.WHITE;
            textColor = Color.parseColor("#ca2c32");
        } else {
            // 红色底白色字
            textColor = Color.WHITE;
            backgroundColor = Color.parseColor("#ca2c32");
        }
        numberText.setTextColor(textColor);
        // 将color写入背景
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backgroundColor);
        drawable.setCornerRadius(24);
        // Set on the layout rather than the text view, replacing any background from an earlier
        // call.
        setBackgroundDrawable(drawable);
    }


}
