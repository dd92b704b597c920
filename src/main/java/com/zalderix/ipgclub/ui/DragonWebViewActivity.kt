/*
 * A WebViewActivity with its own layout and two click handlers: one jumps to a main tab, the other
 * opens the VIP page.
 */
package com.zalderix.ipgclub.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import butterknife.OnClick

import com.zalderix.ipgclub.R
import com.zalderix.ipgclub.ui.main.MainActivity
import com.zalderix.ipgclub.ui.my.VipActivity
import com.norbenor.talvetro.weplay.utils.ToastUtils

class DragonWebViewActivity : WebViewActivity() {

    companion object {
        fun show(activity: Activity, url: String?) {
            // A null or empty URL shows a toast and returns without starting any activity.
            if (TextUtils.isEmpty(url)) {
                ToastUtils.showShort("地址为null")
                return
            }
            val intent = Intent(activity, DragonWebViewActivity::class.java)
            // The URL travels as the intent's data URI, not as an extra.
            intent.data = Uri.parse(url)
            activity.startActivity(intent)
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_dragon_webview
    }

    @OnClick(R.id.tv_integral)
    fun goIntegral() {
        // Opens MainActivity on tab index 1.
        MainActivity.jumpTab(this, 1)
    }

    @OnClick(R.id.tv_vie)
    fun goVie() {
        VipActivity.show(this)
    }
}
