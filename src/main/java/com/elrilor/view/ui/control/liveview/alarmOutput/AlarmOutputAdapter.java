/*
 * Turns a list of schedule entries into rows with a name and a switch image, reusing row views
 * through ItemViewHolder tags. Each bind attaches a SwitchClickListener for that row's entry,
 * which passes clicks on to the OutputToggleListener given at construction. The list is held by
 * reference, so changes made to its entries elsewhere appear after notifyDataSetChanged.
 */
package com.elrilor.view.ui.control.liveview.alarmOutput;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrilor.view.R;
import com.elrilor.view.app.CustomApplication;
import com.elrilor.view.entity.ScheduleEntry;
import com.elrilor.view.ui.component.AlwaysMarqueeTextView;

import java.util.List;

public class AlarmOutputAdapter extends BaseAdapter {
    private List<ScheduleEntry> outputs;
    private LayoutInflater inflater;
    OutputToggleListener toggleListener;

    public AlarmOutputAdapter(Context context, List<ScheduleEntry> outputs, OutputToggleListener listener) {
        super();
        toggleListener = listener;
        this.outputs = outputs;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Untitled entries get the localized label plus a one-based number padded to two digits: index
     * 0 gives "01", index 9 gives "10", index 99 gives "100". Null and empty titles are treated
     * the same.
     */
    private void bindItem(ItemViewHolder holder, ScheduleEntry output) {
        StringBuffer buffer = new StringBuffer();
        String title = output.getTitle();
        if (title == null || "".equals(title)) {
            buffer.append(CustomApplication.getInstance().getString(R.string.kAlarmOutput)).append(" ");
            int number = output.getIndex() + 1;
            if (number < 10) {
                buffer.append("0" + number);
            } else {
                buffer.append(number);
            }
        } else {
            buffer.append(title);
        }
        holder.nameText.setText(buffer.toString());
        // The image only reflects the locked flag, which SwitchClickListener flips before the
        // toggle is sent.
        if (output.isLocked()) {
            holder.switchImage.setImageResource(R.mipmap.switch_on_btn);
        } else {
            holder.switchImage.setImageResource(R.mipmap.switch_off_btn);
        }
        // A fresh listener is set on every bind because a recycled row must act on the entry it
        // now shows, not the one bound to it earlier.
        holder.switchImage.setOnClickListener(new SwitchClickListener(this, output));
    }

    public ScheduleEntry getOutput(int position) {
        ScheduleEntry output = outputs.get(position);
        return output;
    }

    @Override
    public int getCount() {
        return outputs.size();
    }

    @Override
    public Object getItem(int position) {
        return getOutput(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        ItemViewHolder holder = null;
        if (view == null) {
            // layout
            int layout = R.layout.alarm_output_item;
            // create new view holder
            holder = new ItemViewHolder(this);
            view = inflater.inflate(layout, null);

            holder.nameText = (AlwaysMarqueeTextView) view.findViewById(R.id.alarm_output_textview);
            holder.switchImage = (ImageView) view.findViewById(R.id.alarm_output_switch);
            holder.dividerView = (TextView) view.findViewById(R.id.alarm_output_list_group_divider);

            // set holder
            view.setTag(holder);
        } else {
            // get an existing holder
            holder = (ItemViewHolder) view.getTag();
        }
        this.bindItem(holder, getOutput(position));

        // Hides the bottom divider on the last row only; INVISIBLE keeps its space so every row
        // keeps the same height.
        if (position == outputs.size() - 1) {
            // item bottom line
            holder.dividerView.setVisibility(View.INVISIBLE);
        } else {
            // item bottom line
            holder.dividerView.setVisibility(View.VISIBLE);
        }

        return view;
    }
}
