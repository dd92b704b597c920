/*
 * Keeps one shared draft of a forum post (title, body, board id, image placeholders) that
 * PostPublisher reads when it uploads. setDraft must run before uploadImages, because publish
 * copies title, content and forumId from this instance at that moment, and submitPost later swaps
 * each placeholder for an uploaded attachment. The uploading flag is only stored here for callers
 * to set and check.
 */
package com.zalderix.ipgclub.ui.bbs.publish;

import java.util.List;

public class PostDraft {

    private PostPublisher uploader;

    private static volatile PostDraft instance = null;

    private boolean uploading;

    private PostDraft() {
        uploader = PostPublisher.getInstance();
    }

    /**
     * Double-checked locking: the volatile field makes the second null check see a fully built
     * object, so only one draft exists.
     */
    public static PostDraft getInstance() {
        if (instance == null) {
            synchronized (PostDraft.class) {
                if (instance == null) {
                    instance = new PostDraft();
                }
            }
        }

        return instance;
    }

    // 帖子标题
    public String title;

    // 帖子内容
    public String content;

    // 版块id
    public String forumId;

    // 图片路径
    public List<String> imagePaths;

    // 图片占位符
    public List<String> imagePlaceholders;

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }

    public boolean isUploading() {
        return uploading;
    }

    /**
     * The images list is stored as placeholders, the markers inside content, not as file paths;
     * its order must match the paths later passed to uploadImages.
     */
    public void setDraft(String title, String content, List<String> images, String fId) {
        this.title = title;
        this.content = content;
        this.imagePlaceholders = images;
        this.forumId = fId;
    }

    /**
     * Leaves forumId and both image lists in place.
     */
    public void clear() {
        title = null;
        content = null;
    }

    public void reset() {
    }

    public void release() {
    }

    /**
     * Records the paths and starts the upload chain at once.
     */
    public void uploadImages(List<String> images) {
        this.imagePaths = images;
        uploader.publish(images);
    }
}
