/*
 * Wires a MsgCustomerAdapter.ViewHolder to the seven views of one customer-message row, and clears
 * them again in unbind. All lookups happen in the constructor, so the holder's fields can be used
 * as soon as it returns. After unbind the fields are null, and a second unbind throws.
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

public class MsgCustomerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * This field is set to null by unbind and is what guards against a repeated call.
   */
  private MsgCustomerAdapter.ViewHolder target;

  @UiThread
  public MsgCustomerAdapter$ViewHolder_ViewBinding(MsgCustomerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.item_pushmsg_imageview_head, "field 'ivHead'", ImageView.class);
    // The unread badge id has a fragment_home_msg name rather than an item_pushmsg name. It must
    // still exist in the row passed as source, or the lookup throws.
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.fragment_home_msg_textview_msg_remind, "field 'tvRemind'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.item_pushmsg_textview_realname, "field 'tvName'", TextView.class);
    target.tvPlate = Utils.findRequiredViewAsType(source, R.id.item_pushmsg_textview_plate, "field 'tvPlate'", TextView.class);
    target.tvModel = Utils.findRequiredViewAsType(source, R.id.item_pushmsg_textview_model, "field 'tvModel'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.item_pushmsg_textview_date, "field 'tvDate'", TextView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.item_pushmsg_textview_summary, "field 'tvSummary'", TextView.class);
  }

  /**
   * Any overriding subclass must call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    MsgCustomerAdapter.ViewHolder target = this.target;
    // target is cleared on the first call, so reaching this line means unbind ran twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvRemind = null;
    target.tvName = null;
    target.tvPlate = null;
    target.tvModel = null;
    target.tvDate = null;
    target.tvSummary = null;
  }
}
