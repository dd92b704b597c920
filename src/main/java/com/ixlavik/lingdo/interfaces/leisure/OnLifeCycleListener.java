package com.ixlavik.lingdo.interfaces.leisure;

/**
 * Marks a plugin that IdsLingdo hands the activity lifecycle to; the methods (onCreate(Activity,
 * Bundle), onResume(Activity), onActivityResult(int, int, Intent) and the others) are called by
 * name.
 */
public interface OnLifeCycleListener {
}
