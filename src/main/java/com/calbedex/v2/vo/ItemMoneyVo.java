package com.calbedex.v2.vo;

/**
 * 道具流向 ItemMoneyFlow: its fields, and those that a subclass declares, are sent under their names
 * (AssembleHandler).
 */
public class ItemMoneyVo {
}
