package com.zalderix.ipgclub.ui.home.model;

/**
 * 占位数据
 */
public class PlaceholderModel {
}
