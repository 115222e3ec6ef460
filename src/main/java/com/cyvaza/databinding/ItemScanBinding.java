/*
 * Holds a reference to the single text view of the item_scan layout, rooted at a LinearLayout.
 * inflate builds the tree and passes its root to bind, which finds txt_name and constructs the
 * object, or throws a NullPointerException reading "Missing required view with ID: txtName".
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

public final class ItemScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtName;

  private ItemScanBinding(@NonNull LinearLayout rootView, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScanBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater cannot resolve the root's layout_ attributes, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScanBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      TextView txtName = rootView.findViewById(R.id.txt_name);
      if (txtName == null) {
        missingId = "txtName";
        break missingId;
      }

      // The cast requires the view passed to bind to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemScanBinding((LinearLayout) rootView, txtName);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
