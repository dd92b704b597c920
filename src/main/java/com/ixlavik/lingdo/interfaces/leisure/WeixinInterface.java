package com.ixlavik.lingdo.interfaces.leisure;

import com.ixlavik.lingdo.api.IdsLingdo;

import java.util.Map;

/**
 * The sharing plugin reached as "weixin" (WeChat, and Sina).
 */
public interface WeixinInterface {
    void sendWeixinMessage(IdsLingdo.WeixinMessage message, IdsLingdo.CallBack callBack);

    void sendWeixinMessage(int shareType, String title, Map<String, Object> content, IdsLingdo.CallBack callBack);

    void sendWeixinMessage(IdsLingdo.WeixinMessage message);

    void sendWeixinMessage(int shareType);

    boolean isWXAppInstalled();

    boolean isWeixinTimelineSupported();

    void sendWXRedPackageMessage(int alertGid, int shareCount, IdsLingdo.CallBack callBack);

    void sendSinaMessage(IdsLingdo.SinaMessage message, IdsLingdo.CallBack callBack);
}
