/*
 * Binds LoadDialog's icon and text fields to views under a source view, by default the dialog's
 * decor view, and nulls them again in unbind. It sets no click listeners. A second unbind throws
 * IllegalStateException.
 */
package com.obvivo.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivo.passenger.R;

public class LoadDialog_ViewBinding implements Unbinder {
  private LoadDialog target;

  @UiThread
  public LoadDialog_ViewBinding(LoadDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoadDialog_ViewBinding(LoadDialog target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing under source or the view has the wrong type.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.layout_loading_imageview_icon, "field 'ivIcon'", ImageView.class);
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.layout_loading_textview_remind, "field 'tvRemind'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvRemind = null;
  }
}
