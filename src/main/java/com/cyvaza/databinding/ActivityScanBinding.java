/*
 * Holds direct references to the eight child views of the activity_scan layout, whose root must be
 * a LinearLayout, so code reaches them as fields. inflate builds the tree and passes its root to
 * bind. bind checks each ID in declaration order and constructs the object only when every view is
 * found; otherwise it throws a NullPointerException naming the first absent field. Nothing is kept
 * besides these references.
 */
package com.cyvaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvaza.R;
import com.cyvaza.unit.HorizontalListView;

public final class ActivityScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final HorizontalListView list;

  @NonNull
  public final LinearLayout llMsg;

  @NonNull
  public final LinearLayout llScan;

  @NonNull
  public final ImageView rotate;

  @NonNull
  public final TextView txtConnectMsg;

  @NonNull
  public final TextView txtMsg;

  @NonNull
  public final TextView txtScaning;

  private ActivityScanBinding(@NonNull LinearLayout rootView, @NonNull Button btnSearch,
      @NonNull HorizontalListView list, @NonNull LinearLayout llMsg, @NonNull LinearLayout llScan,
      @NonNull ImageView rotate, @NonNull TextView txtConnectMsg, @NonNull TextView txtMsg,
      @NonNull TextView txtScaning) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.list = list;
    this.llMsg = llMsg;
    this.llScan = llScan;
    this.rotate = rotate;
    this.txtConnectMsg = txtConnectMsg;
    this.txtMsg = txtMsg;
    this.txtScaning = txtScaning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater does not apply the root's own layout_ attributes and nothing is
    // attached, so the caller must add getRoot() itself, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanBinding bind(@NonNull View rootView) {
    String missingId;
    // In this labeled block, each failed lookup records the field name and breaks out to the throw
    // below, while the success path returns from inside the block, so the throw runs only after a
    // break. For example, if txt_msg is absent, the first six lookups succeed and the message
    // reads "Missing required view with ID: txtMsg".
    missingId: {
      Button btnSearch = rootView.findViewById(R.id.btn_search);
      if (btnSearch == null) {
        missingId = "btnSearch";
        break missingId;
      }

      // The local variable's type sets the cast, so a view with this ID that is not a
      // HorizontalListView fails with ClassCastException instead of the missing-ID message.
      HorizontalListView list = rootView.findViewById(R.id.list);
      if (list == null) {
        missingId = "list";
        break missingId;
      }

      LinearLayout llMsg = rootView.findViewById(R.id.ll_msg);
      if (llMsg == null) {
        missingId = "llMsg";
        break missingId;
      }

      LinearLayout llScan = rootView.findViewById(R.id.ll_scan);
      if (llScan == null) {
        missingId = "llScan";
        break missingId;
      }

      ImageView rotate = rootView.findViewById(R.id.rotate);
      if (rotate == null) {
        missingId = "rotate";
        break missingId;
      }

      TextView txtConnectMsg = rootView.findViewById(R.id.txt_connect_msg);
      if (txtConnectMsg == null) {
        missingId = "txtConnectMsg";
        break missingId;
      }

      TextView txtMsg = rootView.findViewById(R.id.txt_msg);
      if (txtMsg == null) {
        missingId = "txtMsg";
        break missingId;
      }

      TextView txtScaning = rootView.findViewById(R.id.txt_scaning);
      if (txtScaning == null) {
        missingId = "txtScaning";
        break missingId;
      }

      return new ActivityScanBinding((LinearLayout) rootView, btnSearch, list, llMsg, llScan, rotate,
          txtConnectMsg, txtMsg, txtScaning);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
