package com.norbenor.talvetro.weplay.constant;

import com.norbenor.talvetro.weplay.config.AppConfig;

/**
 * Constants of the app's base layer.
 */
public interface AppConstants {

    /** The IM group that every user joins after the IM login. */
    String IM_GROUP_ID = "YOUR_IM_GROUP_ID";

    /** Avatar shown where a user has none. */
    String DEFAULT_AVATAR = AppConfig.server("http://dl.forum.example/noavatar.jpg");
}
