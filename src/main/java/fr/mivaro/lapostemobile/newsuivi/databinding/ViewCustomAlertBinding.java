/*
 * Binds the view_custom_alert layout: inflate builds the tree and bind finds the title and message
 * text views by id, throwing a NullPointerException naming the first one missing. The root
 * LinearLayout is exposed both through getRoot and as rlAlert.
 */
package fr.mivaro.lapostemobile.newsuivi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.newsuivi.R;

public final class ViewCustomAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind takes it by casting the root, not by lookup.
   */
  @NonNull
  public final LinearLayout rlAlert;

  @NonNull
  public final TextView tvAlertMessage;

  @NonNull
  public final TextView tvAlertTitle;

  private ViewCustomAlertBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rlAlert,
      @NonNull TextView tvAlertMessage, @NonNull TextView tvAlertTitle) {
    this.rootView = rootView;
    this.rlAlert = rlAlert;
    this.tvAlertMessage = tvAlertMessage;
    this.tvAlertTitle = tvAlertTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root for bind; attaching is done by addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_custom_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomAlertBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Done before any lookup, so a root that is not a LinearLayout fails with ClassCastException
      // before id is ever assigned; every break below follows an assignment of id.
      LinearLayout rlAlert = (LinearLayout) rootView;

      id = R.id.tvAlertMessage;
      TextView tvAlertMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertMessage == null) {
        break missingId;
      }

      id = R.id.tvAlertTitle;
      TextView tvAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertTitle == null) {
        break missingId;
      }

      return new ViewCustomAlertBinding((LinearLayout) rootView, rlAlert, tvAlertMessage,
          tvAlertTitle);
    }
    // Only reached through a break, with id set to tvAlertMessage or tvAlertTitle, whichever
    // lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
