/*
 * Supplies a list of history orders to an Android list view, with one row per
 * HistoryOrderItemBean. getView inflates a row only when no recycled view is offered, and keeps
 * that row's ViewHolder in the view's tag. It then refills every child view from the item at the
 * given position. The status icon, the evaluate view and both click listeners are reset on each
 * bind, so a recycled row never shows the previous order's state. Clicks are not handled here.
 * They post an EventBean carrying a command and the row position to the default EventBus.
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
import com.obvivo.bean.EventBean;
import com.obvivo.bean.HistoryOrderItemBean;
import com.obvivo.passenger.R;
import com.obvivo.util.ViewReset;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HistoryOrderAdapter extends BaseAdapter {
    private final String TAG;
    private final Context context;
    /**
     * The caller's list is kept by reference, not copied. After changing it, the owner must call
     * notifyDataSetChanged for the list to redraw.
     */
    private final List<HistoryOrderItemBean> listNotes;
    /**
     * The pattern "#0.00" gives at least one integer digit and exactly two decimals. For example,
     * 12.5 becomes "12.50" and 0 becomes "0.00".
     */
    private DecimalFormat formatPrice;

    public HistoryOrderAdapter(Context context, List<HistoryOrderItemBean> listNotes) {
        super();
        this.context = context;
        TAG = this.getClass().getSimpleName();
        this.listNotes = listNotes;
        formatPrice = new DecimalFormat("#0.00");
    }

    @Override
    public int getCount() {
        return listNotes.size();
    }

    @Override
    public HistoryOrderItemBean getItem(int position) {
        return listNotes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index serves as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if (convertView == null) {
            // A null convertView means no row can be reused. The layout is inflated with parent
            // for its layout params but not attached, because the list view adds the returned row
            // itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_historyorder, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A reused row already carries the holder stored in its tag when it was first
            // inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        HistoryOrderItemBean item = getItem(position);

        // States 2, 3 and 4 share the in-progress icon, states 6, 7 and 8 share the cancelled
        // icon, and 9 uses the done icon. For example, orderState 7 shows ic_journey_cancel.
        if (item.orderState == 2 || item.orderState == 3 || item.orderState == 4) {
            viewHolder.ivStatus.setImageResource(R.drawable.ic_journey_doing);
        } else if (item.orderState == 6 || item.orderState == 7 || item.orderState == 8) {
            viewHolder.ivStatus.setImageResource(R.drawable.ic_journey_cancel);
        } else if (item.orderState == 9) {
            viewHolder.ivStatus.setImageResource(R.drawable.ic_journey_done);
        } else {
            // Any other state clears the image with resource 0, so a recycled row does not keep an
            // earlier order's icon.
            viewHolder.ivStatus.setImageResource(0);
        }

        RequestOptions options = new RequestOptions();
        // ic_default_head is shown while the driver photo loads.
        Glide.with(context).load(item.driverHead).apply(options.placeholder(R.drawable.ic_default_head)).into(viewHolder.ivDriverhead);
        viewHolder.tvDrivername.setText(item.driverName);
        viewHolder.tvStartplace.setText(item.starPlace);
        viewHolder.tvEndplace.setText(item.endPlace);
        viewHolder.tvCreatetime.setText(item.orderTime);
        // For example, a totalPrice of 35.5 is shown as "¥35.50".
        viewHolder.tvPrice.setText("¥" + formatPrice.format(item.totalPrice));
        viewHolder.tvRemark.setText(item.errMsg);

        // Only judge 0 shows the evaluate view. Any other value hides it with GONE, which also
        // removes the space it takes up.
        if (item.judge == 0) {
            viewHolder.tvNotEvaluate.setVisibility(View.VISIBLE);
            // A new listener is set on every bind, so the captured position matches the row's
            // current item and not the item it showed before reuse.
            viewHolder.tvNotEvaluate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // evaluate the order at this position
                    EventBus.getDefault().post(new EventBean(EventBean.CMD_Order_ClickEvaluate, position));
                }
            });
        } else {
            viewHolder.tvNotEvaluate.setVisibility(View.GONE);
        }

        // The detail view is clickable for every order. Its listener is also replaced on each
        // bind, so it posts the current position.
        viewHolder.tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // show details of the order at this position
                EventBus.getDefault().post(new EventBean(EventBean.CMD_Order_Detail, position));
            }
        });

        return convertView;
    }

    /**
     * Holds the row's child views so that getView does not search the view tree on every bind.
     */
    class ViewHolder {
        @BindView(R.id.item_historyorder_imageview_status)
        ImageView ivStatus;
        @BindView(R.id.item_historyorder_imageview_driverhead)
        ImageView ivDriverhead;
        @BindView(R.id.item_historyorder_textview_drivername)
        TextView tvDrivername;
        @BindView(R.id.item_historyorder_textview_startplace)
        TextView tvStartplace;
        @BindView(R.id.item_historyorder_textview_endplace)
        TextView tvEndplace;
        @BindView(R.id.item_historyorder_textview_createtime)
        TextView tvCreatetime;
        @BindView(R.id.item_historyorder_textview_price)
        TextView tvPrice;
        @BindView(R.id.item_historyorder_textview_remark)
        TextView tvRemark;
        @BindView(R.id.item_historyorder_textview_notevaluate)
        TextView tvNotEvaluate;
        @BindView(R.id.item_historyorder_textview_detail)
        TextView tvDetail;

        ViewHolder(View view) {
            // ButterKnife fills the annotated fields from view. ViewReset.setViewsSize then runs
            // on the row once per inflation, not on reuse.
            ButterKnife.bind(this, view);
            new ViewReset().setViewsSize(view);
        }
    }
}
