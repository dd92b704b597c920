/*
 * Plain data holder extending BaseBean for one product: identifiers, name, price, icon, play
 * limit, timestamps, three description variants, duration and a type, with four type constants
 * TYPE_0 to TYPE_3.
 */
package com.zalrivio.android.alipay.nopwd.bean;

import com.zalrivio.lib.internal.BaseBean;

public class Product extends BaseBean {

	// for Product type
	public static final int TYPE_0 = 0;
	public static final int TYPE_1 = 1;
	public static final int TYPE_2 = 2;
	public static final int TYPE_3 = 3;

	public String id;
	public String identifier;
	public String name;
	public float price;
	public String icon;
	public int maxperplayer;
	public long updated;
	public long created;
	public String description;
	public String description_ct;
	public String description_cm;
	public int duration;
	public int type;
}
