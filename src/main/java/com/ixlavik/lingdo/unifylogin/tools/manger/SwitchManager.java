package com.ixlavik.lingdo.unifylogin.tools.manger;

/**
 * The console switches that the account server sets for the game (fetched once at start):
 * whether the phone number and the uid may be returned to the game (1) or not (0).
 */
public class SwitchManager {
    private static final SwitchManager INSTANCE = new SwitchManager();
    private SwitchInfo switchInfo = new SwitchInfo();

    public static SwitchManager getInstance() {
        return INSTANCE;
    }

    public SwitchInfo getSwitchInfo() {
        return switchInfo;
    }

    public void setSwitchInfo(SwitchInfo switchInfo) {
        this.switchInfo = switchInfo;
    }

    public static class SwitchInfo {
        private int phone_return = 1;
        private int uid_return = 1;

        public int getPhone_return() {
            return phone_return;
        }

        public int getUid_return() {
            return uid_return;
        }
    }
}
