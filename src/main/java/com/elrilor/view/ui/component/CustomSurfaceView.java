/*
 * Tracks digital zoom as a scale from 1 to 8 and a centre given in fractions of the view size,
 * changed by pinch and one-finger drag. Each change is clamped and sent to the zoom listener as a
 * pixel region plus the whole view. Without a listener touches go unconsumed, and removing the
 * listener resets the zoom. Surface creation posts a SurfaceReadyRunnable, and destruction clears
 * surfaceReady.
 */
package com.elrilor.view.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.elrilor.view.business.playback3.StateItem;

/**
 * 播放画面。设置了放大监听时处理电子放大手势（双指缩放、单指平移），
 * 每次变化回调（显示区域, 整个画面）；否则不消费触摸事件，交给窗口组处理。
 */
public class CustomSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    boolean surfaceReady = false;

    private GestureDetector gestureDetector;

    private StateChangeListener zoomListener;

    /**
     * ZOOM_DRAG pans, ZOOM_SCALE pinches, and lifting any finger returns to NONE.
     */
    private TouchMode touchMode = TouchMode.NONE;

    private float scale = 1.0f;

    /**
     * Centre of the shown region as a fraction of the view size; 0.5 is the middle.
     */
    private float centerX = 0.5f;

    private float centerY = 0.5f;

    private float lastX;

    private float lastY;

    private double lastDistance;

    public CustomSurfaceView(Context context) {
        this(context, null);
    }

    public CustomSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    public void setOnZoomListener(StateChangeListener listener) {
        this.zoomListener = listener;
        if (listener == null) {
            scale = 1.0f;
            centerX = 0.5f;
            centerY = 0.5f;
            touchMode = TouchMode.NONE;
        }
    }

    public boolean isZoomed() {
        return scale > 1.0f;
    }

    private static double distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return Math.sqrt(dx * dx + dy * dy);
    }

    // Keeps the shown region inside the picture and reports it beside the whole picture
    private void notifyRegion() {
        // Example: scale 2 gives half 0.25, so centreX 0.9 is clamped to 0.75, and on an
        // 800-pixel-wide view the region spans 400 to 800.
        float half = 0.5f / scale;
        centerX = Math.max(half, Math.min(1 - half, centerX));
        centerY = Math.max(half, Math.min(1 - half, centerY));
        int w = getWidth();
        int h = getHeight();
        StateItem region = new StateItem((centerX - half) * w, (centerY - half) * h,
                (centerX + half) * w, (centerY + half) * h);
        zoomListener.onStateChanged(region, new StateItem(0, 0, w, h));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomListener == null) {
            return false;
        }
        if (gestureDetector != null) {
            // The gesture detector sees each event first, but only while a zoom listener is set.
            gestureDetector.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchMode = TouchMode.ZOOM_DRAG;
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    touchMode = TouchMode.ZOOM_SCALE;
                    // Only the second finger starts a pinch; a third leaves the mode and spacing
                    // as they are.
                    lastDistance = distance(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == TouchMode.ZOOM_SCALE && event.getPointerCount() >= 2) {
                    double d = distance(event);
                    if (lastDistance > 0 && d > 0) {
                        // Example: scale 1 with the fingers going from 100 to 150 pixels apart
                        // gives 1.5; results stay between 1 and 8.
                        scale = (float) Math.max(1.0, Math.min(8.0, scale * d / lastDistance));
                        lastDistance = d;
                        notifyRegion();
                    }
                } else if (touchMode == TouchMode.ZOOM_DRAG && isZoomed() && getWidth() > 0 && getHeight() > 0) {
                    // Subtracting makes the picture follow the finger: at scale 2 on a
                    // 1000-pixel-wide view, a 100-pixel drag right moves the centre left by 0.05.
                    // At scale 1, dragging does nothing.
                    centerX -= (event.getX() - lastX) / getWidth() / scale;
                    centerY -= (event.getY() - lastY) / getHeight() / scale;
                    lastX = event.getX();
                    lastY = event.getY();
                    notifyRegion();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // After a pinch the remaining finger doesn't pan, since mode stays NONE until the
                // next ACTION_DOWN.
                touchMode = TouchMode.NONE;
                break;
            default:
                break;
        }
        // Consumes every event while a listener is set, so the parent doesn't receive them.
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // post queues the runnable on the view's message queue, so it runs after this callback
        // returns.
        post(new SurfaceReadyRunnable(this));
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }
}
