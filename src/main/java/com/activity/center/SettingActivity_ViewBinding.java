/*
 * Sends taps on SettingActivity's back image, usual address row, pay way row and log out text to
 * its single onClick, and binds no fields. Each view is looked up as required, so the layout must
 * be inflated first and must hold all four ids. The four views are kept only so unbind can detach
 * their listeners. unbind works once and throws on a second call.
 */
package com.activity.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivo.passenger.R;

/**
 * No fields: back, usual addresses, pay way and log out all go to onClick.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Not activity fields: these references exist solely for unbind.
   */
  private View viewBack;
  private View viewUsualAddress;
  private View viewPayWay;
  private View viewExitLogin;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Lookups run against the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.activity_setting_imageview_back, "method 'onClick'");
    viewBack = view;
    // onClick gets the tapped view, so the activity must tell the four sources apart by that
    // argument. The debouncing base class lets a rapid second tap through only after the main
    // thread re-enables it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_setting_layout_usualaddress, "method 'onClick'");
    viewUsualAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_setting_layout_payway, "method 'onClick'");
    viewPayWay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_setting_textview_exitlogin, "method 'onClick'");
    viewExitLogin = view;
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
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the listeners are cleared makes any repeat call hit the check above.
    this.target = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewUsualAddress.setOnClickListener(null);
    viewUsualAddress = null;
    viewPayWay.setOnClickListener(null);
    viewPayWay = null;
    viewExitLogin.setOnClickListener(null);
    viewExitLogin = null;
  }
}
