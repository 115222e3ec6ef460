/*
 * Shows a modal message with no title, a transparent background and a single OK button, and
 * optionally reports when the dialog goes away. The message and listener must be set before the
 * view is created, because onCreateView copies mMessage into the text view; the static showMessage
 * helpers set them and then show the fragment. Back presses and outside touches do not close the
 * dialog, so the OK button, or code calling dismiss, is the way out. Dismissals reach onDismiss,
 * which forwards them to the listener.
 */
package com.cyvaza.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvaza.R;

public class AlertDialog extends DialogFragment {
    String mMessage;
    OnEvent mOnEvent;

    @BindView(R.id.txt_message)
    TextView mTxtMessage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        View v = inflater.inflate(R.layout.dialog_alert, container);
        // Fills mTxtMessage; it must run before the text is set below.
        ButterKnife.bind(this, v);

        mTxtMessage.setText(mMessage);

        return v;
    }

    @OnClick(R.id.btn_ok)
    public void onBtnOKClick() {
        dismiss();
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public void setOnEvent(OnEvent onEvent) {
        mOnEvent = onEvent;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs for any dismissal, not just OK.
        if (mOnEvent != null) {
            mOnEvent.onDismiss();
        }
    }

    public static AlertDialog showMessage(FragmentManager fm, String message) {
        AlertDialog dialog = new AlertDialog();
        dialog.setMessage(message);
        // The tag is empty; callers keep the returned instance to reach the dialog.
        dialog.show(fm, "");

        return dialog;
    }

    public static AlertDialog showMessage(FragmentManager fm, String message, OnEvent onEvent) {
        AlertDialog dialog = new AlertDialog();
        dialog.setMessage(message);
        dialog.setOnEvent(onEvent);
        dialog.show(fm, "");

        return dialog;
    }


    public interface OnEvent {
        void onDismiss();
    }
}
