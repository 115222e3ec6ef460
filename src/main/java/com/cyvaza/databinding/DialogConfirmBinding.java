/*
 * Holds references to the cancel and OK buttons and the message text of the dialog_confirm layout,
 * rooted at a LinearLayout. inflate builds the tree and passes its root to bind. bind checks the
 * three IDs in order and constructs the object only when all exist; otherwise it throws a
 * NullPointerException naming the first absent field.
 */
package com.cyvaza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyvaza.R;

public final class DialogConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final TextView txtMessage;

  private DialogConfirmBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull TextView txtMessage) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.txtMessage = txtMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent is used only for layout parameters. Because false is passed, the returned
    // view is the layout root, which is what bind expects to receive.
    View root = inflater.inflate(R.layout.dialog_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      // Lookup order decides the error message: a layout missing both btn_cancel and btn_ok
      // reports btnCancel, since the first break ends the search.
      Button btnCancel = rootView.findViewById(R.id.btn_cancel);
      if (btnCancel == null) {
        missingId = "btnCancel";
        break missingId;
      }

      Button btnOk = rootView.findViewById(R.id.btn_ok);
      if (btnOk == null) {
        missingId = "btnOk";
        break missingId;
      }

      TextView txtMessage = rootView.findViewById(R.id.txt_message);
      if (txtMessage == null) {
        missingId = "txtMessage";
        break missingId;
      }

      return new DialogConfirmBinding((LinearLayout) rootView, btnCancel, btnOk, txtMessage);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
