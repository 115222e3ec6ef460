/*
 * Connects MainActivity's annotated fields and click handlers to its layout and can undo that
 * link. The two-argument constructor looks up numView and list and assigns them to the target. It
 * then gives btn_check, btn_ble, btn_save and btn_clear debouncing click listeners that call the
 * matching handler methods. The view7f070045-style fields keep those four buttons so unbind can
 * detach them later.
 */
package com.cyvaza.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvaza.R;
import com.cyvaza.view.NumView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View view7f070045;

  private View view7f070043;

  private View view7f070048;

  private View view7f070046;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is a required one, so a layout missing any of these ids fails here rather than at
   * first use.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.mNumView = Utils.findRequiredViewAsType(source, R.id.numView, "field 'mNumView'", NumView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_check, "method 'onClickCheck'");
    view7f070045 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCheck();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ble, "method 'onClickBle'");
    view7f070043 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBle();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClickSave'");
    view7f070048 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSave();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear, "method 'onClickClear'");
    view7f070046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClear();
      }
    });
  }

  /**
   * target is cleared before anything else, so a second call throws instead of touching views
   * again. Fields are then nulled and listeners removed, so the buttons no longer call into the
   * activity.
   */
  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNumView = null;
    target.mList = null;

    view7f070045.setOnClickListener(null);
    view7f070045 = null;
    view7f070043.setOnClickListener(null);
    view7f070043 = null;
    view7f070048.setOnClickListener(null);
    view7f070048 = null;
    view7f070046.setOnClickListener(null);
    view7f070046 = null;
  }
}
