package com.brinetec.android.plugin.location;

public final class LocationInfo {
	public double latitude;
	public double longitude;
}
