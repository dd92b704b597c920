package com.talrabex.bridge.event;

import com.calbedex.v2.vo.SnsVo;

/**
 * The bridge's name for CalbeDexV2API's SnsVo.
 */
public class SnsFlowEvent extends SnsVo {
}
