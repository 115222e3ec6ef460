package com.cyvaza;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cyvaza.db.Db;
import com.cyvaza.unit.Ble;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays Android's part around the app under Robolectric: a phone with Bluetooth LE on whose user
 * grants what the app asks for, and the activity stack, which Robolectric does not run by itself.
 */
public class Host {

    private static final List<ActivityController<?>> sStack = new ArrayList<>();

    /**
     * A fresh app process on a phone with Bluetooth LE present and on, and the permissions granted
     * as the user would on the system dialog. Robolectric keeps static fields from test to test,
     * so those the app caches across a process are cleared, as a new process would have them.
     */
    public static void phone() throws ReflectiveOperationException {
        for (String field : new String[]{"mBluetoothManager", "mBluetoothAdapter", "mBluetoothGatt"}) {
            clear(Ble.class, field);
        }
        clear(Db.class, "instance");
        Ble.mState = Ble.BleState.NONE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // AndPermission reports the grant from an AsyncTask; run it in place of a worker thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static void clear(Class<?> cls, String name) throws ReflectiveOperationException {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Starts the manifest's launcher activity. */
    public static Activity launch() throws ClassNotFoundException {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return show(intent);
    }

    /** Shows the next activity that {@code from} started, on top of it. */
    public static Activity open(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new IllegalStateException(from.getClass().getSimpleName() + " started no activity");
        }
        return show(intent);
    }

    @SuppressWarnings("unchecked")
    private static Activity show(Intent intent) throws ClassNotFoundException {
        if (!sStack.isEmpty()) {
            sStack.get(sStack.size() - 1).pause().stop();
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        sStack.add(controller);
        idle();
        return controller.get();
    }

    /** Once the top activity has finished: destroys it and resumes the one below. */
    public static void back() {
        ActivityController<?> top = sStack.remove(sStack.size() - 1);
        top.pause().stop().destroy();
        if (!sStack.isEmpty()) {
            sStack.get(sStack.size() - 1).restart().resume();
        }
        idle();
    }

    /** Ends every activity still open, top first. */
    public static void shutDown() {
        while (!sStack.isEmpty()) {
            back();
        }
    }

    /** Lets half a second pass on the main looper's clock, running what falls due. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Lets real time pass for the app's timers, then runs what they posted. */
    public static void sleep(long millis) throws InterruptedException {
        Thread.sleep(millis);
        idle();
    }

    /** A finger tap in the middle of the view. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Saves what the activity's window shows as a PNG. */
    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
