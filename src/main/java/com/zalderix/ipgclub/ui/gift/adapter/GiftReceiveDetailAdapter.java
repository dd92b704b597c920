package com.zalderix.ipgclub.ui.gift.adapter;

import com.zalderix.ipgclub.ui.gift.model.GiftReceiveDetail;

import java.util.List;

/**
 * The items of a claimed gift pack, shown like a cumulative reward's items.
 */
public class GiftReceiveDetailAdapter extends CumulativeDetailAdapter {

    public GiftReceiveDetailAdapter(List<GiftReceiveDetail> details) {
        super();
        if (details != null) {
            addData(details);
        }
    }
}
