// Stand-in for CityPicker (com.zaaach.citypicker), which no registry serves: own code written from the
// app's calls (it keeps the short method names they use), not the real library.
package com.zaaach.citypicker.adapter;

import com.zaaach.citypicker.model.City;

/** Hears the city picked in the list (onLocate is for pickers that locate; this one does not). */
public interface OnPickListener {

    void onPick(int position, City data);

    void onLocate();
}
