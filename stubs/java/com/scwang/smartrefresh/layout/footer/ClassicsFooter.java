// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves: own code
// written from the app's calls (it keeps the short method names they use), not the real library.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.zalderix.ipgclub.R;

/** Load-more footer: one line of text that tells the state (pull up, release, loading, no more). */
public class ClassicsFooter extends LinearLayout implements RefreshFooter {

    private final TextView title;
    private SpinnerStyle spinnerStyle = SpinnerStyle.Translate;
    private boolean noMoreData;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) (60 * getResources().getDisplayMetrics().density));
        title = new TextView(context);
        title.setText(R.string.srl_footer_pulling);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Sets how the footer appears (see SpinnerStyle). */
    public ClassicsFooter a(SpinnerStyle style) {
        spinnerStyle = style;
        requestLayout();
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return spinnerStyle;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        onStateChanged(null, RefreshState.None);
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState newState) {
        if (noMoreData) {
            title.setText(R.string.srl_footer_nothing);
        } else if (newState == RefreshState.ReleaseToLoad) {
            title.setText(R.string.srl_footer_release);
        } else if (newState == RefreshState.Loading) {
            title.setText(R.string.srl_footer_loading);
        } else {
            title.setText(R.string.srl_footer_pulling);
        }
    }
}
