/*
 * Connects an UpdateDialog to its inflated layout: the constructor finds each required view by id,
 * stores it in the dialog's package-visible fields, loads the install string and attaches click
 * listeners that forward to UpdateDialog.onClick. unbind reverses this by clearing the fields and
 * listeners, and it can succeed only once per binding.
 */
package com.obvivo.widget;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivo.passenger.R;

public class UpdateDialog_ViewBinding implements Unbinder {
    private UpdateDialog target;

    private View viewSkip;
    private View viewUpdate;

    @UiThread
    public UpdateDialog_ViewBinding(UpdateDialog target) {
        // Uses the dialog window's decor view as the search root, so the content view must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdateDialog_ViewBinding(UpdateDialog target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.layout_update_textview_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.layout_update_textview_content, "field 'tvContent'", TextView.class);
        target.seekbar = Utils.findRequiredViewAsType(source, R.id.layout_update_seekbar, "field 'seekbar'", ProgressBar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.layout_update_textview_skip, "field 'tvSkip' and method 'onClick'");
        target.tvSkip = Utils.castView(view, R.id.layout_update_textview_skip, "field 'tvSkip'", TextView.class);
        // The raw view is kept so unbind can remove its listener after the dialog's field has been
        // cleared.
        viewSkip = view;
        // DebouncingOnClickListener drops rapid repeat clicks, and castParam checks that the
        // clicked view is the TextView that onClick expects.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(Utils.castParam(p0, "doClick", 0, "onClick", 0, TextView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_update_textview_update, "field 'tvUpdate' and method 'onClick'");
        target.tvUpdate = Utils.castView(view, R.id.layout_update_textview_update, "field 'tvUpdate'", TextView.class);
        viewUpdate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(Utils.castParam(p0, "doClick", 0, "onClick", 0, TextView.class));
            }
        });

        Context context = source.getContext();
        // Resolves the same resource as the field's BindString, which onClick compares with the
        // button text.
        target.sInstall = context.getResources().getString(R.string.install);
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdateDialog target = this.target;
        // target is null after an earlier unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvContent = null;
        target.seekbar = null;
        target.tvSkip = null;
        target.tvUpdate = null;

        viewSkip.setOnClickListener(null);
        viewSkip = null;
        viewUpdate.setOnClickListener(null);
        viewUpdate = null;
    }
}
