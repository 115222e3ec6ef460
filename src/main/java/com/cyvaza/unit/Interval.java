/*
 * Runs a Runnable repeatedly on a java.util.Timer after an initial delay, either on the timer's
 * own thread or, when a Handler is given, by posting to that Handler. start replaces any running
 * timer and stop cancels it, so an instance can be restarted.
 */
package com.cyvaza.unit;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public class Interval {

    private Timer mTimer = null;
    private Handler mHandler = null;
    private long mDelay = 1000;
    private long mPeriod = 1000;
    private Runnable mRunnable = null;


    public Interval(long delay, long period, Runnable runnable) {
        this.mDelay = delay;
        this.mPeriod = period;
        this.mRunnable = runnable;
    }

    public Interval(Handler handler, long delay, long period, Runnable runnable) {
        this.mHandler = handler;
        this.mDelay = delay;
        this.mPeriod = period;
        this.mRunnable = runnable;
    }

    public void start() {
        stop();
        mTimer = new Timer();
        // A period makes this fixed-delay: each run is timed from the previous actual run, so late
        // runs push later ones back instead of catching up.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mHandler == null) {
                    // Runs on the timer thread, where an uncaught exception ends that thread and
                    // all further runs.
                    mRunnable.run();
                } else {
                    mHandler.post(mRunnable);
                }
            }
        }, this.mDelay, this.mPeriod);
    }

    public void stop() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
