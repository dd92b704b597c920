package com.norbenor.talvetro.weplay.thirdpart.wheelView;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
