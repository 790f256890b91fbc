/*
 * Grid adapter that shows one page of ImageItems as square cells a quarter of the screen wide.
 * Each cell has a placeholder, an asynchronously loaded thumbnail, a selection marker and a video
 * marker. It keeps its own CopyOnWriteArrayList copy of the data, which setItems replaces
 * wholesale. Each bound ImageView is tagged with its item so ThumbnailBitmapCallback can drop
 * bitmaps that arrive after the view was recycled.
 */
package com.elrilor.view.ui.control.images;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elrilor.view.R;
import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.entity.ImageItem;
import com.elrilor.view.entity.MediaType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ThumbnailAdapter extends BaseAdapter {

    /**
     * The adapter's own list, so later structural changes to the caller's list or subList do not
     * reach the grid until setItems is called.
     */
    private List<ImageItem> items = new CopyOnWriteArrayList<ImageItem>();

    private LayoutInflater inflater;

    public ThumbnailAdapter(Context context, List<ImageItem> data) {
        this.items.clear();
        this.items.addAll(data);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setItems(List<ImageItem> data) {
        this.items.clear();
        this.items.addAll(data);

        // Makes the GridView rebind every cell against the new items.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThumbnailViewHolder viewHolder = null;

        // Only fresh cells inflate, size and look up their views; recycled cells reuse the holder
        // stored in the tag.
        if (convertView == null) {
            viewHolder = new ThumbnailViewHolder(this);
            convertView = inflater.inflate(R.layout.images_listview_thumbnail_item_layout, null);

            // Set item size same as the grid column
            int columnSize = CustomApplication.getInstance().getStatusHelper().getScreenWidth() / 4;

            viewHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.images_thumbnail_item_layout);
            // The cast requires the item layout's parent in this layout to be a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.itemLayout.getLayoutParams();

            // Square cells: on a 1080 px wide screen each side is 1080/4 = 270 px.
            params.width = columnSize;
            params.height = columnSize;
            viewHolder.itemLayout.setLayoutParams(params);

            viewHolder.thumbnail = (ImageView) convertView
                    .findViewById(R.id.images_thumbnail_item_imageview);
            viewHolder.selectedBackground =
                    (ImageView) convertView.findViewById(R.id.images_thumbnail_item_selected_bg_imageview);
            viewHolder.videoBackground =
                    (ImageView) convertView.findViewById(R.id.images_thumbnail_item_video_bg_imageview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ThumbnailViewHolder) convertView.getTag();
        }

        final ImageItem item = items.get(position);
        // Reset to the placeholder first so a recycled cell does not keep showing the previous
        // item's thumbnail while this one loads.
        viewHolder.thumbnail.setImageResource(R.mipmap.image_no_image_bg);
        // The tag records which item this view now shows; ThumbnailBitmapCallback checks it before
        // applying a bitmap.
        viewHolder.thumbnail.setTag(item);
        // Load image asynchronously
        ImageLoader.getInstance().loadImage(item.getThumbnailPath(),
                viewHolder.thumbnail, true, new ThumbnailBitmapCallback(this, item));

        // is selected or not
        if (item.isSelected()) {
            // Both markers are set in both branches because recycled cells carry the previous
            // item's visibility.
            viewHolder.selectedBackground.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectedBackground.setVisibility(View.GONE);
        }

        // show the video marker only for videos
        if (item.getType() == MediaType.VIDEO) {
            viewHolder.videoBackground.setVisibility(View.VISIBLE);
        } else {
            viewHolder.videoBackground.setVisibility(View.GONE);
        }

        return convertView;
    }
}
