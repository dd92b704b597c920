package com.zalderix.ipgclub.ui.g;

import com.google.gson.annotations.SerializedName;

/**
 * An exchange of points for goods, as sent to the server: the goods, how many, the points it
 * costs, and where it goes (a game server and role, or a delivery address).
 */
public class RequestExchange {

    @SerializedName("id")
    private String id;
    @SerializedName("number")
    private String number;
    @SerializedName("integral_amount")
    private String integralAmount;
    @SerializedName("server_id")
    private String serverId;
    @SerializedName("server_name")
    private String serverName;
    @SerializedName("role_id")
    private String roleId;
    @SerializedName("role_name")
    private String roleName;
    @SerializedName("address_id")
    private String addressId;

    public void setId(String id) {
        this.id = id;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getIntegralAmount() {
        return integralAmount;
    }

    public void setIntegralAmount(String integralAmount) {
        this.integralAmount = integralAmount;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }
}
