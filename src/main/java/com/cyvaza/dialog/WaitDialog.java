/*
 * Shows a busy dialog that cannot be cancelled, with an optional title, and ties a Timeout to its
 * lifetime. The instance show() records the title, timeout value and runnable before showing;
 * onCreateView builds and starts the Timeout from them, and onDismiss stops it. The static helpers
 * keep at most one dialog in mDialog, closing the previous one before showing a new one.
 */
package com.cyvaza.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvaza.R;
import com.cyvaza.unit.Timeout;

public class WaitDialog extends DialogFragment {
    @BindView(R.id.txt_title)
    TextView mTxtTitle;

    private String mTitle = "";
    /**
     * This default of 5000 applies only when the inherited show(fm, tag) is used instead of the
     * four-argument overload.
     */
    private long mTimeoutValue = 5000;
    private Runnable mRunnable;
    private Timeout mTimeout = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        View v = inflater.inflate(R.layout.dialog_wait, container);
        ButterKnife.bind(this, v);

        // mTitle must not be null here, since equals is called on it. An empty title hides the
        // title view rather than leaving a blank line.
        if (mTitle.equals("")) {
            mTxtTitle.setVisibility(View.GONE);
        } else {
            mTxtTitle.setText(mTitle);
        }

        //启动超时
        mTimeout = new Timeout(new Handler(), mTimeoutValue, mRunnable);
        mTimeout.start();

        return v;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        //关闭超时
        if (mTimeout != null) {
            mTimeout.stop();
        }
    }

    public void show(FragmentManager fm, String title, long timeoutValue, Runnable runnable) {
        mTitle = title;
        mTimeoutValue = timeoutValue;
        mRunnable = runnable;
        show(fm, "");
    }

    public void close() {
        // Does nothing unless show() has handed it to a fragment manager that still holds it. A
        // dialog whose show() is not yet committed is dismissed too.
        if (getFragmentManager() != null) {
            dismiss();
        }
    }

    private static WaitDialog mDialog;
    public static void showDialog(FragmentManager fm, String title, long timeoutValue, Runnable runnable) {
        // Closes any tracked dialog first, so mDialog refers only to the newest one.
        closeDialog();
        mDialog = new WaitDialog();
        mDialog.show(fm, title, timeoutValue, runnable);
    }

    public static void showDialog(FragmentManager fm, String title) {
        closeDialog();
        mDialog = new WaitDialog();
        // Hands a timeout value of 0 and a null runnable to the Timeout.
        mDialog.show(fm, title, 0, null);
    }

    public static void closeDialog() {
        if (mDialog == null)
            return;

        mDialog.close();
        // Cleared even when close did nothing, so the next showDialog starts fresh.
        mDialog = null;
    }
}
