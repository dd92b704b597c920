/*
 * Fragment callback that, when fired, pays at the index fixed at construction, using whatever
 * payBean the owning listener holds at that moment.
 */
package com.miriren.android.frame.ui;

final class ChargeCallback
  implements MiriRenFragment.FragmentCallback
{
  final PaymentSelectionListener owner;
  final int index;

  ChargeCallback(PaymentSelectionListener paramPaymentSelectionListener, int paramInt)
  {
    this.owner = paramPaymentSelectionListener;
    this.index = paramInt;
  }

  public final void onCallback()
  {
    this.owner.host.payWithBean(this.index, this.owner.payBean);
  }
}
