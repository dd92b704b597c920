/*
 * Settings screen that shows the cache size and offers about, address management, logout and cache
 * clearing. Clearing shows a progress indicator, clears the cache, and posts a delayed message to
 * a main-looper Handler. After 1.5 seconds that handler re-reads the size and hides the progress.
 * The handler is created in handleChildLogic, so clearCache depends on that having run, and
 * onDestroy drops any pending message.
 */
package com.zalderix.ipgclub.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.session.LoginManager;
import com.zalderix.ipgclub.ui.address.AddressManagerActivity;
import com.norbenor.talvetro.weplay.base.BaseActivity;
import com.norbenor.talvetro.weplay.utils.ActivityUtils;
import com.norbenor.talvetro.weplay.utils.CacheUtils;
import com.norbenor.talvetro.weplay.widget.ConfirmDialog;
import com.norbenor.talvetro.weplay.widget.NearTitleBar;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.id_cache_size)
    TextView mCacheTv;
    private Handler mHandler;

    public static void show(Activity activity) {
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void handleChildLogic(@Nullable Bundle savedInstanceState) {
        NearTitleBar titleBar = getTitleBar();
        // Guarded against a null title bar; the rest of setup runs either way.
        if (titleBar != null) {
            titleBar.setTitle(getString(R.string.setting));
            titleBar.setTitleListener(new NearTitleBar.SimpleTitleListener());
        }
        // Every message, whatever its what value, refreshes the size and dismisses the progress
        // indicator started by clearCache.
        mHandler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                checkCacheSize();
                dismissProcess();
            }
        };
        checkCacheSize();
        ActivityUtils.setMode(this, 3);
    }

    /**
     * 获取设置的缓存Size并显示
     */
    private void checkCacheSize() {
        try {
            String totalCacheSize = CacheUtils.getCacheSize(this);
            // A null or empty size leaves the previous text in place, and failures are only
            // printed.
            if (!TextUtils.isEmpty(totalCacheSize)) {
                mCacheTv.setText(totalCacheSize);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending delayed refresh so it cannot touch views after the activity is gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @OnClick(R.id.wepaykit_btn_about_us)
    public void onClickAboutUs() {
        startActivity(new Intent(this, AboutUsActivity.class));
    }


    @OnClick(R.id.btnConfirm)
    public void onClick() {
        // Logout runs only when the confirm dialog invokes the given click callback.
        new ConfirmDialog(this).show(this, getString(R.string.sure_to_logout), (dialog, which) -> LoginManager.logout(SettingActivity.this));
    }

    @OnClick(R.id.menuAddress)
    public void onAddress() {
        startActivity(new Intent(this, AddressManagerActivity.class));
    }

    /**
     * 清除缓存
     */
    @OnClick(R.id.wepaykit_btn_clear_cache)
    public void clearCache() {
        // CacheUtils.clearCache is called on the UI thread and returns before the message is
        // queued. The 1500 ms delay then keeps the progress indicator up until the size is
        // re-read.
        showProcee();
        CacheUtils.clearCache(this);
        mHandler.sendEmptyMessageDelayed(0, 1500);
    }

    @Override
    protected boolean addTitleBar() {
        return true;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_person_setting;
    }
}
