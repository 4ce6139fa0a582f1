/*
 * Binds the tracking-search layout and exposes seventeen typed views: image views, a code input,
 * labels, and the error and footer containers. inflate inflates the layout and passes its root to
 * bind. bind looks up each child by id in field order and builds the binding only when every
 * lookup succeeds; otherwise it throws a NullPointerException carrying the resource name of the
 * first missing id. rootSearchView is not looked up but is the root itself, so it and getRoot
 * refer to the same ConstraintLayout. Every field is final and set once in the private
 * constructor, so a binding does not change after bind returns.
 */
package fr.mivaro.lapostemobile.newsuivi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.newsuivi.R;

public final class ViewCustomSuiviSearchBinding implements ViewBinding {
  /**
   * Root returned by getRoot; rootSearchView below holds the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout containerCustomSearchBox;

  @NonNull
  public final ImageView ibChronopost;

  @NonNull
  public final ImageView ibColissimo;

  @NonNull
  public final ImageView ibCourrier;

  @NonNull
  public final ImageView ibSearchSuivi;

  @NonNull
  public final ImageView ivBarcode;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final ImageView ivSuiviSearchAlert;

  @NonNull
  public final TextView labelEnterNumero;

  @NonNull
  public final TextView labelOtherShipment;

  @NonNull
  public final ConstraintLayout layoutSearchError;

  @NonNull
  public final LinearLayout layoutSearchFooter;

  @NonNull
  public final ConstraintLayout layoutSuiviSearchError;

  @NonNull
  public final ConstraintLayout rootSearchView;

  @NonNull
  public final TextView tvCourrierAndMore;

  /**
   * The code entry field, typed as EditText so callers can read or set its text and attach input
   * listeners.
   */
  @NonNull
  public final EditText tvSuiviCode;

  @NonNull
  public final TextView tvSuiviSearchAlert;

