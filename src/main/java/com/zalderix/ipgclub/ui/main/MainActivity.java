/*
 * Hosts the app's four bottom tabs (home, mall, forum, profile), each backed by a fragment class
 * and switched through a LazyFragmentTabHost. A tab is picked at start-up and on each new intent
 * from the INTENT_FLAG_JUMP_INDEX extra, and by a custom touch listener that also sets the
 * status-bar font and checks the IM login. curTabIndex is the shared record of the selected tab
 * and must be set before setCurrentTab. clickIntercepted gates touch switching and is cleared when
 * the tab-bar slide animation started by handleTabAnimate ends. An EventBus subscriber and
 * java.util.Observer registrations tie the screen to IM message updates and are removed in
 * onDestroy.
 */
package com.zalderix.ipgclub.ui.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.session.ChatConversationManager;
import com.zalderix.ipgclub.session.DlogManager;
import com.zalderix.ipgclub.session.GameCache;
import com.zalderix.ipgclub.session.LoginManager;
import com.zalderix.ipgclub.session.UserManager;
import com.zalderix.ipgclub.ui.bbs.BbsFragment;
import com.zalderix.ipgclub.ui.g.IntegralMallFragment;
import com.zalderix.ipgclub.ui.home.HomeFragment;
import com.zalderix.ipgclub.ui.home.model.GameInfo;
import com.zalderix.ipgclub.ui.login.SelectGameActivity;
import com.zalderix.ipgclub.ui.my.MyFragment;
import com.norbenor.talvetro.weplay.base.BaseActivity;
import com.norbenor.talvetro.weplay.event.EventMessage;
import com.norbenor.talvetro.weplay.utils.ActivityStack;
import com.norbenor.talvetro.weplay.utils.ActivityUtils;
import com.norbenor.talvetro.weplay.utils.Logger;
import com.norbenor.talvetro.weplay.utils.TaskExecutor;
import com.gyf.barlibrary.ImmersionBar;
import com.sydanex.weplay.store.im.ImGroupManager;
import com.sydanex.weplay.store.im.ImManager;
import com.sydanex.weplay.store.im.ImObservable;

