/*
 * Singleton that keeps the current user's UserInfoWrapper in memory and copies it to a private
 * internal file with Java serialization. The wrapper is null until loadUserInfo, clearUser or
 * replaceUser sets it, and most accessors dereference it without a check. Every setter except
 * setMobile changes the held wrapper and then calls saveUser, which stores a clone and rewrites
 * the whole file. Readers go through getUserInfoWrapper, which hands back a clone instead of the
 * held object. The static helpers return empty strings when the game info they read is missing.
 */
package com.zalderix.ipgclub.session;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zalderix.ipgclub.model.account.UserInfo;
import com.zalderix.ipgclub.model.account.UserInfoWrapper;
import com.zalderix.ipgclub.ui.address.model.Address;
import com.zalderix.ipgclub.ui.home.model.GameInfo;
import com.norbenor.talvetro.weplay.utils.ContextHolder;
import com.norbenor.talvetro.weplay.utils.IoUtils;
import com.norbenor.talvetro.weplay.utils.Logger;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 用户信息管理类
 * <pre>
 *     注意：UserWrapper 不允许直接外部引用，获取数据等操作必须由本类提供
 * </pre>
 * 修改UserWrapper建议使用copy替代直接修改，替代数据请使用replace方法
 */
public class UserManager {
    private static final String TAG = "a";
    private static final String USER_FILE_NAME = "user";

    /**
     * Refreshed in updateUser whenever the saved wrapper has user info; a wrapper without user
     * info leaves the previous value.
     */
    private String uid;
    private UserInfoWrapper userInfoWrapper;

    public static void loadUserInfo() {
        getInstance().userInfoWrapper = getInstance().readUserFromFile();
    }

    /**
     * Holder idiom: class initialisation creates the instance lazily and thread-safely on the
     * first getInstance call.
     */
    private static class SingletonHolder {
        private static final UserManager INSTANCE = new UserManager();
    }

    private UserManager() {
    }

    public static UserManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    //清除用户缓存的数据
    public void clearUser() {
        // Resets memory without writing the file and then deletes the file, so the next
        // loadUserInfo also gives an empty wrapper.
        userInfoWrapper = new UserInfoWrapper();
        deleteUserFile();
    }

    public String getUid() {
        if (userInfoWrapper != null && userInfoWrapper.userInfo != null) {
            return getUserInfoWrapper().userInfo.getUid();
        }
        return "";
    }

    @NonNull
    private UserInfoWrapper readUserFromFile() {
        UserInfoWrapper userInfoWrapper = new UserInfoWrapper();
        Context context = ContextHolder.getContext();
        FileInputStream fis = null;
        ObjectInputStream ois = null;

        // With no context, or with a missing or unreadable file or an object of another class, the
        // fresh empty wrapper is returned, so the result is never null.
        if (context != null) {
            try {
                fis = context.openFileInput(USER_FILE_NAME);
                ois = new ObjectInputStream(fis);
                Object obj = ois.readObject();
                if (obj instanceof UserInfoWrapper) {
                    userInfoWrapper = (UserInfoWrapper) obj;
                    Logger.log(TAG, " read user object from internal storage success");
                }
            } catch (Exception e) {
                Logger.log(TAG, e.getMessage());
            } finally {
                IoUtils.closeQuietly(ois);
                IoUtils.closeQuietly(fis);
            }
        }

        return userInfoWrapper;
    }

