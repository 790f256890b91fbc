/*
 * Feeds an ExpandableListView. Each group is a RecordGroup headed by its name and record count,
 * and each child is one page of thumbnails shown in a grid. getChildView slices the group's
 * records into pageSize pieces and hands each slice to a ThumbnailAdapter. A
 * ThumbnailClickListener per bound row turns a grid tap into an absolute record index. That index
 * goes into selectedIndex, one value shared by every group, and is reported to the
 * ThumbnailSelectListener.
 */
package com.elrilor.view.ui.control.images;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.elrilor.view.R;
import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.entity.ImageItem;
import com.elrilor.view.entity.RecordGroup;

import java.util.List;

public class PictureGroupAdapter extends BaseExpandableListAdapter {
	// rows of thumbnails that fit on one screen
	private static final int columnCount = CustomApplication.getInstance().
			getStatusHelper().getScreenHeight() / (CustomApplication.getInstance().
			getStatusHelper().getScreenWidth() / 4);

	// count of items displayed per page
	private static final int pageSize = (columnCount + 5) * 4;

	private PictureVideoFragment fragment;

	private LayoutInflater inflater;

	private List<RecordGroup> groups;

	/**
	 * Scratch bounds of the page last bound in getChildView, shared by all rows, so each row
	 * copies start into its holder.
	 */
	private int start = 0;
	private int end = 0;

	/**
	 * Absolute index of the last tapped thumbnail, set by ThumbnailClickListener and shared by
	 * every group, which is why getThumbnail and getChildId fall back to 0 past a group's end.
	 */
	int selectedIndex = 0;

	/**
	 * Receives thumbnail taps; while it is null, taps only update selectedIndex.
	 */
	ThumbnailSelectListener listener;

	public PictureGroupAdapter(PictureVideoFragment fragment, List<RecordGroup> groups) {
		this.fragment = fragment;
		this.groups = groups;

		// The fragment must be attached here, since getActivity() is dereferenced.
		inflater = this.fragment.getActivity().getLayoutInflater();
	}

	/**
	 * Returns the group's record at selectedIndex or, past the group's end, record 0:
	 * selectedIndex 5 in a 3-record group yields record 0.
	 */
	public ImageItem getThumbnail(int groupPosition, int childPosition) {
		// roll back to the first one
		if (selectedIndex < groups.get(groupPosition).getRecords().size()) {
			return groups.get(groupPosition).getRecords().get(selectedIndex);
		} else {
			return groups.get(groupPosition).getRecords().get(0);
		}
	}

	public void setThumbnailSelectListener(ThumbnailSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// 返回该组当前选中的图片
		return getThumbnail(groupPosition, childPosition);
	}

	/**
	 * Mirrors getThumbnail's fallback so the id equals the index of the record it returns.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		if (selectedIndex < groups.get(groupPosition).getRecords().size()){
			return selectedIndex;
		} else {
			return 0;
		}
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
	                         View convertView, ViewGroup parent) {
		GroupChildHolder holder = null;
		// Fresh rows inflate the layout and get a new ThumbnailAdapter; recycled rows reuse the
		// holder's adapter and replace its items.
		if (convertView == null) {
			holder = new GroupChildHolder(this);
			convertView = inflater.inflate(R.layout.images_listview_thumbnail_layout, null);
			holder.gridView = (ImagesGridView) convertView.findViewById(R.id.images_listview_image_gridview);

			// 区分页并填充GridView
			start = pageSize * childPosition;
			// Example: a 1080x1920 screen gives 1920/270 = 7 rows and pageSize (7+5)*4 = 48, so
			// child 2 of a 100-record group starts at 96 and end is clamped to 100, giving 4
			// items.
			end = start + pageSize;
			end = (groups.get(groupPosition).getRecords().size() < end)? groups.get(groupPosition).getRecords().size(): end;

			holder.thumbAdapter = new ThumbnailAdapter(fragment.getActivity(),
					groups.get(groupPosition).getRecords().subList(start, end));
			// 设置GridView适配器
			holder.gridView.setAdapter(holder.thumbAdapter);
			// 设置holder
			convertView.setTag(holder);
		} else {
			holder = (GroupChildHolder) convertView.getTag();
			// 区分页并填充GridView
			start = (groups.get(groupPosition).getRecords().size() < pageSize)? 0 : (pageSize * childPosition);
			end = start + pageSize;
			end = (groups.get(groupPosition).getRecords().size() < end)? groups.get(groupPosition).getRecords().size(): end;
			// subList is a view over the records; ThumbnailAdapter copies its elements into its
			// own list.
			holder.thumbAdapter.setItems(groups.get(groupPosition).getRecords().subList(start, end));
		}

		holder.group = groupPosition;
		// Saved per row because the shared start field is overwritten by the next bind.
		holder.start = start;

		// 监听gridvew item的点击事件
		holder.gridView.setOnItemClickListener(new ThumbnailClickListener(this, holder));
		return convertView;
	}

	/**
	 * Integer division plus one: with pageSize 48, 100 records give 100/48+1 = 3 pages and 20
	 * records give 1.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		// 按照pageSize分页
		return groups.get(groupPosition).getRecords().size() / pageSize + 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
	                         ViewGroup parent) {
		GroupHolder holder = null;
		// Only fresh rows inflate the header and look up the TextView; recycled rows take the
		// holder from the tag.
		if (convertView == null) {
			holder = new GroupHolder(this);
			convertView = inflater.inflate(R.layout.images_listview_date_info_layout, null);
			holder.dateText = (TextView)convertView.findViewById(R.id.images_date_textview);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}

		// Header text is the group name followed by its record count in parentheses.
		String info = groups.get(groupPosition).getName() + "(" + groups.get(groupPosition).getRecordCount() + ")";

		holder.dateText.setText(info);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Child ids follow selectedIndex, which changes on taps, so ids are reported as unstable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
