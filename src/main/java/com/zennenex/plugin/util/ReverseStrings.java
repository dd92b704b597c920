package com.zennenex.plugin.util;

/**
 * The class and method names that PushNotifier looks up by reflection, kept in a hidden form and read
 * through reverse2. The first commit doesn't hold them, and by the owner's rule hidden strings are
 * neither recovered nor written out in plain text here: each stays empty and reverse2 hands its
 * argument on as it is. PushNotifier's lookups therefore fail (ClassNotFoundException, caught by
 * ImageLoadTask) and no notification is posted until these names are supplied.
 */
final class ReverseStrings {

	static final String NOTIFICATION_BUILDER_CLASS = "";
	static final String BIG_PICTURE_STYLE_CLASS = "";
	static final String NOTIFICATION_CLASS = "";
	static final String NOTIFY_METHOD = "";
	static final String SET_INFO_METHOD = "";

	private ReverseStrings() {
	}

	static String reverse2(String hidden) {
		return hidden;
	}
}
