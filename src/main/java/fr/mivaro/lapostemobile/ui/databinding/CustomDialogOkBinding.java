/*
 * Maps the custom_dialog_ok layout onto a holder for an accept button, a message label and the
 * dialog's root container. inflate loads the layout and passes the root to bind. bind finds the
 * two children by id and takes the container straight from the root. A missing child stops
 * construction with an exception that names its id.
 */
package fr.mivaro.lapostemobile.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.ui.R;

public final class CustomDialogOkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonDialogOkAccept;

  /**
   * Refers to the same object that getRoot returns, typed as LinearLayout, for callers that want
   * it by name.
   */
  @NonNull
  public final LinearLayout dialogRootContainer;

  @NonNull
  public final TextView labelDialogMessage;

  private CustomDialogOkBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonDialogOkAccept, @NonNull LinearLayout dialogRootContainer,
      @NonNull TextView labelDialogMessage) {
    this.rootView = rootView;
    this.buttonDialogOkAccept = buttonDialogOkAccept;
    this.dialogRootContainer = dialogRootContainer;
    this.labelDialogMessage = labelDialogMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialogOkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialogOkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_dialog_ok, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogOkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The button is checked before the label, so when both are absent the error reports
      // buttonDialogOkAccept.
      id = R.id.buttonDialogOkAccept;
      Button buttonDialogOkAccept = ViewBindings.findChildViewById(rootView, id);
      if (buttonDialogOkAccept == null) {
        break missingId;
      }

      // The container is the root itself, so it is cast rather than looked up. findChildViewById
      // searches only descendants and would return null for the root, which would wrongly trigger
      // the missing-view error.
      LinearLayout dialogRootContainer = (LinearLayout) rootView;

      id = R.id.labelDialogMessage;
      TextView labelDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (labelDialogMessage == null) {
        break missingId;
      }

      // The first two constructor arguments are the same view, one stored privately as rootView
      // and one exposed as dialogRootContainer.
      return new CustomDialogOkBinding((LinearLayout) rootView, buttonDialogOkAccept,
          dialogRootContainer, labelDialogMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
