/*
 * A ViewPager subclass that adds no behaviour of its own and only passes the two standard
 * constructors through, one for code and one for inflation from layout XML.
 */
package com.elrilor.view.ui.control.images;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class ImageViewPager extends ViewPager
{
    public ImageViewPager(Context context)
    {
        super(context);
    }

    public ImageViewPager(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
    }
}
