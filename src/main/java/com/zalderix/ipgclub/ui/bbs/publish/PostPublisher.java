/*
 * Uploads a draft's images one at a time, then publishes the thread, reporting progress, failure
 * and success to observers as PublishEvent objects. publish copies the draft from PostDraft.
 * uploadNext compresses and uploads the image at uploadIndex, and each returned attach id goes to
 * onImageUploaded, which either starts the next upload or calls submitPost. submitPost rewrites
 * the content's placeholders into attach markup and sends the thread. The counters and the attach
 * id list persist in this singleton between runs, so reset clears them on each error and after the
 * publish response.
 */
package com.zalderix.ipgclub.ui.bbs.publish;

import android.text.TextUtils;

import com.zalderix.ipgclub.WePlayGameApplication;
import com.zalderix.ipgclub.net.callback.HttpRequestHelper;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;
import com.norbenor.talvetro.weplay.utils.ImageUtils;
import com.norbenor.talvetro.weplay.utils.Logger;
import com.talvetro.wandao.module.forum.request.ForumApi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class PostPublisher extends Observable {

    public static final int TYPE_SUCCESS = 1;

    public static final int TYPE_ERROR = 2;

    public static final int TYPE_PROGRESS = 3;

    private static final String TAG = "";

    private String title;

    private String content;

    private String forumId;

    /**
     * Index of the image being uploaded, which also equals the number already finished and drives
     * the progress value.
     */
    private int uploadIndex = 0;

    private List<String> imagePaths;

    /**
     * Attach ids in upload order; entry i is paired with placeholder i in submitPost.
     */
    private List<String> attachIds = new ArrayList<>();

    private int imageCount;

    private PostPublisher() { }

    public static PostPublisher getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Holder idiom: the JVM creates the instance lazily and only once, on the first getInstance
     * call.
     */
    private static class InstanceHolder {
        private static PostPublisher instance = new PostPublisher();
    }

    /**
     * Returns silently when the application object is absent. The list needs at least one path,
     * because uploadNext reads index 0 right away and the progress value divides by its size.
     */
    public void publish(List<String> images) {
        if (WePlayGameApplication.INSTANCE == null) {
            return;
        }

        this.title = PostDraft.getInstance().title;
        this.content = PostDraft.getInstance().content;
        this.forumId = PostDraft.getInstance().forumId;
        this.imageCount = images.size();
        this.imagePaths = images;
        // Posts 0% before the first upload, since uploadIndex is 0 after construction or reset.
        postEvent(buildEvent(TYPE_PROGRESS, null, uploadIndex, null));
        uploadNext();
    }

    public PublishEvent buildEvent(int type, String msg, int progress, String result) {
        PublishEvent event = new PublishEvent();
        event.type = type;
        // Progress is the integer percent of finished images: with 4 images and 3 done, 3 * 100 /
        // 4 = 75.
        if (type == TYPE_PROGRESS) {
            // 获取要上传的百分比
            event.progress = progress * 100  / imageCount;

        } else if (type == TYPE_ERROR) {
            event.message = msg;

        } else if (type == TYPE_SUCCESS) {
            event.result = result;
        }

        return event;
    }

    public static class PublishEvent {
        public int type;   // 1 表示成功  2 表示失败  3 表示上传中
        public int progress;  // 上传的进度
        public String message; // 失败信息
        public String result;  // 获取服务器返回的内容
    }

    /**
     * setChanged must come first: Observable.notifyObservers does nothing unless the changed flag
     * is set, and it clears the flag afterwards.
     */
    public void postEvent(PublishEvent event) {
        setChanged();
        notifyObservers(event);
    }

    /**
     * Leaves title, content and imagePaths untouched; publish overwrites them on the next run.
     */
    private void reset() {
        attachIds.clear();
        uploadIndex = 0;
        imageCount = 0;
    }

    /**
     * Called from the upload callback. Once uploadIndex reaches imageCount it calls submitPost
     * instead of starting another upload.
     */
    public void onImageUploaded(String attachId) {
        attachIds.add(attachId);
        uploadIndex++;

        if (uploadIndex < imageCount) {
            postEvent(buildEvent(TYPE_PROGRESS, null, uploadIndex, null));
            uploadNext();

        } else {
            Logger.d(TAG, " images upload success ！");
            submitPost();
        }
    }

    /**
     * Counters are cleared before observers are notified, so an observer can start a new publish
     * from the error event.
     */
    public void onError(String msg) {
        reset();
        Logger.error(TAG, msg);
        postEvent(buildEvent(TYPE_ERROR, msg, -1, null));
    }

    private void uploadNext() {
        // A missing file or failed compression ends the whole chain through onError, and no later
        // image is tried.
        String path = imagePaths.get(uploadIndex);
        if (!new File(path).exists()) {
            onError(" file you upload is not exist !");
            return;
        }

        // The compressed file returned by ImageUtils is uploaded, not the original.
        File f = ImageUtils.compressImage(path, 80);
        if (f == null) {
            onError(" the image you select is not exist !");
            return;
        }

        HttpRequestHelper.getInstance().uploadImage(TAG,
                f.getAbsolutePath(), new SimpleJsonCallback() {
                    @Override
                    public void onSuccess(String response) {
                        JSONObject json;
                        try {
                            json = new JSONObject(response);
                        } catch (JSONException e) {
                            PostPublisher.this.onError(" JSONObject is null !");
                            return;
                        }

                        // optString returns an empty string for a missing key, so an absent
                        // attach_id takes the error path.
                        String id = json.optString("attach_id");
                        if (TextUtils.isEmpty(id)) {
                            PostPublisher.this.onError(" the attach_id is empty !");

                        } else {
                            onImageUploaded(id);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        PostPublisher.this.onError(msg);
                    }
                });
    }

    /**
     * Works on the content copied in publish; the rewrite below changes that copy, not the draft.
     */
    public void submitPost() {
        if (WePlayGameApplication.INSTANCE == null) {
            onError(" app Context is null !");
            return;
        }

        List<String> placeholders = PostDraft.getInstance().imagePlaceholders;
        // replaceAll treats each placeholder as a regular expression and replaces every match.
        // imagePlaceholders needs at least as many entries as attachIds, in the same order.
        for (int i = 0; i < attachIds.size(); i++) {
            String replacement = "" + attachIds.get(i) + "[/attach]";
            content = content.replaceAll(placeholders.get(i), replacement);
        }

        ForumApi.publishThread(TAG, title, content, attachIds,
                new SimpleJsonCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // Reset runs before parsing, so the counters are cleared whatever the
                        // response holds.
                        PostPublisher.this.reset();

                        JSONObject json;
                        try {
                            json = new JSONObject(response);

                        } catch (JSONException e) {
                            return;
                        }

                        String res = json.optString("");

                        // An empty extracted value is reported as an error; a non-empty one is
                        // reported as success, with that value as result.
                        if (TextUtils.isEmpty(res)) {
                            PostPublisher.this.postEvent(
                                    PostPublisher.this
                                            .buildEvent(TYPE_ERROR, "", -1, null));

                        } else {
                            PostPublisher.this.postEvent(
                                    PostPublisher.this
                                            .buildEvent(TYPE_SUCCESS, null, -1, res));
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        PostPublisher.this.reset();

                        PostPublisher.this.postEvent(
                                PostPublisher.this
                                        .buildEvent(TYPE_ERROR, msg, -1, null));
                    }
                });
    }
}
