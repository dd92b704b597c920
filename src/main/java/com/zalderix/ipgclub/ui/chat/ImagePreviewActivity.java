/*
 * Previews a local image passed in the path extra, scaled to the screen and rotated by its EXIF
 * tag. Tapping the title bar's right text returns the path and the state of the original-image
 * checkbox as the result. showImage reads only the bounds first, picks a power-of-two sample size,
 * then decodes and scales the image with a matrix. A missing file, or an empty one with no
 * readable bounds, finishes the screen without a result.
 */
package com.zalderix.ipgclub.ui.chat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalderix.ipgclub.R;
import com.norbenor.talvetro.weplay.base.BaseActivity;
import com.norbenor.talvetro.weplay.widget.NearTitleBar;

import java.io.File;
import java.io.IOException;

public class ImagePreviewActivity extends BaseActivity {

    private String path;

    private CheckBox originalCheckBox;

    @Override
    protected void handleChildLogic(@Nullable Bundle savedInstanceState) {
        // path has to be non-null, because showImage calls equals on it.
        path = getIntent().getStringExtra("path");

        originalCheckBox = (CheckBox) findViewById(R.id.isOri);

        getTitleBar().setTitle("");

        getTitleBar().setRightText("");
        getTitleBar().setTitleListener(new NearTitleBar.TitleListener() {
            @Override
            public void onRightTextClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("path", path);
                intent.putExtra("", originalCheckBox.isChecked());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        showImage();
    }

    @Override
    protected boolean addTitleBar() {
        return true;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.image_preview_activity;
    }

    private void showImage() {
        if (path.equals("")) {
            return;
        }
        File file = new File(path);// path 是字符串，代表图片的路径
        if (file.exists()) {
            BitmapFactory.Options options =new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds =true;
            BitmapFactory.decodeFile(path, options);

            if (file.length()==0&&options.outWidth==0) {
                finish();
                return;
            }

            long fileSize = file.length();
            if (fileSize==0) {
                // With no file length, the size shown is estimated from the pixels: 1200 x 900
                // gives 360000.
                fileSize=options.outWidth*options.outHeight/3;
            }
            int bitmapWidth = options.outWidth;
            int bitmapHeight= options.outHeight;

            // 当图片实际大小大于view的大小的时候按比例进行缩小
            int tempW;
            int tempH;

            // 横图按屏幕宽度、竖图按屏幕高度计算目标尺寸
            if (bitmapWidth > bitmapHeight) {
                tempW = getWindowManager().getDefaultDisplay().getWidth();
                // For 4000 x 3000 on a 1080-wide screen, tempW = 1080 and tempH = 1080 * 3000 /
                // 4000 = 810. Square images take the height branch.
                tempH = tempW * bitmapHeight / bitmapWidth;
            } else {
                tempH = getWindowManager().getDefaultDisplay().getHeight();
                tempW = tempH * bitmapWidth / bitmapHeight;
            }
            int be = 1;   //be=1表示不缩放

            if (bitmapHeight > tempH || bitmapWidth> tempW) {
                int halfHeight = bitmapHeight / 2;
                int halfWidth = bitmapWidth / 2;
                // 一半宽高除以采样率仍都大于目标宽高时，采样率翻倍
                while (true) {
                    // Continuing the example: the halves 2000 and 1500 exceed 1080 and 810 at be =
                    // 1, so be becomes 2. At be = 2, 750 is not above 810, so the loop stops with
                    // be = 2.
                    if (halfHeight/be > tempH && halfWidth/be > tempW) {
                        be *= 2;
                    } else {
                        break;
                    }
                }
            }

            originalCheckBox.setText("" + getFileSize(fileSize) + ")");
            try {
                options.inSampleSize = be;
                options.inJustDecodeBounds =false;
                // Scales from the sampled size to the target: 1080 / 2000 = 0.54 and 810 / 1500 =
                // 0.54.
                float scaleX = (float) tempW / (float) (bitmapWidth/be);
                float scaleY = (float) tempH / (float) (bitmapHeight/be);

                Matrix matrix = new Matrix();
                matrix.postScale(scaleX, scaleY);  //长和宽放大缩小的比例

                Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                if (bitmap != null) {
                    ExifInterface exif = new ExifInterface(path);
                    // EXIF orientations 3 and 6 are the standard codes for 180 and 90 degree
                    // rotation; every other value, 1 included, is left as decoded.
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
                    switch (orientation) {
                        case 3:
                            matrix.postRotate(180); // 旋转180度
                            break;
                        case 6:
                            matrix.postRotate(90); // 旋转90度
                            break;
                    }

                    // The matrix applies the scale and then any rotation; filtering is turned on
                    // for the resampling.
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    ((ImageView)findViewById(R.id.image)).setImageBitmap(bitmap);
                }

            } catch (IOException e) {
                Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
            }
        } else {
            finish();
        }
    }

    /**
     * 格式化文件大小
     */
    private String getFileSize(long kb) {
        StringBuilder sbSize = new StringBuilder();
        // Receives a byte count from file.length() and divides by 1024 per step with integer
        // division: 500000 gives 488, and 2500000 gives 2.
        if (kb < 1024) {
            sbSize.append(kb);
            sbSize.append("");
        } else if (kb < 1024 * 1024) {
            sbSize.append(kb / 1024);
            sbSize.append("");
        } else {
            sbSize.append(kb / 1024 / 1024);
            sbSize.append("");
        }
        return sbSize.toString();
    }
}
