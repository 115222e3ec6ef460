package com.cyvaza;

import android.app.Application;

import com.hjq.toast.ToastUtils;
import com.cyvaza.unit.Ble;

/**
 * Sets up what the screens rely on before the first one opens: the context Ble works with, which
 * AndPermission also shows its dialog on, and ToastUtils.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // AndPermission's dialog needs an AppCompat theme on the context it is given.
        setTheme(R.style.AppTheme);
        Ble.mContext = this;
        ToastUtils.init(this);
    }
}
