package com.calbedex.v2.vo;

/**
 * 社会关系链事件 SnsFlow: its fields, and those that a subclass declares, are sent under their names
 * (AssembleHandler).
 */
public class SnsVo {
}
