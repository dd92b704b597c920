/*
 * Parcelable creator that rebuilds SelectMeThod objects through its Parcel constructor and
 * allocates typed arrays of the requested size.
 */
package com.miriren.android.frame;

import android.os.Parcel;
import android.os.Parcelable;

final class SelectMeThodCreator implements Parcelable.Creator {
	
	@Override
	public final SelectMeThod createFromParcel(Parcel parcel) {
    	return new SelectMeThod(parcel);                   
	}

	@Override
	public final SelectMeThod[] newArray(int size) {
    	return new SelectMeThod[size];
	}
}
