/*
 * Draws the scan mask over the preview, with four translucent black bands around a centred square
 * and a green border around the square itself.
 */
package com.brareza.Zxing.Demo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Viewfinder of the scanner: darkens the preview outside the square in the middle, where the
 * code is decoded, and draws the square's border.
 */
public final class ViewfinderView extends View {
    private final Paint paint = new Paint();

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** drawViewfinder */
    public void a() {
        // Only asks for a redraw; onDraw works the square out again from the current view size.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Same three-quarter rule as the decoder's crop: a 1080x1920 view gives side 810, left
        // 135, top 555.
        int side = Math.min(width, height) * 3 / 4;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x60000000);
        // Full-width top and bottom bands, with left and right strips only between top and top +
        // side, so no area is darkened twice.
        canvas.drawRect(0, 0, width, top, paint);
        canvas.drawRect(0, top, left, top + side, paint);
        canvas.drawRect(left + side, top, width, top + side, paint);
        canvas.drawRect(0, top + side, width, height, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(0xff00ff00);
        canvas.drawRect(left, top, left + side, top + side, paint);
    }
}
