package com.norbenor.talvetro.weplay.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gyf.barlibrary.ImmersionBar;
import com.norbenor.talvetro.weplay.utils.ActivityStack;
import com.norbenor.talvetro.weplay.utils.ToastUtils;
import com.norbenor.talvetro.weplay.widget.LoadingDialog;
import com.norbenor.talvetro.weplay.widget.NearTitleBar;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: the content (a layout id or a created view) under an optional
 * title bar, ButterKnife binding, a progress dialog, and the ActivityStack entry.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected String TAG = getClass().getSimpleName();
    protected Activity mAcitivty;
    protected NearTitleBar mTitleBar;
    private LoadingDialog progressDialog;

    public abstract int getContentLayoutId();

    /** Runs once the content is set and bound. */
    protected abstract void handleChildLogic(@Nullable Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAcitivty = this;
        ActivityStack.getInstance().push(this);
        if (showPageAnimation()) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (addTitleBar()) {
            mTitleBar = new NearTitleBar(this);
            root.addView(mTitleBar);
        }
        View content = createContentView(getLayoutInflater(), root);
        if (content == null) {
            content = getLayoutInflater().inflate(getContentLayoutId(), root, false);
        }
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        if (enableImmersionBar()) {
            ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        }
        ButterKnife.bind(this);
        initTitleBar(mTitleBar);
        handleChildLogic(savedInstanceState);
    }

    /** The content view, for screens that inflate it themselves (data binding); null = getContentLayoutId(). */
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    protected boolean addTitleBar() {
        return false;
    }

    protected boolean enableImmersionBar() {
        return true;
    }

    protected boolean showPageAnimation() {
        return true;
    }

    /** Called with the title bar, or null without one. */
    protected void initTitleBar(@Nullable NearTitleBar titleBar) {
        if (titleBar != null) {
            titleBar.setTitle(getTitle());
        }
    }

    @Nullable
    public NearTitleBar getTitleBar() {
        return mTitleBar;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (mTitleBar != null) {
            mTitleBar.setTitle(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getText(titleId));
    }

    public static View getRootView(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    protected void showProcee() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }
        if (!isFinishing() && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    protected void dismissProcess() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** A failed request: the progress goes and the message shows. */
    protected void onReqError(String msg) {
        dismissProcess();
        ToastUtils.showShort(msg);
    }

    @Override
    protected void onDestroy() {
        dismissProcess();
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }
}