  /**
   * Stores the views as given, with no checks; it is private, and bind calls it only after every
   * lookup has returned a view.
   */
  private ViewCustomSuiviSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout containerCustomSearchBox, @NonNull ImageView ibChronopost,
      @NonNull ImageView ibColissimo, @NonNull ImageView ibCourrier,
      @NonNull ImageView ibSearchSuivi, @NonNull ImageView ivBarcode, @NonNull ImageView ivError,
      @NonNull ImageView ivSuiviSearchAlert, @NonNull TextView labelEnterNumero,
      @NonNull TextView labelOtherShipment, @NonNull ConstraintLayout layoutSearchError,
      @NonNull LinearLayout layoutSearchFooter, @NonNull ConstraintLayout layoutSuiviSearchError,
      @NonNull ConstraintLayout rootSearchView, @NonNull TextView tvCourrierAndMore,
      @NonNull EditText tvSuiviCode, @NonNull TextView tvSuiviSearchAlert) {
    this.rootView = rootView;
    this.containerCustomSearchBox = containerCustomSearchBox;
    this.ibChronopost = ibChronopost;
    this.ibColissimo = ibColissimo;
    this.ibCourrier = ibCourrier;
    this.ibSearchSuivi = ibSearchSuivi;
    this.ivBarcode = ivBarcode;
    this.ivError = ivError;
    this.ivSuiviSearchAlert = ivSuiviSearchAlert;
    this.labelEnterNumero = labelEnterNumero;
    this.labelOtherShipment = labelOtherShipment;
    this.layoutSearchError = layoutSearchError;
    this.layoutSearchFooter = layoutSearchFooter;
    this.layoutSuiviSearchError = layoutSuiviSearchError;
    this.rootSearchView = rootSearchView;
    this.tvCourrierAndMore = tvCourrierAndMore;
    this.tvSuiviCode = tvSuiviCode;
    this.tvSuiviSearchAlert = tvSuiviSearchAlert;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomSuiviSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attachment, so the root has no parent layout
    // params until it is added somewhere else.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomSuiviSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below through addView, so
    // bind always receives the inflated layout root.
    View root = inflater.inflate(R.layout.view_custom_suivi_search, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomSuiviSearchBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id left on that view's id. For example, if
    // ibCourrier is absent, the three earlier lookups succeed and the message reports the name of
    // R.id.ibCourrier.
    missingId: {
      // Lookups follow field order, which decides which missing view is reported when several are
      // absent.
      id = R.id.containerCustomSearchBox;
      LinearLayout containerCustomSearchBox = ViewBindings.findChildViewById(rootView, id);
      if (containerCustomSearchBox == null) {
        break missingId;
      }

      id = R.id.ibChronopost;
      ImageView ibChronopost = ViewBindings.findChildViewById(rootView, id);
      if (ibChronopost == null) {
        break missingId;
      }

      id = R.id.ibColissimo;
      ImageView ibColissimo = ViewBindings.findChildViewById(rootView, id);
      if (ibColissimo == null) {
        break missingId;
      }

      id = R.id.ibCourrier;
      ImageView ibCourrier = ViewBindings.findChildViewById(rootView, id);
      if (ibCourrier == null) {
        break missingId;
      }

      id = R.id.ibSearchSuivi;
      ImageView ibSearchSuivi = ViewBindings.findChildViewById(rootView, id);
      if (ibSearchSuivi == null) {
        break missingId;
      }

      id = R.id.ivBarcode;
      ImageView ivBarcode = ViewBindings.findChildViewById(rootView, id);
      if (ivBarcode == null) {
        break missingId;
      }

      id = R.id.ivError;
      ImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.ivSuiviSearchAlert;
      ImageView ivSuiviSearchAlert = ViewBindings.findChildViewById(rootView, id);
      if (ivSuiviSearchAlert == null) {
        break missingId;
      }

      id = R.id.labelEnterNumero;
      TextView labelEnterNumero = ViewBindings.findChildViewById(rootView, id);
      if (labelEnterNumero == null) {
        break missingId;
      }

      id = R.id.labelOtherShipment;
      TextView labelOtherShipment = ViewBindings.findChildViewById(rootView, id);
      if (labelOtherShipment == null) {
        break missingId;
      }

      id = R.id.layoutSearchError;
      ConstraintLayout layoutSearchError = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchError == null) {
        break missingId;
      }

      id = R.id.layoutSearchFooter;
      LinearLayout layoutSearchFooter = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchFooter == null) {
        break missingId;
      }

      id = R.id.layoutSuiviSearchError;
      ConstraintLayout layoutSuiviSearchError = ViewBindings.findChildViewById(rootView, id);
      if (layoutSuiviSearchError == null) {
        break missingId;
      }

      // This view is taken from the root rather than searched for, so this step cannot trigger the
      // missing-id path; a root that is not a ConstraintLayout throws ClassCastException instead.
      ConstraintLayout rootSearchView = (ConstraintLayout) rootView;

      id = R.id.tvCourrierAndMore;
      TextView tvCourrierAndMore = ViewBindings.findChildViewById(rootView, id);
      if (tvCourrierAndMore == null) {
        break missingId;
      }

      id = R.id.tvSuiviCode;
      EditText tvSuiviCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSuiviCode == null) {
        break missingId;
      }

      id = R.id.tvSuiviSearchAlert;
      TextView tvSuiviSearchAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvSuiviSearchAlert == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; rootView and rootSearchView are passed
      // the same object.
      return new ViewCustomSuiviSearchBinding((ConstraintLayout) rootView, containerCustomSearchBox,
          ibChronopost, ibColissimo, ibCourrier, ibSearchSuivi, ivBarcode, ivError, ivSuiviSearchAlert,
          labelEnterNumero, labelOtherShipment, layoutSearchError, layoutSearchFooter,
          layoutSuiviSearchError, rootSearchView, tvCourrierAndMore, tvSuiviCode, tvSuiviSearchAlert);
    }
    // getResourceName gives the full package:type/entry name for the id, and that name is appended
    // to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
