/*
 * Connects GameDetailActivity's annotated fields and click methods to the views in its layout, and
 * undoes this on unbind. The constructor looks up each view by id and writes it into the target's
 * fields. The start and close views also get click listeners and are kept here so that unbind can
 * detach them.
 */
package com.zalderix.ipgclub.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalderix.ipgclub.R;

public class GameDetailActivity_ViewBinding implements Unbinder {
  private GameDetailActivity target;

  private View startView;
  private View closeView;

  @UiThread
  public GameDetailActivity_ViewBinding(GameDetailActivity target) {
    // The activity's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameDetailActivity_ViewBinding(final GameDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, quoting its description string, when the
    // id is absent or the view has the wrong type.
    target.mPrivilegeListView = Utils.findRequiredViewAsType(source, R.id.list_privilege, "field 'mPrivilegeListView'", RecyclerView.class);
    target.mPrivilegeLayout = Utils.findRequiredView(source, R.id.layout_start_privilege, "field 'mPrivilegeLayout'");
    target.mGameIconIV = Utils.findRequiredViewAsType(source, R.id.iv_game_icon, "field 'mGameIconIV'", ImageView.class);
    target.mGameNameTV = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'mGameNameTV'", TextView.class);
    target.mIntroductionTV = Utils.findRequiredViewAsType(source, R.id.tv_game_introduction, "field 'mIntroductionTV'", TextView.class);
    // tv_start serves both as the tvStart field and as the trigger for onStartGame, so one lookup
    // feeds both.
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'onStartGame'");
    target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
    startView = view;
    // Debouncing listeners ignore rapid repeat taps, so a quick double tap does not call
    // onStartGame twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartGame();
      }
    });
    target.mImageListView = Utils.findRequiredViewAsType(source, R.id.list_img, "field 'mImageListView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GameDetailActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrivilegeListView = null;
    target.mPrivilegeLayout = null;
    target.mGameIconIV = null;
    target.mGameNameTV = null;
    target.mIntroductionTV = null;
    target.tvStart = null;
    target.mImageListView = null;

    // The listeners are removed so these views no longer call back into the activity.
    startView.setOnClickListener(null);
    startView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
