/*
 * Connects a CenterDialog to its layout. The constructor looks up four display views by id and
 * writes them into the dialog's fields. It then attaches a debouncing click listener to six
 * clickable views, and every listener forwards to the dialog's single onClick. unbind reverses
 * this by clearing the fields and listeners, and it can succeed only once.
 */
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
 * Binds CenterDialog's head, phone and level views and its click handler.
 */
public class CenterDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private CenterDialog target;

  /**
   * Kept only so unbind can detach the listeners. The head image is looked up twice: once as the
   * ivHead field and once here as a click target.
   */
  private View viewHead;
  private View viewMyOrder;
  private View viewMyBag;
  private View viewSetting;
  private View viewShare;
  private View viewBack;

  @UiThread
  public CenterDialog_ViewBinding(CenterDialog target) {
    // Searches the window decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CenterDialog_ViewBinding(final CenterDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // absent or the view has another type, so a layout change surfaces here rather than as a later
    // NullPointerException.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.layout_center_imageview_head, "field 'ivHead'", ImageView.class);
    target.tvPhoneNo = Utils.findRequiredViewAsType(source, R.id.layout_center_textview_phoneno, "field 'tvPhoneNo'", TextView.class);
    target.ivLevel = Utils.findRequiredViewAsType(source, R.id.layout_center_imageview_level, "field 'ivLevel'", ImageView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.layout_center_textview_level, "field 'tvLevel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_center_imageview_head, "method 'onClick'");
    viewHead = view;
    // DebouncingOnClickListener drops further taps until its re-enable runs on the main thread, so
    // a quick double tap calls onClick once. onClick has to tell the six views apart by the view
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_center_layout_myorder, "method 'onClick'");
    viewMyOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_center_layout_mybag, "method 'onClick'");
    viewMyBag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_center_layout_setting, "method 'onClick'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_center_layout_share, "method 'onClick'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_center_imageview_back, "method 'onClick'");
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
    CenterDialog target = this.target;
    // Clearing target first means a second unbind fails fast instead of touching nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvPhoneNo = null;
    target.ivLevel = null;
    target.tvLevel = null;

    // Listeners are removed before the references are dropped, so the views no longer reach the
    // dialog through the anonymous listeners.
    viewHead.setOnClickListener(null);
    viewHead = null;
    viewMyOrder.setOnClickListener(null);
    viewMyOrder = null;
    viewMyBag.setOnClickListener(null);
    viewMyBag = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
