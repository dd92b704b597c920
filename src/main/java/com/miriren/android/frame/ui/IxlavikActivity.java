/*
 * Activity whose whole content is a full-screen FrameLayout with id android.R.id.primary, into
 * which a new MiriRenFragment is placed. Its own lifecycle methods add no logic beyond calling the
 * matching fragment method. If creating or committing the fragment throws, a centred text view
 * with a fixed message and the exception text is shown in its place, and the error is logged.
 */
package com.miriren.android.frame.ui;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Hosts a single MiriRenFragment and forwards lifecycle, intent and result callbacks to it.
 */
public class IxlavikActivity extends Activity
{
  private FrameLayout contentLayout;
  MiriRenFragment fragment = null;

  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    this.contentLayout = new FrameLayout(this);
    // -1 is MATCH_PARENT, so the container fills the window.
    this.contentLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
    this.contentLayout.setId(android.R.id.primary);
    setContentView(this.contentLayout);
    try
    {
      this.fragment = new MiriRenFragment();
      FragmentTransaction localFragmentTransaction = getFragmentManager().beginTransaction();
      // The transaction finds the container by the id set above, so that id must be in place
      // before the transaction runs.
      localFragmentTransaction.replace(android.R.id.primary, this.fragment);
      localFragmentTransaction.commit();
      return;
    }
    catch (Exception localException1)
    {
      localException1.printStackTrace();
      TextView localTextView = new TextView(this);
      localTextView.setText("无法载入页面 #402");
      localTextView.append("\n" + localException1.toString());
      // -2 is WRAP_CONTENT and gravity 17 is CENTER, so the message sits in the middle of the
      // frame.
      localTextView.setLayoutParams(new FrameLayout.LayoutParams(-2, -2, 17));
      this.contentLayout.addView(localTextView);
      Log.e("loader", "unable to forward " + getIntent(), localException1);
      return;
    }
  }

  protected void onNewIntent(Intent paramIntent)
  {
    super.onNewIntent(paramIntent);
    this.fragment.onNewIntent(paramIntent);
  }

  protected void onResume()
  {
    super.onResume();
    this.fragment.onActivityResumed();
  }

  public void onWindowFocusChanged(boolean paramBoolean)
  {
    super.onWindowFocusChanged(paramBoolean);
    this.fragment.onWindowFocusChanged(paramBoolean);
  }

  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    this.fragment.onActivityResult(paramInt1, paramInt2, paramIntent);
  }

  protected void onPause()
  {
    super.onPause();
    this.fragment.onActivityPaused();
  }

  protected void onStop()
  {
    super.onStop();
    this.fragment.onActivityStopped();
  }

  protected void onDestroy()
  {
    // The fragment is told before super.onDestroy, while the activity is still intact.
    this.fragment.onActivityDestroyed();
    super.onDestroy();
  }

  protected void onStart()
  {
    super.onStart();
    this.fragment.onActivityStarted();
  }
}
