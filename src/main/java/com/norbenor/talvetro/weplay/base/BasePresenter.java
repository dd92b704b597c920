package com.norbenor.talvetro.weplay.base;

public interface BasePresenter {
    void start();
}
