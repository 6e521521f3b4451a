/*
 * Wires a HistoryOrderAdapter.ViewHolder to the views of one inflated history-order row, and
 * releases them again later. The constructor looks up ten views by id inside source and stores
 * each one in the matching holder field. unbind sets the same ten fields back to null. The binding
 * must exist before the holder's fields are read, and unbind may run only once.
 */
package com.obvivo.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivo.passenger.R;

public class HistoryOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields get filled. unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  private HistoryOrderAdapter.ViewHolder target;

  @UiThread
  public HistoryOrderAdapter$ViewHolder_ViewBinding(HistoryOrderAdapter.ViewHolder target,
      View source) {
    // The target is stored before any lookup, so unbind can later reach the holder whose fields
    // were set here.
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class.
    // The quoted field name is used in that error message.
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.item_historyorder_imageview_status, "field 'ivStatus'", ImageView.class);
    target.ivDriverhead = Utils.findRequiredViewAsType(source, R.id.item_historyorder_imageview_driverhead, "field 'ivDriverhead'", ImageView.class);
    target.tvDrivername = Utils.findRequiredViewAsType(source, R.id.item_historyorder_textview_drivername, "field 'tvDrivername'", TextView.class);
    target.tvStartplace = Utils.findRequiredViewAsType(source, R.id.item_historyorder_textview_startplace, "field 'tvStartplace'", TextView.class);
    target.tvEndplace = Utils.findRequiredViewAsType(source, R.id.item_historyorder_textview_endplace, "field 'tvEndplace'", TextView.class);
    target.tvCreatetime = Utils.findRequiredViewAsType(source, R.id.item_historyorder_textview_createtime, "field 'tvCreatetime'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.item_historyorder_textview_price, "field 'tvPrice'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.item_historyorder_textview_remark, "field 'tvRemark'", TextView.class);
    target.tvNotEvaluate = Utils.findRequiredViewAsType(source, R.id.item_historyorder_textview_notevaluate, "field 'tvNotEvaluate'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.item_historyorder_textview_detail, "field 'tvDetail'", TextView.class);
  }

  /**
   * CallSuper requires any overriding subclass to call this method too.
   */
  @Override
  @CallSuper
  public void unbind() {
    HistoryOrderAdapter.ViewHolder target = this.target;
    // The first call sets target to null, so a second call ends here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStatus = null;
    target.ivDriverhead = null;
    target.tvDrivername = null;
    target.tvStartplace = null;
    target.tvEndplace = null;
    target.tvCreatetime = null;
    target.tvPrice = null;
    target.tvRemark = null;
    target.tvNotEvaluate = null;
    target.tvDetail = null;
  }
}
