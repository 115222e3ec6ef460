/*
 * Holds references to the two text views of the item_data layout, rooted at a LinearLayout.
 * inflate builds the tree and passes its root to bind, which finds txt_a, then txt_time, and
 * constructs the object, throwing a NullPointerException that names the first absent field.
 */
package com.cyvaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvaza.R;

public final class ItemDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtA;

  @NonNull
  public final TextView txtTime;

  private ItemDataBinding(@NonNull LinearLayout rootView, @NonNull TextView txtA,
      @NonNull TextView txtTime) {
    this.rootView = rootView;
    this.txtA = txtA;
    this.txtTime = txtTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Giving a parent with attachToParent false lets the root take its layout parameters from that
   * parent without being added. Passing true adds it at once and needs a non-null parent.
   */
  @NonNull
  public static ItemDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDataBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      TextView txtA = rootView.findViewById(R.id.txt_a);
      if (txtA == null) {
        missingId = "txtA";
        break missingId;
      }

      TextView txtTime = rootView.findViewById(R.id.txt_time);
      if (txtTime == null) {
        missingId = "txtTime";
        break missingId;
      }

      // Reached only when both lookups return non-null views.
      return new ItemDataBinding((LinearLayout) rootView, txtA, txtTime);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
