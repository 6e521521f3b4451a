/*
 * Wires WalletActivity's two pay way images into its fields and sends taps on them and on the back
 * image to its onClick. Lookups are required, so the layout must be inflated before construction.
 * unbind nulls both fields, detaches the three listeners and throws if called again.
 */
package com.activity.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivo.passenger.R;

/**
 * Binds the two pay way images; they and back go to onClick.
 */
public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  private View viewPayWx;
  private View viewPayZfb;
  private View viewBack;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    // Lookups run against the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    // Each pay way image is field and click source at once: it is found once, cast to ImageView,
    // and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.activity_wallet_imageview_pay_wx, "field 'ivWX' and method 'onClick'");
    target.ivWX = Utils.castView(view, R.id.activity_wallet_imageview_pay_wx, "field 'ivWX'", ImageView.class);
    viewPayWx = view;
    // All three listeners call the same onClick with the tapped view, so that view is the only
    // thing separating the sources.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_wallet_imageview_pay_zfb, "field 'ivZFB' and method 'onClick'");
    target.ivZFB = Utils.castView(view, R.id.activity_wallet_imageview_pay_zfb, "field 'ivZFB'", ImageView.class);
    viewPayZfb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_wallet_imageview_back, "method 'onClick'");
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
    WalletActivity target = this.target;
    // target is null once unbind has run, so this check rejects a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivWX = null;
    target.ivZFB = null;

    // Clearing each listener drops the anonymous class that captures target.
    viewPayWx.setOnClickListener(null);
    viewPayWx = null;
    viewPayZfb.setOnClickListener(null);
    viewPayZfb = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
