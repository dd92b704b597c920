// Stand-in for BigImageViewer (com.github.piasy.biv), whose served builds need AndroidX: own code written
// from the app's calls (it keeps the short class names they use), not the real library.
package com.github.piasy.biv.view;

/** ImageViewFactory under its short name. */
public class c extends ImageViewFactory {
}
