/*
 * Drives a daily check-in screen with a blinking clock, a card the user drags down into a machine,
 * and a calendar of past check-ins. handleChildLogic starts the clock, loads a click sound, starts
 * the pulsing pull hint and requests the history. Touches on the card or the calendar move the
 * card between its rest position and cardMaxY. Releasing it far enough plays a bounce and then
 * sends the sign-in request. On success the history is reloaded, a points dialog is shown, an
 * IntegralEvent is posted and RESULT_OK is set; on success or failure the card springs back.
 */
package com.zalderix.ipgclub.ui.g;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.app.AlertDialog;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.event.IntegralEvent;
import com.zalderix.ipgclub.net.api.IntegralApi;
import com.zalderix.ipgclub.net.callback.SimpleJsonCallback;
import com.zalderix.ipgclub.ui.g.model.SignInInfo;
import com.zalderix.ipgclub.ui.main.MainActivity;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.norbenor.talvetro.weplay.base.BaseActivity;
import com.norbenor.talvetro.weplay.utils.Logger;
import com.norbenor.talvetro.weplay.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class ClickInActivity extends BaseActivity implements View.OnTouchListener {
    private static final String TAG = "ClickInActivity";
    @BindView(R.id.layout_card)
    View layoutCard;
    @BindView(R.id.layout_machine_bottom)
    View layoutMachineBottom;
    @BindView(R.id.tv_click_count)
    TextView tvClickCount;
    @BindView(R.id.rec_click_history)
    RecyclerView recHistory;
    @BindView(R.id.tv_pull_hint)
    TextView tvPullHint;
    @BindView(R.id.tv_hour)
    TextView tvHour;
    @BindView(R.id.tv_minute)
    TextView tvMinute;
    @BindView(R.id.tv_point)
    TextView tvPoint;
    /**
     * The ticker reads these weak references and stops rescheduling once any view has been
     * released.
     */
    private WeakReference<TextView> hourView, pointView, minuteView;
    private SoundPool soundPool;
    private int soundId;


    /**
     * Positions are read lazily on the first ACTION_DOWN, with 0 meaning not read yet; cardMaxY is
     * the machine bottom minus the click-count text height.
     */
    private float cardRestY = 0, machineBottomY = 0,//机器底部位置
            lastTouchY = 0, cardMaxY = 0;//卡最大Y值
    private ClickDayAdapter dayAdapter;

    /**
     * Every 500 ms it writes HH and mm and toggles the colon's visibility, so the colon blinks
     * once per second; it reschedules itself through the hour view's message queue.
     */
    private Runnable clockTicker = new Runnable() {
        @Override
        public void run() {
            //实时时间
            if (hourView.get() == null || pointView.get() == null || minuteView.get() == null) {
                return;
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH", Locale.ENGLISH);
            long currentTimeMillis = System.currentTimeMillis();
            hourView.get().setText(simpleDateFormat.format(currentTimeMillis));
            simpleDateFormat.applyPattern("mm");
            minuteView.get().setText(simpleDateFormat.format(currentTimeMillis));
            int visibility = pointView.get().getVisibility();
            if (visibility == View.INVISIBLE) {
                pointView.get().setVisibility(View.VISIBLE);
            } else {
                pointView.get().setVisibility(View.INVISIBLE);
            }
            // this::run posts a fresh Runnable that calls back into this ticker.
            hourView.get().postDelayed(this::run, 500);
        }
    };

    @OnClick(R.id.tv_integral_exchange)
    public void showExchange() {
        // Same jumpTab call with index 1 that ExchangeResultActivity.goOn makes.
        MainActivity.jumpTab(this, 1);
    }

    @Override
    protected void handleChildLogic(@Nullable Bundle savedInstanceState) {
        setTitle(getString(R.string.tody_click_in));

        hourView = new WeakReference<>(tvHour);
        pointView = new WeakReference<>(tvPoint);
        minuteView = new WeakReference<>(tvMinute);
        //实时时钟
        tvHour.post(clockTicker);
        //点击音效
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            soundPool = new SoundPool.Builder().setMaxStreams(1).build();
        } else soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // Loading is asynchronous; the id is played after a successful pull.
        soundId = soundPool.load(this, R.raw.click_in, 1);
        //提示打卡
        pullHintAnimator(0);
        dayAdapter = new ClickDayAdapter(this, R.layout.item_calendar_day);
        recHistory.setAdapter(dayAdapter);
        // Both views share one handler, so dragging over the calendar also moves the card.
        recHistory.setOnTouchListener(this::onTouch);
        layoutCard.setOnTouchListener(this::onTouch);
        getHistory();
    }

    /**
     * Status 0 shows the hint and pulses its alpha between 1 and 0.4 every 500 ms, reversing
     * forever; any other status hides it and stops the animation.
     */
    private void pullHintAnimator(int status) {
        if (status == 0) {
            //显示提示
            tvPullHint.setVisibility(View.VISIBLE);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.4f);
            alphaAnimation.setDuration(500);
            alphaAnimation.setInterpolator(new LinearInterpolator());
            alphaAnimation.setRepeatCount(Animation.INFINITE);
            alphaAnimation.setRepeatMode(Animation.REVERSE);
            tvPullHint.startAnimation(alphaAnimation);
        } else {
            tvPullHint.setVisibility(View.GONE);
            tvPullHint.clearAnimation();
        }
    }

    /**
     * 获取打卡历史
     */
    private void getHistory() {
        IntegralApi.loadSigninInfo(TAG, new SimpleJsonCallback() {
            @Override
            public void onSuccess(String json) {
                // The record list drives both the calendar marks and the count text.
                SignInInfo info = new Gson().fromJson(json, SignInInfo.class);
                dayAdapter.setSelectedDates(info.getSigninRecord());
                tvClickCount.setText(getString(R.string.click_in_count, info.getSigninRecord().size()));
                // The server status decides whether the pull hint keeps pulsing.
                pullHintAnimator(info.getStatus());
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                ToastUtils.showShort(errorMessage);
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Logger.d(TAG, "ACTION is : " + event.getActionMasked());
        //滑动
        float currentY = event.getRawY();
        float dY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only the first down records the rest and bottom positions, so a card left
                // mid-drag does not redefine its rest point.
                cardRestY = cardRestY == 0 ? layoutCard.getY() : cardRestY;
                machineBottomY = machineBottomY == 0 ? layoutMachineBottom.getY() : machineBottomY;
                cardMaxY = cardMaxY == 0 ? machineBottomY - tvClickCount.getHeight() : cardMaxY;
                lastTouchY = currentY;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Follows the raw screen delta: last 500, current 520 gives dY = -20, so the card
                // moves 20 pixels down.
                dY = lastTouchY - currentY;
                float newY = layoutCard.getY() - dY;
                //不能小于restY
                if (newY < cardRestY) return false;
                newY = newY > cardMaxY ? cardMaxY : newY;
                // A zero-duration animator sets the y position at once.
                ObjectAnimator animator = ObjectAnimator.ofFloat(layoutCard, "y", layoutCard.getY(), newY);
                animator.setDuration(0);
                animator.start();
                lastTouchY = currentY;
                return true;
            case MotionEvent.ACTION_UP:
                clickAnimator();
                return true;
        }
        return true;
    }

    private void clickAnimator() {
        float currentY = layoutCard.getY();
        // Success when the card's bottom edge reaches the machine bottom, e.g. height 300 at y 700
        // against bottom 1000 gives 1000 >= 1000.
        if (layoutCard.getHeight() + currentY >= machineBottomY) {//打卡成功
            ObjectAnimator animator = ObjectAnimator.ofFloat(layoutCard, "y", currentY, cardMaxY);
            animator.setInterpolator(new BounceInterpolator());
            animator.setDuration(500);
            animator.start();
            // The listener is attached right after start, on the same thread, before the 500 ms
            // animation can end; at the end it sends the request and plays the sound.
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    executeClickIn();
                    soundPool.play(soundId, 1, 1, 1, 0, 1);
                }
            });
        } else {//回弹到初始
            restoreAnimator(new OvershootInterpolator());
        }
    }

    /**
     * 执行打卡
     */
    private void executeClickIn() {
        IntegralApi.signIn(TAG, new SimpleJsonCallback() {
            @Override
            public void onSuccess(String json) {
                // History reload is requested first and runs alongside the dialog and the
                // spring-back.
                getHistory();
                // Points are read from the integral_points field of the response JSON.
                int integrals = new JsonParser().parse(json).getAsJsonObject().get("integral_points").getAsInt();
                showCongratulation(integrals);
                //回弹
                restoreAnimator(new AnticipateOvershootInterpolator());
                // The constructor and the two assignments set the same values.
                IntegralEvent integralEvent = new IntegralEvent(integrals, 1);
                integralEvent.integralPoints = integrals;
                integralEvent.taskType = 1;
                EventBus.getDefault().post(integralEvent);
                setResult(RESULT_OK);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                ToastUtils.showShort(errorMessage);
                //隐藏打卡提示
                pullHintAnimator(1);
                restoreAnimator(new AnticipateOvershootInterpolator());
            }
        });

    }

    /**
     * Moves the card back to cardRestY over one second; OvershootInterpolator is used for a short
     * pull and AnticipateOvershootInterpolator after a request.
     */
    private void restoreAnimator(TimeInterpolator overshootInterpolator) {
        ObjectAnimator restoreAnimator = ObjectAnimator.ofFloat(layoutCard, "y", layoutCard.getY(), cardRestY);
        restoreAnimator.setDuration(1000);
        restoreAnimator.setInterpolator(overshootInterpolator);
        restoreAnimator.start();
    }

    /**
     * Shows the same layout, image and string as CongratulationClickInDialog, built here as an
     * AlertDialog.
     */
    private void showCongratulation(int integrals) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_integral_points, null, false);
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.AppTheme_AlertDialog)
                .setView(inflate)
                .create();
        dialog.show();
        TextView tvPoints = (TextView) inflate.findViewById(R.id.tv_integral_points);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_congratulation);
        imageView.setImageResource(R.drawable.congraulation_animation);
        // The cast requires congraulation_animation to be an animation-list drawable.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
        tvPoints.setText(getString(R.string.congratulation_integral, integrals));
    }

    @Override
    protected void onDestroy() {
        // soundPool stays null if handleChildLogic never ran.
        if (soundPool != null) {
            soundPool.release();
        }
        super.onDestroy();
    }

    @Override
    protected boolean addTitleBar() {
        return true;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_click_in;
    }
}
