/*
 * Constant version name and version code of this SDK build.
 */
package com.calbedex.track.config;

public final class SdkVersion {

	public static final String VERSION_NAME = "1.0.0";

	public static final int VERSION_CODE = 1;

}
