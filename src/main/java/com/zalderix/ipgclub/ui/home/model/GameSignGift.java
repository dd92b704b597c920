/*
 * A distinct subclass of GameNormalGift for the sign-in gift. It gives the sign row its own type,
 * both as the conversion target and for the cast in SignGiftProvider.
 */
package com.zalderix.ipgclub.ui.home.model;

import com.zalderix.ipgclub.ui.gift.model.GameNormalGift;
import com.zalderix.ipgclub.ui.gift.model.GiftInfoBean;

import java.util.List;

public class GameSignGift extends GameNormalGift {
    public GameSignGift(List<GiftInfoBean> detail) {
        super(detail);
    }
}
