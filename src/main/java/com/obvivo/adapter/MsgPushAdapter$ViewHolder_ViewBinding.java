/*
 * Binds a MsgPushAdapter.ViewHolder to the five views of one push-message row, and releases them
 * later. The constructor fills the fields by id lookup and throws if a view is missing or is of
 * another type. unbind sets the fields to null and refuses a second call.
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

public class MsgPushAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MsgPushAdapter.ViewHolder target;

  @UiThread
  public MsgPushAdapter$ViewHolder_ViewBinding(MsgPushAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.item_pushmsg_imageview_head, "field 'ivHead'", ImageView.class);
    // In this row the unread marker is an ImageView, unlike the TextView badge bound in the
    // customer-message row.
    target.ivRemind = Utils.findRequiredViewAsType(source, R.id.fragment_home_msg_imageview_msg_remind, "field 'ivRemind'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.item_pushmsg_textview_name, "field 'tvName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.item_pushmsg_textview_date, "field 'tvDate'", TextView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.item_pushmsg_textview_summary, "field 'tvSummary'", TextView.class);
  }

  /**
   * Any overriding subclass must call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    MsgPushAdapter.ViewHolder target = this.target;
    // This line is reached only on a second unbind call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.ivRemind = null;
    target.tvName = null;
    target.tvDate = null;
    target.tvSummary = null;
  }
}
