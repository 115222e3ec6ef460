package com.cyvaza.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvaza.dialog.ConfirmDialog;

/**
 * Base of the app's screens: a main-thread handler for timers to post to, and the confirmed exit.
 */
public class BaseActivity extends AppCompatActivity {

    protected Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The back key asks before leaving and finishes the screen once confirmed. Returns true when
     * the key was taken.
     */
    public boolean confirmExit(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        ConfirmDialog.showMessage(getSupportFragmentManager(), "确定退出吗？", new ConfirmDialog.OnEvent() {
            @Override
            public void onOk() {
                finish();
            }

            @Override
            public void onCancel() {

            }
        });
        return true;
    }
}
