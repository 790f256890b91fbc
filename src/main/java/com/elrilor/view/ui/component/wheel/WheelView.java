/*
 * Vertical picker that draws five rows centered on currentItem, with labels from a
 * NumericWheelAdapter. Touch moves become whole-row steps passed to setCurrentItem, which wraps or
 * clamps the index and, only on an actual change, redraws and calls notifyChanged; scroll
 * listeners bracket each touch.
 */
package com.elrilor.view.ui.component.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * 竖直滚轮选择器：显示当前项及上下各两项，上下拖动逐项切换，可循环
 */
public class WheelView extends View {

    /**
     * Rows visible at once, so each row is a fifth of the height and drawing spans offsets −2 to
     * 2.
     */
    private static final int VISIBLE_ITEMS = 5;

    private NumericWheelAdapter adapter;

    private int currentItem = 0;

    private boolean cyclic = false;

    private float lastY;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final ArrayList<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    private final ArrayList<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(NumericWheelAdapter adapter) {
        this.adapter = adapter;
        // Resets to the first item without notifying change listeners.
        this.currentItem = 0;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    public void setCurrentItem(int index, boolean animated) {
        // With no adapter or no items the call is ignored.
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        if (cyclic) {
            // Cyclic indexes wrap: with 10 items, −1 becomes (−1 % 10 + 10) % 10 = 9 and 12
            // becomes 2; otherwise they clamp to 0..9.
            index = (index % count + count) % count;
        } else {
            index = Math.max(0, Math.min(count - 1, index));
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            invalidate();
            notifyChanged(old, index);
        }
    }

    protected void notifyChanged(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private int getItemHeight() {
        // At least 1, so the touch math never divides by zero before layout.
        return Math.max(1, getHeight() / VISIBLE_ITEMS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        int itemHeight = getItemHeight();
        // Text is 60% of a row: a 250-pixel view has 50-pixel rows and 30-pixel text.
        textPaint.setTextSize(itemHeight * 0.6f);
        for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            textPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            // The baseline is offset by a fifth of a row: with 50-pixel rows on a 250-pixel view
            // the center label sits at 125 + 10 = 135.
            float y = getHeight() / 2f + i * itemHeight + itemHeight * 0.2f;
            canvas.drawText(adapter.getItem(index), getWidth() / 2f, y, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingStarted(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Truncates toward zero, so only whole rows count: an upward drag of 120 pixels
                // with 50-pixel rows gives 2 steps.
                int steps = (int) ((lastY - event.getY()) / getItemHeight());
                if (steps != 0) {
                    // Keeps the 20-pixel remainder for the next move, so slow drags still add up.
                    lastY -= steps * getItemHeight();
                    // Dragging up moves to higher indexes; at the ends of a non-cyclic wheel the
                    // index clamps but lastY still advances.
                    setCurrentItem(currentItem + steps);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingFinished(this);
                }
                break;
            default:
                break;
        }
        // Consumes every event so moves and the release keep arriving.
        return true;
    }
}
