/*
 * Fills NumView's six ImageView fields by id and clears them again, serving the ButterKnife.bind
 * call in NumView. The target is held between the constructor and unbind, and a binding can be
 * cleared only once.
 */
package com.cyvaza.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvaza.R;

public class NumView_ViewBinding implements Unbinder {
  private NumView target;

  public NumView_ViewBinding(NumView target) {
    // Searches the NumView itself, which works because its layout is inflated straight into it.
    this(target, target);
  }

  public NumView_ViewBinding(NumView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not an ImageView; the quoted field
    // name goes into that error message.
    target.mNumView1 = Utils.findRequiredViewAsType(source, R.id.num1, "field 'mNumView1'", ImageView.class);
    target.mNumView2 = Utils.findRequiredViewAsType(source, R.id.num2, "field 'mNumView2'", ImageView.class);
    target.mNumView3 = Utils.findRequiredViewAsType(source, R.id.num3, "field 'mNumView3'", ImageView.class);
    target.mNumView4 = Utils.findRequiredViewAsType(source, R.id.num4, "field 'mNumView4'", ImageView.class);
    target.mDot = Utils.findRequiredViewAsType(source, R.id.dot, "field 'mDot'", ImageView.class);
    target.mNumView5 = Utils.findRequiredViewAsType(source, R.id.num5, "field 'mNumView5'", ImageView.class);
  }

  @Override
  public void unbind() {
    NumView target = this.target;
    // Because target is set to null on the first unbind, any later call ends up here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNumView1 = null;
    target.mNumView2 = null;
    target.mNumView3 = null;
    target.mNumView4 = null;
    target.mDot = null;
    target.mNumView5 = null;
  }
}
