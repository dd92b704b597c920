// Stand-in for the Tencent IM SDK (TIM), which no registry serves: own code written from the app's
// calls, not the real SDK. It keeps its users, messages and groups in memory (see ImServer).
package com.tencent;

public enum TIMElemType {
    Text, Face, Image, Sound, Custom
}
