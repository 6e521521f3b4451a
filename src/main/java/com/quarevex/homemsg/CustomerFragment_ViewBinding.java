/*
 * Binds a CustomerFragment's list view and no-data image from the fragment's inflated root into
 * its fields, and clears them once in unbind.
 */
package com.quarevex.homemsg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivo.passenger.R;

/**
 * Binds the fragment's list and no-data image, from the inflated fragment root.
 */
public class CustomerFragment_ViewBinding implements Unbinder {
  private CustomerFragment target;

  /**
   * There is only a (target, source) constructor. source must be the inflated root containing both
   * ids, or findRequiredViewAsType throws IllegalStateException.
   */
  @UiThread
  public CustomerFragment_ViewBinding(CustomerFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.fragment_home_msg_list_listview, "field 'listView'", ListView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.fragment_home_msg_list_imageview, "field 'ivNoData'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.ivNoData = null;
  }
}
