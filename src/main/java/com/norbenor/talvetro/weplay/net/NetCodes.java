package com.norbenor.talvetro.weplay.net;

/**
 * @des 网络返回的状态码
 */
public interface NetCodes {

    //无网络时候返回的code
    int NO_NETWORK_CODE = 7911;
}
