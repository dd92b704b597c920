package com.zalderix.ipgclub.ui.gift.model;

import java.util.List;

/** A gift pack that can be claimed once: its id, type (login, special, ...), title and items. */
public class GameNormalGift {

    public static final int STATUS_NOT_RECEIVED = 0;
    public static final int STATUS_RECEIVED = 1;

    private String id;
    private String type;
    private String title;
    private List<GiftInfoBean> detail;
    private int status;

    public GameNormalGift(List<GiftInfoBean> detail) {
        this.detail = detail;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public List<GiftInfoBean> getDetail() {
        return detail;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isReceived() {
        return status == STATUS_RECEIVED;
    }

    /** Marks the pack as claimed. */
    public void received() {
        status = STATUS_RECEIVED;
    }
}
