package com.talrabex.bridge.event;

import com.calbedex.v2.vo.RoundVo;

/**
 * The bridge's name for CalbeDexV2API's RoundVo.
 */
public class RoundFlowEvent extends RoundVo {
}
