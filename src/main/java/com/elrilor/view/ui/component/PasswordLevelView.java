/*
 * Shows a three-segment bar: a horizontal LinearLayout of three equal-width TextViews whose
 * background colors setPasswordLevel sets. The constructor creates the segments, paints them for
 * level 0, then adds them with weight 1 each against a weight sum of 3.
 */
package com.elrilor.view.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PasswordLevelView extends LinearLayout
{
    private TextView segmentFirst = null;

    private TextView segmentSecond = null;

    private TextView segmentThird = null;

    public PasswordLevelView(Context context)
    {
        this(context, null);
    }

    public PasswordLevelView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // A weight sum of 3, a width of 0 and a weight of 1 per child give every segment one third
        // of the width at any view size.
        this.setWeightSum(3F);
        this.setOrientation(LinearLayout.HORIZONTAL);

        this.segmentFirst = new TextView(context);
        this.segmentSecond = new TextView(context);
        this.segmentThird = new TextView(context);
        // Must follow the three assignments above, since setPasswordLevel dereferences all three
        // segment fields; adding the views afterwards is fine because it only sets backgrounds.
        this.setPasswordLevel(0);

        LinearLayout.LayoutParams layoutParamsFirst = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        LinearLayout.LayoutParams layoutParamsSecond = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        LinearLayout.LayoutParams layoutParamsThird = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);

        this.addView(this.segmentFirst, layoutParamsFirst);
        this.addView(this.segmentSecond, layoutParamsSecond);
        this.addView(this.segmentThird, layoutParamsThird);
    }

    public void setPasswordLevel(int level)
    {
        // Level n colors the first n segments and leaves the rest at 0xFFE1E3E6. For example,
        // level 2 colors segments one and two and leaves the third unfilled. Any value outside 1
        // to 3, including 0 and negatives, resets all three.
        switch(level)
        {
        case 1:
            this.segmentFirst.setBackgroundColor(0xFFFD0500);
            this.segmentSecond.setBackgroundColor(0xFFE1E3E6);
            this.segmentThird.setBackgroundColor(0xFFE1E3E6);
            break;
        case 2:
            this.segmentFirst.setBackgroundColor(0xFFFD0500);
            this.segmentSecond.setBackgroundColor(0xFFFE9D03);
            this.segmentThird.setBackgroundColor(0xFFE1E3E6);
            break;
        case 3:
            this.segmentFirst.setBackgroundColor(0xFFFD0500);
            this.segmentSecond.setBackgroundColor(0xFFFE9D03);
            this.segmentThird.setBackgroundColor(0xFF5CDF02);
            break;
        default:
            this.segmentFirst.setBackgroundColor(0xFFE1E3E6);
            this.segmentSecond.setBackgroundColor(0xFFE1E3E6);
            this.segmentThird.setBackgroundColor(0xFFE1E3E6);
            break;
        }
    }
}
