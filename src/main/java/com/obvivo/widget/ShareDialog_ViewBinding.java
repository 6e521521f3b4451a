/*
 * Wires a ShareDialog's two share rows, found by id in its window or in a given view, to the
 * dialog's onClick via debouncing listeners; no fields are bound, and unbind detaches both
 * listeners.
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
 * No fields: the WeChat chat and Moments rows go to onClick.
 */
public class ShareDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value makes a repeated unbind throw.
   */
  private ShareDialog target;

  private View viewWeixinFriend;
  private View viewFriendCircle;

  @UiThread
  public ShareDialog_ViewBinding(ShareDialog target) {
    // Searches the window decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    // Both rows call the same onClick, which must distinguish them by the clicked view. A missing
    // id throws IllegalStateException during construction.
    view = Utils.findRequiredView(source, R.id.layout_share_layout_weixinfriend, "method 'onClick'");
    viewWeixinFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share_layout_friendcircle, "method 'onClick'");
    viewFriendCircle = view;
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
    ShareDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaching the listeners first means the views stop referencing the dialog.
    viewWeixinFriend.setOnClickListener(null);
    viewWeixinFriend = null;
    viewFriendCircle.setOnClickListener(null);
    viewFriendCircle = null;
  }
}
