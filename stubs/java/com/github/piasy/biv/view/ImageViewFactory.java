// Stand-in for BigImageViewer (com.github.piasy.biv), whose served builds need AndroidX: own code written
// from the app's calls (it keeps the short class names they use), not the real library.
package com.github.piasy.biv.view;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/** Makes the view in which a BigImageView shows its image, and puts an image file in it. */
public class ImageViewFactory {

    protected View createMainView(Context context) {
        return new ImageView(context);
    }

    protected void loadImage(View mainView, File image) {
        ((ImageView) mainView).setImageURI(Uri.fromFile(image));
    }
}
