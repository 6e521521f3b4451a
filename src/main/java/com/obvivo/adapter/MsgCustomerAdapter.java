/*
 * Supplies a list of MsgsCustomerBean items to a list view, with one customer-message row each. A
 * row is inflated only when no recycled view is passed in, and its ViewHolder is stored in the
 * view's tag. Every bind rewrites all seven child views from the item at the given position. The
 * head image is loaded through Glide with a GlideCircle transform. The unread badge is shown or
 * hidden for each item, so a reused row never carries a stale count.
 */
package com.obvivo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obvivo.bean.MsgsCustomerBean;
import com.obvivo.passenger.R;
import com.obvivo.util.ViewReset;
import com.obvivo.widget.GlideCircle;

import java.util.List;

public class MsgCustomerAdapter extends BaseAdapter {
    private final String TAG;
    private final Context context;
    /**
     * The caller's list is held by reference. Call notifyDataSetChanged after changing it.
     */
    private final List<MsgsCustomerBean> listNotes;

    public MsgCustomerAdapter(Context context, List<MsgsCustomerBean> listNotes) {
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
    public MsgsCustomerBean getItem(int position) {
        return listNotes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position also serves as the item id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            // The row is inflated without being attached, because the list view adds the returned
            // row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_customermsg, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MsgsCustomerBean item = getItem(position);

        RequestOptions options = new RequestOptions();
        Glide.with(context).load(item.head).apply(options.transform(new GlideCircle())).into(viewHolder.ivHead);
        // A positive unread count is shown as its number, so 3 shows "3". Zero or a negative value
        // hides the badge.
        if (item.unread > 0) {
            viewHolder.tvRemind.setVisibility(View.VISIBLE);
            viewHolder.tvRemind.setText(String.valueOf(item.unread));
        } else {
            // INVISIBLE keeps the badge's space, so the other views do not shift between rows with
            // and without unread messages.
            viewHolder.tvRemind.setVisibility(View.INVISIBLE);
        }
        viewHolder.tvName.setText(item.realName);
        viewHolder.tvPlate.setText(item.plate);
        // The color and the model are joined by a single space into one line of text.
        viewHolder.tvModel.setText(item.color + " " + item.model);
        viewHolder.tvDate.setText(item.date);
        viewHolder.tvSummary.setText(item.summary);

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.item_pushmsg_imageview_head)
        ImageView ivHead;
        @BindView(R.id.fragment_home_msg_textview_msg_remind)
        TextView tvRemind;
        @BindView(R.id.item_pushmsg_textview_realname)
        TextView tvName;
        @BindView(R.id.item_pushmsg_textview_plate)
        TextView tvPlate;
        @BindView(R.id.item_pushmsg_textview_model)
        TextView tvModel;
        @BindView(R.id.item_pushmsg_textview_date)
        TextView tvDate;
        @BindView(R.id.item_pushmsg_textview_summary)
        TextView tvSummary;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // ViewReset.setViewsSize runs once per inflated row, right after the fields are bound.
            new ViewReset().setViewsSize(view);
        }
    }
}
