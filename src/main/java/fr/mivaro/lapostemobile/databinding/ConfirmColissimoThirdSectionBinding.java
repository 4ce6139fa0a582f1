/*
 * Gives typed access to a section layout holding two code grids and five text views, with the root
 * itself also exposed as paymentMode. The inflate methods create the tree and hand its root to
 * bind; bind also accepts a view inflated by other means. It casts the root, then searches the
 * seven children by ID in declaration order, and returns a binding only if every search succeeds.
 * The first absent child stops the process with an exception naming its resource, so later
 * children are not checked.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;

public final class ConfirmColissimoThirdSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root view itself, the same object getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout paymentMode;

  @NonNull
  public final RecyclerView pickingDateCodeGrid;

  @NonNull
  public final RecyclerView trackingIdsCodeGrid;

  @NonNull
  public final TextView tvContactPointsHelp;

  @NonNull
  public final TextView tvDepositTitle;

  @NonNull
  public final TextView tvOtherShipments;

  @NonNull
  public final TextView tvPickInfoIce;

  @NonNull
  public final TextView tvPickInfoMailman;

  /**
   * Private, so instances come only from bind, which ensures every argument was found.
   */
  private ConfirmColissimoThirdSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout paymentMode, @NonNull RecyclerView pickingDateCodeGrid,
      @NonNull RecyclerView trackingIdsCodeGrid, @NonNull TextView tvContactPointsHelp,
      @NonNull TextView tvDepositTitle, @NonNull TextView tvOtherShipments,
      @NonNull TextView tvPickInfoIce, @NonNull TextView tvPickInfoMailman) {
    this.rootView = rootView;
    this.paymentMode = paymentMode;
    this.pickingDateCodeGrid = pickingDateCodeGrid;
    this.trackingIdsCodeGrid = trackingIdsCodeGrid;
    this.tvContactPointsHelp = tvContactPointsHelp;
    this.tvDepositTitle = tvDepositTitle;
    this.tvOtherShipments = tvOtherShipments;
    this.tvPickInfoIce = tvPickInfoIce;
    this.tvPickInfoMailman = tvPickInfoMailman;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmColissimoThirdSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the caller decides where getRoot() is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmColissimoThirdSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied below through addView, not here, which keeps the return value the
    // inflated root rather than the parent.
    View root = inflater.inflate(R.layout.confirm_colissimo_third_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmColissimoThirdSectionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type fails with ClassCastException ahead of
      // the missing-view check.
      ConstraintLayout paymentMode = (ConstraintLayout) rootView;

      id = R.id.pickingDateCodeGrid;
      RecyclerView pickingDateCodeGrid = ViewBindings.findChildViewById(rootView, id);
      if (pickingDateCodeGrid == null) {
        break missingId;
      }

      id = R.id.tracking_ids_code_grid;
      RecyclerView trackingIdsCodeGrid = ViewBindings.findChildViewById(rootView, id);
      if (trackingIdsCodeGrid == null) {
        break missingId;
      }

      id = R.id.tv_contact_points_help;
      TextView tvContactPointsHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvContactPointsHelp == null) {
        break missingId;
      }

      id = R.id.tv_deposit_title;
      TextView tvDepositTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDepositTitle == null) {
        break missingId;
      }

      id = R.id.tv_other_shipments;
      TextView tvOtherShipments = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherShipments == null) {
        break missingId;
      }

      id = R.id.tv_pick_info_ice;
      TextView tvPickInfoIce = ViewBindings.findChildViewById(rootView, id);
      if (tvPickInfoIce == null) {
        break missingId;
      }

      id = R.id.tv_pick_info_mailman;
      TextView tvPickInfoMailman = ViewBindings.findChildViewById(rootView, id);
      if (tvPickInfoMailman == null) {
        break missingId;
      }

      return new ConfirmColissimoThirdSectionBinding((ConstraintLayout) rootView, paymentMode,
          pickingDateCodeGrid, trackingIdsCodeGrid, tvContactPointsHelp, tvDepositTitle,
          tvOtherShipments, tvPickInfoIce, tvPickInfoMailman);
    }
    // If both tvDepositTitle and tvPickInfoIce are missing, only R.id.tv_deposit_title is
    // reported, because the block is left at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
