/*
 * Gives typed access to a section layout with three text views, whose root view also serves as the
 * paymentMode field. Either inflate method builds the view tree and passes its root to bind, which
 * can also be used alone on an inflated view. bind casts the root first, then looks up each text
 * view by ID, and builds the binding only when none is missing. Otherwise it throws with the
 * missing view's resource name.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;

public final class ConfirmColissimoSecondSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, taken by cast in bind rather than by ID search.
   */
  @NonNull
  public final ConstraintLayout paymentMode;

  @NonNull
  public final TextView tvFromHome;

  @NonNull
  public final TextView tvFromPostOffice;

  @NonNull
  public final TextView tvPlaceSlipHelp;

  private ConfirmColissimoSecondSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout paymentMode, @NonNull TextView tvFromHome,
      @NonNull TextView tvFromPostOffice, @NonNull TextView tvPlaceSlipHelp) {
    this.rootView = rootView;
    this.paymentMode = paymentMode;
    this.tvFromHome = tvFromHome;
    this.tvFromPostOffice = tvFromPostOffice;
    this.tvPlaceSlipHelp = tvPlaceSlipHelp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmColissimoSecondSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmColissimoSecondSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.confirm_colissimo_second_section, parent, false);
    // Attaching is kept separate from inflation so the returned view is always the inflated root;
    // parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmColissimoSecondSectionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    missingId: {
      // The cast comes first here, so a root that is not a ConstraintLayout throws
      // ClassCastException before any child is checked.
      ConstraintLayout paymentMode = (ConstraintLayout) rootView;

      id = R.id.tv_from_home;
      TextView tvFromHome = ViewBindings.findChildViewById(rootView, id);
      if (tvFromHome == null) {
        break missingId;
      }

      id = R.id.tv_from_post_office;
      TextView tvFromPostOffice = ViewBindings.findChildViewById(rootView, id);
      if (tvFromPostOffice == null) {
        break missingId;
      }

      id = R.id.tv_place_slip_help;
      TextView tvPlaceSlipHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceSlipHelp == null) {
        break missingId;
      }

      return new ConfirmColissimoSecondSectionBinding((ConstraintLayout) rootView, paymentMode,
          tvFromHome, tvFromPostOffice, tvPlaceSlipHelp);
    }
    // id is the one set just before the failed search, for example R.id.tv_place_slip_help when
    // only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
