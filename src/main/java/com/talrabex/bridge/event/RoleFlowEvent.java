package com.talrabex.bridge.event;

import com.calbedex.v2.vo.RoleVo;

/**
 * The bridge's name for CalbeDexV2API's RoleVo.
 */
public class RoleFlowEvent extends RoleVo {
}
