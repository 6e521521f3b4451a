package com.activity.main;

import android.content.Context;
import android.content.res.Resources;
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

/**
 * Connects HomeActivity's views, strings and click handlers. Each clickable view is also held in
 * its own view7f... field so unbind can remove its listener.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View view7f0900d6;

  private View view7f0900d3;

  private View view7f0900d5;

  private View view7f0900d4;

  private View view7f0900d8;

  private View view7f0900d2;

  private View view7f0900d9;

  private View view7f0900d1;

  private View view7f0900d7;

  private View view7f0900dc;

  private View view7f090105;

  private View view7f0900da;

  private View view7f0900d0;

  private View view7f0900db;

  private View view7f0900cf;

  private View view7f0900ce;

  private View view7f0900cd;

  private View viewSelectTime;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Lookups run against the window's decor view, so setContentView must already have been
    // called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // This view is both a field and a click source. findRequiredView throws if the id is not in
    // the layout, and the description text names what required it.
    view = Utils.findRequiredView(source, R.id.activity_home_textview_vehicle_taix, "field 'tvVehicleTaix' and method 'onLoadTypeClick'");
    target.tvVehicleTaix = Utils.castView(view, R.id.activity_home_textview_vehicle_taix, "field 'tvVehicleTaix'", TextView.class);
    view7f0900d6 = view;
    // The debouncing listener ignores a second click that arrives before the first has finished
    // being handled, so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onLoadTypeClick takes a TextView, so the clicked View is cast first. castParam throws if
        // the view is of another type.
        target.onLoadTypeClick(Utils.castParam(p0, "doClick", 0, "onLoadTypeClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_home_textview_order_realtime, "field 'tvRealTime' and method 'onOrderTypeClick'");
    target.tvRealTime = Utils.castView(view, R.id.activity_home_textview_order_realtime, "field 'tvRealTime'", TextView.class);
    view7f0900d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderTypeClick(Utils.castParam(p0, "doClick", 0, "onOrderTypeClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_home_textview_order_startplace, "field 'tvStartPlace' and method 'onPlaceClick'");
    target.tvStartPlace = Utils.castView(view, R.id.activity_home_textview_order_startplace, "field 'tvStartPlace'", TextView.class);
    view7f0900d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlaceClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_home_textview_order_endplace, "field 'tvEndPlace' and method 'onPlaceClick'");
    target.tvEndPlace = Utils.castView(view, R.id.activity_home_textview_order_endplace, "field 'tvEndPlace'", TextView.class);
    view7f0900d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlaceClick(p0);
      }
    });
    // tvMakeOrder, the two place fields and ivLocation all share onPlaceClick, which gets only the
    // clicked view to tell them apart.
    view = Utils.findRequiredView(source, R.id.activity_home_textview_makeorder, "field 'tvMakeOrder' and method 'onPlaceClick'");
    target.tvMakeOrder = Utils.castView(view, R.id.activity_home_textview_makeorder, "field 'tvMakeOrder'", TextView.class);
    view7f0900d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlaceClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_home_layout_order_selecttime, "field 'layoutSelectTime' and method 'onSelectTimeClick'");
    target.layoutSelectTime = Utils.castView(view, R.id.activity_home_layout_order_selecttime, "field 'layoutSelectTime'", LinearLayout.class);
    viewSelectTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectTimeClick();
      }
    });
    target.layoutSelectPlace = Utils.findRequiredViewAsType(source, R.id.activity_home_layout_selectplace, "field 'layoutSelectPlace'", LinearLayout.class);
    target.layoutDriveInfo = Utils.findRequiredViewAsType(source, R.id.activity_home_laoyut_driverinfo, "field 'layoutDriveInfo'", LinearLayout.class);
    target.ivUserhead = Utils.findRequiredViewAsType(source, R.id.activity_home_imageview_userhead, "field 'ivUserhead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.activity_home_textview_name, "field 'tvName'", TextView.class);
    target.tvPalteno = Utils.findRequiredViewAsType(source, R.id.activity_home_textview_palteno, "field 'tvPalteno'", TextView.class);
    target.tvVehicleModel = Utils.findRequiredViewAsType(source, R.id.activity_home_textview_vehiclemodel, "field 'tvVehicleModel'", TextView.class);
    target.tvOrderamount = Utils.findRequiredViewAsType(source, R.id.activity_home_textview_orderamount, "field 'tvOrderamount'", TextView.class);
    // Six driver-info views share onDriveInfoClick: dial, msg, cancel, share, contact server and
    // emergency help.
    view = Utils.findRequiredView(source, R.id.activity_home_imageview_dial, "field 'ivDial' and method 'onDriveInfoClick'");
    target.ivDial = Utils.castView(view, R.id.activity_home_imageview_dial, "field 'ivDial'", ImageView.class);
    view7f0900d7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDriveInfoClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_home_imageview_msg, "field 'ivMsg' and method 'onDriveInfoClick'");
    target.ivMsg = Utils.castView(view, R.id.activity_home_imageview_msg, "field 'ivMsg'", ImageView.class);
    view7f0900dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDriveInfoClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_home_textview_cancelorder, "field 'tvCancelorder' and method 'onDriveInfoClick'");
    target.tvCancelorder = Utils.castView(view, R.id.activity_home_textview_cancelorder, "field 'tvCancelorder'", TextView.class);
    view7f090105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDriveInfoClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_home_textview_shareorder, "field 'tvShareorder' and method 'onDriveInfoClick'");
    target.tvShareorder = Utils.castView(view, R.id.activity_home_textview_shareorder, "field 'tvShareorder'", TextView.class);
    view7f0900da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDriveInfoClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_home_textview_contactserver, "field 'tvContactserver' and method 'onDriveInfoClick'");
    target.tvContactserver = Utils.castView(view, R.id.activity_home_textview_contactserver, "field 'tvContactserver'", TextView.class);
    view7f0900d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDriveInfoClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_home_textview_emergencyhelp, "field 'tvEmergencyhelp' and method 'onDriveInfoClick'");
    target.tvEmergencyhelp = Utils.castView(view, R.id.activity_home_textview_emergencyhelp, "field 'tvEmergencyhelp'", TextView.class);
    view7f0900db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDriveInfoClick(p0);
      }
    });
    // The map is bound as a field only and has no click handler.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.activity_home_mapview, "field 'mapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.activity_home_imageview_location, "field 'ivLocation' and method 'onPlaceClick'");
    target.ivLocation = Utils.castView(view, R.id.activity_home_imageview_location, "field 'ivLocation'", ImageView.class);
    view7f0900cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlaceClick(p0);
      }
    });
    // Views bound only for a method get no activity field. The view7f... holder is their only
    // reference here.
    view = Utils.findRequiredView(source, R.id.activity_home_imageview_center, "method 'onTitleClick'");
    view7f0900ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_home_layout_msg, "method 'onTitleClick'");
    view7f0900cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleClick(p0);
      }
    });
    // Transport and driver also go to onLoadTypeClick, but unlike vehicle_taix they are not stored
    // on the activity.
    view = Utils.findRequiredView(source, R.id.activity_home_textview_vehicle_transport, "method 'onLoadTypeClick'");
    view7f0900d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoadTypeClick(Utils.castParam(p0, "doClick", 0, "onLoadTypeClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_home_textview_vehicle_driver, "method 'onLoadTypeClick'");
    view7f0900d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoadTypeClick(Utils.castParam(p0, "doClick", 0, "onLoadTypeClick", 0, TextView.class));
      }
    });
    // Appoint shares onOrderTypeClick with realtime, and only realtime is kept as a field.
    view = Utils.findRequiredView(source, R.id.activity_home_textview_order_appoint, "method 'onOrderTypeClick'");
    view7f0900d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderTypeClick(Utils.castParam(p0, "doClick", 0, "onOrderTypeClick", 0, TextView.class));
      }
    });

    // The strings are read once, from the source view's context, at bind time. They are not read
    // again unless the binding is created anew.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.sGetCar = res.getString(R.string.hint_wheretogetcar);
    target.sOffCar = res.getString(R.string.hint_wheretooffcar);
    target.sSelectStartPlace = res.getString(R.string.selectstartplace);
    target.sGettingLocation = res.getString(R.string.gettinglocation);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // Calling unbind twice throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding its views after unbind.
    target.tvVehicleTaix = null;
    target.tvRealTime = null;
    target.tvStartPlace = null;
    target.tvEndPlace = null;
    target.tvMakeOrder = null;
    target.layoutSelectTime = null;
    target.layoutSelectPlace = null;
    target.layoutDriveInfo = null;
    target.ivUserhead = null;
    target.tvName = null;
    target.tvPalteno = null;
    target.tvVehicleModel = null;
    target.tvOrderamount = null;
    target.ivDial = null;
    target.ivMsg = null;
    target.tvCancelorder = null;
    target.tvShareorder = null;
    target.tvContactserver = null;
    target.tvEmergencyhelp = null;
    target.mapView = null;
    target.ivLocation = null;

    // Removing each listener releases the anonymous class that refers to the activity. Every
    // view7f... field set in the constructor must be cleared here, so a new click binding needs a
    // matching pair of lines in this method.
    view7f0900d6.setOnClickListener(null);
    view7f0900d6 = null;
    view7f0900d3.setOnClickListener(null);
    view7f0900d3 = null;
    view7f0900d5.setOnClickListener(null);
    view7f0900d5 = null;
    view7f0900d4.setOnClickListener(null);
    view7f0900d4 = null;
    view7f0900d8.setOnClickListener(null);
    view7f0900d8 = null;
    view7f0900d7.setOnClickListener(null);
    view7f0900d7 = null;
    view7f0900dc.setOnClickListener(null);
    view7f0900dc = null;
    view7f090105.setOnClickListener(null);
    view7f090105 = null;
    view7f0900da.setOnClickListener(null);
    view7f0900da = null;
    view7f0900d0.setOnClickListener(null);
    view7f0900d0 = null;
    view7f0900db.setOnClickListener(null);
    view7f0900db = null;
    view7f0900cf.setOnClickListener(null);
    view7f0900cf = null;
    view7f0900ce.setOnClickListener(null);
    view7f0900ce = null;
    view7f0900cd.setOnClickListener(null);
    view7f0900cd = null;
    view7f0900d9.setOnClickListener(null);
    view7f0900d9 = null;
    view7f0900d1.setOnClickListener(null);
    view7f0900d1 = null;
    view7f0900d2.setOnClickListener(null);
    view7f0900d2 = null;
    viewSelectTime.setOnClickListener(null);
    viewSelectTime = null;
  }
}
