package com.talrabex.bridge.event;

import com.calbedex.v2.vo.RequestVo;

/**
 * The bridge's name for CalbeDexV2API's RequestVo.
 */
public class PlayerEvent extends RequestVo {
}
