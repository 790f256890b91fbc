/*
 * Keeps the activity's paging flag and current index in step with the view pager.
 * ImageTouchListener reads the flag to hold back gesture and scale detection while a page is
 * dragged.
 */
package com.elrilor.view.ui.control.images;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final ImagesViewActivity activity;

    PageChangeListener(ImagesViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Values 1 and 2 are ViewPager's dragging and settling states, so only an active drag
        // counts as paging.
        if (state == 1) {
            this.activity.paging = true;
        } else if (state == 2) {
            this.activity.paging = false;
        } else {
            this.activity.paging = false;
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int index) {
        // The view is fetched before currentIndex changes, so the bitmap is re-applied to the page
        // being left, not the new one.
        ImageViewTouch imageView = this.activity.pagerAdapter.getTouchAt(this.activity.currentIndex);
        this.activity.currentIndex = index;
        this.activity.updateTitle();

        if (imageView != null) {
            imageView.setBitmap(imageView.bitmapHolder.getBitmap(), true);
        }
    }
}
