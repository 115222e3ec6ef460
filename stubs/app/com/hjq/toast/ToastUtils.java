package com.hjq.toast;

import android.app.Application;
import android.widget.Toast;

/**
 * Stand-in for the ToastUtils library, which no registry here serves: the members the app calls,
 * showing a plain android.widget.Toast.
 */
public final class ToastUtils {

    private static Application sApplication;

    private ToastUtils() {
    }

    public static void init(Application application) {
        sApplication = application;
    }

    public static void show(CharSequence text) {
        Toast.makeText(sApplication, text, Toast.LENGTH_SHORT).show();
    }
}
