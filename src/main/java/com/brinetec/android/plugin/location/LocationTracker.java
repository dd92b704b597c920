package com.brinetec.android.plugin.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.brinetec.android.plugin.util.SpUtil;

/**
 * The device's last location for the payment page (JsPlugin.getLbsInfo). A fix is kept in the
 * preferences (brinetecLat, brinetecLon) for later sessions, and its encrypted form is the location
 * cookie that the requests to the payment server carry (TaskRequest).
 */
public final class LocationTracker implements LocationListener {

	private static LocationInfo lastLocation;
	private static String locationCookie;

	private final Context context;

	public LocationTracker(Context context) {
		this.context = context.getApplicationContext();
	}

	public static LocationInfo getLastLocation() {
		return lastLocation;
	}

	public static void setLocationCookie(String cookie) {
		locationCookie = cookie;
	}

	public static String getLocationCookie() {
		return locationCookie;
	}

	/** Asks the network provider for one fix (needs the location permissions). */
	public void startLocating() {
		try {
			LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			manager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, this, Looper.getMainLooper());
		} catch (RuntimeException e) {
			Log.e("brinetec", "no location", e);
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		LocationInfo info = new LocationInfo();
		info.latitude = location.getLatitude();
		info.longitude = location.getLongitude();
		lastLocation = info;
		SpUtil.putString(context, ServerConfig.getPreferenceName(), "brinetecLat", String.valueOf(info.latitude));
		SpUtil.putString(context, ServerConfig.getPreferenceName(), "brinetecLon", String.valueOf(info.longitude));
		setLocationCookie(ServerConfig.encryptString(info.longitude + "," + info.latitude));
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
