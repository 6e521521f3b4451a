/*
 * Wires AddressActivity's no-data image and list view into its fields, and sends taps on the back
 * image to its onClick. unbind reverses both. The constructor needs the layout already inflated,
 * because each lookup is required and throws if its id is absent. unbind may run only once, after
 * construction.
 */
package com.activity.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivo.passenger.R;

/**
 * Binds AddressActivity's list and no-data image; back goes to onClick.
 */
public class AddressActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first thing in unbind; that null is what makes a second
   * unbind throw.
   */
  private AddressActivity target;

  private View viewBack;

  @UiThread
  public AddressActivity_ViewBinding(AddressActivity target) {
    // Lookups run against the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressActivity_ViewBinding(final AddressActivity target, View source) {
    this.target = target;

    View view;
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.activity_settingaddress_imageview_nodata, "field 'ivNoData'", ImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.activity_settingaddress_listview, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.activity_settingaddress_imageview_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNoData = null;
    target.listView = null;

    // Removing the listener drops the anonymous class that captures target, so the view no longer
    // holds the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
