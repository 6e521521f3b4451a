/*
 * Wires OrderActivity's list view, no-data image, refresh image and swipe refresh layout into its
 * fields, and sends taps on the refresh and back images to its onClick. The layout must already be
 * inflated, because each lookup throws when its id is missing. unbind nulls the four fields and
 * detaches both listeners, and a second call throws.
 */
package com.activity.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivo.passenger.R;

/**
 * Binds OrderActivity's list, no-data image and refresh views; back and refresh go to onClick.
 */
public class OrderActivity_ViewBinding implements Unbinder {
  private OrderActivity target;

  private View viewRefresh;
  private View viewBack;

  @UiThread
  public OrderActivity_ViewBinding(OrderActivity target) {
    // Lookups run against the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderActivity_ViewBinding(final OrderActivity target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.activity_order_listview, "field 'listView'", ListView.class);
    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.activity_order_imageview_nodata, "field 'ivNoData'", ImageView.class);
    // The refresh image serves as field and click source, so one lookup feeds both the cast and
    // the listener.
    view = Utils.findRequiredView(source, R.id.activity_order_imageview_refresh, "field 'ivRefresh' and method 'onClick'");
    target.ivRefresh = Utils.castView(view, R.id.activity_order_imageview_refresh, "field 'ivRefresh'", ImageView.class);
    viewRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The swipe layout is only stored here; no listener is attached to it in this class.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_order_refreshlayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_order_imageview_back, "method 'onClick'");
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
    OrderActivity target = this.target;
    // A null target means unbind already ran; the check keeps cleanup from running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.ivNoData = null;
    target.ivRefresh = null;
    target.refreshLayout = null;

    // Detaching listeners drops the anonymous classes that hold target, so the views stop
    // referencing the activity.
    viewRefresh.setOnClickListener(null);
    viewRefresh = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
