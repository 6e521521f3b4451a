/*
 * Connects EvaluateDialog's annotated fields and click methods to the views of its layout, and
 * later detaches them. The constructor looks up each id under a source view. It fills the text,
 * edit-text and star-array fields, then attaches a debouncing click listener to the confirm button
 * and to each of the five stars. It keeps a reference to every view that got a listener. unbind
 * reverses this once: it nulls the dialog's fields and removes the listeners, and a second call
 * throws.
 */
package com.obvivo.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivo.passenger.R;

public class EvaluateDialog_ViewBinding implements Unbinder {
  private EvaluateDialog target;

  /**
   * These six views are kept only so unbind can remove the listeners set on them.
   */
  private View viewSure;
  private View viewStar1;
  private View viewStar2;
  private View viewStar3;
  private View viewStar4;
  private View viewStar5;

  @UiThread
  public EvaluateDialog_ViewBinding(EvaluateDialog target) {
    // Searches the dialog's decor view, so the dialog's content must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluateDialog_ViewBinding(final EvaluateDialog target, View source) {
    this.target = target;

    View view;
    // The lookup fails when the id is missing under source or the view is not of the requested
    // type; the quoted text names the field in that error.
    target.tvEvaluate = Utils.findRequiredViewAsType(source, R.id.layout_evaluate_textview_evaluate, "field 'tvEvaluate'", TextView.class);
    target.etEvaluate = Utils.findRequiredViewAsType(source, R.id.layout_evaluate_edittext_evaluate, "field 'etEvaluate'", EditText.class);
    view = Utils.findRequiredView(source, R.id.layout_evaluate_textview_sure, "method 'onClick'");
    viewSure = view;
    // The debouncing listener ignores a click that arrives before its reset has run, so a quick
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_evaluate_imageview_star1, "method 'onEvaluateClick'");
    viewStar1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam turns the clicked View into the ImageView that onEvaluateClick takes. It fails
        // with a message naming both methods if the view is of another type.
        target.onEvaluateClick(Utils.castParam(p0, "doClick", 0, "onEvaluateClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_evaluate_imageview_star2, "method 'onEvaluateClick'");
    viewStar2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEvaluateClick(Utils.castParam(p0, "doClick", 0, "onEvaluateClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_evaluate_imageview_star3, "method 'onEvaluateClick'");
    viewStar3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEvaluateClick(Utils.castParam(p0, "doClick", 0, "onEvaluateClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_evaluate_imageview_star4, "method 'onEvaluateClick'");
    viewStar4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEvaluateClick(Utils.castParam(p0, "doClick", 0, "onEvaluateClick", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_evaluate_imageview_star5, "method 'onEvaluateClick'");
    viewStar5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEvaluateClick(Utils.castParam(p0, "doClick", 0, "onEvaluateClick", 0, ImageView.class));
      }
    });

    // The array runs from star1 to star5. onEvaluateClick relies on this order when it lights
    // ivEvaluates[0] for star1 up to ivEvaluates[4] for star5.
    target.ivEvaluates = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.layout_evaluate_imageview_star1, "field 'ivEvaluates'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.layout_evaluate_imageview_star2, "field 'ivEvaluates'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.layout_evaluate_imageview_star3, "field 'ivEvaluates'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.layout_evaluate_imageview_star4, "field 'ivEvaluates'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.layout_evaluate_imageview_star5, "field 'ivEvaluates'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateDialog target = this.target;
    // target is nulled right after this check, so a second unbind reaches the exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEvaluate = null;
    target.etEvaluate = null;
    target.ivEvaluates = null;

    // Removing the listeners releases the anonymous listeners, each of which holds the dialog as
    // target.
    viewSure.setOnClickListener(null);
    viewSure = null;
    viewStar1.setOnClickListener(null);
    viewStar1 = null;
    viewStar2.setOnClickListener(null);
    viewStar2 = null;
    viewStar3.setOnClickListener(null);
    viewStar3 = null;
    viewStar4.setOnClickListener(null);
    viewStar4 = null;
    viewStar5.setOnClickListener(null);
    viewStar5 = null;
  }
}
