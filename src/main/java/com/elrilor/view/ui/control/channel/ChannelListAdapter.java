/*
 * Binds a list of ChannelGroup objects to a two-level ExpandableListView, using the
 * channel_list_item layout for both group and child rows. getGroupView and getChildView reuse or
 * inflate a row, then bindGroupView or bindChildView set its icon, fold arrow, checkbox state and
 * divider. They also set two view tags: channel_type_key holds an ItemType and
 * channel_item_data_key holds the bound group or item, which long-press handling reads back. A
 * group's checkbox area reports taps through CheckBoxClickListener to the listener field.
 */
package com.elrilor.view.ui.control.channel;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrilor.view.R;
import com.elrilor.view.common.ItemSource;
import com.elrilor.view.common.ItemType;
import com.elrilor.view.ui.component.CheckBoxImageView;
import com.elrilor.view.ui.control.channel.model.ChannelFolder;
import com.elrilor.view.ui.control.channel.model.ChannelMedia;

import java.util.List;

/**
 * 通道列表适配器，实现了二级树状列表的展示
 * 一级为设备目录，二级为通道目录
 */
public class ChannelListAdapter extends BaseExpandableListAdapter {
	private Context context;
    /**
     * Kept by reference, so changes to the caller's list or to item selection appear the next time
     * rows are bound.
     */
    private List<ChannelGroup> groups = null;
    private LayoutInflater inflater;
    /**
     * Set once in the constructor. When true, the checkboxes in both group and child rows are set
     * GONE.
     */
    private boolean hideCheckBox = false;

