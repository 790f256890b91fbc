/*
 * Routes each touch on the image viewer to the activity's double-tap, gesture, scale and pager
 * handlers, based on the current item's media type and the activity's scaling and paging flags.
 * For a video, only the double-tap detector sees the event. For an image, the pager gets the event
 * only while the mapped bitmap does not spill past both view edges, so a zoomed image can be
 * panned without flipping pages.
 */
package com.elrilor.view.ui.control.images;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.elrilor.view.entity.ImageItem;
import com.elrilor.view.entity.MediaType;

class ImageTouchListener implements View.OnTouchListener {
    final ImagesViewActivity activity;

    ImageTouchListener(ImagesViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageItem image = this.activity.imageItems.get(this.activity.currentIndex);

        // Returning false for a video leaves the event unconsumed, so the view's own onTouchEvent
        // still runs.
        if (MediaType.VIDEO == image.getType()) {
            this.activity.doubleTapDetector.onTouchEvent(event);
            return false;
        } else {
            // Single-finger gestures are held back during a pinch or a page drag, and scaling is
            // held back during a page drag.
            if (!this.activity.scaling && !this.activity.paging) {
                this.activity.gestureDetector.onTouchEvent(event);
            }

            if (!this.activity.paging) {
                this.activity.scaleDetector.onTouchEvent(event);
            }

            ImageViewTouch currentImageView = this.activity.getCurrentImageView();
            if (currentImageView == null) {
                return true;
            }

            if (!this.activity.scaling) {
                Matrix m = currentImageView.getImageViewMatrix();
                RectF rect = new RectF(0, 0, currentImageView.bitmapHolder.getBitmap().getWidth(),
                        currentImageView.bitmapHolder.getBitmap().getHeight());
                // The bitmap bounds are mapped into view coordinates; with a view width of 1080, a
                // rect from -200 to 1300 overflows both sides, so the pager is skipped and the
                // image pans instead. The 0.1 margin stops an image that exactly fills the view
                // from counting as overflowing.
                m.mapRect(rect);

                // The pager only gets the event while the image does not overflow the view on both sides
                boolean flag = rect.right > (currentImageView.getWidth() + 0.1) && rect.left < -0.1;

                if (!flag) {
                    try {
                        this.activity.viewPager.onTouchEvent(event);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return true;
    }
}
