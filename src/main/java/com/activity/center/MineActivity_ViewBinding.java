/*
 * Wires MineActivity's head image, nickname, age and sign fields and the two sex images into its
 * fields. Taps on the head image, back, save and the man and woman layouts all go to one onClick
 * handler. The constructor runs once the layout is inflated, since every lookup is required and
 * throws naming the missing field or method. unbind clears the fields, detaches all five listeners
 * and may run only once.
 */
package com.activity.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvivo.passenger.R;

/**
 * Binds MineActivity's profile views and routes back, save, head and sex clicks to onClick.
 */
public class MineActivity_ViewBinding implements Unbinder {
  private MineActivity target;

  /**
   * Each clickable view is kept here only so unbind can detach its listener; the man and woman
   * layouts have no activity field of their own.
   */
  private View viewHead;
  private View viewBack;
  private View viewSave;
  private View viewMan;
  private View viewWoman;

  @UiThread
  public MineActivity_ViewBinding(MineActivity target) {
    // Lookups run against the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineActivity_ViewBinding(final MineActivity target, View source) {
    this.target = target;

    View view;
    // The head image is both a field and a click target, so it is found once and then cast, and
    // the same view object gets the listener.
    view = Utils.findRequiredView(source, R.id.activity_mine_imageview_head, "field 'ivHead' and method 'onClick'");
    target.ivHead = Utils.castView(view, R.id.activity_mine_imageview_head, "field 'ivHead'", ImageView.class);
    viewHead = view;
    // Every listener passes the tapped view to onClick, so the activity tells the five sources
    // apart by that view. The debouncing base class drops a repeat tap that arrives before it
    // re-enables on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.activity_mine_edittext_nickname, "field 'etNickname'", EditText.class);
    target.ivSexMan = Utils.findRequiredViewAsType(source, R.id.activity_mine_imageview_sex_man, "field 'ivSexMan'", ImageView.class);
    target.ivSexWoman = Utils.findRequiredViewAsType(source, R.id.activity_mine_imageview_sex_woman, "field 'ivSexWoman'", ImageView.class);
    target.etAge = Utils.findRequiredViewAsType(source, R.id.activity_mine_edittext_age, "field 'etAge'", EditText.class);
    target.etMySign = Utils.findRequiredViewAsType(source, R.id.activity_mine_edittext_mysign, "field 'etMySign'", EditText.class);
    view = Utils.findRequiredView(source, R.id.activity_mine_imageview_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_mine_iamgeview_save, "method 'onClick'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_mine_layout_man, "method 'onClick'");
    viewMan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_mine_layout_woman, "method 'onClick'");
    viewWoman = view;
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
    MineActivity target = this.target;
    // Reading target before nulling it lets the rest of the method clear fields while a second
    // call still fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.etNickname = null;
    target.ivSexMan = null;
    target.ivSexWoman = null;
    target.etAge = null;
    target.etMySign = null;

    viewHead.setOnClickListener(null);
    viewHead = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewMan.setOnClickListener(null);
    viewMan = null;
    viewWoman.setOnClickListener(null);
    viewWoman = null;
  }
}