    /**
     * Recomputes the attributes of a group row from the group, since the view may be reused from
     * another position. A DeviceChannelGroup with exactly one child is drawn like a channel, with
     * the fold arrow hidden and a channel-style icon, which matches GroupClickListener treating
     * such a group as a checkable item instead of expanding it.
     */
    private void bindGroupView(final int groupPosition, final View view, boolean isExpanded, ChannelGroup group) {
        view.setBackgroundColor(Color.WHITE);
        
        // This general arrow rule is all a FAVORITE group gets. Device groups apply it again below
        // together with their icon choice.
        if (1 == group.getChildCount() && group instanceof DeviceChannelGroup) {
            ImageView fold_imageview = (ImageView) view.findViewById(R.id.channel_fold_unfold_imageview);
            fold_imageview.setVisibility(View.INVISIBLE);
        } else {
            ImageView fold_imageview = (ImageView) view.findViewById(R.id.channel_fold_unfold_imageview);
            fold_imageview.setVisibility(View.VISIBLE);
            if (isExpanded) {
                fold_imageview.setBackgroundResource(R.mipmap.list_put_open);
            } else {
                fold_imageview.setBackgroundResource(R.mipmap.list_put_away);
            }
        }
        ImageView icon_imageview = (ImageView) view.findViewById(R.id.channel_listitem_icon);
        ImageView fold_imageview = (ImageView) view.findViewById(R.id.channel_fold_unfold_imageview);
        final CheckBoxImageView check_imageview = (CheckBoxImageView) view.findViewById(R.id.channel_listitem_state_imageview);
        
        if (hideCheckBox) {
            check_imageview.setVisibility(View.GONE);
        }
        
        // The type tag follows the group's ItemSource, and only the FAVORITE tag lets a long press
        // offer deletion. Groups with DEVICE_LOCAL or DEVICE_EZVIZ source must be
        // DeviceChannelGroup instances, because they are cast to read isOnline.
        if (group.getType() == ItemSource.FAVORITE) {
            view.setTag(R.id.channel_type_key, ItemType.FAVORITE);
            icon_imageview.setBackgroundResource(R.mipmap.list_collection_channel);
        } else if (group.getType() == ItemSource.DEVICE_LOCAL) {
            view.setTag(R.id.channel_type_key, ItemType.DEVICE_LOCAL);
            DeviceChannelGroup deviceGroup = (DeviceChannelGroup) group;
            // One child picks the channel-style image and more children pick the device image.
            // Offline picks the _dis variant of either.
            if (1 == group.getChildCount()) {
                fold_imageview.setVisibility(View.INVISIBLE);
                if(deviceGroup.isOnline()) {
                	icon_imageview.setBackgroundResource(R.mipmap.list_equipment_channel);
                }else {
                	icon_imageview.setBackgroundResource(R.mipmap.list_equipment_channel_dis);
                }
            } else {
                fold_imageview.setVisibility(View.VISIBLE);
                if (isExpanded) {
                    fold_imageview.setBackgroundResource(R.mipmap.list_put_open);
                } else {
                    fold_imageview.setBackgroundResource(R.mipmap.list_put_away);
                }
                if(deviceGroup.isOnline()) {
                	icon_imageview.setBackgroundResource(R.mipmap.list_equipment);
                }else {
                	icon_imageview.setBackgroundResource(R.mipmap.list_equipment_dis);
                }
            }
            
        } else if (group.getType() == ItemSource.DEVICE_EZVIZ) {
            view.setTag(R.id.channel_type_key, ItemType.DEVICE_EZVIZ);
            DeviceChannelGroup deviceGroup = (DeviceChannelGroup) group;
            if (1 == group.getChildCount()) {
                fold_imageview.setVisibility(View.INVISIBLE);
                if(deviceGroup.isOnline()) {
                	icon_imageview.setBackgroundResource(R.mipmap.list_network_equipment_channel);
                }else {
                	icon_imageview.setBackgroundResource(R.mipmap.list_network_equipment_channel_dis);
                }
            } else {
                fold_imageview.setVisibility(View.VISIBLE);
                if (isExpanded) {
                    fold_imageview.setBackgroundResource(R.mipmap.list_put_open);
                } else {
                    fold_imageview.setBackgroundResource(R.mipmap.list_put_away);
                }
                if(deviceGroup.isOnline()) {
                	icon_imageview.setBackgroundResource(R.mipmap.list_network_equipment);
                }else {
                	icon_imageview.setBackgroundResource(R.mipmap.list_network_equipment_dis);
                }
            }
        }
        
        TextView text_0 = (TextView) view.findViewById(R.id.channel_listitem_text_0);
        text_0.setText(group.getName());
        
        // 0：全部勾选，1：部分勾选，2：未勾选
        if (group.allChildrenChecked()) {
            check_imageview.setCheckBoxType(0);
        } else if (group.hasCheckedChild()) {
            check_imageview.setCheckBoxType(1);
        } else {
            check_imageview.setCheckBoxType(2);
        }
        
        LinearLayout check_layout = (LinearLayout) view.findViewById(R.id.channel_listitem_state_layout);
        // A new listener is attached on every bind so it carries the current groupPosition even
        // when the row view is reused.
        check_layout.setOnClickListener(new CheckBoxClickListener(this, groupPosition, check_imageview));
        
        TextView ozhasLine = (TextView) view.findViewById(R.id.channel_list_group_divider);
        // The divider shows only under a collapsed group that is not the last one. An expanded
        // group is followed by its children instead.
        if(isExpanded) {
        	ozhasLine.setVisibility(View.GONE);
        }else {
        	if(groupPosition == getGroupCount() - 1) {
        		ozhasLine.setVisibility(View.GONE);
        	}else {
        		ozhasLine.setVisibility(View.VISIBLE);
        	}
        }
        
        // ItemLongClickListener reads this back and casts it to ChannelFolder when the type tag is
        // FAVORITE.
        view.setTag(R.id.channel_item_data_key, group);
    }

