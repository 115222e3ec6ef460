/*
 * Holds references to six ImageViews of the view_num layout, dot and num1 to num5, under a
 * LinearLayout root. inflate builds the tree and passes its root to bind, which finds the views in
 * that order and constructs the object only when all six exist. The first absent ID ends the
 * search with a NullPointerException naming that field. Callers therefore get either a complete
 * set of references or an exception.
 */
package com.cyvaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvaza.R;

public final class ViewNumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dot;

  @NonNull
  public final ImageView num1;

  @NonNull
  public final ImageView num2;

  @NonNull
  public final ImageView num3;

  @NonNull
  public final ImageView num4;

  @NonNull
  public final ImageView num5;

  private ViewNumBinding(@NonNull LinearLayout rootView, @NonNull ImageView dot,
      @NonNull ImageView num1, @NonNull ImageView num2, @NonNull ImageView num3,
      @NonNull ImageView num4, @NonNull ImageView num5) {
    this.rootView = rootView;
    this.dot = dot;
    this.num1 = num1;
    this.num2 = num2;
    this.num3 = num3;
    this.num4 = num4;
    this.num5 = num5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root. When attachToParent is true, the
    // root is then added at the end of parent, which must not be null.
    View root = inflater.inflate(R.layout.view_num, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNumBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      ImageView dot = rootView.findViewById(R.id.dot);
      if (dot == null) {
        missingId = "dot";
        break missingId;
      }

      ImageView num1 = rootView.findViewById(R.id.num1);
      if (num1 == null) {
        missingId = "num1";
        break missingId;
      }

      // For example, with num2 absent, dot and num1 are found, this lookup returns null, and the
      // message ends in num2 without num3 to num5 being searched.
      ImageView num2 = rootView.findViewById(R.id.num2);
      if (num2 == null) {
        missingId = "num2";
        break missingId;
      }

      ImageView num3 = rootView.findViewById(R.id.num3);
      if (num3 == null) {
        missingId = "num3";
        break missingId;
      }

      ImageView num4 = rootView.findViewById(R.id.num4);
      if (num4 == null) {
        missingId = "num4";
        break missingId;
      }

      ImageView num5 = rootView.findViewById(R.id.num5);
      if (num5 == null) {
        missingId = "num5";
        break missingId;
      }

      return new ViewNumBinding((LinearLayout) rootView, dot, num1, num2, num3, num4, num5);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
