/*
 * Wires a GPSDialog's two text buttons, found by id in its window or in a given view, to the
 * dialog's onClick through debouncing listeners, and detaches them again in unbind; it binds no
 * fields.
 */
package com.obvivo.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivo.passenger.R;

/**
 * No fields: gotit and setting go to onClick.
 */
public class GPSDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which throws if it is already null, so unbind succeeds at most once.
   */
  private GPSDialog target;

  private View viewGotit;
  private View viewSetting;

  @UiThread
  public GPSDialog_ViewBinding(GPSDialog target) {
    // Searches the window decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GPSDialog_ViewBinding(final GPSDialog target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException when the id is missing from source, so both buttons must exist
    // in the dialog's layout.
    view = Utils.findRequiredView(source, R.id.layout_gps_textview_gotit, "method 'onClick'");
    viewGotit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_gps_textview_setting, "method 'onClick'");
    viewSetting = view;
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
    GPSDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener drops the listener's reference to the dialog.
    viewGotit.setOnClickListener(null);
    viewGotit = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
  }
}
