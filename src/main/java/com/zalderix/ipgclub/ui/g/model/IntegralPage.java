/*
 * Groups a page of IntegralGoods with a count; the list starts empty and the count starts at zero,
 * never null.
 */
package com.zalderix.ipgclub.ui.g.model;

import java.util.ArrayList;
import java.util.List;

public class IntegralPage {
    public List<IntegralGoods> items = new ArrayList<>();
    public int count = 0;
}
