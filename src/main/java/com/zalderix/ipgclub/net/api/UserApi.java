package com.zalderix.ipgclub.net.api;

import com.zalderix.ipgclub.net.callback.HttpRequestHelper;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;

import java.io.File;
import java.util.HashMap;

import static com.zalderix.ipgclub.net.api.AccountApi.url;

/** The signed-in user's profile, album, follows and VIP privileges. */
public class UserApi {

    /** My page: PersonInfo. */
    public static void loadUserInfo(Object tag, SimpleJsonCallback callback) {
        HttpRequestHelper.getInstance().getRequest(tag, url("v1/user/info"), null, callback);
    }

    /** Someone's profile: UserProfile. */
    public static void loadUserInfo(String tag, String uid, SimpleJsonCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        HttpRequestHelper.getInstance().getRequest(tag, url("v1/user/profile"), params, callback);
    }

    public static void updateUsername(Object tag, String username, SimpleJsonCallback callback) {
        update(tag, "username", username, callback);
    }

    public static void updateSightMl(Object tag, String sightml, SimpleJsonCallback callback) {
        update(tag, "sightml", sightml, callback);
    }

    /** gender: "1" male, "2" female. */
    public static void updateGender(Object tag, String gender, SimpleJsonCallback callback) {
        update(tag, "gender", gender, callback);
    }

    /** birthday: "y-m-d". */
    public static void updateBirthday(Object tag, String birthday, SimpleJsonCallback callback) {
        update(tag, "birthday", birthday, callback);
    }

    public static void updateCity(Object tag, String province, String city, SimpleJsonCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("province", province);
        params.put("city", city);
        HttpRequestHelper.getInstance().postRequest(tag, url("v1/user/update"), params, callback);
    }

    private static void update(Object tag, String field, String value, SimpleJsonCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put(field, value);
        HttpRequestHelper.getInstance().postRequest(tag, url("v1/user/update"), params, callback);
    }

    /** Uploads an image into the album; the answer is the album entry (Album). */
    public static void addAlbum(Object tag, String imagePath, SimpleJsonCallback callback) {
        File file = new File(imagePath);
        HttpRequestHelper.getInstance().uploadFile(tag, url("v1/user/album-add"), null, file, "image", callback);
    }

    /** Follows (follow true) or stops following uid; callback may be null. */
    public static void changeFriend(String tag, String uid, boolean follow, SimpleJsonCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("follow", follow ? "1" : "0");
        HttpRequestHelper.getInstance().postRequest(tag, url("v1/user/follow"), params, callback);
    }

    /** showType "3" whom I follow, "2" my fans: a list of RelationshipInfo. */
    public static void loadMyFriends(String tag, String showType, SimpleJsonCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("show_type", showType);
        HttpRequestHelper.getInstance().getRequest(tag, url("v1/user/friends"), params, callback);
    }

    /** {"user_info": VipInfo, "privilege": [PrivilegeInfo]}. */
    public static void loadPrivileges(Object tag, SimpleJsonCallback callback) {
        HttpRequestHelper.getInstance().getRequest(tag, url("v1/member/privilege"), null, callback);
    }
}
