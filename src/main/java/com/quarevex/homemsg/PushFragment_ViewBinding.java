/*
 * Binds PushFragment's no-data image and list view from a given root view and clears both on
 * unbind; each required lookup throws if its id is missing from the layout.
 */
package com.quarevex.homemsg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvivo.passenger.R;

public class PushFragment_ViewBinding implements Unbinder {
  private PushFragment target;

  @UiThread
  public PushFragment_ViewBinding(PushFragment target, View source) {
    this.target = target;

    target.ivNoData = Utils.findRequiredViewAsType(source, R.id.fragment_home_msg_list_imageview, "field 'ivNoData'", ImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.fragment_home_msg_list_listview, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushFragment target = this.target;
    // Throws on a second call, since the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNoData = null;
    target.listView = null;
  }
}
