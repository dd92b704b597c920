package com.talrabex.bridge.event;

import com.calbedex.v2.vo.CustomEventVo;

/**
 * The bridge's name for CalbeDexV2API's CustomEventVo.
 */
public class CustomFlowEvent extends CustomEventVo {
}
