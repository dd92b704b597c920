/*
 * Holds the gift-center data decoded from a JSON string: an auto-grant flag plus five gift lists,
 * one of sign-in gifts and four of normal gifts. resolve builds an instance with Gson, and the
 * plain getters and setters then expose each list to callers.
 */
package com.zalderix.ipgclub.ui.gift.model;

import com.zalderix.ipgclub.model.BaseModel;
import com.zalderix.ipgclub.ui.home.model.GameSignGift;
import com.google.gson.Gson;
import com.norbenor.talvetro.weplay.utils.Logger;

import java.util.List;

public class GiftCenter extends BaseModel {

    /**
     * Kept as an int here, while GiftReceiveLog stores its own is_auto_grant as a String.
     */
    private int is_auto_grant;
    /**
     * Filled from the JSON key that matches this field name, yet read and written only through
     * getSignin and setSignin.
     */
    private List<GameSignGift> cumulate;
    private List<GameNormalGift> gift;
    private List<GameNormalGift> special;
    private List<GameNormalGift> login;
    private List<GameNormalGift> birthday;

    /**
     * Returns null rather than throwing when Gson fails, so callers must check the result.
     */
    public static GiftCenter resolve(String json) {
        try {
            return new Gson().fromJson(json, GiftCenter.class);
        } catch (Exception e) {
            Logger.error("GiftCenter", "resolve", e);
        }
        return null;
    }

    public int getIs_auto_grant() {
        return is_auto_grant;
    }

    public void setIs_auto_grant(int is_auto_grant) {
        this.is_auto_grant = is_auto_grant;
    }

    public List<GameNormalGift> getGift() {
        return gift;
    }

    public void setGift(List<GameNormalGift> gift) {
        this.gift = gift;
    }

    public List<GameNormalGift> getSpecial() {
        return special;
    }

    public void setSpecial(List<GameNormalGift> special) {
        this.special = special;
    }

    public List<GameNormalGift> getLogin() {
        return login;
    }

    public void setLogin(List<GameNormalGift> login) {
        this.login = login;
    }

    public List<GameNormalGift> getBirthday() {
        return birthday;
    }

    public void setBirthday(List<GameNormalGift> birthday) {
        this.birthday = birthday;
    }

    public List<GameSignGift> getSignin() {
        return cumulate;
    }

    public void setSignin(List<GameSignGift> cumulate) {
        this.cumulate = cumulate;
    }
}
