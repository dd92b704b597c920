package com.talrabex.bridge.event;

import com.calbedex.v2.vo.PlayerExpVo;

/**
 * The bridge's name for CalbeDexV2API's PlayerExpVo.
 */
public class PlayerExpFlowEvent extends PlayerExpVo {
}
