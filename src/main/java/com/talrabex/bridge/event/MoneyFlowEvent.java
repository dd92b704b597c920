package com.talrabex.bridge.event;

import com.calbedex.v2.vo.MoneyVo;

/**
 * The bridge's name for CalbeDexV2API's MoneyVo.
 */
public class MoneyFlowEvent extends MoneyVo {
}
