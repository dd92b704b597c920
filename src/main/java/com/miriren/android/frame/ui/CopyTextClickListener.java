/*
 * Copies the dialog's trimmed gzhName to the clipboard as plain text labelled game_gzh and shows a
 * long toast to confirm it.
 */
package com.miriren.android.frame.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

final class CopyTextClickListener
  implements View.OnClickListener
{
  final ChargeCenterDialog owner;

  CopyTextClickListener(ChargeCenterDialog paramChargeCenterDialog)
  {
    this.owner = paramChargeCenterDialog;
  }

  public final void onClick(View paramView)
  {
    if (this.owner.activity != null)
    {
      ClipboardManager localClipboardManager = (ClipboardManager)this.owner.activity.getSystemService("clipboard");
      ClipData localClipData;
      // Nothing is copied and no toast appears when the activity or clipboard service is missing
      // or gzhName is null or empty. A name made only of spaces still passes and is copied as
      // empty text.
      if ((this.owner.gzhName != null) && (!TextUtils.isEmpty(this.owner.gzhName)) && (localClipboardManager != null))
      {
        localClipData = ClipData.newPlainText("game_gzh", this.owner.gzhName.trim());
        if (localClipData != null)
        {
          localClipboardManager.setPrimaryClip(localClipData);
          Toast.makeText(this.owner.activity, this.owner.getText("charge_center_copy_text"), 1).show();
        }
      }
    }
  }
}
