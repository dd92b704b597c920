/*
 * Holds the length limits for thread subjects, post content and nicknames as fixed values returned
 * by static getters, next to a set of key-name constants.
 */
package com.talvetro.wandao.config;

public class AppConfig {

    public static final String KEY_DEVICE_UUID = "device_uuid";
    private static final String TAG = "a";
    private static final String KEY_CONFIG_NAME = "wandao_config";
    private static final String KEY_THREAD_SUBJECT_LEN_MAX = "thread_subject_len_max";
    private static final String KEY_THREAD_SUBJECT_LEN_MIN = "thread_subject_len_min";
    private static final String KEY_POST_CONTENT_LEN_MAX = "post_content_len_max";
    private static final String KEY_POST_CONTENT_LEN_MIN = "post_content_len_min";
    private static final String KEY_NICKNAME_LEN_MAX = "nickname_len_max";
    private static final String KEY_NICKNAME_LEN_MIN = "nickname_len_min";
    private static final String KEY_USER_SELECT_GAME = "user_select_game";


    /**
     * Each getter returns a literal and reads no stored setting, so changing a limit means editing
     * the returned number.
     */
    public static int getThreadSubjectLenMax() {
        return 20;
    }

    public static int getThreadSubjectLenMin() {
        return 4;
    }

    public static int getPostContentLenMax() {
        return 400;
    }

    public static int getPostContentLenMin() {
        return 4;
    }

    public static int getNicknameLenMax() {
        return 20;
    }


}
