// Stand-in for CountDownTextView (com.magicalxu.library), which no registry serves: own code written
// from the app's calls (it keeps the short method names they use), not the real library.
package com.magicalxu.library;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.zalderix.ipgclub.R;

/**
 * "Send code" button: a click goes to the send listener; {@link #a()} then counts down 60 seconds
 * in the text ("59s" ...), after which the text asks to send again. {@link #d()} tells whether the
 * count runs, {@link #c()} stops it and puts the first text back.
 */
public class CountDownTextView extends TextView {

    /** Listener of clicks on the view (the user asks for a code). */
    public interface a {
        void a(View view);
    }

    private static final long SECONDS = 60;

    private final CharSequence initialText;
    private CountDownTimer timer;

    public CountDownTextView(Context context) {
        this(context, null);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialText = getText();
    }

    public void setSendListener(final a listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.a(v);
            }
        });
    }

    /** Starts the countdown. */
    public void a() {
        c();
        timer = new CountDownTimer(SECONDS * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(getContext().getString(R.string.countdown_seconds, (millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                timer = null;
                setText(R.string.countdown_resend);
            }
        }.start();
    }

    /** Stops the countdown and shows the first text again. */
    public void c() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        setText(initialText);
    }

    /** Whether the countdown runs. */
    public boolean d() {
        return timer != null;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }
}
