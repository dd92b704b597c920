package com.calbedex.v2.vo;

/**
 * 闯关任务事件 LevelTaskFlow: its fields, and those that a subclass declares, are sent under their names
 * (AssembleHandler).
 */
public class LevelTaskVo {
}
