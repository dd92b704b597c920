/*
 * Handles the gift dialog's copy button by closing the dialog, copying the bound model's code when
 * a clipboard was supplied, and then opening the model's URL.
 */
package com.zalderix.ipgclub.ui.gift

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import com.zalderix.ipgclub.R
import com.zalderix.ipgclub.databinding.DialogGiftReceiveBinding

/**
 * 复制点击事件处理

 */
internal class CopyClickListener(private val binding: DialogGiftReceiveBinding,
                                 private val dialog: CongratulationReceiveDialog,
                                 private val manager: ClipboardManager?) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The binding reference is still held after dismissal, so the code and URL below are read
        // from it as usual.
        dialog.dialog.dismiss()
        v!!.setBackgroundResource(R.drawable.selector_btn_bg)
        if (manager != null) {
            val clip = ClipData.newPlainText(null, binding.model?.code)
            manager.setPrimaryClip(clip)
        }
        // A null model passes null to UrlOpener.open.
        UrlOpener.open(binding.model?.getOpenUrl())
    }

}
