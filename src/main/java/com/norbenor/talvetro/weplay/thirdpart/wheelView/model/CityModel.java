package com.norbenor.talvetro.weplay.thirdpart.wheelView.model;

import java.util.ArrayList;
import java.util.List;

public class CityModel {

    private final String name;
    private final List<String> districtList = new ArrayList<>();

    public CityModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The names of the city's districts. */
    public List<String> getDistrictList() {
        return districtList;
    }
}
