/*
 * Item click handler for the method selection list. The clicked position indexes methodList, and
 * that entry's methodid and discount go to the listener's onSelect.
 */
package com.miriren.android.frame.ui;

import android.view.View;
import android.widget.AdapterView;

import com.miriren.android.frame.SelectMeThod;

import java.util.ArrayList;

final class MethodItemClickListener
  implements AdapterView.OnItemClickListener
{
  final PayMethodSelectDialog owner;
  final PayMethodSelectDialog.SelectListener listener;
  final ArrayList methodList;

  MethodItemClickListener(PayMethodSelectDialog paramPayMethodSelectDialog, PayMethodSelectDialog.SelectListener paramSelectListener, ArrayList paramArrayList)
  {
    this.owner = paramPayMethodSelectDialog;
    this.listener = paramSelectListener;
    this.methodList = paramArrayList;
  }

  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    if ((this.listener != null) && (this.methodList != null))
    {
      this.listener.onSelect(((SelectMeThod)this.methodList.get(paramInt)).methodid, ((SelectMeThod)this.methodList.get(paramInt)).discount);
      // Set only after a selection has been delivered. A click with no listener or no list changes
      // nothing.
      this.owner.cancelled = true;
    }
  }
}
