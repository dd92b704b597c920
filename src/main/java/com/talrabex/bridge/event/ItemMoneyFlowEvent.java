package com.talrabex.bridge.event;

import com.calbedex.v2.vo.ItemMoneyVo;

/**
 * The bridge's name for CalbeDexV2API's ItemMoneyVo.
 */
public class ItemMoneyFlowEvent extends ItemMoneyVo {
}
