/*
 * Connects an AlertDialog to its inflated layout. The constructor finds the message view and the
 * OK button, failing if either is absent, and routes OK clicks to onBtnOKClick. unbind reverses
 * this and may run only once.
 */
package com.cyvaza.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvaza.R;

public class AlertDialog_ViewBinding implements Unbinder {
  private AlertDialog target;

  private View view2131165255;

  public AlertDialog_ViewBinding(AlertDialog target, View source) {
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
  }

  @Override
  public void unbind() {
    AlertDialog target = this.target;
    // A second unbind is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtMessage = null;

    view2131165255.setOnClickListener(null);
    view2131165255 = null;
  }
}