import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements Observer {
    private static final String TAG = MainActivity.class.getSimpleName();

    public static final String INTENT_FLAG_JUMP_INDEX = "intent_flag_jump_index";
    public static final int TAB_HOME = 0;
    public static final int TAB_GFEN = 1;
    public static final int TAB_BBS = 2;
    public static final int TAB_MY = 3;

    @BindView(R.id.layout_tab)
    View layoutTab;
    @BindView(android.R.id.tabhost)
    LazyFragmentTabHost mTabHost;
    @BindView(R.id.id_main_root)
    ViewGroup mMainRoot;

    //各标签页的红点视图，按标签下标索引
    public View[] mRedPointView = new View[4];

    /**
     * Index of the selected tab (TAB_HOME to TAB_MY), written by linkJump and the tab touch
     * listener.
     */
    private int curTabIndex;

    private LayoutInflater inflater;
    private Class<?>[] tabFragmentClasses = {
            HomeFragment.class,
            IntegralMallFragment.class,
            BbsFragment.class,
            MyFragment.class
    };
    private String[] tabTitles = new String[4];
    private int[] tabIconIds = {
            R.drawable.selector_tab_home,
            R.drawable.selector_tab_g,
            R.drawable.selector_tab_bbs,
            R.drawable.selector_tab_my};

    /**
     * With no cached game the user is sent to game selection instead; otherwise the cached game is
     * stored in UserManager before this screen opens.
     */
    public static void show(Activity activity) {
        GameInfo gameInfo = GameCache.getCachedGameInfo();
        if (gameInfo == null) {
            SelectGameActivity.show(activity);
        } else {
            UserManager.setGameInfo(gameInfo);

            activity.startActivity(new Intent(activity, MainActivity.class));
        }
    }

    /**
     * The chosen index reaches linkJump through onNewIntent or initView; for example, jumpTab(a,
     * TAB_BBS) opens the forum tab.
     */
    public static void jumpTab(Activity activity, int tabIndex) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra(INTENT_FLAG_JUMP_INDEX, tabIndex);
        activity.startActivity(intent);
    }

    @Override
    protected void handleChildLogic(@Nullable final Bundle savedInstanceState) {

        // Views are built before the EventBus registration, so the first posted event already
        // finds the tabs and red-point views in place.
        initView();

        initEvent();

        EventBus.getDefault().register(this);

        // Any other activities on the stack are closed, leaving this screen as the app's root.
        ActivityStack.getInstance().finishAllExcept(MainActivity.class);

        mMainRoot.post(new Runnable() {
            @Override
            public void run() {
            }
        });

        // The IM login runs on the TaskExecutor rather than the UI thread, and the time it takes
        // is logged.
        if (!ImManager.getInstance().isLoggedIn()) {

            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    long start = System.currentTimeMillis();

                    LoginManager.startImLogin(MainActivity.this);

                    long time = System.currentTimeMillis() - start;

                    com.norbenor.talvetro.weplay.utils.Logger.info(TAG, "loginIm use:" + time + "ms");
                }
            });
        }

        ActivityUtils.setMode(this, 3);
    }

    private void initActivityRedPoint() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in handleChildLogic and updateUnRedMsg so that neither
        // source keeps calling this destroyed activity.
        EventBus.getDefault().unregister(this);
        ImObservable.getInstance().deleteObserver(this);
        ImGroupManager.getInstance().deleteObserver(this);
    }


    private void initEvent() {

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.main_activity;
    }


    /**
     * Back does not finish this activity; it launches the home screen, so the activity stays alive
     * in the background.
     */
    @Override
    public void onBackPressed() {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        home.addCategory(Intent.CATEGORY_HOME);
        startActivity(home);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.d(TAG, "onKeyDown keyCode:" + keyCode + " keyEvent" + event.getAction());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fragments are found by tab title, which is the tag given to each TabSpec in initBottomTab.
     */
    private Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentByTag(tabTitles[curTabIndex]);
    }

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(Bundle outState) {

    }


    @Override
    protected void onPause() {
        super.onPause();
        Logger.d(TAG, "onPause");

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before linkJump, because linkJump reads the tab index from
        // getIntent().
        setIntent(intent);
        linkJump();

    }

    @Override
    protected void onResume() {
        super.onResume();
        DlogManager.onPlayerLogin();

    }

    private void initView() {
        initBottomTab();

        linkJump();

        initActivityRedPoint();
    }

    public int getCurTab() {
        return curTabIndex;
    }


    /**
     * Repeated calls are harmless for ImObservable, since java.util.Observable ignores an observer
     * that is already registered.
     */
    private void updateUnRedMsg() {
        boolean isLogined = ImManager.getInstance().isLoggedIn();
        Logger.d(TAG, " updateUnRedMsg: im login state " + isLogined);
        ChatConversationManager.getInstance().loadConversations();

        // 观察消息变化
        ImObservable.getInstance().addObserver(this);
        ImGroupManager.getInstance().addObserver(this);
    }

    private void initBottomTab() {
        inflater = LayoutInflater.from(this);
        tabTitles[0] = getString(R.string.main_tab_home_text);
        tabTitles[1] = getString(R.string.main_tab_g_text);
        tabTitles[2] = getString(R.string.main_tab_bbs_text);
        tabTitles[3] = getString(R.string.main_tab_my_text);
        // setup must run before any addTab call, because it hands the host the fragment manager
        // and the container that tab fragments go into.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);


        for (int i = 0, size = tabTitles.length; i < size; i++) {
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(tabTitles[i]).setIndicator(getTabItemView(i));
            mTabHost.addTab(tabSpec, tabFragmentClasses[i], null);

        }
        mTabHost.getTabWidget().setDividerDrawable(R.color.transparent);
        for (int i = 0; i < mTabHost.getTabWidget().getChildCount(); i++) {
            mTabHost.getTabWidget().getChildAt(i).setOnTouchListener(new TabTouchListener());
            // The tag is the tab index as a string; TabTouchListener parses it back to find the
            // tab's title.
            mTabHost.getTabWidget().getChildAt(i).setTag("" + i);
        }

    }


    /**
     * Calling this before curTabIndex changes makes the home fragment's hidden flag correct: when
     * leaving home curTabIndex is still 0, so it gets true; when coming back from another tab it
     * is not 0, so it gets false.
     */
    private void onFirstTabChange() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(tabTitles[TAB_HOME]);
        if (fragment != null) {
            fragment.onHiddenChanged(curTabIndex == TAB_HOME);
        }
    }


    public void checkImLogin() {
        LoginManager.ensureImLogin(this);
    }

    @SuppressLint("InflateParams")
    private View getTabItemView(int index) {
        // Inflated with a null parent because the tab widget attaches the indicator view itself.
        View view = inflater.inflate(R.layout.main_tab_item_view, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
        imageView.setImageResource(tabIconIds[index]);
        TextView textView = (TextView) view.findViewById(R.id.textview);
        textView.setText(tabTitles[index]);
        mRedPointView[index] = view.findViewById(R.id.red_point);
        // Red points start hidden; only the updateXxxRedPoint methods show them.
        mRedPointView[index].setVisibility(View.GONE);
        return view;
    }

    private void linkJump() {
        // A missing extra defaults to 0, the home tab; only -1 leaves the current tab unchanged.
        int index = getIntent().getIntExtra(INTENT_FLAG_JUMP_INDEX, 0);
        if (index != -1) {
            curTabIndex = index;
            mTabHost.setCurrentTab(index);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage eventMessage) {
        int msgType = eventMessage.type;
        int msgWhat = eventMessage.subType;
        Logger.d(TAG, "msgType:" + msgType + " msgWhat:" + msgWhat);

        // Of the handled type/subType pairs, only (1, 10086) does anything: it starts conversation
        // loading and observer registration.
        if (msgType == 1 && msgWhat == 5) {
            // do nothing
        } else if (msgType == 5 && msgWhat == 13) {
            // do nothing

        } else if (msgType == 1 && msgWhat == 7) {
            // do nothing

        } else if (msgType == 1 && msgWhat == 10086) {
            updateUnRedMsg();

        }
    }


    private void updateChatTabRedPoint(EventMessage eventMessage) {
        // The payload must be a Long; any other type throws ClassCastException, and null throws
        // NullPointerException on unboxing.
        final long msgCount = (Long) eventMessage.obj;
        Logger.d(TAG, " msgCount:" + msgCount);
        // Posted to the UI thread so this can be called from a worker thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (msgCount > 0) {
                    mRedPointView[TAB_MY].setVisibility(View.VISIBLE);
                } else {
                    mRedPointView[TAB_MY].setVisibility(View.GONE);
                }
            }
        });
    }

    private void updateActivityTabRedPoint(final boolean hasActivity) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (hasActivity) {
                    mRedPointView[TAB_GFEN].setVisibility(View.VISIBLE);
                } else {
                    mRedPointView[TAB_GFEN].setVisibility(View.GONE);
                }
            }
        });
    }

    public void handleTabAnimate(boolean isHiddenTab) {
        // Tab touches are blocked until the animation ends, when the listener clears the flag
        // again.
        interceptClickEvent(true);
        if (isHiddenTab) {
            // Sliding down by its own height moves the bar fully off-screen; translationY 0 in the
            // other branch brings it back.
            ViewCompat.animate(layoutTab).translationY(layoutTab.getHeight())
                    .setInterpolator(new LinearInterpolator())
                    .setDuration(300)
                    .setListener(new ViewPropertyAnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(View view) {
                            super.onAnimationEnd(view);
                            interceptClickEvent(false);
                        }
                    }).start();
        } else {

            ViewCompat.animate(layoutTab).translationY(0f).setInterpolator(new LinearInterpolator())
                    .setDuration(300)
                    .setListener(new ViewPropertyAnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(View view) {
                            super.onAnimationEnd(view);
                            interceptClickEvent(false);
                        }
                    }).start();
        }
    }


    /**
     * Fires on ACTION_UP only. Returning true consumes the touch so the tab widget's own switching
     * does not also run; returning false leaves it to the widget.
     */
    private class TabTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                String firstTabTag = mTabHost.getCurrentTabTag();
                String clickTag = (String) v.getTag();
                // A tap on the tab that is already selected, or one made while no tab tag is set,
                // falls through to default handling.
                if (TextUtils.isEmpty(firstTabTag) || firstTabTag.equals(tabTitles[Integer.parseInt(clickTag)])) {
                    return false;
                }
                if (clickIntercepted) {
                    return true;
                }

                if (curTabIndex == 0) {
                    onFirstTabChange();
                }

                // Home and mall use a dark status-bar font and profile a light one; the forum tab
                // leaves the status bar as it is.
                if (String.valueOf(TAB_GFEN).equals(clickTag)) {
                    ImmersionBar.with(MainActivity.this).statusBarDarkFont(true, 0.2f).init();
                    curTabIndex = TAB_GFEN;

                } else if (String.valueOf(TAB_HOME).equals(clickTag)) {
                    ImmersionBar.with(MainActivity.this).statusBarDarkFont(true, 0.2f).init();
                    onFirstTabChange();
                    curTabIndex = TAB_HOME;

                } else if (String.valueOf(TAB_MY).equals(clickTag)) {
                    ImmersionBar.with(MainActivity.this).statusBarDarkFont(false, 0.2f).init();
                    curTabIndex = TAB_MY;

                } else if (String.valueOf(TAB_BBS).equals(clickTag)) {
                    curTabIndex = TAB_BBS;

                }
                mTabHost.setCurrentTab(curTabIndex);

                // The IM login is checked on every tab switch unless the IM client reconnects by
                // itself.
                if (!ImManager.getInstance().isAutoReconnect()) {
                    checkImLogin();
                }
                return true;
            }
            return false;
        }
    }

    /**
     * Starts true, so until interceptClickEvent(false) is called (handleTabAnimate does this when
     * its animation ends), any tap on another tab is consumed without switching.
     */
    boolean clickIntercepted = true;

    public void interceptClickEvent(boolean intercept) {
        clickIntercepted = intercept;
    }

    public boolean interceptStatus() {
        return clickIntercepted;
    }

    @Override
    public void update(Observable o, Object arg) {

        // Only ImObservable notifications are forwarded to the conversation manager; updates from
        // ImGroupManager are ignored here.
        if (o instanceof ImObservable) {

            ChatConversationManager.getInstance().onNewMessage(arg);

        }
    }

    /**
     * Switches the tab without updating curTabIndex or the status-bar font.
     */
    public void jumbGfenTab() {
        mTabHost.setCurrentTab(TAB_GFEN);
    }
}
