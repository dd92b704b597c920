/*
 * Static setup for the IM SDK: it turns off beacon reporting, initializes the SDK with
 * ContextHolder's context, and installs a user-status listener. Being forced offline posts an
 * EventMessage of type 2, subType 5; an expired user signature posts type 2, subType 6.
 * ImManager.initImSdk calls this before logging in.
 */
package com.sydanex.weplay.store.im;

import com.norbenor.talvetro.weplay.event.EventMessage;
import com.norbenor.talvetro.weplay.utils.ContextHolder;
import com.norbenor.talvetro.weplay.utils.Logger;
import com.tencent.TIMManager;
import com.tencent.TIMUserStatusListener;

import org.greenrobot.eventbus.EventBus;

public class ImSdkInitializer {

    private ImSdkInitializer() {

    }

    public static void init2() {
        TIMManager.getInstance().disableBeaconReport();
        TIMManager.getInstance().init(ContextHolder.getContext());
        TIMManager.getInstance().setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                EventMessage em = new EventMessage(2);
                em.subType = 5;
                EventBus.getDefault().post(em);
            }

            @Override
            public void onUserSigExpired() {
                EventMessage em = new EventMessage(2);
                em.subType = 6;
                EventBus.getDefault().post(em);
            }
        });
        Logger.log("chat", "聊天初始化OK");
    }
}
