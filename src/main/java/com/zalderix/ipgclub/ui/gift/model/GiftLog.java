/*
 * Holds one player-name and package-name pair and turns it into an HTML announcement line.
 */
package com.zalderix.ipgclub.ui.gift.model;

import com.zalderix.ipgclub.model.BaseModel;

public class GiftLog extends BaseModel {
    private String player_name;
    private String package_name;

    public String getPlayer_name() {
        return player_name;
    }

    public void setPlayer_name(String player_name) {
        this.player_name = player_name;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    /**
     * Places player_name and then package_name into the two colored font tags of a fixed sentence;
     * a null field prints as the text null.
     */
    public String getHtml() {
        return String.format("鸿运当头！<font color=\"#ff5c77\">%s</font>在签到抽奖中获得<font color=\"#ff5c77\">%s</font>奖励，可喜可贺",
                player_name,
                package_name);
    }
}
