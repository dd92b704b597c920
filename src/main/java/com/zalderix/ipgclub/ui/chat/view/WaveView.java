/*
 * Ripple animation of concentric circles drawn at the view's center. start() runs waveRunnable at
 * once; it adds a WaveCircle and reposts itself every speed ms while animating is set. Each circle
 * grows from initialRadius to maxRadius and fades from opaque to clear over duration ms. onDraw
 * drops finished circles and schedules another frame every 10 ms while any remain. stop() clears
 * the circles and hides the view, and the pending runnable then ends on its own.
 */
package com.zalderix.ipgclub.ui.chat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WaveView extends View {
    private float initialRadius;      // 初始半径
    private float maxRadius;          // 最大半径
    private long duration = 2000;     // 波纹完成一次传播的时长间隔
    private int speed = 500;          // 波纹的传播频率
    private Paint paint;              // 画笔
    private Interpolator interpolator = new LinearInterpolator();           // 波纹的传播速度变化快慢
    private boolean animating;        // 波纹是否开始动画
    private float maxRadiusRate = 0.85f;// 最大半径的占比
    private boolean maxRadiusFixed;     // 最大半径是否是固定值
    private List<WaveCircle> waves = new ArrayList<>();     // 动画效果的波纹集合
    private long lastWaveTime;          // 最后一个波纹的添加时间

    private Runnable waveRunnable = new Runnable() {
        @Override public void run() {
            if (animating) {
                addWave();
                postDelayed(this, speed);
            }
        }
    };

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG); // 抗锯齿
        setStyle(Paint.Style.FILL); // 实心
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    /**
     * Unless setMaxRadius was called, the radius follows the size: 200 by 300 px gives 200 * 0.85
     * / 2 = 85 px.
     */
    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (!maxRadiusFixed) {
            maxRadius = (Math.min(w, h)) * maxRadiusRate / 2;
        }
    }

    public void setMaxRadiusRate(float maxRadiusRate) {
        this.maxRadiusRate = maxRadiusRate;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void start() {
        if (!animating) {
            animating = true;
            waveRunnable.run();
        }
        setVisibility(VISIBLE);
    }

    public void stop() {
        animating = false;

        // Clearing the list ends the redraw loop, which continues only while waves remain.
        waves.clear();
        setVisibility(GONE);
    }

    @Override protected void onDraw(Canvas canvas) {
        Iterator<WaveCircle> iterator = waves.iterator();
        while (iterator.hasNext()) {
            WaveCircle waveCircle = iterator.next();
            // Only circles younger than duration are drawn, so progress stays below 1; older ones
            // are removed through the iterator.
            if (System.currentTimeMillis() - waveCircle.startTime < duration) {
                paint.setAlpha(waveCircle.getAlpha()); // 根据波纹的运动进度设置透明度
                // getWidth() / 2 is integer division, so a width of 201 px centers at 100.
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, waveCircle.getRadius(), paint); // 根据半径画圆
            } else {
                iterator.remove(); // 波纹动画完成移除
            }
        }

        if (waves.size() > 0) { // 波纹数量大于0,则继续递归绘制
            postInvalidateDelayed(10);
        }
    }

    public void setInitialRadius(float initialRadius) {
        this.initialRadius = initialRadius;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
        maxRadiusFixed = true;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    private void addWave() {
        long now = System.currentTimeMillis();
        // The time check keeps waves at least speed ms apart even if two runnable chains are
        // pending, for example after stop() then start() within one interval, because stop()
        // leaves the posted callback in place.
        if (now - lastWaveTime < speed) {
            return;
        }
        WaveCircle waveCircle = new WaveCircle();
        waves.add(waveCircle);
        invalidate();
        lastWaveTime = now;
    }

    /**
     * 设置波纹的放大曲线
     */
    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;

        // A null argument falls back to linear, so getRadius and getAlpha never dereference null.
        if (this.interpolator == null) {
            this.interpolator = new LinearInterpolator();
        }
    }

    private class WaveCircle {
        private long startTime = System.currentTimeMillis();

        /**
         * 获取当前半径
         */
        public float getRadius() {
            // Example with the linear default: initialRadius 50, maxRadius 100 and duration 2000
            // give, 1000 ms in, progress 0.5, radius 75 and an alpha of (int) 127.5 = 127.
            float progress = (System.currentTimeMillis() - startTime) * 1.0f / duration;
            return initialRadius + interpolator.getInterpolation(progress) * (maxRadius - initialRadius);
        }

        public int getAlpha() {
            float progress = (System.currentTimeMillis() - startTime) * 1.0f / duration;
            return (int) ((1.0f - interpolator.getInterpolation(progress)) * 255);
        }
    }
}
