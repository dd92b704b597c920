/*
 * String constants for profile-page logging: a page name plus keys for own-profile zhanji, its
 * detail view, profile detail and achievement.
 */
package com.sydanex.weplay.store.dlog;

public interface ProfileLog {

    public static final String pageName = "profile";

    public static final String myProfileZhanji = "my_profile_zhanji";
    public static final String myProfileZhanjiDetail = "my_profile_zhanji_xiangqing";
    public static final String profileDetail = "profile_xiangqing";
    public static final String profileAchievement = "profile_acheievement";

}
