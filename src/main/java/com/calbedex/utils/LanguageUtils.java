package com.calbedex.utils;

import java.util.Locale;

public class LanguageUtils {

	/** Language and country of the device, e.g. zh_CN. */
	public static String getLanguage() {
		return Locale.getDefault().toString();
	}
}
