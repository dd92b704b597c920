/*
 * Connects the activity's tabhost field to the android.R.id.tabhost view and clears it again on
 * unbind. The one-argument constructor searches the window's decor view. unbind may run only once:
 * a second call throws IllegalStateException because the activity reference is already null.
 */
package com.zalderix.ipgclub.ui.my.relationship;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.app.FragmentTabHost;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RelationshipActivity_ViewBinding implements Unbinder {
  private RelationshipActivity activity;

  @UiThread
  public RelationshipActivity_ViewBinding(RelationshipActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public RelationshipActivity_ViewBinding(RelationshipActivity activity, View source) {
    this.activity = activity;

    activity.tabhost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'tabhost'", FragmentTabHost.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelationshipActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.tabhost = null;
  }
}
