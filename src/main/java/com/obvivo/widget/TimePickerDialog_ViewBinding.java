/*
 * Binds a TimePickerDialog to its layout. Two list views for hours and minutes and a time label
 * are written into the dialog's fields. The sure and cancel labels forward clicks to
 * onClick(TextView) through debouncing listeners. unbind clears the fields and listeners once, and
 * a second call throws.
 */
package com.obvivo.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivo.passenger.R;

/**
 * Binds the hour and minute wheels and the time text; sure and cancel go to onClick(TextView).
 */
public class TimePickerDialog_ViewBinding implements Unbinder {
  private TimePickerDialog target;

  private View viewSure;
  private View viewCancel;

  @UiThread
  public TimePickerDialog_ViewBinding(TimePickerDialog target) {
    // Searches the window decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimePickerDialog_ViewBinding(final TimePickerDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with IllegalStateException if the id is absent or if the view is not the
    // ListView or TextView named.
    target.lvHour = Utils.findRequiredViewAsType(source, R.id.layout_timepicker_listview_hour, "field 'lvHour'", ListView.class);
    target.lvMinute = Utils.findRequiredViewAsType(source, R.id.layout_timepicker_listview_minute, "field 'lvMinute'", ListView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.layout_timepicker_textview_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_timepicker_textview_sure, "method 'onClick'");
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam converts the clicked View to a TextView for onClick's parameter. If the view
        // is another type, it throws IllegalStateException naming doClick and onClick, so the sure
        // and cancel ids must be TextViews.
        target.onClick(Utils.castParam(p0, "doClick", 0, "onClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_timepicker_textview_cancel, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(Utils.castParam(p0, "doClick", 0, "onClick", 0, TextView.class));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TimePickerDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared so the dialog holds no views after unbind.
    target.lvHour = null;
    target.lvMinute = null;
    target.tvTime = null;

    viewSure.setOnClickListener(null);
    viewSure = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
