/*
 * Compound view that inflates its own progress layout into itself and shows a VipInfo's growth. It
 * puts the start and end values at the two ends, the current value in a thumb label, and fills the
 * bar to the info's progress. After the values are set, the thumb is moved to sit centred over the
 * fill point once layout has given the views real widths.
 */
package com.zalderix.ipgclub.ui.my;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.my.model.VipInfo;

public class VipProgressBar extends RelativeLayout {
    public VipProgressBar(Context context) {
        this(context, null);
    }

    public VipProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.view_vip_progress_bar, this);
    }

    public void setData(VipInfo info) {
        TextView tvThumb = (TextView)findViewById(R.id.tv_thumb);
        // String concatenation turns the value into text before it reaches setText.
        tvThumb.setText("" + info.getCurrent_growth_value());

        TextView tvStartValue = findViewById(R.id.tv_start_value);
        tvStartValue.setText("" + info.getStart_value());

        TextView tvEndValue = findViewById(R.id.tv_end_value);
        tvEndValue.setText(info.getRealEndValue());

        ProgressBar pb = (ProgressBar)findViewById(R.id.progress_bar);
        // Fractional progress is truncated toward zero, so 37.9 becomes 37.
        int progress = (int)info.getProgress();
        pb.setProgress(progress);

        // Center the thumb label over the current progress position once the views are laid out
        post(new Runnable() {
            @Override
            public void run() {
                TextView tvThumb = (TextView)findViewById(R.id.tv_thumb);
                ProgressBar pb = (ProgressBar)findViewById(R.id.progress_bar);
                LayoutParams lp = (LayoutParams) tvThumb.getLayoutParams();
                // With integer arithmetic, a 500 px bar at progress 40 gives 500*40/100 = 200.
                // Subtracting half of a 60 px label (30) leaves a 170 px left margin. At low
                // progress the margin goes negative, and the label then extends left of the bar.
                lp.leftMargin = (int) (pb.getWidth() * progress / 100 - tvThumb.getWidth() / 2L);
                tvThumb.setLayoutParams(lp);
            }
        });

    }
}
