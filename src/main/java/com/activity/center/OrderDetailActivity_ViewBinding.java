/*
 * Binds the order detail screen's views to fields of the given OrderDetailActivity and sends taps
 * on the back image to its onClick method. The constructor looks up each view under a source root
 * and writes it straight into the activity's fields. unbind later nulls those fields and detaches
 * the listener. The activity owns the view fields, while this object keeps only the target and the
 * back view, and unbind can succeed only once per instance.
 */
package com.activity.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.obvivo.passenger.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  private View viewBack;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // With only an activity given, the window's decor view is the search root, so every id below
    // must be somewhere inside the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the quoted field if the id is absent under source or
    // the view is not of the given class, so the constructor never leaves a field silently null.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.activity_orderdetail_mapview, "field 'mapView'", MapView.class);
    target.layoutDriveInfo = Utils.findRequiredViewAsType(source, R.id.activity_orderdetail_layout_driveinfo, "field 'layoutDriveInfo'", LinearLayout.class);
    target.ivDriverhead = Utils.findRequiredViewAsType(source, R.id.activity_orderdetail_imageview_driverhead, "field 'ivDriverhead'", ImageView.class);
    target.tvDrivername = Utils.findRequiredViewAsType(source, R.id.activity_orderdetail_textview_drivername, "field 'tvDrivername'", TextView.class);
    target.tvStartplace = Utils.findRequiredViewAsType(source, R.id.activity_orderdetail_textview_startplace, "field 'tvStartplace'", TextView.class);
    target.tvEndplace = Utils.findRequiredViewAsType(source, R.id.activity_orderdetail_textview_endplace, "field 'tvEndplace'", TextView.class);
    target.tvCreatetime = Utils.findRequiredViewAsType(source, R.id.activity_orderdetail_textview_createtime, "field 'tvCreatetime'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.activity_orderdetail_textview_price, "field 'tvPrice'", TextView.class);
    // The back image gets no activity field. It is kept only in viewBack so unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.activity_orderdetail_imageview_back, "method 'onClick'");
    viewBack = view;
    // The debouncing listener ignores a tap that comes right after one it has already passed on,
    // so a fast double tap reaches onClick once.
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
    OrderDetailActivity target = this.target;
    // Because target is cleared right after this check, a second unbind fails here instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.layoutDriveInfo = null;
    target.ivDriverhead = null;
    target.tvDrivername = null;
    target.tvStartplace = null;
    target.tvEndplace = null;
    target.tvCreatetime = null;
    target.tvPrice = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
