/*
 * Turns the layout_details_reex hierarchy, rooted at a NestedScrollView, into one object holding a
 * typed reference to each of its seventeen named descendant views. Either inflate overload
 * inflates the layout unattached, adds it to the parent on request, and hands the root to bind.
 * bind can also be called directly on a view inflated elsewhere. It resolves every id in a fixed
 * order and stops at the first one it cannot find, so an instance exists only when all views were
 * present; its fields are final and are set once.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.features.custom.CustomCharacteristicView;
import fr.mivaro.lapostemobile.features.custom.CustomHelpContactView;

public final class LayoutDetailsReexBinding implements ViewBinding {
  /**
   * The scroll container returned by getRoot. It is private, so callers reach it only as the
   * ViewBinding root.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each public view field is set once by the constructor. Because bind reaches the constructor
   * only after every lookup succeeded, none of these fields is null on a built binding.
   */
  @NonNull
  public final CustomHelpContactView btnHelpReex;

  @NonNull
  public final CustomCharacteristicView clCharacteristicsReex;

  @NonNull
  public final ImageView ivColissimo;

  @NonNull
  public final RelativeLayout rlColissimoPicto;

  @NonNull
  public final TextView tvReexActivationTitle;

  @NonNull
  public final TextView tvReexActivationValue;

  @NonNull
  public final TextView tvReexActivationValueEnd;

  @NonNull
  public final TextView tvReexActivationValueList;

  @NonNull
  public final TextView tvReexBenefitTitle;

  @NonNull
  public final TextView tvReexBenefitValue;

  @NonNull
  public final TextView tvReexLabelStatus;

  @NonNull
  public final TextView tvReexNewAddress;

  @NonNull
  public final TextView tvReexNewAddressTitle;

  @NonNull
  public final TextView tvReexOldAddress;

  @NonNull
  public final TextView tvReexOldAddressTitle;

  @NonNull
  public final TextView tvReexStatusValue;

  @NonNull
  public final TextView tvReexTitle;

  /**
   * Private, so instances come only from bind, which looks up every argument beneath rootView.
   */
  private LayoutDetailsReexBinding(@NonNull NestedScrollView rootView,
      @NonNull CustomHelpContactView btnHelpReex,
      @NonNull CustomCharacteristicView clCharacteristicsReex, @NonNull ImageView ivColissimo,
      @NonNull RelativeLayout rlColissimoPicto, @NonNull TextView tvReexActivationTitle,
      @NonNull TextView tvReexActivationValue, @NonNull TextView tvReexActivationValueEnd,
      @NonNull TextView tvReexActivationValueList, @NonNull TextView tvReexBenefitTitle,
      @NonNull TextView tvReexBenefitValue, @NonNull TextView tvReexLabelStatus,
      @NonNull TextView tvReexNewAddress, @NonNull TextView tvReexNewAddressTitle,
      @NonNull TextView tvReexOldAddress, @NonNull TextView tvReexOldAddressTitle,
      @NonNull TextView tvReexStatusValue, @NonNull TextView tvReexTitle) {
    this.rootView = rootView;
    this.btnHelpReex = btnHelpReex;
    this.clCharacteristicsReex = clCharacteristicsReex;
    this.ivColissimo = ivColissimo;
    this.rlColissimoPicto = rlColissimoPicto;
    this.tvReexActivationTitle = tvReexActivationTitle;
    this.tvReexActivationValue = tvReexActivationValue;
    this.tvReexActivationValueEnd = tvReexActivationValueEnd;
    this.tvReexActivationValueList = tvReexActivationValueList;
    this.tvReexBenefitTitle = tvReexBenefitTitle;
    this.tvReexBenefitValue = tvReexBenefitValue;
    this.tvReexLabelStatus = tvReexLabelStatus;
    this.tvReexNewAddress = tvReexNewAddress;
    this.tvReexNewAddressTitle = tvReexNewAddressTitle;
    this.tvReexOldAddress = tvReexOldAddress;
    this.tvReexOldAddressTitle = tvReexOldAddressTitle;
    this.tvReexStatusValue = tvReexStatusValue;
    this.tvReexTitle = tvReexTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the view bind received, typed as NestedScrollView so callers need no cast.
    return rootView;
  }

  @NonNull
  public static LayoutDetailsReexBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the layout's root have no container to build
    // layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDetailsReexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than the
    // parent. The parent still shapes the root's layout parameters, and the attach step stays
    // under this method's control.
    View root = inflater.inflate(R.layout.layout_details_reex, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * A view with the right id but the wrong class fails with ClassCastException at its typed
   * assignment. A rootView that is not a NestedScrollView fails the same way at the constructor
   * call.
   */
  @NonNull
  public static LayoutDetailsReexBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order of these checks decides which id the error names: if both tvReexBenefitTitle and
      // tvReexTitle are absent, only tvReexBenefitTitle is reported.
      id = R.id.btnHelpReex;
      CustomHelpContactView btnHelpReex = ViewBindings.findChildViewById(rootView, id);
      if (btnHelpReex == null) {
        break missingId;
      }

      id = R.id.clCharacteristicsReex;
      CustomCharacteristicView clCharacteristicsReex = ViewBindings.findChildViewById(rootView, id);
      if (clCharacteristicsReex == null) {
        break missingId;
      }

      id = R.id.ivColissimo;
      ImageView ivColissimo = ViewBindings.findChildViewById(rootView, id);
      if (ivColissimo == null) {
        break missingId;
      }

      id = R.id.rlColissimoPicto;
      RelativeLayout rlColissimoPicto = ViewBindings.findChildViewById(rootView, id);
      if (rlColissimoPicto == null) {
        break missingId;
      }

      id = R.id.tvReexActivationTitle;
      TextView tvReexActivationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReexActivationTitle == null) {
        break missingId;
      }

      id = R.id.tvReexActivationValue;
      TextView tvReexActivationValue = ViewBindings.findChildViewById(rootView, id);
      if (tvReexActivationValue == null) {
        break missingId;
      }

      id = R.id.tvReexActivationValueEnd;
      TextView tvReexActivationValueEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvReexActivationValueEnd == null) {
        break missingId;
      }

      id = R.id.tvReexActivationValueList;
      TextView tvReexActivationValueList = ViewBindings.findChildViewById(rootView, id);
      if (tvReexActivationValueList == null) {
        break missingId;
      }

      id = R.id.tvReexBenefitTitle;
      TextView tvReexBenefitTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReexBenefitTitle == null) {
        break missingId;
      }

      id = R.id.tvReexBenefitValue;
      TextView tvReexBenefitValue = ViewBindings.findChildViewById(rootView, id);
      if (tvReexBenefitValue == null) {
        break missingId;
      }

      id = R.id.tvReexLabelStatus;
      TextView tvReexLabelStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvReexLabelStatus == null) {
        break missingId;
      }

      id = R.id.tvReexNewAddress;
      TextView tvReexNewAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvReexNewAddress == null) {
        break missingId;
      }

      id = R.id.tvReexNewAddressTitle;
      TextView tvReexNewAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReexNewAddressTitle == null) {
        break missingId;
      }

      id = R.id.tvReexOldAddress;
      TextView tvReexOldAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvReexOldAddress == null) {
        break missingId;
      }

      id = R.id.tvReexOldAddressTitle;
      TextView tvReexOldAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReexOldAddressTitle == null) {
        break missingId;
      }

      id = R.id.tvReexStatusValue;
      TextView tvReexStatusValue = ViewBindings.findChildViewById(rootView, id);
      if (tvReexStatusValue == null) {
        break missingId;
      }

      id = R.id.tvReexTitle;
      TextView tvReexTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReexTitle == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. The cast assumes the layout's root
      // element is a NestedScrollView.
      return new LayoutDetailsReexBinding((NestedScrollView) rootView, btnHelpReex,
          clCharacteristicsReex, ivColissimo, rlColissimoPicto, tvReexActivationTitle,
          tvReexActivationValue, tvReexActivationValueEnd, tvReexActivationValueList,
          tvReexBenefitTitle, tvReexBenefitValue, tvReexLabelStatus, tvReexNewAddress,
          tvReexNewAddressTitle, tvReexOldAddress, tvReexOldAddressTitle, tvReexStatusValue,
          tvReexTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so a missing
    // tvReexTitle yields a message ending in :id/tvReexTitle.
    String missingId = rootView.getResources().getResourceName(id);
    // No null was dereferenced here; the exception type reports a layout that lacks a required
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