    public static String getPlayerId() {
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            return userInfo.getPlayer_id();
        }
        return "";
    }

    public static void setPlayerId(String playerId) {
        // Creates the user info on demand, so a player id can be stored before any profile exists.
        if (getInstance().userInfoWrapper.userInfo == null) {
            getInstance().userInfoWrapper.userInfo = new UserInfo();
        }
        getInstance().userInfoWrapper.userInfo.setPlayer_id(playerId);
        getInstance().saveUser();
    }

    public static String getGameId() {
        GameInfo gameInfo = getGameInfo();
        if (gameInfo == null) {
            return "";
        }
        return gameInfo.getGame_id();
    }

    public static String getGid() {
        GameInfo gameInfo = getGameInfo();
        if (gameInfo == null) {
            return "";
        }
        return gameInfo.getGid();
    }

    public static String getFid() {
        GameInfo gameInfo = getGameInfo();
        if (gameInfo == null) {
            return "";
        }
        return gameInfo.getFid();
    }

    public static boolean isCurrentUser(String uid) {
        UserInfo userInfo = getInstance().getUserInfoWrapper().userInfo;
        // An empty or missing stored player id never matches, even when uid is empty too.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getPlayer_id())) {
            return false;
        }
        return userInfo.getPlayer_id().equals(uid);
    }

    public static int getUidAsInt() {
        UserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            // Parses uid as a long and narrows it to int, keeping the low 32 bits: "4294967297"
            // gives 1. A null or non-numeric uid throws NumberFormatException.
            return (int) Long.valueOf(userInfo.getUid()).longValue();
        }
        return 0;
    }

    public static UserInfo getUserInfo() {
        return getInstance().getUserInfoWrapper().userInfo;
    }

    public void setMobile(@org.jetbrains.annotations.NotNull String mobile) {
      // Does not call saveUser, so the file keeps the old mobile until a later save writes the
      // whole wrapper. It throws if userInfo is null.
      userInfoWrapper.userInfo.setMobile(mobile);
    }

    public UserManager setUserInfo(UserInfo info) {
        // Saves at once and returns this, so calls can be chained.
        userInfoWrapper.userInfo = info;
        saveUser();
        return this;
    }

    public static GameInfo getGameInfo() {
        return getInstance().getUserInfoWrapper().gameInfo;
    }

    public static void setGameInfo(GameInfo gameInfo) {
        getInstance().userInfoWrapper.gameInfo = gameInfo;
        getInstance().saveUser();
    }

    public static Address getAddress() {
        return getInstance().getUserInfoWrapper().address;
    }

    public static void setAddress(Address address) {
        getInstance().userInfoWrapper.address = address;
        getInstance().saveUser();
    }

    public UserInfoWrapper getUserInfoWrapper() {
        // Returns a clone, so assigning the fields of the result leaves the held wrapper alone;
        // use replaceUser to store changes.
        return userInfoWrapper.clone();
    }

    public void replaceUser(UserInfoWrapper wrapper) {
        updateUser(wrapper);
    }

    public void saveUser() {
        updateUser(userInfoWrapper);
    }

    private void updateUser(UserInfoWrapper userInfoWrapper) {
        // The held wrapper becomes a separate clone of the argument, while the file is written
        // from the argument itself.
        this.userInfoWrapper = userInfoWrapper.clone();
        if (userInfoWrapper.userInfo != null) {
            uid = userInfoWrapper.userInfo.getUid();
        }
        writeUserToFile(userInfoWrapper);
    }

    private boolean writeUserToFile(@NonNull UserInfoWrapper userInfoWrapper) {
        boolean result = false;
        Context ctx = ContextHolder.getContext();
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;

        try {
            if (ctx != null) {
                // MODE_PRIVATE truncates the file, so each save replaces the previous contents
                // instead of appending.
                fos = ctx.openFileOutput(USER_FILE_NAME, Context.MODE_PRIVATE);
                oos = new ObjectOutputStream(fos);
                oos.writeObject(userInfoWrapper);
                Logger.log(TAG, userInfoWrapper.toString());
                Logger.log(TAG, " save user object to internal storage success");
                result = true;
            } else {
                Logger.log(TAG, " application context is null! can not write user object");
            }
        } catch (Exception e) {
            Logger.log(TAG, e.getMessage());
        } finally {
            IoUtils.closeQuietly(oos);
            IoUtils.closeQuietly(fos);
        }
        // false when there is no context or any exception occurred. updateUser ignores this
        // result, so after a failed write the memory and the file can differ.
        return result;
    }

    //------------------删除用户信息--------------

    private boolean deleteUserFile() {
        boolean result = false;
        Context ctx = ContextHolder.getContext();
        if (ctx != null) {
            // deleteFile returns false when no file exists, for example after a clear with no save
            // in between.
            result = ctx.deleteFile(USER_FILE_NAME);
        }
        Logger.log(TAG, " delete user file result : " + result);
        return result;
    }
}
