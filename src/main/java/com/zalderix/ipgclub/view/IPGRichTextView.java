/*
 * Renders a RichModel as a vertical stack of child views. The content string is split on the
 * attachment marker, each text piece becomes an HTML-formatted TextView, and attachment images are
 * inserted in order between the pieces. Attachments left over after the split are appended at the
 * end. Each image is loaded with Glide and resized once its bitmap arrives. Tapping an image opens
 * ImageListActivity with every attachment URL and that image's index.
 */
package com.zalderix.ipgclub.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.model.RichModel;
import com.zalderix.ipgclub.ui.home.ImageListActivity;
import com.norbenor.talvetro.weplay.utils.DisplayUtils;

import java.util.ArrayList;

public class IPGRichTextView extends LinearLayout {

    private static final int IMAGE_MARGIN_DP = 10;
    private static final String ATTACH_TAG = "#gsd_attach#";

    /**
     * Content pieces between attachment markers; String.split drops trailing empty pieces, so a
     * marker at the very end produces no extra piece.
     */
    private String[] splitContent;
    private boolean startsWithAttach = false;

    /**
     * Rebuilt at the end of each render; the click listeners read this field when tapped, so they
     * see the full list.
     */
    private ArrayList<String> imageUrls; //图片网址
    private Activity activity;


    public IPGRichTextView(Context context) {
        this(context, null);
    }

    public IPGRichTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IPGRichTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    /**
     * Clears earlier children first, so calling this again replaces the content rather than adding
     * to it. For example, "A#gsd_attach#B" with two attachments yields A, image 0, B, image 1.
     */
    public void render(@NonNull RichModel model, Activity activity) {
        removeAllViews();
        this.activity = activity;

        int attachIndex = 0;
        startsWithAttach = false;
        splitContent = new String[0];
        if (model.getContent() != null) {
            startsWithAttach = model.getContent().startsWith(ATTACH_TAG);
            splitContent = model.getContent().split(ATTACH_TAG);
        }
        // A leading marker makes split return an empty first piece; its image is added here so it
        // appears before any text.
        if (startsWithAttach) {
            addImage(model.getAttach_info().get(attachIndex).getUrl(), attachIndex);
            attachIndex++;
        }

        boolean skipLeadingImage = startsWithAttach;
        for (String content : splitContent) {
            if (!content.isEmpty()) {
                addText(content);
            }
            if (skipLeadingImage) {
                // The leading empty segment's image was already added above.
                skipLeadingImage = false;
                continue;
            }
            // Each piece is followed by the next unused attachment, as long as attachments remain.
            if (attachIndex < model.getAttach_info().size()) {
                addImage(model.getAttach_info().get(attachIndex).getUrl(), attachIndex);
                attachIndex++;
            }
        }

        // Attachments beyond the marker count, including trailing markers dropped by split, are
        // appended after all text.
        while (attachIndex < model.getAttach_info().size()) {
            addImage(model.getAttach_info().get(attachIndex).getUrl(), attachIndex);
            attachIndex++;
        }

        // Built in attach_info order, so the position passed to addImage matches an index in this
        // list.
        imageUrls = new ArrayList<>(); //图片网址
        for (RichModel.AttachInfoBean attachInfoBean : model.getAttach_info()) {
            imageUrls.add(attachInfoBean.getUrl());
        }

    }

    private void addText(String content) {
        TextView view = new TextView(getContext());
        view.setText(Html.fromHtml(content));
        view.setTextColor(getResources().getColor(R.color.ipg_c1));
        // The dimension is already in pixels, so it is applied with COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.ipg_t1));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.bottomMargin = DisplayUtils.dpToPx(IMAGE_MARGIN_DP);
        view.setLayoutParams(params);

        addView(view);
    }

    private void addImage(String url, int position) {
        ImageView view = new ImageView(getContext());

        // Before the first layout getWidth returns 0, and the placeholder then keeps the default
        // match-parent, wrap-content size.
        final LinearLayout.LayoutParams params = adjustImageParams(null, this.getWidth(), 0, 0);
        params.bottomMargin = DisplayUtils.dpToPx(IMAGE_MARGIN_DP);
        view.setLayoutParams(params);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);

        addView(view);

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageListActivity.show(activity, imageUrls, position);
            }
        });

        Glide.with(view)
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        view.setImageBitmap(bitmap);
                        // Reuses the same params object, so the bottom margin is kept while width
                        // and height are recomputed from the loaded bitmap.
                        view.setLayoutParams(adjustImageParams(params, IPGRichTextView.this.getWidth(),
                                bitmap.getWidth(), bitmap.getHeight()));
                    }
                });
    }

    /**
     * Treats the bitmap's pixel size as dp; if dpToPx scales by 3, a 600x300 bitmap in a 1080 px
     * view becomes 1800 wide and is scaled to 1080x540, while a 200x100 bitmap stays at 600x300.
     */
    private LinearLayout.LayoutParams adjustImageParams(LinearLayout.LayoutParams p, int screenWidth, int bitmapWidth, int bitmapHeight) {
        if (p == null) {
            p = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            p.setMargins(0, 0, 0, DisplayUtils.dpToPx(IMAGE_MARGIN_DP));
        }
        // A zero width (view not yet measured, or size unknown) leaves the params unchanged and
        // also avoids a division by a zero width.
        if (screenWidth == 0 || bitmapWidth == 0 || bitmapHeight == 0) {
            return p;
        }
        int bW = DisplayUtils.dpToPx(bitmapWidth);
        if (bW > screenWidth) {
            int h = (int) (DisplayUtils.dpToPx(bitmapHeight) * ((float) screenWidth / bW));
            p.width = screenWidth;
            p.height = h;
        } else {
            p.width = bW;
            p.height = DisplayUtils.dpToPx(bitmapHeight);
            // Gravity is reset only for images narrower than the view; scaled images fill the full
            // width.
            p.gravity = Gravity.NO_GRAVITY;
        }
        return p;
    }
}
