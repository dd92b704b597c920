/*
 * Full-screen dialog that shows a GiftReceive model and its detail list over a blurred backdrop. A
 * tap on the background closes it, and the copy button is handled by CopyClickListener. setReceive
 * works before or after the view exists: called earlier, the value waits in giftReceive until
 * createView applies it; called later, it goes straight into the binding. handleChildPage wires
 * listeners through binding, so it only takes effect once createView has created that binding.
 */
package com.zalderix.ipgclub.ui.gift

import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.zalderix.ipgclub.databinding.DialogGiftReceiveBinding
import com.zalderix.ipgclub.ui.gift.adapter.GiftReceiveDetailAdapter
import com.zalderix.ipgclub.ui.gift.model.GiftReceive
import com.zalderix.ipgclub.util.BlurUtils
import com.norbenor.talvetro.weplay.base.BaseDialogFragment

/**
 * 礼包领取成功弹窗
 */
class CongratulationReceiveDialog : BaseDialogFragment() {
    /**
     * Holds a receive set before createView so that createView can bind it when it builds the
     * view.
     */
    private var giftReceive: GiftReceive? = null

    /**
     * Null until createView inflates it; setReceive and handleChildPage skip their binding work
     * while it is null.
     */
    private var binding: DialogGiftReceiveBinding? = null

    override fun setWindowParams(lp: WindowManager.LayoutParams) {
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog=super.onCreateDialog(savedInstanceState)
        // The backdrop bitmap comes from the first fragment that is a BaseDialogFragment other
        // than this class, so a dialog stacked on another dialog blurs that dialog; with none
        // found, the activity is blurred. A null window gets no background.
        dialog.window?.let{w->
                    // 背景取其他弹窗的截图，没有则取 Activity 的截图
                    val other = fragmentManager!!.fragments.find{it is BaseDialogFragment&&it !is CongratulationReceiveDialog}
                    if(other!=null){
                        other as BaseDialogFragment
                        w.setBackgroundDrawable(BitmapDrawable(mContext.resources,BlurUtils.blurDialog(other)))
                    }else{
                        w.setBackgroundDrawable(BitmapDrawable(mContext.resources,BlurUtils.blurActivity(activity)))
                    }
        }
        return dialog
    }

    override fun createView(): View {
        binding = DialogGiftReceiveBinding.inflate(LayoutInflater.from(activity), null, false)
        // With no receive stored yet, the view is returned unbound and setReceive fills it in
        // later.
        giftReceive?.let { receive ->
            binding?.let { b ->
                b.recDetails?.let {
                    it.adapter = GiftReceiveDetailAdapter(receive.giftDetail);
                }
            }
            binding?.model = receive;
            binding?.executePendingBindings();
        }
        return binding!!.root
    }

    override fun handleChildPage() {
        // A null clipboard is passed on as is, and the listener then skips the copy.
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        binding?.let { b ->
            b.rootLayout.setOnClickListener {
                // Any tap that reaches the root layout closes the dialog.
                dialog.dismiss()
            }
            b.btnCope.setOnClickListener(CopyClickListener(b, this@CongratulationReceiveDialog, clipboard))
        }
    }

    fun setReceive(giftReceive: GiftReceive) {
        this.giftReceive = giftReceive;
        binding?.let { b ->
            b.model = giftReceive
            // A new adapter is created on each call, so the detail list is replaced rather than
            // updated.
            b.recDetails.adapter = GiftReceiveDetailAdapter(giftReceive.giftDetail)
            b.executePendingBindings()
        }
    }
}
