// Stand-in for CityPicker (com.zaaach.citypicker), which no registry serves: own code written from the
// app's calls (it keeps the short method names they use), not the real library.
package com.zaaach.citypicker.model;

/** A city and its province. */
public class City {

    private final String name;
    private final String province;

    public City(String name, String province) {
        this.name = name;
        this.province = province;
    }

    /** The city's name. */
    public String b() {
        return name;
    }

    /** The city's province. */
    public String d() {
        return province;
    }
}
