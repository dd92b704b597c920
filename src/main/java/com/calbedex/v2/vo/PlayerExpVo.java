package com.calbedex.v2.vo;

/**
 * 角色经验变化 PlayerExpFlow: its fields, and those that a subclass declares, are sent under their names
 * (AssembleHandler).
 */
public class PlayerExpVo {
}
