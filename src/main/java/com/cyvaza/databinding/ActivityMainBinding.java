/*
 * Holds direct references to the child views of the activity_main layout, whose root must be a
 * LinearLayout. Either inflate overload builds the view tree and passes its root to bind. bind
 * looks up each child by ID in a fixed order and constructs the object only when all six are
 * found. The first absent ID ends the search with a NullPointerException naming that field.
 * Instances keep no state beyond these references, and getRoot returns the view to install as the
 * screen content.
 */
package com.cyvaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cyvaza.R;
import com.cyvaza.view.NumView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBle;

  @NonNull
  public final Button btnCheck;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final NumView numView;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull Button btnBle,
      @NonNull Button btnCheck, @NonNull Button btnClear, @NonNull Button btnSave,
      @NonNull RecyclerView list, @NonNull NumView numView) {
    this.rootView = rootView;
    this.btnBle = btnBle;
    this.btnCheck = btnCheck;
    this.btnClear = btnClear;
    this.btnSave = btnSave;
    this.list = list;
    this.numView = numView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root rather than the parent, while a
    // given parent still supplies layout parameters. Attaching then happens by hand, and a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      Button btnBle = rootView.findViewById(R.id.btn_ble);
      if (btnBle == null) {
        missingId = "btnBle";
        break missingId;
      }

      Button btnCheck = rootView.findViewById(R.id.btn_check);
      if (btnCheck == null) {
        missingId = "btnCheck";
        break missingId;
      }

      Button btnClear = rootView.findViewById(R.id.btn_clear);
      if (btnClear == null) {
        missingId = "btnClear";
        break missingId;
      }

      Button btnSave = rootView.findViewById(R.id.btn_save);
      if (btnSave == null) {
        missingId = "btnSave";
        break missingId;
      }

      RecyclerView list = rootView.findViewById(R.id.list);
      if (list == null) {
        missingId = "list";
        break missingId;
      }

      NumView numView = rootView.findViewById(R.id.numView);
      if (numView == null) {
        missingId = "numView";
        break missingId;
      }

      return new ActivityMainBinding((LinearLayout) rootView, btnBle, btnCheck, btnClear, btnSave,
          list, numView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
