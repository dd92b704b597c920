/*
 * Holds one album photo entry: its id, the image URL and preview image URL, a local path and the
 * avatar status text, plus two flags. All of it is set and read through plain getters and setters
 * that do no checks.
 */
package com.zalderix.ipgclub.ui.my.model;

import com.zalderix.ipgclub.model.BaseModel;

/**
 * 相册
 */
public class Album extends BaseModel {
    private String albumid;
    private String imgurl;
    private String pre_imgurl;
    /**
     * Both flags start false. Their getters keep the is prefix (isAdd, isAvatar), but the setters
     * drop it (setAdd, setAvatar).
     */
    private boolean isAdd = false;
    private boolean isAvatar = false;
    /**
     * A free string that is neither parsed nor checked here.
     */
    private String avatar_status;
    private String localPath;

    public boolean isAvatar() {
        return isAvatar;
    }

    public void setAvatar(boolean avatar) {
        isAvatar = avatar;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public String getAlbumid() {
        return albumid;
    }

    public void setAlbumid(String albumid) {
        this.albumid = albumid;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getPre_imgurl() {
        return pre_imgurl;
    }

    public void setPre_imgurl(String pre_imgurl) {
        this.pre_imgurl = pre_imgurl;
    }

    public String getAvatar_status() {
        return avatar_status;
    }

    public void setAvatar_status(String avatar_status) {
        this.avatar_status = avatar_status;
    }
}
