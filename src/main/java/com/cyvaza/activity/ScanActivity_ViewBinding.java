/*
 * Links ScanActivity's annotated views and handlers to its layout and can undo that link. The
 * constructor assigns the two panels, the search button, the three text views, the rotating image
 * and the horizontal list. It gives btn_search a debouncing click listener that calls
 * onClickSearch. It gives the list an item click listener that passes the clicked position to
 * onListItemClick. view7f070049 and view7f070079 keep the button and the list so unbind can detach
 * their listeners.
 */
package com.cyvaza.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvaza.R;
import com.cyvaza.unit.HorizontalListView;

public class ScanActivity_ViewBinding implements Unbinder {
  private ScanActivity target;

  private View view7f070049;

  private View view7f070079;

  /**
   * Uses the window's decor view as the root for every lookup.
   */
  public ScanActivity_ViewBinding(ScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanActivity_ViewBinding(final ScanActivity target, View source) {
    this.target = target;

    View view;
    target.mLLScan = Utils.findRequiredViewAsType(source, R.id.ll_scan, "field 'mLLScan'", LinearLayout.class);
    target.mLLMsg = Utils.findRequiredViewAsType(source, R.id.ll_msg, "field 'mLLMsg'", LinearLayout.class);
    // btn_search is looked up once and serves both as the mBtnSearch field and as the click
    // target.
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'mBtnSearch' and method 'onClickSearch'");
    target.mBtnSearch = Utils.castView(view, R.id.btn_search, "field 'mBtnSearch'", Button.class);
    view7f070049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch();
      }
    });
    target.mTxtMsg = Utils.findRequiredViewAsType(source, R.id.txt_msg, "field 'mTxtMsg'", TextView.class);
    target.mTxtConnectMsg = Utils.findRequiredViewAsType(source, R.id.txt_connect_msg, "field 'mTxtConnectMsg'", TextView.class);
    target.mTxtScaning = Utils.findRequiredViewAsType(source, R.id.txt_scaning, "field 'mTxtScaning'", TextView.class);
    target.mRotate = Utils.findRequiredViewAsType(source, R.id.rotate, "field 'mRotate'", ImageView.class);
    // Only the position argument p2 is forwarded, and the clicked view and the row id are ignored.
    view = Utils.findRequiredView(source, R.id.list, "field 'list' and method 'onListItemClick'");
    target.list = Utils.castView(view, R.id.list, "field 'list'", HorizontalListView.class);
    view7f070079 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onListItemClick(p2);
      }
    });
  }

  /**
   * Clearing target first makes a second call throw. All eight fields are then nulled and both
   * listeners removed, so the views no longer call into the activity.
   */
  @Override
  public void unbind() {
    ScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLLScan = null;
    target.mLLMsg = null;
    target.mBtnSearch = null;
    target.mTxtMsg = null;
    target.mTxtConnectMsg = null;
    target.mTxtScaning = null;
    target.mRotate = null;
    target.list = null;

    view7f070049.setOnClickListener(null);
    view7f070049 = null;
    ((AdapterView<?>) view7f070079).setOnItemClickListener(null);
    view7f070079 = null;
  }
}
