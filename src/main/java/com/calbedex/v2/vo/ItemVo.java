package com.calbedex.v2.vo;

/**
 * 物品流向 ItemFlow: its fields, and those that a subclass declares, are sent under their names
 * (AssembleHandler).
 */
public class ItemVo {
}
