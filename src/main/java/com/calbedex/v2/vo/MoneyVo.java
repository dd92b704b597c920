package com.calbedex.v2.vo;

/**
 * 资金流向 MoneyFlow: its fields, and those that a subclass declares, are sent under their names
 * (AssembleHandler).
 */
public class MoneyVo {
}
