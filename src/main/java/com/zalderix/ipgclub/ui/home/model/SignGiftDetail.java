/*
 * Describes a sign-in gift's state: whether it was received, the receive count, the gift identity,
 * the received package and the list of sign-in rewards. resolve parses it from a JSON string. The
 * detail and each reward have separate setReceived methods that use different status codes.
 */
package com.zalderix.ipgclub.ui.home.model;

import com.zalderix.ipgclub.model.BaseModel;
import com.zalderix.ipgclub.ui.gift.model.GiftInfoBean;
import com.google.gson.Gson;
import com.norbenor.talvetro.weplay.utils.Logger;

import java.util.List;

public class SignGiftDetail extends BaseModel {
    private int receive_status;
    private int receive_num;
    private String gift_id;
    private String gift_type;
    private GiftInfoBean receive_package_detail;
    private List<SigninRewardListBean> signin_reward_list;
    private List<GiftInfoBean> gift_info;

    /**
     * Returns null instead of throwing when Gson cannot parse the string. The error is logged, so
     * callers must check for null.
     */
    public static SignGiftDetail resolve(String json) {
        try {
            return new Gson().fromJson(json, SignGiftDetail.class);
        } catch (Exception e) {
            Logger.error("SignGiftDetail", "resolve", e);
            return null;
        }
    }

    /**
     * Received means receive_status is exactly 1; any other value, including 0, counts as not
     * received.
     */
    public boolean isReceiveGift() {
        return receive_status == 1;
    }

    /**
     * Marks the detail received by setting the same code 1 that isReceiveGift tests.
     */
    public void setReceived() {
        setReceive_status(1);
    }

    public void setReceive_status(int receive_status) {
        this.receive_status = receive_status;
    }

    public int getReceive_num() {
        return receive_num;
    }

    public void setReceive_num(int receive_num) {
        this.receive_num = receive_num;
    }

    public String getGift_id() {
        return gift_id;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public String getGift_type() {
        return gift_type;
    }

    public void setGift_type(String gift_type) {
        this.gift_type = gift_type;
    }

    public GiftInfoBean getReceive_package_detail() {
        return receive_package_detail;
    }

    public void setReceive_package_detail(GiftInfoBean receive_package_detail) {
        this.receive_package_detail = receive_package_detail;
    }

    public List<SigninRewardListBean> getSignin_reward_list() {
        return signin_reward_list;
    }

    public void setSignin_reward_list(List<SigninRewardListBean> signin_reward_list) {
        this.signin_reward_list = signin_reward_list;
    }

    public List<GiftInfoBean> getGift_info() {
        return gift_info;
    }

    public void setGift_info(List<GiftInfoBean> gift_info) {
        this.gift_info = gift_info;
    }

    public static class SigninRewardListBean extends GiftInfoBean {
        /**
         * Reward status codes are 0 STATUS_NO_FINISH, 1 STATUS_GET and 2 STATUS_RECEIVED. A
         * reward's received code is 2, while the outer detail uses 1 for received, so the two must
         * not be compared directly.
         */
        public static final int STATUS_NO_FINISH = 0;
        public static final int STATUS_GET = 1;
        public static final int STATUS_RECEIVED = 2;
        private int signin_num;
        private int status;

        public int getSignin_num() {
            return signin_num;
        }

        public void setSignin_num(int signin_num) {
            this.signin_num = signin_num;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Sets STATUS_RECEIVED (2), not the outer detail's code 1.
         */
        public void setReceived() {
            this.status = STATUS_RECEIVED;
        }
    }
}
