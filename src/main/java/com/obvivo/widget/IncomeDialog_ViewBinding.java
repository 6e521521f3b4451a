/*
 * Binds IncomeDialog's four text fields and its close-button handler to views under a source view,
 * and undoes both in unbind. The one-argument constructor searches the dialog's decor view. unbind
 * may run once; a second call throws IllegalStateException.
 */
package com.obvivo.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivo.passenger.R;

public class IncomeDialog_ViewBinding implements Unbinder {
  private IncomeDialog target;

  /**
   * Kept so unbind can detach the listener it set.
   */
  private View viewGetit;

  @UiThread
  public IncomeDialog_ViewBinding(IncomeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IncomeDialog_ViewBinding(final IncomeDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is absent under source or the view is not a TextView.
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.layout_income_textview_month, "field 'tvMonth'", TextView.class);
    target.tvSeason = Utils.findRequiredViewAsType(source, R.id.layout_income_textview_season, "field 'tvSeason'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.layout_income_textview_year, "field 'tvYear'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.layout_income_textview_total, "field 'tvTotal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_income_textview_getit, "method 'onClick'");
    viewGetit = view;
    // Debounced, so a fast double tap on the button calls onClick once.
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
    IncomeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so any later unbind hits the exception
    // above.
    this.target = null;

    target.tvMonth = null;
    target.tvSeason = null;
    target.tvYear = null;
    target.tvTotal = null;

    viewGetit.setOnClickListener(null);
    viewGetit = null;
  }
}
