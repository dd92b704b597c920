package com.zalrivio.android.wechath5.bean;

import com.zalrivio.lib.internal.BaseBean;

/**
 * Data model of a product.
 */
public class Product extends BaseBean {
	public static final int TYPE_CONSUMABLE = 0;
	public static final int TYPE_NON_CONSUMABLE = 1;
	public static final int TYPE_SUBSCRIPTION = 2;
	public static final int TYPE_OTHER = 3;

	/**
	 * ID of the product.
	 */
	public String id;

	/**
	 * Name of the product.
	 */
	public String name;

	/**
	 * Description of this product.
	 */
	public String description;

	public String description_cm;
	public String description_ct;

	/**
	 * Price of this product.
	 */
	public float price;

	/**
	 * Icon of this product.
	 */
	public String icon;

	/**
	 * Creation time of this product.
	 */
	public long created;

	/**
	 * Last update time of this product.
	 */
	public long updated;

	/**
	 * Duration of this product.
	 */
	public int duration;

	/**
	 * Maximum number of this product a player can get.
	 */
	public int maxperplayer;

	/**
	 * Identifier of this product.
	 */
	public String identifier;

	/**
	 * Type of this product.
	 */
	public int type;
}
