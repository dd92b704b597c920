/*
 * Holds a payment option's name, discount and method id, and carries it across Android Parcels.
 * writeToParcel writes the fields in the same order that the Parcel constructor reads them back,
 * and CREATOR rebuilds instances from parcels.
 */
package com.miriren.android.frame;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectMeThod  implements Parcelable {

	
	public static final Creator<SelectMeThod> CREATOR=new SelectMeThodCreator();
	
	
	public String name;
	public double discount;
	public int methodid;


	public SelectMeThod(String name, double discount, int methodid) {
		super();
		this.name = name;
		this.discount = discount;
		this.methodid = methodid;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int arg1) {
		// 将数据写入Parcel包裹
		dest.writeString(name);
		// Order must match the Parcel constructor: string, double, int; changing one side alone
		// misreads every field after it.
		dest.writeDouble(discount);
		dest.writeInt(methodid);
	}
	
	public SelectMeThod(Parcel parcel){
		this.name=parcel.readString();
		this.discount=parcel.readDouble();
		this.methodid=parcel.readInt();
	}

	@Override
	public String toString() {
		return "SelectMeThod [name=" + name + ", discount=" + discount
				+ ", methodid=" + methodid + "]";
	}
	
	
}
