/*
 * Plain holder for four charge strings; the constructor maps chargeId, serverId, price and roleId
 * to first through fourth, in that order.
 */
package com.miriren.android;

public class ChargeInfo {


    public String first, second, third, fourth;

    public ChargeInfo(String chargeId, String serverId, String price, String roleId) {
        this.first = chargeId;
        this.second = serverId;
        this.third = price;
        this.fourth = roleId;
    }
}
