/*
 * Dialog fragment that shows a congratulation frame animation and the number of points awarded,
 * read from the integral_points argument. onCreateView centres the window before the base class
 * builds the view. handleChildPage then fills in the bound views.
 */
package com.zalderix.ipgclub.ui.g;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalderix.ipgclub.R;
import com.norbenor.talvetro.weplay.base.BaseDialogFragment;

/**
 * 打卡成功页
 */

public class CongratulationClickInDialog extends BaseDialogFragment {

    @BindView(R.id.iv_congratulation)
    ImageView imageView;
    @BindView(R.id.tv_integral_points)
    TextView tvPoints;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Gravity is set on the dialog window before the base class inflates the layout.
        getDialog().getWindow().setGravity(Gravity.CENTER);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void handleChildPage() {

        // Missing arguments or a missing key both give 0 points.
        int integral_points = getArguments() != null ? getArguments().getInt("integral_points", 0) : 0;
        tvPoints.setText(getString(R.string.congratulation_integral, integral_points));
        imageView.setImageResource(R.drawable.congraulation_animation);
        // The cast holds only if congraulation_animation is an animation-list drawable.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_integral_points;
    }
}
