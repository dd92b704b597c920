/*
 * Holds a jump target as type, id and url strings, and jump switches on the type to open the url:
 * WebViewActivity for types 5 and 12, DragonWebViewActivity for 10, and AppUtil.openUrl for 11,
 * while any other type only logs. target_id is stored but never read in this class.
 */
package com.zalderix.ipgclub.model;

import android.app.Activity;
import android.text.TextUtils;

import com.zalderix.ipgclub.ui.DragonWebViewActivity;
import com.zalderix.ipgclub.ui.WebViewActivity;
import com.norbenor.talvetro.weplay.utils.AppUtil;
import com.norbenor.talvetro.weplay.utils.Logger;

/**
 * for jump url.
 */
public class JumpModel extends BaseModel{

    private static final String TAG = "JumpModel";

    /**
     * Codes are matched as exact strings, so a value such as "05" or " 5" falls to the default
     * branch.
     */
    private static final String TARGET_TYPE_WEB = "5";
    private static final String TARGET_TYPE_WEB_OUT = "11";
    private static final String DRAGON_TYPE_WEB = "10";
    private static final String LOTTERY_TYPE_WEB = "12";

    private String target_type;
    private String target_id;
    private String target_url;

    public String getTarget_type() {
        return target_type;
    }

    public void setTarget_type(String target_type) {
        this.target_type = target_type;
    }

    public String getTarget_id() {
        return target_id;
    }

    public void setTarget_id(String target_id) {
        this.target_id = target_id;
    }

    public String getTarget_url() {
        return target_url;
    }

    public void setTarget_url(String target_url) {
        this.target_url = target_url;
    }

    public void jump(Activity context) {
        // Returns before the switch because switching on a null String throws
        // NullPointerException; an empty type would only reach the default branch anyway.
        if(TextUtils.isEmpty(target_type)) return;
        switch (target_type) {
            case TARGET_TYPE_WEB:
                //normal webView
                WebViewActivity.show(context, target_url);
                break;
            case TARGET_TYPE_WEB_OUT:
                AppUtil.openUrl(context, target_url);
                break;
            case DRAGON_TYPE_WEB:
                //inside webView for dragon
                DragonWebViewActivity.Companion.show(context, target_url);
                break;
            case LOTTERY_TYPE_WEB:
                //inside webView for lottery draw
                WebViewActivity.show(context, target_url);
                break;
            default:
                Logger.d(TAG, "Nothing to do");
                break;
        }
    }

}
