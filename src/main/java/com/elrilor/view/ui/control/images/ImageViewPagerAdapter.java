/*
 * Builds pager pages from a list of ImageItem objects. Each page is inflated from one layout:
 * pictures are handed to ImageLoader for the touch image view, and any other media type shows a
 * play button and a background image whose height follows the full-screen flag. The live views of
 * each page are kept in three SparseArrays keyed by position, filled in instantiateItem and
 * cleared in destroyItem, so setPagerBackground, refreshHeights and getTouchAt reach only pages
 * that currently exist. Because getItemPosition returns POSITION_NONE, every notifyDataSetChanged
 * makes the pager drop and rebuild its pages, which is how removals from the shared list appear.
 */
package com.elrilor.view.ui.control.images;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elrilor.view.R;
import com.elrilor.view.entity.ImageItem;
import com.elrilor.view.entity.MediaType;
import com.elrilor.view.util.Logger;

import java.util.List;

public class ImageViewPagerAdapter extends PagerAdapter
{
    /**
     * Stays null until setListener is called.
     */
    ItemSelectListener listener;
    private List<ImageItem> items = null;
    private int backgroundColor = 0xFFFFFF;
    /**
     * Keyed by adapter position and holding only pages the pager has instantiated and not yet
     * destroyed.
     */
    private SparseArray<ImageViewTouch> touchViews;
    private SparseArray<ImageView> videoBackgrounds;
    private LayoutInflater inflater;

    private SparseArray<RelativeLayout> itemLayouts;
    private boolean fullScreen = false;
    private int height;

    /**
     * The list is kept by reference, so getCount follows removals the caller makes to it.
     * runAsApplication only seeds the initial full-screen flag, and height is the base size for
     * the non-full-screen video background.
     */
    public ImageViewPagerAdapter(Activity activity,
                                 List<ImageItem> items,
                                 int backgroundColor,
                                 boolean runAsApplication,
                                 int height)
    {
        this.items = items;
        this.backgroundColor = backgroundColor;
        this.touchViews = new SparseArray<ImageViewTouch>();
        this.videoBackgrounds = new SparseArray<ImageView>();
        this.itemLayouts = new SparseArray<RelativeLayout>();

        this.inflater = (LayoutInflater)activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.fullScreen = runAsApplication;
        this.height = height;
    }

    /**
     * Returns null for a position whose page is not currently instantiated.
     */
    public ImageViewTouch getTouchAt(int position)
    {
        return touchViews.get(position);
    }

    /**
     * SparseArray keys are sparse positions, so the loop walks indices and maps each one back to
     * its key with keyAt. The existing LayoutParams object is changed in place rather than
     * replaced.
     */
    public void refreshHeights()
    {
        int count = this.videoBackgrounds.size();
        for (int i = 0; i < count; i++)
        {
            int key = this.videoBackgrounds.keyAt(i);
            ImageView bg = this.videoBackgrounds.get(key);
            if(null != bg)
            {
                setLayoutHeight(bg, this.fullScreen);
            }
        }
    }

    /**
     * Expects RelativeLayout.LayoutParams on the view. Multiplication comes before division, so a
     * height of 1080 gives 3240 / 4 = 810, and 1001 gives 3003 / 4 = 750 after integer truncation.
     */
    public void setLayoutHeight(ImageView layout, boolean fullScreen)
    {
        if(fullScreen)
        {
            ((RelativeLayout.LayoutParams)layout.getLayoutParams()).height = WindowManager.LayoutParams.MATCH_PARENT;
        }
        else
        {
            // 4:3 area derived from the given size
            ((RelativeLayout.LayoutParams)layout.getLayoutParams()).height = height * 3 / 4;
        }
    }

    public void setListener(ItemSelectListener listener)
    {
        this.listener = listener;
    }

    /**
     * The flag is stored before the refresh so that refreshHeights reads the new value.
     */
    public void setFullScreen(boolean fullScreen)
    {
        this.fullScreen = fullScreen;
        refreshHeights();
    }

    /**
     * The colour is stored as well, so pages created later get it in instantiateItem, while this
     * loop updates both the image view and the page root of each live page.
     */
    public void setPagerBackground(int color)
    {
        this.backgroundColor = color;

        int count = this.touchViews.size();
        for (int i = 0; i < count; i++)
        {
            int key = this.touchViews.keyAt(i);
            ImageViewTouch imageViewTouch = this.touchViews.get(key);
            if(null != imageViewTouch)
            {
                imageViewTouch.setBackgroundColor(this.backgroundColor);
            }
        }

        count = this.itemLayouts.size();
        for (int i = 0; i < count; i++)
        {
            int key = this.itemLayouts.keyAt(i);
            RelativeLayout layout = this.itemLayouts.get(key);
            if(null != layout)
            {
                layout.setBackgroundColor(this.backgroundColor);
            }
        }
    }

    /**
     * Dropping the same position from all three maps keeps them in step with the pages the pager
     * still holds.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        Logger.info("ImageViewPagerAdapter", "destroyItem, position: " + position);
        container.removeView((View)object);
        touchViews.remove(position);
        videoBackgrounds.remove(position);
        itemLayouts.remove(position);
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public int getItemPosition(Object object)
    {
        Logger.info("ImageViewPagerAdapter", "getItemPosition");
        return POSITION_NONE;
    }

    /**
     * The returned layout is the key object that isViewFromObject compares and that destroyItem
     * later removes.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        Logger.info("ImageViewPagerAdapter", "instantiateItem, position: " + position);
        RelativeLayout layout = (RelativeLayout)this.inflater.inflate(R.layout.images_view_item_layout, null);
        ImageItem item = items.get(position);
        ImageViewTouch imageViewTouch = (ImageViewTouch)layout.findViewById(R.id.images_view_imageview);
        Button videoPlayBtn = (Button)layout.findViewById(R.id.images_view_play_btn);
        ImageView videoBg = (ImageView)layout.findViewById(R.id.image_preview_video_bg);

        imageViewTouch.setBackgroundColor(this.backgroundColor);
        layout.setBackgroundColor(this.backgroundColor);
        // Only PICTURE is loaded as an image. Every other type takes the else branch and is shown
        // as video.
        if(MediaType.PICTURE == item.getType())
        {
            videoPlayBtn.setVisibility(View.GONE);
            videoBg.setVisibility(View.GONE);

            String path = item.getPath();
            // The callback is bound to this adapter, and the page view is passed along with the
            // path.
            ImageLoader.getInstance().loadImage(path, imageViewTouch, false, new PagerBitmapCallback(this));
        }
        else
        {
            // The height is set before the background is made visible, using the flag that is
            // current when the page is built.
            setLayoutHeight(videoBg, this.fullScreen);

            videoPlayBtn.setVisibility(View.VISIBLE);
            videoBg.setVisibility(View.VISIBLE);

            // The click listener captures the item and its position as they are at creation time.
            // Since pages are rebuilt on every data change, that capture is refreshed after each
            // change.
            videoPlayBtn.setOnClickListener(new PagerItemClickListener(this, item, position));
        }

        container.addView(layout);

        // Recorded after addView, so the maps only ever hold views that are attached to the
        // container.
        touchViews.put(position, imageViewTouch);

        videoBackgrounds.put(position, videoBg);

        itemLayouts.put(position, layout);
        return layout;
    }



    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // An identity check, because instantiateItem returns the page view itself as the key.
        return view == (View)object;
    }
}
