/*
 * Carries share data as Gson deserializes it and converts it into the share module's ShareContent.
 */
package com.talvetro.wandao.data;

import com.google.gson.annotations.SerializedName;
import com.talvetro.sharesdk.ShareContent;

import java.io.Serializable;

public class ShareInfo implements Serializable{
    /**
     * Gson reads icon and title under their field names, content under share_content and url under
     * share_url.
     */
    public String icon;
    //帖子内容
    @SerializedName("share_content")
    public String content;
    //帖子标题
    public String title;
    //帖子url
    @SerializedName("share_url")
    public String url;

    /**
     * Maps icon to imageUrl and url to shareLink; imagePath and thumbnail are not set here.
     */
    public ShareContent toShareContent() {
        ShareContent shareContent = new ShareContent();
        shareContent.imageUrl = icon;
        shareContent.shareContent = content;
        shareContent.shareLink = url;
        shareContent.shareTitle = title;
        return shareContent;
    }


}