    /**
     * Binds the child at childPosition of groups.get(groupPosition), so both indexes must be in
     * range. Online state comes from the parent group for a DeviceChannelGroup and from the item
     * itself for a ChannelFolder.
     */
    private void bindChildView(final View view, int groupPosition, int childPosition, boolean isLastChild) {
        view.setBackgroundColor(context.getResources().getColor(R.color.bg_common_color));
        ChannelGroup group = groups.get(groupPosition);
        ChannelItem item = group.getChildren().get(childPosition);
        final ImageView fold_imageview = (ImageView) view.findViewById(R.id.channel_fold_unfold_imageview);
        fold_imageview.setVisibility(View.INVISIBLE);
        
        ImageView icon_imageview = (ImageView) view.findViewById(R.id.channel_listitem_icon);
        if (group instanceof DeviceChannelGroup) {
        	if(((DeviceChannelGroup)group).isOnline()) {
        		icon_imageview.setBackgroundResource(R.mipmap.list_channel);
        	}else {
        		icon_imageview.setBackgroundResource(R.mipmap.list_channel_dis);
        	}
        } else if (group instanceof ChannelFolder) {
        	if(item.isOnline()) {
        		icon_imageview.setBackgroundResource(R.mipmap.list_channel);
        	}else {
        		icon_imageview.setBackgroundResource(R.mipmap.list_channel_dis);
        	}
        }
        TextView text_0 = (TextView) view.findViewById(R.id.channel_listitem_text_0);
        text_0.setText(item.getDeviceSerial());
        
        final CheckBoxImageView check_imageview = (CheckBoxImageView) view
                .findViewById(R.id.channel_listitem_state_imageview);
        // The checkbox is not clickable, so a tap on the row is handled as a child click by the
        // list.
        check_imageview.setClickable(false);
        if (hideCheckBox) {
            check_imageview.setVisibility(View.GONE);
        }
        // Children use only type 0 or 2. The partial type 1 appears only on group rows.
        if (item.isSelected()) {
            check_imageview.setCheckBoxType(0);
        } else {
            check_imageview.setCheckBoxType(2);
        }
        final TextView text_1 = (TextView) view.findViewById(R.id.channel_listitem_text_1);
        if (item instanceof ChannelMedia) {
            /*
             * 此种类型为收藏，要区分网络通道和本地通道的收藏，因此设置为收藏类型的二层
             */
            view.setTag(R.id.channel_type_key, ItemType.FAVORITE_ITEM);
            ChannelMedia media = (ChannelMedia) item;
            // The second text line is shown only for ChannelMedia, holding its description. Other
            // rows hide it so a reused view does not keep earlier text.
            text_1.setVisibility(View.VISIBLE);
            text_1.setText(media.getDescription());
        } else {
            /*
             * 此种类型就是普通的通道类型，由于在设备列表下面是以通道为单位的列表
             * 因此在数据结构上设置为通道类型的Item条目，其中的网络通道属性不用设置
             */
            view.setTag(R.id.channel_type_key, ItemType.CHANNEL_LOCAL);
            text_1.setVisibility(View.GONE);
        }
        TextView lineOz = (TextView) view.findViewById(R.id.channel_list_group_divider);
        lineOz.setVisibility(View.GONE);
        // On child rows the data tag holds a ChannelItem, while on group rows it holds the
        // ChannelGroup.
        view.setTag(R.id.channel_item_data_key, item);
    }

    public ChannelListAdapter(Context context, List<ChannelGroup> groups, boolean hideCheckBox) {
        super();
        this.context = context;
        this.groups = groups;
        this.hideCheckBox = hideCheckBox;
        // Obtained once from the context's layout inflater service and reused for every new row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Package-private so CheckBoxClickListener can read it. While it is null, taps on a group's
     * checkbox area do nothing.
     */
    CheckChangeListener listener; 
    public void setListener(CheckChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which is why hasStableIds returns false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated with no parent only when there is no view to reuse. bindChildView
            // then rebinds it for this position.
            convertView = inflater.inflate(R.layout.channel_list_item, null);
        }
        bindChildView(convertView, groupPosition, childPosition, isLastChild);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getChildCount();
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
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.channel_list_item, null);
        }
        // Group rows use the same layout as child rows, so bindGroupView sets again the fold arrow
        // and divider that bindChildView hides.
        bindGroupView(groupPosition, convertView, isExpanded, groups.get(groupPosition));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
