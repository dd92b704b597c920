// Stand-in for BigImageViewer (com.github.piasy.biv), whose served builds need AndroidX: own code written
// from the app's calls (it keeps the short class names they use), not the real library.
package com.github.piasy.biv.view;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/** Image view factory that decodes with Glide (animated GIFs play, large images are downsampled). */
public class a extends c {

    @Override
    protected void loadImage(View mainView, File image) {
        Glide.with(mainView.getContext()).load(image).into((ImageView) mainView);
    }
}
