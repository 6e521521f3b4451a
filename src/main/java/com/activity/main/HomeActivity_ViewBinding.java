/*
 * Connects HomeActivity's views, click handlers and four strings in a single constructor pass, and
 * unbind undoes the view part. Each view is looked up under a source root and, when the activity
 * has a field for it, cast and stored there. Clickable views also get a debouncing listener that
 * forwards to one of six handler methods. Several handlers serve many views and receive the tapped
 * view as their argument. unbind nulls the activity's view fields and removes every listener, and
 * it can succeed only once.
 */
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
 * its own view field so unbind can remove its listener.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings have already been
   * released.
   */
  private HomeActivity target;

  /**
   * Eighteen view fields follow. Each is set exactly once in the constructor and cleared in
   * unbind, in a different order there; the order does not matter because each clearing stands
   * alone.
   */
  private View viewVehicleTaix;

  private View viewRealTime;

  private View viewStartPlace;

  private View viewEndPlace;

  private View viewMakeOrder;

  private View viewOrderAppoint;

  private View viewVehicleTransport;

  private View viewVehicleDriver;

  private View viewDial;

  private View viewMsg;

  private View viewCancelorder;

  private View viewShareorder;

  private View viewContactserver;

  private View viewEmergencyhelp;

  private View viewLocation;

  private View viewCenter;

  private View viewLayoutMsg;

  private View viewSelectTime;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // With only an activity given, the window's decor view is the search root, so every id below
    // must be inside the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text appears only in the error thrown when the id is missing. findRequiredView
    // and then castView split the lookup from the type check, so one view can fill a field and
    // also receive a listener.
    view = Utils.findRequiredView(source, R.id.activity_home_textview_vehicle_taix, "field 'tvVehicleTaix' and method 'onLoadTypeClick'");
    target.tvVehicleTaix = Utils.castView(view, R.id.activity_home_textview_vehicle_taix, "field 'tvVehicleTaix'", TextView.class);
    viewVehicleTaix = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam narrows the tapped View to TextView because onLoadTypeClick declares a
        // TextView parameter. If the view were any other type, the tap would throw an error naming
        // both methods.
        target.onLoadTypeClick(Utils.castParam(p0, "doClick", 0, "onLoadTypeClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_home_textview_order_realtime, "field 'tvRealTime' and method 'onOrderTypeClick'");
    target.tvRealTime = Utils.castView(view, R.id.activity_home_textview_order_realtime, "field 'tvRealTime'", TextView.class);
    viewRealTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderTypeClick(Utils.castParam(p0, "doClick", 0, "onOrderTypeClick", 0, TextView.class));
      }
    });
    // Start place, end place, make order and, further down, the location image all call
    // onPlaceClick with the raw view, so that method must tell the four apart from the view it
    // receives.
    view = Utils.findRequiredView(source, R.id.activity_home_textview_order_startplace, "field 'tvStartPlace' and method 'onPlaceClick'");
    target.tvStartPlace = Utils.castView(view, R.id.activity_home_textview_order_startplace, "field 'tvStartPlace'", TextView.class);
    viewStartPlace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlaceClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_home_textview_order_endplace, "field 'tvEndPlace' and method 'onPlaceClick'");
    target.tvEndPlace = Utils.castView(view, R.id.activity_home_textview_order_endplace, "field 'tvEndPlace'", TextView.class);
    viewEndPlace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlaceClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_home_textview_makeorder, "field 'tvMakeOrder' and method 'onPlaceClick'");
    target.tvMakeOrder = Utils.castView(view, R.id.activity_home_textview_makeorder, "field 'tvMakeOrder'", TextView.class);
    viewMakeOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlaceClick(p0);
      }
    });
    // onSelectTimeClick takes no arguments, so the tapped view is not passed on here.
    view = Utils.findRequiredView(source, R.id.activity_home_layout_order_selecttime, "field 'layoutSelectTime' and method 'onSelectTimeClick'");
    target.layoutSelectTime = Utils.castView(view, R.id.activity_home_layout_order_selecttime, "field 'layoutSelectTime'", LinearLayout.class);
    viewSelectTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectTimeClick();
      }
    });
    // Views without a handler are looked up and cast in one step and need no view field.
    target.layoutSelectPlace = Utils.findRequiredViewAsType(source, R.id.activity_home_layout_selectplace, "field 'layoutSelectPlace'", LinearLayout.class);
    target.layoutDriveInfo = Utils.findRequiredViewAsType(source, R.id.activity_home_laoyut_driverinfo, "field 'layoutDriveInfo'", LinearLayout.class);
    target.ivUserhead = Utils.findRequiredViewAsType(source, R.id.activity_home_imageview_userhead, "field 'ivUserhead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.activity_home_textview_name, "field 'tvName'", TextView.class);
    target.tvPalteno = Utils.findRequiredViewAsType(source, R.id.activity_home_textview_palteno, "field 'tvPalteno'", TextView.class);
    target.tvVehicleModel = Utils.findRequiredViewAsType(source, R.id.activity_home_textview_vehiclemodel, "field 'tvVehicleModel'", TextView.class);
    target.tvOrderamount = Utils.findRequiredViewAsType(source, R.id.activity_home_textview_orderamount, "field 'tvOrderamount'", TextView.class);
    // Six driver-panel controls share onDriveInfoClick, and each passes itself as the argument.
    view = Utils.findRequiredView(source, R.id.activity_home_imageview_dial, "field 'ivDial' and method 'onDriveInfoClick'");
    target.ivDial = Utils.castView(view, R.id.activity_home_imageview_dial, "field 'ivDial'", ImageView.class);
    viewDial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDriveInfoClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_home_imageview_msg, "field 'ivMsg' and method 'onDriveInfoClick'");
    target.ivMsg = Utils.castView(view, R.id.activity_home_imageview_msg, "field 'ivMsg'", ImageView.class);
    viewMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDriveInfoClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_home_textview_cancelorder, "field 'tvCancelorder' and method 'onDriveInfoClick'");
    target.tvCancelorder = Utils.castView(view, R.id.activity_home_textview_cancelorder, "field 'tvCancelorder'", TextView.class);
    viewCancelorder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDriveInfoClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_home_textview_shareorder, "field 'tvShareorder' and method 'onDriveInfoClick'");
    target.tvShareorder = Utils.castView(view, R.id.activity_home_textview_shareorder, "field 'tvShareorder'", TextView.class);
    viewShareorder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDriveInfoClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_home_textview_contactserver, "field 'tvContactserver' and method 'onDriveInfoClick'");
    target.tvContactserver = Utils.castView(view, R.id.activity_home_textview_contactserver, "field 'tvContactserver'", TextView.class);
    viewContactserver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDriveInfoClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_home_textview_emergencyhelp, "field 'tvEmergencyhelp' and method 'onDriveInfoClick'");
    target.tvEmergencyhelp = Utils.castView(view, R.id.activity_home_textview_emergencyhelp, "field 'tvEmergencyhelp'", TextView.class);
    viewEmergencyhelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDriveInfoClick(p0);
      }
    });
    // The map view has no listener, so only the activity field refers to it.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.activity_home_mapview, "field 'mapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.activity_home_imageview_location, "field 'ivLocation' and method 'onPlaceClick'");
    target.ivLocation = Utils.castView(view, R.id.activity_home_imageview_location, "field 'ivLocation'", ImageView.class);
    viewLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlaceClick(p0);
      }
    });
    // Views bound only for a method get no activity field. The view field is their only
    // reference here.
    view = Utils.findRequiredView(source, R.id.activity_home_imageview_center, "method 'onTitleClick'");
    viewCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_home_layout_msg, "method 'onTitleClick'");
    viewLayoutMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleClick(p0);
      }
    });
    // The transport and driver views join the taxi view on onLoadTypeClick, which gives three
    // load-type choices. Only the taxi view also fills an activity field.
    view = Utils.findRequiredView(source, R.id.activity_home_textview_vehicle_transport, "method 'onLoadTypeClick'");
    viewVehicleTransport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoadTypeClick(Utils.castParam(p0, "doClick", 0, "onLoadTypeClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_home_textview_vehicle_driver, "method 'onLoadTypeClick'");
    viewVehicleDriver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoadTypeClick(Utils.castParam(p0, "doClick", 0, "onLoadTypeClick", 0, TextView.class));
      }
    });
    // The appointment view pairs with the real-time view on onOrderTypeClick. Only the real-time
    // view has an activity field.
    view = Utils.findRequiredView(source, R.id.activity_home_textview_order_appoint, "method 'onOrderTypeClick'");
    viewOrderAppoint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderTypeClick(Utils.castParam(p0, "doClick", 0, "onOrderTypeClick", 0, TextView.class));
      }
    });

    // The four strings are resolved through the source view's context. unbind leaves these string
    // fields set and clears only views.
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
    // A second unbind throws here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Twenty-one activity view fields are nulled, one for each field the constructor filled.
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
    // view field set in the constructor must be cleared here, so a new click binding needs a
    // matching pair of lines in this method.
    viewVehicleTaix.setOnClickListener(null);
    viewVehicleTaix = null;
    viewRealTime.setOnClickListener(null);
    viewRealTime = null;
    viewStartPlace.setOnClickListener(null);
    viewStartPlace = null;
    viewEndPlace.setOnClickListener(null);
    viewEndPlace = null;
    viewMakeOrder.setOnClickListener(null);
    viewMakeOrder = null;
    viewDial.setOnClickListener(null);
    viewDial = null;
    viewMsg.setOnClickListener(null);
    viewMsg = null;
    viewCancelorder.setOnClickListener(null);
    viewCancelorder = null;
    viewShareorder.setOnClickListener(null);
    viewShareorder = null;
    viewContactserver.setOnClickListener(null);
    viewContactserver = null;
    viewEmergencyhelp.setOnClickListener(null);
    viewEmergencyhelp = null;
    viewLocation.setOnClickListener(null);
    viewLocation = null;
    viewCenter.setOnClickListener(null);
    viewCenter = null;
    viewLayoutMsg.setOnClickListener(null);
    viewLayoutMsg = null;
    viewVehicleTransport.setOnClickListener(null);
    viewVehicleTransport = null;
    viewVehicleDriver.setOnClickListener(null);
    viewVehicleDriver = null;
    viewOrderAppoint.setOnClickListener(null);
    viewOrderAppoint = null;
    // The select-time view was bound fifth but is released last; the order of these pairs has no
    // effect.
    viewSelectTime.setOnClickListener(null);
    viewSelectTime = null;
  }
}
