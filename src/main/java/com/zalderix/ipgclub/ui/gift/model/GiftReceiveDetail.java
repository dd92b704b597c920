package com.zalderix.ipgclub.ui.gift.model;

/** One item of a claimed gift pack; the same shape as a pack's item. */
public class GiftReceiveDetail extends GiftInfoBean {
}
