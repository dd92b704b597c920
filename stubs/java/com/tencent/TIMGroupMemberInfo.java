// Stand-in for the Tencent IM SDK (TIM), which no registry serves: own code written from the app's
// calls, not the real SDK. It keeps its users, messages and groups in memory (see ImServer).
package com.tencent;

/** A member's profile within a group. */
public class TIMGroupMemberInfo {
    private String nameCard = "";

    public String getNameCard() {
        return nameCard;
    }
}
