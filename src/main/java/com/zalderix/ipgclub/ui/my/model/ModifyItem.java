/*
 * One editable row with a title, its content and a lock flag. The title is fixed at construction,
 * while the content and the lock can change later through setters.
 */
package com.zalderix.ipgclub.ui.my.model;

import com.zalderix.ipgclub.model.BaseModel;

/**
 * 修改项
 */
public class ModifyItem extends BaseModel {
    String title;
    String content;
    /**
     * True locks the row. The flag is stated in the negative, so false means the row may be
     * edited.
     */
    boolean cannotEdit;

    /**
     * @param title      标题
     * @param content    内容
     * @param cannotEdit true 不可编辑
     */
    public ModifyItem(String title, String content, boolean cannotEdit) {
        this.title = title;
        this.content = content;
        this.cannotEdit = cannotEdit;
    }

    public boolean isCannotEdit() {
        return cannotEdit;
    }

    public void setCannotEdit(boolean cannotEdit) {
        this.cannotEdit = cannotEdit;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
