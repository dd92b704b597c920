package com.calbedex.v2.vo;

/**
 * 角色创建事件 RoleFlow: its fields, and those that a subclass declares, are sent under their names
 * (AssembleHandler).
 */
public class RoleVo {
}
