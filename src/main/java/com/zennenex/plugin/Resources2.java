/*
 * Nested holders of int resource identifiers, grouped by resource kind: drawables, ids, layouts,
 * strings and arrays, plus one empty attribute holder. The values are fixed constants rather than
 * being looked up at run time, so they must match the resource table of the build that uses them.
 */
package com.zennenex.plugin;

public final class Resources2 {

	public static final class Attributes2 {
	}

	public static final class Drawables {
		public static final int appIcon = 2130837504;
	}

	public static final class Ids {
		public static final int idFifth = 2131099650;
		public static final int idFirst = 2131099648;
		public static final int idFourth = 2131099651;
		public static final int idEighth = 2131099652;
		public static final int idNinth = 2131099653;
		public static final int idSeventh = 2131099654;
		public static final int idTenth = 2131099655;
		public static final int idSixth = 2131099657;
		public static final int idSecond = 2131099649;
		public static final int idThird = 2131099656;
	}

	public static final class Layouts {
		public static final int itemLayout = 2130903041;
		public static final int mainLayout = 2130903040;
	}

	public static final class Strings {
		public static final int defaultString = 2131034112;
	}

	public static final class Arrays2 {
		public static final int fourthArray = 2130968576;
		public static final int secondArray = 2130968578;
		public static final int thirdArray = 2130968577;
		public static final int firstArray = 2130968579;
	}
}
