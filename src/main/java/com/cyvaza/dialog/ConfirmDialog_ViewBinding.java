/*
 * Links a ConfirmDialog to its layout. The constructor looks up the message view and the OK and
 * Cancel buttons, throwing if any is missing, and sends their clicks through debouncing listeners
 * to onBtnOKClick and onBtnCancelClick. Both button views are kept so that unbind can detach their
 * listeners.
 */
package com.cyvaza.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvaza.R;

public class ConfirmDialog_ViewBinding implements Unbinder {
  private ConfirmDialog target;

  private View view2131165255;

  private View view2131165252;

  public ConfirmDialog_ViewBinding(ConfirmDialog target, View source) {
    this.target = target;

    View view;
    target.mTxtMessage = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'mTxtMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onBtnOKClick'");
    view2131165255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnOKClick();
      }
    });
    // The local view variable is reused, so each button is first stored in its own field, since
    // unbind needs both.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onBtnCancelClick'");
    view2131165252 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmDialog target = this.target;
    // Bindings can be cleared only once; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtMessage = null;

    view2131165255.setOnClickListener(null);
    view2131165255 = null;
    view2131165252.setOnClickListener(null);
    view2131165252 = null;
  }
}
