/*
 * Binds a list of CodeInfo items to rows, each with a copy button that puts the row's code on the
 * clipboard and then opens the adapter's single OpenUrl. convert assigns the item to the row's
 * binding. The click listener, made once per view holder in onCreateDefViewHolder, reads
 * binding.codeInfo when it is tapped, so it copies whichever item the holder was last bound to.
 */
package com.zalderix.ipgclub.ui.codeinfo.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zalderix.ipgclub.R
import com.zalderix.ipgclub.databinding.ItemCodeInfoBinding
import com.zalderix.ipgclub.ui.g.model.CodeInfo
import com.zalderix.ipgclub.ui.g.model.OpenUrl
import com.zalderix.ipgclub.ui.gift.UrlOpener
import com.norbenor.talvetro.weplay.base.BindQuickAdapter
import com.norbenor.talvetro.weplay.base.BindViewHolder

class CodeInfoAdapter(data: List<CodeInfo>?, context: Context?,
                      private val openUrl: OpenUrl) : BindQuickAdapter<CodeInfo, BindViewHolder<ItemCodeInfoBinding>>(data, context) {
    /**
     * A null holder is skipped, but a null item is still assigned, which clears the row's bound
     * data; executePendingBindings applies the change at once instead of on the next frame.
     */
    override fun convert(helper: BindViewHolder<ItemCodeInfoBinding>?, item: CodeInfo?) {
        helper?.let {
            it.bind.codeInfo = item
            it.bind.executePendingBindings()
        }
    }

    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BindViewHolder<ItemCodeInfoBinding> {
        val binding = ItemCodeInfoBinding.inflate(LayoutInflater.from(context), parent, false)
        // Looked up once per view holder; when it is null, taps skip the copy but still open the
        // URL.
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        binding.btnCope.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                v!!.setBackgroundResource(R.drawable.selector_btn_bg)
                if (clipboard != null) {
                    // The code is read from the binding at tap time, so the holder's current item
                    // is copied rather than the item it was created for.
                    val clip = ClipData.newPlainText(null, binding.codeInfo?.code)
                    clipboard.setPrimaryClip(clip)
                }
                // Every row opens the same OpenUrl given to the adapter, whichever item was
                // copied.
                UrlOpener.open(openUrl)
            }
        })
        return BindViewHolder(binding)
    }

}
