package com.norbenor.talvetro.weplay.base;

public interface BaseView {
    void showLoading();

    void hideLoading();
}
