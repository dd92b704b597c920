/*
 * GameInfo is the detail card of a game: identity, publisher and developer, follow and rating
 * counts, the share of each star grade, banner and showcase media, and a download link. isFollowed
 * reads the follow flag, and openUrl is a static helper that hands a URL to whichever app handles
 * a VIEW intent.
 */
package com.talvetro.wandao.module.forum.data;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.norbenor.talvetro.weplay.utils.ToastUtils;

import java.io.Serializable;
import java.util.List;

/**
 * @Description:app详情
 */

public class GameInfo implements Serializable{

    /**
     * app详情card
     */
    public String app_id;
    public String name;
    public String icon;
    public String developers_id;
    public String publisher_id;
    public String publisher;
    public String developer;
    public String count_attentions;
    public String is_follow;    //是否关注该游戏 1 是
    public String count_evaluate;
    public String grade;
    public float grade_percent_1;
    public float grade_percent_2;
    public float grade_percent_3;
    public float grade_percent_4;
    public float grade_percent_5;

    public String intro;
    public List<BannerBean> banner;
    public List<ShowBean> show;
    public String android_download_url;

    public static class BannerBean implements Serializable {
        public String height;
        public String url;
        public String cover_img;
        public String type;
    }

    public static class ShowBean implements Serializable {
        public String url;
        public String cover_img;
        public int width;
        public int height;
        public int type;
    }

    public boolean isFollowed(){
        // TextUtils.equals is null-safe, so a missing flag reads as not followed; only "1" counts.
        return TextUtils.equals(is_follow,"1");
    }

    /**
     * An empty URL, a null context, the "#" placeholder, or any exception from parsing the URL or
     * starting the activity all end in the same short toast and no navigation.
     */
    public static void openUrl(@Nullable Context context, @Nullable String url) {
        if (TextUtils.isEmpty(url) || context == null) {
            ToastUtils.showShort("敬请期待");
            return;
        }
        if ("#".equals(url)) {
            ToastUtils.showShort("敬请期待");
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            context.startActivity(intent);
        } catch (Exception ex) {
            ToastUtils.showShort("敬请期待");
        }
    }

}
