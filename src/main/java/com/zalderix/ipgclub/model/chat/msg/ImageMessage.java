/*
 * Wraps a chat message whose first element is an image, built from a file path or from a drawable
 * resource written out as a JPEG. showMessage clears the row and takes the side's bubble from the
 * base class. By send status, it then draws either the local file or the original image's URL
 * through showOriginal, which caps the width at a third of the screen, and updates the status
 * icons. A sent image starts ImageViewActivity with its URL on click. getThumb produces a
 * downsampled bitmap rotated by the file's EXIF tag.
 */
package com.zalderix.ipgclub.model.chat.msg;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.home.adapter.ChatAdapter;
import com.zalderix.ipgclub.ui.my.ImageViewActivity;
import com.norbenor.talvetro.weplay.utils.ContextHolder;
import com.norbenor.talvetro.weplay.utils.DisplayUtils;
import com.norbenor.talvetro.weplay.utils.ImageLoader;
import com.norbenor.talvetro.weplay.utils.Logger;
import com.tencent.TIMImage;
import com.tencent.TIMImageElem;
import com.tencent.TIMImageType;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 图片消息
 */
public class ImageMessage extends Message implements Serializable{
    private static final String TAG = "ImageMessage";
    private boolean isDownloading;


    /**
     * Wraps an existing message as is; showMessage and save cast its element 0 to an image
     * element, so it must carry one there.
     */
    public ImageMessage(TIMMessage message) {
        this.message = message;
    }

    public ImageMessage(String path){
        this(path,false);
    }

