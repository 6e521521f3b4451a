/*
 * Binds VerifyActivity's views, two click handlers and string resources from a root view, and
 * clears them again later. The one-argument constructor roots every lookup at the window's decor
 * view and delegates to the two-argument one, which fills the activity's fields. unbind nulls
 * those fields and detaches the listeners, and it may run only once per binding.
 */
package com.activity.regist;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivo.passenger.R;

public class VerifyActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; it is null afterwards, which is how a second unbind is detected.
   */
  private VerifyActivity target;

  /**
   * Kept so unbind can detach the click listeners set on these two views.
   */
  private View viewNextStep;
  private View viewBack;

  @UiThread
  public VerifyActivity_ViewBinding(VerifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyActivity_ViewBinding(final VerifyActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the quoted field if the id is missing or has
    // another view type, so a layout change shows up at bind time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.activity_registverify_textview_title, "field 'tvTitle'", TextView.class);
    target.layoutPhone = Utils.findRequiredViewAsType(source, R.id.activity_registverify_layout_phone, "field 'layoutPhone'", LinearLayout.class);
    target.layoutCode = Utils.findRequiredViewAsType(source, R.id.activity_registverify_layout_code, "field 'layoutCode'", LinearLayout.class);
    target.tvCodeRemind = Utils.findRequiredViewAsType(source, R.id.layout_verify_code_textview_remind, "field 'tvCodeRemind'", TextView.class);
    // Found once and reused: the same view is cast into tvNextStep and is also wired to onClick.
    view = Utils.findRequiredView(source, R.id.activity_registverify_textview_nextstep, "field 'tvNextStep' and method 'onClick'");
    target.tvNextStep = Utils.castView(view, R.id.activity_registverify_textview_nextstep, "field 'tvNextStep'", TextView.class);
    viewNextStep = view;
    // Both listeners pass the clicked view to one onClick, which must tell next-step from back,
    // for example by id; the debouncing wrapper ignores clicks that arrive before the main thread
    // has run again after an earlier click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back view has no field on the activity and is bound only for its click.
    view = Utils.findRequiredView(source, R.id.activity_registverify_imageview_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Array order follows the id suffixes, so etPhones[0] is edittext1 and etPhones[10] is
    // edittext11, eleven boxes in all; etCodes below holds four in the same order.
    target.etPhones = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.layout_verify_phone_edittext1, "field 'etPhones'", EditText.class),
        Utils.findRequiredViewAsType(source, R.id.layout_verify_phone_edittext2, "field 'etPhones'", EditText.class), Utils.findRequiredViewAsType(source, R.id.layout_verify_phone_edittext3, "field 'etPhones'", EditText.class), Utils.findRequiredViewAsType(source, R.id.layout_verify_phone_edittext4, "field 'etPhones'", EditText.class), Utils.findRequiredViewAsType(source, R.id.layout_verify_phone_edittext5, "field 'etPhones'", EditText.class), Utils.findRequiredViewAsType(source, R.id.layout_verify_phone_edittext6, "field 'etPhones'", EditText.class), Utils.findRequiredViewAsType(source, R.id.layout_verify_phone_edittext7, "field 'etPhones'", EditText.class), Utils.findRequiredViewAsType(source, R.id.layout_verify_phone_edittext8, "field 'etPhones'", EditText.class), Utils.findRequiredViewAsType(source, R.id.layout_verify_phone_edittext9, "field 'etPhones'", EditText.class), Utils.findRequiredViewAsType(source, R.id.layout_verify_phone_edittext10, "field 'etPhones'", EditText.class), Utils.findRequiredViewAsType(source, R.id.layout_verify_phone_edittext11, "field 'etPhones'", EditText.class));
    target.etCodes = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.layout_verify_code_edittext1, "field 'etCodes'", EditText.class),
        Utils.findRequiredViewAsType(source, R.id.layout_verify_code_edittext2, "field 'etCodes'", EditText.class), Utils.findRequiredViewAsType(source, R.id.layout_verify_code_edittext3, "field 'etCodes'", EditText.class), Utils.findRequiredViewAsType(source, R.id.layout_verify_code_edittext4, "field 'etCodes'", EditText.class));
    // Resources come through the root view's context; they are not views, so unbind leaves them
    // set.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.saCodeRemind = res.getStringArray(R.array.coderemind);
    target.sNextStep = res.getString(R.string.nextstep);
    target.sRegistFinish = res.getString(R.string.registfinish);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyActivity target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.layoutPhone = null;
    target.layoutCode = null;
    target.tvCodeRemind = null;
    target.tvNextStep = null;
    target.etPhones = null;
    target.etCodes = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which capture
    // the activity.
    viewNextStep.setOnClickListener(null);
    viewNextStep = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
