/*
 * Backs the side menu list with MenuEntry items. Each row is a TextView built in code that shows
 * the entry's title with its icon on the left. Selected rows take the title-bar colour and the
 * others are black. Item ids are simply the row positions.
 */
package com.elrilor.view.ui.control.main;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrilor.view.R;

import java.util.ArrayList;

/**
 * 侧边菜单列表适配器：图标+标题，选中项高亮
 */
class MenuAdapter extends BaseAdapter {

  private final Context context;

  /**
   * Kept by reference, so changes the caller makes to this list show after notifyDataSetChanged.
   */
  private final ArrayList<MenuEntry> items;

  MenuAdapter(Context context, ArrayList<MenuEntry> items) {
    this.context = context;
    this.items = items;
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
    // A recycled row is reused as it is, since every row here is a TextView made below; only new
    // rows get layout and styling.
    TextView view = (TextView) convertView;
    if (view == null) {
      // 16dp converted to pixels for the screen density, used for both padding and icon gap; e.g.
      // 32 px at density 2.0.
      int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
          context.getResources().getDisplayMetrics());
      view = new TextView(context);
      view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT));
      view.setGravity(Gravity.CENTER_VERTICAL);
      view.setPadding(padding, padding, padding, padding);
      view.setCompoundDrawablePadding(padding);
      view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
    }

    MenuEntry item = items.get(position);
    view.setText(item.getTitle());
    // A non-positive icon id is passed as 0, which draws no icon.
    view.setCompoundDrawablesWithIntrinsicBounds(item.getIconResId() > 0 ? item.getIconResId() : 0, 0, 0, 0);
    // Selected state and text colour are set on every bind, so a recycled row never keeps the
    // previous item's highlight.
    view.setSelected(item.isSelected());
    view.setTextColor(item.isSelected() ? context.getResources().getColor(R.color.bg_title_color) : Color.BLACK);
    return view;
  }
}
