/*
 * Supplies the time picker's rows: each item string is set on a row whose root view is itself a
 * TextView. Rows are inflated and scaled once, then recycled with only their text replaced.
 */
package com.obvivo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvivo.passenger.R;
import com.obvivo.util.ViewReset;

import java.util.List;

/**
 * 时间选择滚轮: 每行一个居中的文字, 首尾空行保持空白
 */
public class TimeAdapter extends BaseAdapter {
    private final String TAG;
    private final Context context;
    private final List<String> listNotes;

    public TimeAdapter(Context context, List<String> listNotes) {
        super();
        this.context = context;
        TAG = this.getClass().getSimpleName();
        this.listNotes = listNotes;
    }

    @Override
    public int getCount() {
        return listNotes.size();
    }

    @Override
    public String getItem(int position) {
        return listNotes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No ViewHolder: the row is a single TextView, cast directly, so item_time's root must be
        // a TextView or the cast throws.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_time, parent, false);
            // Scaled only on creation, since a recycled row already carries scaled sizes.
            new ViewReset().setViewsSize(convertView);
        }
        ((TextView) convertView).setText(getItem(position));
        return convertView;
    }
}
