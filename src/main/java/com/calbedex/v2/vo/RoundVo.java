package com.calbedex.v2.vo;

/**
 * 玩法事件 RoundFlow: its fields, and those that a subclass declares, are sent under their names
 * (AssembleHandler).
 */
public class RoundVo {
}
