package com.zalderix.ipgclub.ui.home.model;

import com.zalderix.ipgclub.model.JumpModel;

/** An activity of the game: a cover, titles and its time span; a tap jumps like a banner. */
public class ActvityBean extends JumpModel {

    private String image_url;
    private String title;
    private String sub_title;
    private String start_time;
    private String end_time;

    public String getImage_url() {
        return image_url;
    }

    public String getTitle() {
        return title;
    }

    public String getSub_title() {
        return sub_title;
    }

    /** "start - end", or the one that is given. */
    public String getShowTime() {
        if (start_time == null || start_time.isEmpty()) {
            return end_time == null ? "" : end_time;
        }
        return end_time == null || end_time.isEmpty() ? start_time : start_time + " - " + end_time;
    }
}
