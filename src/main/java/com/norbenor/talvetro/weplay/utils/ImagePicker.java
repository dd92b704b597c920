/*
 * Wraps the Boxing picker in a single shared instance that tracks a selection limit and a count
 * already chosen, so repeated multi-select launches offer only the remaining slots. pickMultiple,
 * pickSingle and startCrop all open BoxingActivity with REQUEST_CODE from an Activity or a support
 * Fragment. getResultUris turns the returned media into file Uris. Callers keep selectedCount in
 * step with their own list through setSelectedCount and decrementSelected, and call reset when a
 * new selection begins.
 */
package com.norbenor.talvetro.weplay.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.norbenor.utils.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * <pre>
 *     desc   : 图片选择器.
 * </pre>
 */
public class ImagePicker {

    /**
     * Every launch here uses this code; getResultUris only converts results whose requestCode
     * matches it.
     */
    public static final int REQUEST_CODE = 1024;
    private static final String TAG = "c";
    /**
     * Created once and shared by all callers, so maxCount and selectedCount carry over between
     * screens until reset is called.
     */
    private static ImagePicker instance = new ImagePicker();
    private int maxCount;
    private int selectedCount;

    private ImagePicker() {
    }

    public static ImagePicker getInstance() {
        return instance;
    }

    /**
     * Non-positive values are ignored and the previous maximum is kept.
     */
    private ImagePicker setMaxCount(int maxCount) {
        if (maxCount > 0) {
            this.maxCount = maxCount;
        }
        return this;
    }

    /**
     * A maxCount of zero means no limit of our own, and the picker's default applies.
     */
    public ImagePicker reset() {
        maxCount = 0;
        selectedCount = 0;
        return this;
    }

    /**
     * Stops at zero, so extra calls never make the count negative.
     */
    public ImagePicker decrementSelected() {
        if (selectedCount >= 1) {
            selectedCount--;
        }
        return this;
    }

    /**
     * Negative counts are ignored, leaving the previous value.
     */
    public ImagePicker setSelectedCount(int count) {
        if (count >= 0) {
            selectedCount = count;
        }
        return this;
    }

    /**
     * - 多选图片
     *
     * @param obj     启动选择器的上下文 object
     * @param maxCount 最大选择数
     */
    public void pickMultiple(Object obj, int maxCount) {
        if (obj == null) {
            Logger.d(TAG, " context is null !");
            return;
        }

        // A non-positive argument keeps whatever maximum an earlier call stored.
        if (maxCount > 0) {
            setMaxCount(maxCount);
        }

        BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG);
        // Slots still free: maxCount 9 with 3 selected allows 6 more. If none remain under a set
        // maximum, the picker is not opened; with no maximum set, config keeps its default limit.
        final int remainCount = this.maxCount - selectedCount;
        if (remainCount > 0) {
            config.withMaxCount(remainCount);
        } else if (this.maxCount > 0) {
            Logger.d(TAG, " no remaining count !");
            return;
        }

        // Only an Activity or a support Fragment launches the picker; any other object type
        // returns without doing anything. The Fragment branch builds the intent from the host
        // activity but starts it from the fragment.
        if (obj instanceof Activity) {
            Boxing.of(config).withIntent((Activity) obj, BoxingActivity.class)
                    .start((Activity) obj, REQUEST_CODE);
        } else if (obj instanceof Fragment) {
            Boxing.of(config).withIntent(((Fragment) obj).getActivity(), BoxingActivity.class)
                    .start((Fragment) obj, REQUEST_CODE);
        }
    }

    /**
     * - 单选图片
     *
     * @param object 启动选择器的上下文 object
     */
    public void pickSingle(Object object) {
        if (object == null) {
            Logger.d(TAG, " context is null !");
            return;
        }
        // Single selection ignores maxCount and selectedCount entirely.
        BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG);
        if (object instanceof Activity) {
            Boxing.of(config).withIntent((Activity) object, BoxingActivity.class)
                    .start((Activity) object, REQUEST_CODE);
        } else if (object instanceof Fragment) {
            Boxing.of(config).withIntent(((Fragment) object).getActivity(), BoxingActivity.class)
                    .start((Fragment) object, REQUEST_CODE);
        }
    }

    /**
     * 裁剪图片
     *
     * @param context 上下文
     */
    public static void startCrop(Activity context, float x, float y) {

        // An empty path from this call ends the crop before any picker opens, showing the
        // storage-denied toast instead.
        String uCropCache = com.bilibili.boxing.utils.c.a(context);
        if (TextUtils.isEmpty(uCropCache)) {
            Toast.makeText(context, R.string.boxing_storage_deny, Toast.LENGTH_SHORT).show();
            return;
        }
        // The output file name is the current time in milliseconds plus .jpg, so each crop writes
        // a new file in that directory.
        Uri destUri = new Uri.Builder()
                .scheme("file")
                .appendPath(uCropCache)
                .appendPath(String.format(Locale.US, "%s.jpg", System.currentTimeMillis()))
                .build();

        // x and y give the crop box ratio, for example 1 and 1 for a square.
        BoxingCropOption cropOption = new BoxingCropOption(destUri)
                .aspectRatio(x, y);

        BoxingConfig cropConfig = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG)
                .withCropOption(cropOption)
                .needCamera(R.drawable.ic_boxing_camera_white);
        Boxing.of(cropConfig).withIntent(context, BoxingActivity.class).start(context, REQUEST_CODE);
    }

    public static void warmUp() {
    }

    @Nullable
    public static List<Uri> getResultUris(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancel, yields null.
        if (resultCode == Activity.RESULT_OK) {
            final ArrayList<BaseMedia> medias = Boxing.getResult(data);
            // A null or empty result list also yields null rather than an empty list.
            if (ValidationUtils.isListEmpty(medias)) {
                return null;
            }
            // Results from other request codes give null even when the result was OK.
            if (requestCode == REQUEST_CODE) {
                final List<Uri> uris = new ArrayList<>();
                for (BaseMedia media : medias) {
                    // Each media path becomes a file Uri, in the order the picker returned them.
                    uris.add(Uri.fromFile(new File(media.getPath())));
                }
                return uris;
            }
        }
        return null;
    }
}
