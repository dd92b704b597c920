package com.talrabex.bridge.event;

import com.calbedex.v2.vo.ItemVo;

/**
 * The bridge's name for CalbeDexV2API's ItemVo.
 */
public class ItemFlowEvent extends ItemVo {
}
