/*
 * Holds the home screen payload for one game and flattens it into the mixed list the home adapter
 * shows. The two gift fields are kept as Object so that raw parsed JSON can be converted to typed
 * gift models on first access. getShowList triggers that conversion, stamps each gift with its
 * status field, and interleaves String section titles with the typed items. The element types
 * match the casts in the title, gift, activity and mall providers.
 */
package com.zalderix.ipgclub.ui.home.model;

import com.zalderix.ipgclub.model.BaseModel;
import com.zalderix.ipgclub.ui.gift.model.GameNormalGift;
import com.google.gson.annotations.SerializedName;
import com.norbenor.talvetro.weplay.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class GameHomeData extends BaseModel {
    private String introduction_banner; // 背景图
    /**
     * package is a Java keyword, so the JSON key is mapped onto packageX.
     */
    @SerializedName("package")
    private String packageX; // 游戏包名

    /**
     * Declared as Object because it starts as whatever the JSON parser produced; getGift_info
     * replaces it with a GameSignGift.
     */
    private Object gift_info; // 签到礼包
    private Object special_gift;// 福利礼包
    private List<ActvityBean> actvity; // 活动
    private List<IntegralMallItem> integral_hot_mallList; // G分兑换
    private String gs_player_id; // 玩家id
    @SerializedName("is_auto_grant")
    private int isAutoGrant; // 是否自动签到
    /**
     * getShowList copies this onto the sign gift, and isSignReceived reads it directly.
     */
    private int gift_receive_status; // 签到状态
    private int special_gift_status; // 福利状态


    /**
     * Builds the list in a fixed order: welfare gift, sign gift, activities, then mall items. Each
     * block is preceded by its title String and is skipped entirely when its source is null or
     * empty. With both gifts, two activities and no mall items, the result has 7 entries: title,
     * gift, title, gift, title, activity, activity.
     */
    public List getShowList() {
        List showList = new ArrayList();
        if (special_gift != null) {
            showList.add("福利礼包");
            // The getter converts special_gift in place, so this call must come before the add
            // below; otherwise the raw JSON object would be added instead of the GameNormalGift.
            getSpecial_gift().setStatus(special_gift_status); // 福利状态
            showList.add(special_gift);
        }

        if (gift_info != null) {
            showList.add("签到礼包");
            // The same ordering rule as for the welfare gift applies: this conversion replaces
            // gift_info before it is added.
            getGift_info().setStatus(gift_receive_status); // 签到状态
            showList.add(gift_info);
        }

        if (actvity != null && actvity.size() > 0) {
            showList.add("活动中心");
            showList.addAll(actvity);
        }

        if (integral_hot_mallList != null && integral_hot_mallList.size() > 0) {
            showList.add("G分兑换");
            showList.addAll(integral_hot_mallList);
        }

        return showList;
    }

    public String getPackageX() {
        return packageX;
    }

    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }

    public String getGs_player_id() {
        return gs_player_id;
    }

    public void setGs_player_id(String gs_player_id) {
        this.gs_player_id = gs_player_id;
    }

    /**
     * True when the sign status equals GameNormalGift.STATUS_RECEIVED. It reads the raw status
     * field, not the converted gift.
     */
    public boolean isSignReceived() {
        return gift_receive_status == GameNormalGift.STATUS_RECEIVED;
    }

    public int getIsAutoGrant() {
        return isAutoGrant;
    }

    public void setIsAutoGrant(int isAutoGrant) {
        this.isAutoGrant = isAutoGrant;
    }

    public int getGift_receive_status() {
        return gift_receive_status;
    }

    public void setGift_receive_status(int gift_receive_status) {
        this.gift_receive_status = gift_receive_status;
    }

    /**
     * One mall product row; every field is a String, including the price.
     */
    public static class IntegralMallItem {
        private String id;
        private String name;
        private String logo;
        private String price;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }

    public String getIntroduction_banner() {
        return introduction_banner;
    }

    public void setIntroduction_banner(String introduction_banner) {
        this.introduction_banner = introduction_banner;
    }

    public GameNormalGift getSpecial_gift() {
        // Converts only when the field is not yet a GameNormalGift and stores the result, so later
        // calls return the same object.
        if (!(special_gift instanceof GameNormalGift)) {
            special_gift = JsonUtils.convert(special_gift, GameNormalGift.class);
        }
        return (GameNormalGift) special_gift;
    }

    public void setSpecial_gift(GameNormalGift special_gift) {
        this.special_gift = special_gift;
    }

    public int getSpecial_gift_status() {
        return special_gift_status;
    }

    public void setSpecial_gift_status(int special_gift_status) {
        this.special_gift_status = special_gift_status;
    }

    public List<ActvityBean> getActvity() {
        return actvity;
    }

    public void setActvity(List<ActvityBean> actvity) {
        this.actvity = actvity;
    }

    public List<IntegralMallItem> getIntegral_hot_mallList() {
        return integral_hot_mallList;
    }

    public void setIntegral_hot_mallList(List<IntegralMallItem> integral_hot_mallList) {
        this.integral_hot_mallList = integral_hot_mallList;
    }

    public GameSignGift getGift_info() {
        // Uses the same lazy conversion as getSpecial_gift; once a GameSignGift is stored, it is
        // returned without being converted again.
        if (!(gift_info instanceof GameSignGift)) {
            gift_info = JsonUtils.convert(gift_info, GameSignGift.class);
        }
        return (GameSignGift) gift_info;
    }

    public void setGift_info(GameSignGift gift_info) {
        this.gift_info = gift_info;
    }
}
