/*
 * Handles gestures on the image currently shown by ImagesViewActivity: double tap toggles the
 * zoom, scroll pans the image, and a confirmed single tap toggles the activity's bars. Each
 * handler fetches the current image view again and does nothing when it is null.
 */
package com.elrilor.view.ui.control.images;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.elrilor.view.util.Logger;

class PictureGestureListener extends GestureDetector.SimpleOnGestureListener {
    final ImagesViewActivity activity;

    PictureGestureListener(final ImagesViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDoubleTap(final MotionEvent e) {
        Logger.debug("ImagesViewActivity", "Picture gesture onDoubleTap");
        ImageViewTouch imageView = activity.getCurrentImageView();

        if (imageView != null) {
            // Images with a base scale below 1 toggle around 2: above 2 they return to 1,
            // otherwise they zoom to 3 at the tap. Other images toggle at the midpoint of min and
            // max, e.g. min 1 and max 4 give 2.5.
            if (imageView.baseScale < 1f) {
                if (imageView.getScale() > 2f) {
                    imageView.zoomTo(1f);
                } else {
                    imageView.recenterAndZoom(3f, e.getX(), e.getY());
                }
            } else {
                if (imageView.getScale() > (imageView.minScale + imageView.maxScale) / 2f) {
                    imageView.zoomTo(imageView.minScale);
                } else {
                    imageView.recenterAndZoom(imageView.maxScale, e.getX(), e.getY());
                }
            }
        }
        return true;
    }

    @Override
    public boolean onScroll(final MotionEvent e1, final MotionEvent e2, float distanceX, float distanceY) {
        Logger.debug("ImagesViewActivity", "Picture gesture onScroll");
        // Panning is skipped while the activity is scaling; the distances are negated because the
        // detector reports the previous point minus the current one.
        if (!activity.scaling) {
            ImageViewTouch imageView = activity.getCurrentImageView();
            if (imageView != null) {
                imageView.panBy(-distanceX, -distanceY);
                imageView.centerImageWithDefault(true, true);
            }
        }
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(final MotionEvent e) {
        Logger.debug("ImagesViewActivity", "Picture gesture onSingleTapConfirmed");
        activity.toggleBars();
        return true;
    }

    @Override
    public boolean onSingleTapUp(final MotionEvent e) {
        Logger.debug("ImagesViewActivity", "Picture gesture onSingleTapUp");
        return super.onSingleTapUp(e);
    }
}
