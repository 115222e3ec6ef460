/*
 * Holds references to the OK button and message text of the dialog_alert layout, whose root must
 * be a LinearLayout. inflate builds the tree and hands its root to bind, which finds both views by
 * ID and constructs the object, or throws a NullPointerException naming the first one absent.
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

public final class DialogAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final TextView txtMessage;

  private DialogAlertBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk,
      @NonNull TextView txtMessage) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.txtMessage = txtMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      // The IDs btn_ok and txt_message are also looked up by the dialog_confirm binding; each
      // search is scoped to the given root, so the two layouts do not interfere.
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

      // The cast assumes the root is a LinearLayout; any other root type throws ClassCastException
      // here, after both lookups succeed.
      return new DialogAlertBinding((LinearLayout) rootView, btnOk, txtMessage);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
