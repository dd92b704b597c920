package com.ixlavik.lingdo.defray.pay;

import com.ixlavik.lingdo.lib.internal.ProguardObject;

/**
 * An order that the SDK's payment server created: its number and the game it belongs to.
 */
public class Payment extends ProguardObject {
    public String id;
    public String game_id;
}
