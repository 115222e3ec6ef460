/*
 * Runs a Runnable once after a delay on a java.util.Timer, either directly on the timer thread or
 * by posting to the given Handler. start restarts the countdown, and stop cancels a pending run.
 */
package com.cyvaza.unit;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public class Timeout {
    private Handler mHandler;
    private Timer mTimer;
    private long mDelay;

    private Runnable mRunnable;

    public Timeout(Handler handler, long delay, Runnable runnable) {
        this.mHandler = handler;
        this.mRunnable = runnable;
        // Timer.schedule rejects negative delays, so any value below 0 becomes 0, meaning run as
        // soon as the timer thread can.
        if (delay > -1) {
            this.mDelay = delay;
        } else {
            this.mDelay = 0;
        }
    }

    public void start() {
        stop();
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mHandler == null) {
                    // With a null runnable the timer still fires but does nothing.
                    if (mRunnable != null)
                        mRunnable.run();
                } else {
                    if (mRunnable != null)
                        mHandler.post(mRunnable);
                }
            }
        }, this.mDelay);
    }

    public void stop() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
