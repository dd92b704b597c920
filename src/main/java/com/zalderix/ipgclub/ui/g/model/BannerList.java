/*
 * Wraps banners in a public list that starts empty rather than null.
 */
package com.zalderix.ipgclub.ui.g.model;

import java.util.ArrayList;
import java.util.List;

public class BannerList {
    public List<Banner> banners = new ArrayList<>();
}
