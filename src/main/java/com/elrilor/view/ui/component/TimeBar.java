/*
 * Draws a ruler centered on currentTime with two hours across the width: setTimeSegments supplies
 * the colored blocks, and ten-minute ticks are placed by toX. Dragging shifts currentTime and
 * reports onTimeChanged on each move and onDateChanged on release. setCurrentTime is ignored while
 * a finger is down, so playback updates cannot move the ruler mid-drag, but resetTime always
 * applies.
 */
package com.elrilor.view.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.elrilor.view.entity.TimeRange;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 回放时间轴：中线为当前时间，整个宽度显示两小时，录像时间段画成色块。
 * 拖动时回调 onTimeChanged，松手时回调 onDateChanged 以定位回放。
 */
public class TimeBar extends View {

    private static final long VISIBLE_MILLIS = 2 * 60 * 60 * 1000L;

    private static final long TICK_MILLIS = 10 * 60 * 1000L;

    private long currentTime = System.currentTimeMillis();

    private final ArrayList<TimeSegment> segments = new ArrayList<TimeSegment>();

    private TimeChangeListener callback;

    private boolean touchDown = false;

    private boolean landscape = false;

    private float lastX;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TimeBar(Context context) {
        this(context, null);
    }

    public TimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTimeBarCallback(TimeChangeListener callback) {
        this.callback = callback;
    }

    public void resetTime(Date date) {
        currentTime = date.getTime();
        invalidate();
    }

    public void setCurrentTime(Date date) {
        if (!touchDown) {
            currentTime = date.getTime();
            invalidate();
        }
    }

    public boolean getTouchDownFlag() {
        return touchDown;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
        invalidate();
    }

    public void setTimeSegments(List<TimeRange> ranges) {
        segments.clear();
        if (ranges != null) {
            for (int i = 0; i < ranges.size(); i++) {
                // Geometry starts at zero and is filled in by onDraw; each segment also gets its
                // list position.
                segments.add(new TimeSegment(0, 0, 0, 0, i, ranges.get(i).getStart(), ranges.get(i).getEnd()));
            }
        }
        invalidate();
    }

    /**
     * On a 720-pixel view this is 7,200,000 / 720 = 10,000 ms per pixel; the max(1, …) avoids
     * dividing by zero before layout.
     */
    private float millisPerPixel() {
        return (float) VISIBLE_MILLIS / Math.max(1, getWidth());
    }

    /**
     * With 720 pixels, a time ten minutes ahead of currentTime lands at 360 + 600,000 / 10,000 =
     * 420.
     */
    private float toX(long time) {
        return getWidth() / 2f + (time - currentTime) / millisPerPixel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getHeight();
        int textColor = landscape ? Color.WHITE : Color.DKGRAY;

        paint.setColor(Color.rgb(0x4c, 0xaf, 0x50));
        for (TimeSegment segment : segments) {
            float left = toX(segment.getStartMillis());
            // The width is truncated, so a segment shorter than one pixel's worth of time gets
            // width 0.
            int width = (int) ((segment.getEndMillis() - segment.getStartMillis()) / millisPerPixel());
            // Geometry is recomputed on every draw because it depends on currentTime and the view
            // width; the x range 0 to width is passed along as well.
            segment.update(left, height / 2f, width, height / 2);
            segment.draw(canvas, paint, 0, getWidth());
        }

        paint.setColor(textColor);
        paint.setTextSize(height / 4f);
        paint.setTextAlign(Paint.Align.CENTER);
        // Rounds the left edge's time down to a whole ten minutes since the epoch, so ticks start
        // at or left of the edge and keep their spacing as time scrolls.
        long first = (currentTime - VISIBLE_MILLIS / 2) / TICK_MILLIS * TICK_MILLIS;
        Calendar calendar = Calendar.getInstance();
        for (long tick = first; tick <= currentTime + VISIBLE_MILLIS / 2; tick += TICK_MILLIS) {
            float x = toX(tick);
            calendar.setTimeInMillis(tick);
            // Ticks at minute zero in local time count as hours: they are twice as tall and
            // labelled HH:00.
            boolean hour = calendar.get(Calendar.MINUTE) == 0;
            canvas.drawLine(x, height / 2f, x, height / 2f - (hour ? height / 4f : height / 8f), paint);
            if (hour) {
                canvas.drawText(String.format(Locale.getDefault(), "%02d:00", calendar.get(Calendar.HOUR_OF_DAY)),
                        x, height / 5f, paint);
            }
        }

        // Drawn last so the center marker lies over segments and ticks.
        paint.setColor(Color.RED);
        canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, height, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDown = true;
                lastX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging right moves time back: 50 pixels at 10,000 ms per pixel subtracts
                // 500,000 ms, so the ruler follows the finger.
                currentTime -= (long) ((event.getX() - lastX) * millisPerPixel());
                lastX = event.getX();
                invalidate();
                if (callback != null) {
                    callback.onTimeChanged(currentTime);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchDown = false;
                if (callback != null) {
                    Calendar date = Calendar.getInstance();
                    date.setTimeInMillis(currentTime);
                    // The final time goes out once per release, as a Calendar in the default time
                    // zone.
                    callback.onDateChanged(date);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
