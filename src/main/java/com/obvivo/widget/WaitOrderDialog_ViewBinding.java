/*
 * Connects a WaitOrderDialog to its inflated layout: it finds the cancel text and the icon in the
 * given view, assigns them to the dialog's fields and forwards debounced cancel clicks to
 * WaitOrderDialog.onClick. unbind clears the fields and the listener and can succeed only once.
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

public class WaitOrderDialog_ViewBinding implements Unbinder {
    private WaitOrderDialog target;

    private View viewCancel;

    @UiThread
    public WaitOrderDialog_ViewBinding(WaitOrderDialog target) {
        // Uses the window's decor view as the search root, so setContentView must come first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WaitOrderDialog_ViewBinding(WaitOrderDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.layout_waitorder_textview_cancel, "field 'tvCancel' and method 'onClick'");
        target.tvCancel = Utils.castView(view, R.id.layout_waitorder_textview_cancel, "field 'tvCancel'", TextView.class);
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                // The view is passed through without a cast, because onClick accepts any View.
                target.onClick(p0);
            }
        });
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.layout_waitorder_imageview_icon, "field 'ivIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WaitOrderDialog target = this.target;
        // target is null after an earlier unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCancel = null;
        target.ivIcon = null;

        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
