/*
 * Serializable holder of app identifiers and channel settings. The constructor sets appId, uid and
 * channelId; wxAppId and qqAppId stay null until their setters run, and consumerKey and
 * consumerSecret are set only by direct field access.
 */
package com.miriren.android;

import java.io.Serializable;

public class DskySettings implements Serializable {

    public String uid;

    public String channelId;

    public String appId;

    public String wxAppId = null;

    public String qqAppId = null;

    public String consumerKey, consumerSecret;

    public DskySettings(String appId, String uid, String channel) {
        this.appId = appId;
        this.uid = uid;
        this.channelId = channel;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public void setQqAppId(String qqAppId) {
        this.qqAppId = qqAppId;
    }
}
