/*
 * Models a game's introduction page: a video cover and URL, a rich-text introduction and a
 * privileges list. The introduction arrives as raw parsed JSON and is converted to a RichModel on
 * first access. getImageList and isLand both read its attachments, to build the image gallery and
 * to decide its orientation.
 */
package com.zalderix.ipgclub.ui.home.model;

import com.zalderix.ipgclub.model.BaseModel;
import com.zalderix.ipgclub.model.RichModel;
import com.norbenor.talvetro.weplay.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class GameIntroduction extends BaseModel {
    private String video_img;
    private String video_url;
    private Object introduction; // 游戏简介
    private List<PrivilegeItem> rivileges_list; // 特权列表

    // 图片列表
    public List<String> getImageList() {
        // The video cover always comes first, even when video_img is null, so attachment URLs
        // start at index 1. With two attachments, the list has 3 entries.
        List<String> showList = new ArrayList();
        showList.add(video_img);
        // Attachments are skipped when there is no introduction or it has no attachment list.
        if (introduction != null && getIntroduction().getAttach_info() != null) {
            for (RichModel.AttachInfoBean model : getIntroduction().getAttach_info()) {
                showList.add(model.getUrl());
            }
        }

        return showList;
    }

    // 简介图是否横版
    public boolean isLand() {
        // Only the first attachment decides the orientation; the rest are not checked.
        if (introduction != null && getIntroduction().getAttach_info() != null && getIntroduction().getAttach_info().size() > 0) {
            RichModel.AttachInfoBean info = getIntroduction().getAttach_info().get(0);
            if (info != null) {
                // Landscape only when the image is strictly wider than tall: 1920 x 1080 gives
                // true, and a square image gives false.
                return info.getWidth() > info.getHeight();
            }
        }

        // With no introduction, no attachments, or a null first entry, landscape is assumed.
        return true;
    }

    public static class PrivilegeItem {
        private String title;
        private String content;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }


    public String getVideo_img() {
        return video_img;
    }

    public void setVideo_img(String video_img) {
        this.video_img = video_img;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public RichModel getIntroduction() {
        // Converts once and stores the RichModel, so the repeated calls in isLand do not convert
        // again.
        if (!(introduction instanceof RichModel)) {
            introduction = JsonUtils.convert(introduction, RichModel.class);
        }
        return (RichModel) introduction;
    }

    public void setIntroduction(RichModel introduction) {
        this.introduction = introduction;
    }

    public List<PrivilegeItem> getRivileges_list() {
        return rivileges_list;
    }

    public void setRivileges_list(List<PrivilegeItem> rivileges_list) {
        this.rivileges_list = rivileges_list;
    }
}
