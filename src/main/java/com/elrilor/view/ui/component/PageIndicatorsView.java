/*
 * Shows a row of page indicator items, one child view per page, whose count, background and
 * selection come from XML attributes at construction and from setters afterwards. The items list
 * and the layout's children are kept in step, so items.get(i) is the i-th item added and still
 * present. Selection is either a single index, where the selected item can show its 1-based page
 * number, or multi-select mode, in which setSelectIndex throws. Switching mode clears all
 * selection.
 */
package com.elrilor.view.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrilor.view.R;

import java.util.ArrayList;
import java.util.List;

public class PageIndicatorsView extends LinearLayout
{
    /**
     * item背景图片id.
     */
    private int itemBackgroundRes = -1;

    /**
     * 当前选中的页码.
     */
    private int selectIndex = -1;

    /**
     * 是否支持多选.
     */
    private boolean multiSelectable;

    private boolean showPageNumber = false;

    /**
     * 所有itemView列表.
     */
    private List<PageItemView> items = new ArrayList<PageItemView>();

    public PageIndicatorsView(Context context)
    {
        this(context, null);
    }

    public PageIndicatorsView(Context context, AttributeSet attrs)
    {
        // Wraps the context in the indicator style and also passes that style as the default, so
        // attributes missing from the XML fall back to it.
        this(new ContextThemeWrapper(context, R.style.pageindicators_style), attrs, R.style.pageindicators_style);
    }

    public PageIndicatorsView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs);
        //应用主题样式.
        context.getTheme().applyStyle(R.style.pageindicators_style, true);
        // Attributes are read by position in the PageIndicator styleable: 0 selected index, 1 item
        // count, 2 multi-select flag, 3 item drawable.
        TypedArray styles = context.obtainStyledAttributes(attrs, R.styleable.PageIndicator, defStyle, 0);
        int selectIndex = styles.getInteger(0, 0);
        boolean isMultiSelect = styles.getBoolean(2, false);
        int itemCount = styles.getInteger(1, 0);
        Drawable itemDrawable = styles.getDrawable(3);
        styles.recycle();

        // Order matters: items must exist before the drawable and selection are applied, and
        // setSelectIndex must run while multi-select is still false, since it throws otherwise;
        // turning multi-select on afterwards clears that selection.
        this.setItemCount(itemCount);
        if(itemDrawable != null)
        {
            this.setItemDrawable(itemDrawable);
        }
        this.setSelectIndex(selectIndex);
        this.setMultiSelectable(isMultiSelect);
    }

    /**
     * 创建一个新item.
     * @return PageItemView
     */
    private PageItemView createItem()
    {
        // New items get only a background set by resource id; a Drawable passed to
        // setItemDrawable(Drawable) is not stored, so it reaches only items that already exist.
        PageItemView pageItem = new PageItemView(super.getContext());
        RelativeLayout layout = (RelativeLayout)pageItem.findViewById(R.id.liveview_pageindicator_item_layout);
        if(-1 != itemBackgroundRes)
        {
            layout.setBackgroundResource(this.itemBackgroundRes);
        }
        return pageItem;
    }

    /**
     * 更新item背景图片.
     */
    private void setItemDrawable(Drawable itemDrawable)
    {
        for(PageItemView itemView : this.items)
        {
            RelativeLayout layout = (RelativeLayout)itemView.findViewById(R.id.liveview_pageindicator_item_layout);
            layout.setBackgroundDrawable(itemDrawable);
        }
    }

    public boolean isShowPageNumber()
    {
        return showPageNumber;
    }

    public int getSelectIndex()
    {
        return selectIndex;
    }

    public int getTotalPage()
    {
        return items.size();
    }

    public void setIsShowPageNumber(boolean showPageNumber)
    {
        this.showPageNumber = showPageNumber;
    }

    public void setItemCount(int count)
    {
        if(count < 0)
        {
            throw new IllegalArgumentException("count cannot be smaller than zero");
        }

        // Grows by appending items at the end and shrinks by removing from the end; a count of
        // zero removes every item, and an equal count changes nothing.
        final int prevCount = this.items.size();

        if(count > prevCount)
        {
            for(int index = prevCount; index < count; index++)
            {
                PageItemView itemView = createItem();
                this.items.add(itemView);
                addView(itemView);
            }
        }
        else if(count < prevCount)
        {
            // Walks down from the last index so each removal leaves the indices still to be
            // visited unchanged; going from 5 to 3 removes index 4, then index 3.
            for(int index = prevCount - 1; index >= count; index--)
            {
                PageItemView itemView = this.items.get(index);
                this.items.remove(index);
                removeView(itemView);
            }
        }
    }

    public void setItemDrawable(int id)
    {
        // Stored so that items created later by createItem get the same background.
        this.itemBackgroundRes = id;
        for(PageItemView itemView : this.items)
        {
            RelativeLayout layout = (RelativeLayout)itemView.findViewById(R.id.liveview_pageindicator_item_layout);
            layout.setBackgroundResource(id);
        }
    }

    public void setMultiSelectable(boolean multiSelectable)
    {
        // Only a real change of mode clears selection: every item is deselected and selectIndex
        // becomes -1.
        if(this.multiSelectable != multiSelectable)
        {
            for(PageItemView itemView : this.items)
            {
                itemView.setSelected(false);
            }
            this.selectIndex = -1;
            this.multiSelectable = multiSelectable;
        }
    }

    public void setSelectIndex(int selectIndex)
    {
        if(this.multiSelectable)
        {
            throw new IllegalStateException("cannot get select index under multi-select mode");
        }
        final int count = this.items.size();

        // Any out-of-range value, such as -1 or the item count, means no selection.
        if(selectIndex < 0 || selectIndex >= count)
        {
            selectIndex = -1;
        }

        // Every item is reset first, so at most one item ends up selected and showing a number.
        for(PageItemView itemView : this.items)
        {
            itemView.setSelected(false);
            TextView itemText = (TextView)itemView.findViewById(R.id.liveview_pageindicator_item_text);
            itemText.setVisibility(View.GONE);
        }

        if(selectIndex >= 0)
        {
            PageItemView itemView = this.items.get(selectIndex);
            itemView.setSelected(true);
            if(this.isShowPageNumber())
            {
                TextView itemText = (TextView)itemView.findViewById(R.id.liveview_pageindicator_item_text);
                itemText.setVisibility(View.VISIBLE);
                // The page number is 1-based, so index 2 shows "3"; the flag is read only here, so
                // setIsShowPageNumber takes effect at the next setSelectIndex call.
                itemText.setText(String.format("%d", selectIndex + 1));
            }
        }

        this.selectIndex = selectIndex;
    }
}
