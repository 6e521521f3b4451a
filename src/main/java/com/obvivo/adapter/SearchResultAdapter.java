/*
 * Feeds a ListView with place search results, one row per AMap PoiItem showing its title and
 * snippet. New rows are inflated, given a ViewHolder kept in the view's tag and scaled to the
 * screen once. Recycled rows keep both and get only new text.
 */
package com.obvivo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.obvivo.passenger.R;
import com.obvivo.util.ViewReset;

import java.util.List;

/**
 * 地点搜索结果列表: 名称和地址
 */
public class SearchResultAdapter extends BaseAdapter {
    private final String TAG;
    private final Context context;
    /**
     * Kept by reference; replacing its contents needs notifyDataSetChanged to refresh the list.
     */
    private final List<PoiItem> listNotes;

    public SearchResultAdapter(Context context, List<PoiItem> listNotes) {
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
    public PoiItem getItem(int position) {
        return listNotes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_searchresult, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        PoiItem item = getItem(position);
        viewHolder.tvTitle.setText(item.getTitle());
        // The snippet is shown in the address slot of the row.
        viewHolder.tvAddress.setText(item.getSnippet());
        return convertView;
    }

    class ViewHolder {
        TextView tvTitle;
        TextView tvAddress;

        ViewHolder(View view) {
            tvTitle = view.findViewById(R.id.item_searchresult_textview_title);
            tvAddress = view.findViewById(R.id.item_searchresult_textview_address);
            // Scaling only on creation matters because ViewReset changes sizes in place, so a
            // second pass on a recycled row would enlarge it again.
            new ViewReset().setViewsSize(view);
        }
    }
}
