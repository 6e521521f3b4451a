/*
 * Shows saved addresses in the settings list, each row with name, address and a delete text. A tap
 * on delete does not touch the list. It posts an event on the default EventBus carrying the delete
 * command and the row position, and the subscribing page does the removal. Rows are recycled
 * through a ViewHolder in the view tag and scaled once on creation.
 */
package com.obvivo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvivo.bean.AmapAddressBean;
import com.obvivo.bean.EventBean;
import com.obvivo.passenger.R;
import com.obvivo.util.ViewReset;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 常用地址列表(设置中用): 名称, 地址和删除; 删除经 EventBus 交给页面处理
 */
public class SettingAddressAdapter extends BaseAdapter {
    private final String TAG;
    private final Context context;
    private final List<AmapAddressBean> listNotes;

    public SettingAddressAdapter(Context context, List<AmapAddressBean> listNotes) {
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
        return position;
    }

    /**
     * position is final so the delete listener below can capture it.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_settingaddress, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        AmapAddressBean item = getItem(position);
        viewHolder.tvName.setText(item.name);
        viewHolder.tvAddress.setText(item.address);
        // 每次绑定都重设, 使位置与当前行一致
        viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the index travels in the event, so the subscriber must resolve it against
                // the same list this adapter shows, and refresh the adapter after removing.
                EventBus.getDefault().post(new EventBean(EventBean.CMD_Home_UsedAddressDelete, position));
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tvName;
        TextView tvAddress;
        TextView tvDelete;

        ViewHolder(View view) {
            tvName = view.findViewById(R.id.item_settingaddress_textview_name);
            tvAddress = view.findViewById(R.id.item_settingaddress_textview_address);
            tvDelete = view.findViewById(R.id.item_settingaddress_textview_delete);
            // Runs only for new rows; ViewReset scales sizes in place, so a repeat on a recycled
            // row would compound.
            new ViewReset().setViewsSize(view);
        }
    }
}
