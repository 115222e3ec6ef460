/*
 * Binds the title view of a WaitDialog to its layout, failing if the view is absent, and clears it
 * on unbind; there are no click handlers to attach or detach.
 */
package com.cyvaza.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvaza.R;

public class WaitDialog_ViewBinding implements Unbinder {
  private WaitDialog target;

  public WaitDialog_ViewBinding(WaitDialog target, View source) {
    this.target = target;

    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    WaitDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
  }
}
