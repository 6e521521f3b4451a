package com.obvivo.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivo.passenger.R;

/**
 * Binds CenterDialog's head, phone and level views. Its @OnClick names numeric ids, so the
 * click lookups keep those numbers.
 */
public class CenterDialog_ViewBinding implements Unbinder {
  private CenterDialog target;

  private View view7f0800f9;
  private View view7f0800fc;
  private View view7f0800fb;
  private View view7f0800fd;
  private View view7f0800fe;
  private View view7f0800f8;

  @UiThread
  public CenterDialog_ViewBinding(CenterDialog target) {
    // Searches the window decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CenterDialog_ViewBinding(final CenterDialog target, View source) {
    this.target = target;

    View view;
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.layout_center_imageview_head, "field 'ivHead'", ImageView.class);
    target.tvPhoneNo = Utils.findRequiredViewAsType(source, R.id.layout_center_textview_phoneno, "field 'tvPhoneNo'", TextView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.layout_center_imageview_level, "field 'ivLevel'", ImageView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.layout_center_textview_level, "field 'tvLevel'", TextView.class);
    view = Utils.findRequiredView(source, 2131230969, "method 'onClick'");
    view7f0800f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131230972, "method 'onClick'");
    view7f0800fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131230971, "method 'onClick'");
    view7f0800fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131230973, "method 'onClick'");
    view7f0800fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131230974, "method 'onClick'");
    view7f0800fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131230968, "method 'onClick'");
    view7f0800f8 = view;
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
    CenterDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvPhoneNo = null;
    target.ivLevel = null;
    target.tvLevel = null;

    view7f0800f9.setOnClickListener(null);
    view7f0800f9 = null;
    view7f0800fc.setOnClickListener(null);
    view7f0800fc = null;
    view7f0800fb.setOnClickListener(null);
    view7f0800fb = null;
    view7f0800fd.setOnClickListener(null);
    view7f0800fd = null;
    view7f0800fe.setOnClickListener(null);
    view7f0800fe = null;
    view7f0800f8.setOnClickListener(null);
    view7f0800f8 = null;
  }
}
