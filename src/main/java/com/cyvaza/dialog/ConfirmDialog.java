/*
 * Asks a yes/no question in a dialog with no title that cannot be cancelled, and reports the
 * answer through a two-method listener. It uses the androidx fragment classes, unlike the other
 * dialogs here. mOK carries the choice from the button handler to onDismiss: OK sets it and calls
 * onOk, while any dismissal that did not pass through OK, including the Cancel button, calls
 * onCancel, so each close reports one outcome.
 */
package com.cyvaza.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvaza.R;

public class ConfirmDialog extends DialogFragment {
    String mMessage;
    OnEvent mOnEvent;
    boolean mOK = false;

    @BindView(R.id.txt_message)
    TextView mTxtMessage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        View v = inflater.inflate(R.layout.dialog_confirm, container);
        ButterKnife.bind(this, v);

        mTxtMessage.setText(mMessage);

        return v;
    }

    @OnClick(R.id.btn_ok)
    public void onBtnOKClick() {
        // Set before dismiss so that onDismiss sees it and skips onCancel.
        mOK = true;
        dismiss();
        if (mOnEvent != null)
            mOnEvent.onOk();
    }

    @OnClick(R.id.btn_cancel)
    public void onBtnCancelClick() {
        // Leaves mOK false, so onDismiss turns this into onCancel.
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
        if (!mOK && mOnEvent != null)
            mOnEvent.onCancel();
    }

    /**
     * Unlike AlertDialog.showMessage, this returns nothing, so callers cannot hold the instance.
     */
    public static void showMessage(FragmentManager fm, String message, OnEvent onEvent) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setMessage(message);
        dialog.setOnEvent(onEvent);
        dialog.show(fm, "");
    }


    public interface OnEvent {
        void onOk();
        void onCancel();
    }
}
