/*
 * Frame around one playback window with two flags: viewSelected, which is passed to an optional
 * ExpandListener and read back by isViewFocused, and viewReplaced, which draws a highlight
 * rectangle over the children.
 */
package com.elrilor.view.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.elrilor.view.R;

/**
 * 播放窗口外框：记录窗口是否被选中，拖动时作为替换目标高亮边框
 */
public class WindowLinearLayout extends LinearLayout
{
    private boolean viewSelected = false;

    private boolean viewReplaced = false;

    private ExpandListener selectedListener;

    private final Paint framePaint = new Paint();

    public WindowLinearLayout(Context context)
    {
        this(context, null);
    }

    public WindowLinearLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setWillNotDraw(false);
        framePaint.setStyle(Paint.Style.STROKE);
        // A 4-pixel stroke centered on a rect inset by 2 puts the frame's outer edge exactly on
        // the view's border.
        framePaint.setStrokeWidth(4);
        framePaint.setColor(context.getResources().getColor(R.color.window_selected_bg));
    }

    public void setOnViewSelectedListener(ExpandListener listener)
    {
        this.selectedListener = listener;
    }

    public void setViewSelected(boolean selected)
    {
        this.viewSelected = selected;
        if (selectedListener != null)
        {
            // The listener hears every call, even with an unchanged value, and
            // WindowGroup.selectWindow calls this for every window.
            selectedListener.onExpanded(selected);
        }
    }

    public boolean isViewFocused()
    {
        return viewSelected;
    }

    public void setViewReplaced(boolean replaced)
    {
        // Invalidates only on an actual change, so repeated equal calls during a drag cause no
        // redraw.
        if (this.viewReplaced != replaced)
        {
            this.viewReplaced = replaced;
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas)
    {
        // Drawn after the children so the frame sits on top of them.
        super.dispatchDraw(canvas);
        if (viewReplaced)
        {
            canvas.drawRect(2, 2, getWidth() - 2, getHeight() - 2, framePaint);
        }
    }
}
