/*
 * Supplies a list of MsgsPushBean notifications to a list view, with one row per item. getView
 * reuses a recycled row when one is offered, and finds its ViewHolder in the view's tag. Otherwise
 * it inflates item_pushmsg and stores a new holder in the tag. Each bind sets the circular head
 * image, the unread dot, the title, the date and the summary. The adapter itself sets no click
 * listeners.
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
import com.obvivo.bean.MsgsPushBean;
import com.obvivo.passenger.R;
import com.obvivo.util.ViewReset;
import com.obvivo.widget.GlideCircle;

import java.util.List;

public class MsgPushAdapter extends BaseAdapter {
    private final String TAG;
    private final Context context;
    /**
     * The list is held by reference, so changes appear only after notifyDataSetChanged.
     */
    private final List<MsgsPushBean> listNotes;

    public MsgPushAdapter(Context context, List<MsgsPushBean> listNotes) {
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
    public MsgsPushBean getItem(int position) {
        return listNotes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            // The row is not attached to parent here, because the list view adds the returned row
            // itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pushmsg, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MsgsPushBean item = getItem(position);

        // A fresh RequestOptions is created for each row and applies the GlideCircle transform
        // before the image lands in ivHead.
        Glide.with(context).load(item.head).apply(new RequestOptions().transform(new GlideCircle())).into(viewHolder.ivHead);
        // Unread items (read is false) show the dot. Read items use INVISIBLE, which keeps the
        // dot's space so the row layout stays the same.
        viewHolder.ivRemind.setVisibility(item.read ? View.INVISIBLE : View.VISIBLE);
        // The item's title, not a person's name, fills the view held as tvName.
        viewHolder.tvName.setText(item.title);
        viewHolder.tvDate.setText(item.date);
        viewHolder.tvSummary.setText(item.summary);

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.item_pushmsg_imageview_head)
        ImageView ivHead;
        @BindView(R.id.fragment_home_msg_imageview_msg_remind)
        ImageView ivRemind;
        @BindView(R.id.item_pushmsg_textview_name)
        TextView tvName;
        @BindView(R.id.item_pushmsg_textview_date)
        TextView tvDate;
        @BindView(R.id.item_pushmsg_textview_summary)
        TextView tvSummary;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // ViewReset.setViewsSize runs once per inflated row, after the fields are bound.
            new ViewReset().setViewsSize(view);
        }
    }
}
