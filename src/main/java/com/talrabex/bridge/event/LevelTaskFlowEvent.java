package com.talrabex.bridge.event;

import com.calbedex.v2.vo.LevelTaskVo;

/**
 * The bridge's name for CalbeDexV2API's LevelTaskVo.
 */
public class LevelTaskFlowEvent extends LevelTaskVo {
}
