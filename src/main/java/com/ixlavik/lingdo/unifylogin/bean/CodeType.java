package com.ixlavik.lingdo.unifylogin.bean;

/**
 * What an SMS code is for; its name is the "type" sent to the account server.
 */
public enum CodeType {
    login, bind, reset
}
