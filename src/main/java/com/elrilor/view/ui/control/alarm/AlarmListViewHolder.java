/*
 * Caches the four child views of one alarm row, so AlarmListAdapter.getView looks them up only
 * when the row is first inflated.
 */
package com.elrilor.view.ui.control.alarm;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class AlarmListViewHolder{
    final AlarmListAdapter owner;
    TextView describeText;		// 描述信息
    TextView timeText;			// 时间信息
    ImageView linkImage;		//连接图标
    View dividerLine; 			//链接处分割线

    AlarmListViewHolder(AlarmListAdapter owner){
        this.owner = owner;
    }
}
