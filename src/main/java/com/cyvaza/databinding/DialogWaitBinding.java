/*
 * Holds references to an AVLoadingIndicatorView and a title text view in the dialog_wait layout,
 * rooted at a LinearLayout. inflate produces the tree and passes its root to bind, which finds
 * both views and constructs the object, or throws a NullPointerException naming the first absent
 * field.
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
import com.wang.avi.AVLoadingIndicatorView;

public final class DialogWaitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView aviLoading;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private: instances come only from bind, after both lookups succeed, so every field is
   * non-null.
   */
  private DialogWaitBinding(@NonNull LinearLayout rootView,
      @NonNull AVLoadingIndicatorView aviLoading, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.aviLoading = aviLoading;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWaitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_wait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWaitBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      // AVLoadingIndicatorView comes from an external library. The local's type sets the cast, so
      // a view with this ID of another class throws ClassCastException instead of reaching the
      // null check.
      AVLoadingIndicatorView aviLoading = rootView.findViewById(R.id.avi_loading);
      if (aviLoading == null) {
        missingId = "aviLoading";
        break missingId;
      }

      TextView txtTitle = rootView.findViewById(R.id.txt_title);
      if (txtTitle == null) {
        missingId = "txtTitle";
        break missingId;
      }

      return new DialogWaitBinding((LinearLayout) rootView, aviLoading, txtTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
