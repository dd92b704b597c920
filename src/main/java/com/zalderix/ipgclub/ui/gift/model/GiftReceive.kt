package com.zalderix.ipgclub.ui.gift.model

import com.google.gson.annotations.SerializedName
import com.zalderix.ipgclub.ui.g.model.OpenUrl
import com.norbenor.talvetro.weplay.utils.JsonUtils

/**
 * openUrl is typed Any? so Gson keeps the raw JSON value; getOpenUrl later replaces it with the
 * typed OpenUrl.
 */
data class GiftReceive(@SerializedName("open_url") private var openUrl: Any?, @SerializedName("gift_detail") val giftDetail: List<GiftReceiveDetail>, @SerializedName("code") val code:String, @SerializedName("expire_time") val expireTime: String) {

    // The raw JSON value is converted to OpenUrl on first access and cached
    fun getOpenUrl(): OpenUrl?{
        if(openUrl !is OpenUrl){
            openUrl = JsonUtils.convert(openUrl,OpenUrl::class.java)
        }
        return openUrl as OpenUrl?
    }
}