    /**
     * Decodes a drawable resource and writes it as JPEG at quality 100 to a new file named
     * test*.jpg at the external storage root. Null is returned when the write threw.
     */
    public static String getURLForResource(Context context, int resourceId){
        Bitmap  bm = BitmapFactory.decodeResource(context.getResources(), resourceId);
        File  foldername = Environment.getExternalStorageDirectory();
        File f = null;
        FileOutputStream fos = null;
        try {
            // createTempFile inserts a generated unique part between the prefix and suffix, so
            // each call writes a new file instead of overwriting the last.
            f = File.createTempFile("test", ".jpg", foldername);
            fos = new FileOutputStream(f);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // This is f's path.
        String path = f.getAbsolutePath();
        Logger.log(TAG,"path:" + path);
        return  path;
    }
    public ImageMessage(Context context, int resId){
        // Passes original=true, so the JPEG written from the resource goes out with level 0.
        this(getURLForResource(context,resId),true);
    }
    //图片是否压缩
    public ImageMessage(String path, boolean original){
        message = new TIMMessage();

        TIMImageElem e = new TIMImageElem();
        e.setPath(path);
        // original=true maps to level 0 and false to level 1; this element is the message's only
        // one, so it sits at index 0 where the other methods look.
        e.setLevel(original ? 0 : 1);
        message.addElement(e);
    }

    @Override
    public void getNewSummary(ChatAdapter.ViewHolder holder) {
        TIMImageElem e = (TIMImageElem) message.getElement(0);
        for (TIMImage image : e.getImageList()){
        }
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder holder, Context context) {
        // Clearing first drops child views and the click listener left on a recycled row by the
        // message it showed before.
        clearView( false,holder);
        TIMImageElem e = (TIMImageElem) message.getElement(0);

        RelativeLayout imageContainer = getBubbleView(false,holder);

        // Only Sending and SendSucc put an image in the bubble; any other status, such as
        // SendFail, leaves it empty and only showStatus runs.
        switch (message.status()){
            case Sending:
                ImageView imageView = new ImageView(ContextHolder.getContext());
                imageView.setImageBitmap(getThumb(e.getPath()));

                BitmapFactory.Options localOptions = new BitmapFactory.Options();
                // A bounds-only decode fills outWidth and outHeight without allocating pixels, so
                // the bubble can be sized from the local file before upload.
                localOptions.inJustDecodeBounds = true;

                BitmapFactory.decodeFile(e.getPath(), localOptions);

                showOriginal(localOptions.outWidth, localOptions.outHeight, e.getPath(), imageContainer);
                break;
            case SendSucc:
                for (final TIMImage image : e.getImageList()){
                    // Only the Original entry of the image list is drawn and made clickable; other
                    // types in the list are skipped.
                    if (image.getType() == TIMImageType.Original) {
                        showOriginal((int) image.getWidth(), (int) image.getHeight(), image.getUrl(), imageContainer);

                        //点击跳转
                        imageContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                navToImageview(image,context);
                            }
                        });
                    }
                }
                break;
        }
        showStatus(holder);
    }

    /**
     * Keeps the aspect ratio while capping the width at a third of the screen: with a 1080 px
     * screen the cap is 360, so 1200x900 gets ratio 0.3 and a 360x270 view, while 300x400 stays
     * 300x400. Corners get a 5 dp radius, on all but top right for own messages and all but top
     * left for others.
     */
    private void showOriginal(int bitmapWidth, int bitmapHeight, String path, RelativeLayout imageContainer){

        ImageView imageView = new ImageView(ContextHolder.getContext());
        int windowsWidth = ContextHolder.getContext().getResources().getDisplayMetrics().widthPixels/3; //窗体宽度的三分之一;
        if (bitmapWidth > windowsWidth) {
            float ratio = (float) windowsWidth / bitmapWidth;//缩放比例;
            imageView.setLayoutParams(new ViewGroup.LayoutParams(windowsWidth, (int) (bitmapHeight * ratio)));
        } else {
            imageView.setLayoutParams(new ViewGroup.LayoutParams(bitmapWidth, bitmapHeight));
        }
        imageView.setImageResource(R.drawable.ic_boxing_default_image);

        if (message.isSelf()){
            ImageLoader.getInstance().display(path,imageView, DisplayUtils.dpToPx(5), RoundedCornersTransformation.CornerType.OTHER_TOP_RIGHT);
        }else{
            ImageLoader.getInstance().display(path,imageView, DisplayUtils.dpToPx(5), RoundedCornersTransformation.CornerType.OTHER_TOP_LEFT);
        }
        // Removing the background set by getBubbleView keeps the bubble drawable from framing the
        // image.
        imageContainer.setBackground(null);
        imageContainer.addView(imageView);
    }

    private void navToImageview(TIMImage image,Context context){
        Intent intent = new Intent(context,ImageViewActivity.class);
        intent.putExtra("url",image.getUrl());
        context.startActivity(intent);
    }

    private void showThumb(ChatAdapter.ViewHolder holder, String url, final RelativeLayout imageContainer){
    }

    @Override
    public void save() {
        TIMImageElem e = (TIMImageElem) message.getElement(0);
        for (TIMImage image : e.getImageList()){
            if (image.getType() == TIMImageType.Original){
                image.getUuid();
                // Requests the bytes of the Original image; a failure is logged with the returned
                // code and message.
                image.getImage(new TIMValueCallBack<byte[]>() {
                    @Override
                    public void onError(int i, String s) {
                        Log.e(TAG, "getFile failed. code: " + i + " errmsg: " + s);
                    }

                    @Override
                    public void onSuccess(byte[] bytes) {

                    }
                });


            }
        }



    }

    /**
     * Returns a bitmap decoded at a power-of-two sample size near a 198 px box, rotated by the
     * EXIF orientation; null if reading the EXIF data throws.
     */
    private Bitmap getThumb(String path){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int w = options.outWidth;
        int h = options.outHeight;
        int hh = 198,ww = 198;
        // The longer side gets 198 and the shorter one scales by the aspect ratio; a square keeps
        // 198x198. For 4000x3000, hh = 198*3000/4000 = 148 and ww = 198.
        if (w > h){
            hh = 198*h/w;
        }else{
            ww = 198*w/h;
        }

        int be = 1;
        // Continuing 4000x3000: with halves 2000 and 1500, be doubles 1, 2, 4, 8, 16 and stops
        // once 1500/16 = 93 no longer exceeds 148, so the decode yields about 250x187.
        if (h > hh || w > ww) {
            int halfHeight = h / 2;
            int halfWidth = w / 2;
            // 采样率按2的倍数增大，直到缩小后的一半尺寸不再超过目标尺寸
            while (halfHeight / be > hh && halfWidth / be > ww) {
                be *= 2;
            }
        }

        try{
            options.inSampleSize = be;
            options.inJustDecodeBounds = false;

            Matrix matrix = new Matrix();
            Bitmap bitmapTmp = BitmapFactory.decodeFile(path, options);

            ExifInterface exif = new ExifInterface(path);
            // Only ROTATE_90 and ROTATE_180 add a rotation; any other tag leaves the identity
            // matrix, so the bitmap is copied unrotated.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.postRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.postRotate(180);
                    break;
            }
            Bitmap resultBitmap = Bitmap.createBitmap(bitmapTmp, 0, 0, bitmapTmp.getWidth(), bitmapTmp.getHeight(), matrix, true);

            return resultBitmap;
        }catch (java.io.IOException e){

        }
        return null;
    }


    @Override
    public String getSummary() {
        // Every image message gives the same fixed summary, whatever it shows.
        return "[图片]";
    }
}
