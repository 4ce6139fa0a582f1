/*
 * Gives typed access to the view_custom_shipment_dashboard_connected layout through the androidx
 * ViewBinding contract, with two inflate overloads that end in bind. bind looks up each required
 * child by id in order and throws with the name of the first missing one. Two of those children
 * are bound again by ShipmentListItemBinding.bind, and the resulting nested bindings are stored
 * instead of the raw views. This gives callers one object for the dashboard and two inner bindings
 * for its list items.
 */
package fr.mivaro.lapostemobile.newsuivi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.newsuivi.R;

public final class ViewCustomShipmentDashboardConnectedBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout buttonDashboardSeeAll;

    @NonNull
    public final ConstraintLayout containerConnectedHasShipments;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView labelDashboardSavedShipments;

    /**
     * A nested binding rather than a View; the item's views are reached through that binding's own
     * fields.
     */
    @NonNull
    public final ShipmentListItemBinding shipmentDashboardFirst;

    /**
     * A separate ShipmentListItemBinding instance from shipmentDashboardFirst, built from a
     * different child view, so changes made through one do not touch the other.
     */
    @NonNull
    public final ShipmentListItemBinding shipmentDashboardSecond;

    @NonNull
    public final TextView tvSeeAll;

    private ViewCustomShipmentDashboardConnectedBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout buttonDashboardSeeAll,
            @NonNull ConstraintLayout containerConnectedHasShipments, @NonNull ImageView imageView,
            @NonNull TextView labelDashboardSavedShipments,
            @NonNull ShipmentListItemBinding shipmentDashboardFirst,
            @NonNull ShipmentListItemBinding shipmentDashboardSecond, @NonNull TextView tvSeeAll) {
        this.rootView = rootView;
        this.buttonDashboardSeeAll = buttonDashboardSeeAll;
        this.containerConnectedHasShipments = containerConnectedHasShipments;
        this.imageView = imageView;
        this.labelDashboardSavedShipments = labelDashboardSavedShipments;
        this.shipmentDashboardFirst = shipmentDashboardFirst;
        this.shipmentDashboardSecond = shipmentDashboardSecond;
        this.tvSeeAll = tvSeeAll;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCustomShipmentDashboardConnectedBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, a null parent makes addView throw, and the root is added before
     * bind checks any child.
     */
    @NonNull
    public static ViewCustomShipmentDashboardConnectedBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_custom_shipment_dashboard_connected, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCustomShipmentDashboardConnectedBinding bind(@NonNull View rootView) {
        // id holds the first required view that could not be found, for the error message.
        int id;
        // Each lookup sets id before it searches, so a break leaves id naming the first missing
        // view. Example: if buttonDashboardSeeAll through labelDashboardSavedShipments are found
        // but shipmentDashboardFirst is not, id is R.id.shipmentDashboardFirst and neither nested
        // binding is created.
        missingId: {
            id = R.id.buttonDashboardSeeAll;
            ConstraintLayout buttonDashboardSeeAll = ViewBindings.findChildViewById(rootView, id);
            if (buttonDashboardSeeAll == null) {
                break missingId;
            }

            id = R.id.containerConnectedHasShipments;
            ConstraintLayout containerConnectedHasShipments = ViewBindings.findChildViewById(rootView, id);
            if (containerConnectedHasShipments == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.labelDashboardSavedShipments;
            TextView labelDashboardSavedShipments = ViewBindings.findChildViewById(rootView, id);
            if (labelDashboardSavedShipments == null) {
                break missingId;
            }

            id = R.id.shipmentDashboardFirst;
            // Typed as plain View because this only needs the root of the included subtree, which
            // is then handed to ShipmentListItemBinding.bind.
            View shipmentDashboardFirst = ViewBindings.findChildViewById(rootView, id);
            if (shipmentDashboardFirst == null) {
                break missingId;
            }
            // The nested bind runs right after its lookup and before shipmentDashboardSecond is
            // searched; any exception it throws leaves this method at once and skips the message
            // built below.
            ShipmentListItemBinding binding_shipmentDashboardFirst = ShipmentListItemBinding.bind(shipmentDashboardFirst);

            id = R.id.shipmentDashboardSecond;
            View shipmentDashboardSecond = ViewBindings.findChildViewById(rootView, id);
            if (shipmentDashboardSecond == null) {
                break missingId;
            }
            // Bound the same way as the first item, but from its own child view, giving a second
            // independent binding.
            ShipmentListItemBinding binding_shipmentDashboardSecond = ShipmentListItemBinding.bind(shipmentDashboardSecond);

            id = R.id.tvSeeAll;
            TextView tvSeeAll = ViewBindings.findChildViewById(rootView, id);
            if (tvSeeAll == null) {
                break missingId;
            }

            // Reached only when every direct lookup found its view and both nested binds returned;
            // the cast throws ClassCastException if the root is not a ConstraintLayout.
            return new ViewCustomShipmentDashboardConnectedBinding((ConstraintLayout) rootView,
                    buttonDashboardSeeAll, containerConnectedHasShipments, imageView,
                    labelDashboardSavedShipments, binding_shipmentDashboardFirst,
                    binding_shipmentDashboardSecond, tvSeeAll);
        }
        // id here is always one of this method's own direct lookups, never an id searched inside
        // ShipmentListItemBinding.bind, because that call cannot change this local variable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
