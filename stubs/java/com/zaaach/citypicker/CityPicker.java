// Stand-in for CityPicker (com.zaaach.citypicker), which no registry serves: own code written from the
// app's calls (it keeps the short method names they use), not the real library.
package com.zaaach.citypicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zalderix.ipgclub.R;

import java.util.ArrayList;
import java.util.List;

/**
 * City picker: {@link #show()} opens a dialog listing the cities of R.array.citypicker_cities
 * ("province|city" each); a tap closes it and hands the city to the OnPickListener.
 */
public class CityPicker {

    private static final String TAG = "CityPicker";
    private static final CityPicker INSTANCE = new CityPicker();

    private FragmentManager fragmentManager;
    private OnPickListener listener;

    public static CityPicker getInstance() {
        return INSTANCE;
    }

    public CityPicker setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        if (fragmentManager.findFragmentByTag(TAG) == null) {
            new PickerDialog().show(fragmentManager, TAG);
        }
    }

    /** The dialog; it reads the listener from the picker, so it survives being recreated. */
    public static class PickerDialog extends DialogFragment {

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final List<City> cities = new ArrayList<>();
            List<String> labels = new ArrayList<>();
            for (String entry : getResources().getStringArray(R.array.citypicker_cities)) {
                String[] parts = entry.split("\\|", 2);
                City city = new City(parts[1], parts[0]);
                cities.add(city);
                labels.add(city.d().equals(city.b()) ? city.b() : city.b() + " · " + city.d());
            }
            return new AlertDialog.Builder(requireContext())
                    .setTitle(R.string.citypicker_title)
                    .setItems(labels.toArray(new String[0]), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (INSTANCE.listener != null) {
                                INSTANCE.listener.onPick(which, cities.get(which));
                            }
                        }
                    })
                    .create();
        }
    }
}
