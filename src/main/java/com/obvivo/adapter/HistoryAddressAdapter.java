/*
 * Feeds a ListView with one row per saved address bean, showing its name and address. Rows are
 * inflated once and recycled. Each new row gets a ViewHolder stored in its tag and is scaled to
 * the screen, while a recycled row reuses both and only has its text reset.
 */
package com.obvivo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvivo.bean.AmapAddressBean;
import com.obvivo.passenger.R;
import com.obvivo.util.ViewReset;

import java.util.List;

/**
 * 常用地址列表(选择目的地用): 名称和地址
 */
public class HistoryAddressAdapter extends BaseAdapter {
    private final String TAG;
    private final Context context;
    /**
     * Held by reference, so the caller's later changes show up only after notifyDataSetChanged.
     */
    private final List<AmapAddressBean> listNotes;

    public HistoryAddressAdapter(Context context, List<AmapAddressBean> listNotes) {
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
    public AmapAddressBean getItem(int position) {
        return listNotes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_historyaddress, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        AmapAddressBean item = getItem(position);
        viewHolder.tvName.setText(item.name);
        viewHolder.tvAddress.setText(item.address);
        return convertView;
    }

    class ViewHolder {
        TextView tvName;
        TextView tvAddress;

        ViewHolder(View view) {
            tvName = view.findViewById(R.id.item_historyaddress_textview_name);
            tvAddress = view.findViewById(R.id.item_historyaddress_textview_address);
            // Scaling runs only here, on a freshly inflated row; ViewReset multiplies sizes in
            // place, so scaling a recycled row again would compound.
            new ViewReset().setViewsSize(view);
        }
    }
}
