/*
 * Wraps an inflated delivery-address block in an object whose final fields hold its eleven
 * required child views, each typed to match the layout. Callers either call inflate, which
 * inflates R.layout.block_delivery_address and passes the result to bind, or hand an already
 * inflated root straight to bind. bind looks up each ID in a fixed order, stops at the first one
 * it cannot find, and throws with that ID's resource name. Only when all eleven are present does
 * it call the private constructor, so a binding always refers to one complete view tree.
 */
package fr.mivaro.lapostemobile.databinding;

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

import com.google.android.material.card.MaterialCardView;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.ui.custominformation.CustomInformationsView;

/**
 * A view-binding class for a layout file.
 *
 * <p>Provides direct access to the views that have IDs. Using this class to access views is
 * type-safe and allows for optimizations at build-time.</p>
 */
public final class BlockDeliveryAddressBinding implements ViewBinding {
    /**
     * The root view.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * One view with an ID.
     */
    @NonNull
    public final TextView btnWriteAddress;

    /**
     * One view with an ID.
     */
    @NonNull
    public final TextView deliveryAddress;

    /**
     * One view with an ID.
     */
    @NonNull
    public final TextView flagLabelAddress;

    /**
     * One view with an ID.
     */
    @NonNull
    public final ConstraintLayout headerBlockAddress;

    /**
     * One view with an ID.
     */
    @NonNull
    public final MaterialCardView itemDeliveryAddress;

    /**
     * One view with an ID.
     */
    @NonNull
    public final CustomInformationsView messageErrorDelivery;

    /**
     * One view with an ID.
     */
    @NonNull
    public final TextView nameSender;

    /**
     * One view with an ID.
     */
    @NonNull
    public final View separator;

    /**
     * One view with an ID.
     */
    @NonNull
    public final TextView titleDeliveryAddress;

    /**
     * One view with an ID.
     */
    @NonNull
    public final TextView txtAddressOnlyService;

    /**
     * One view with an ID.
     */
    @NonNull
    public final ImageView updateDeliveryAddress;

    private BlockDeliveryAddressBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView btnWriteAddress,
            @NonNull TextView deliveryAddress, @NonNull TextView flagLabelAddress,
            @NonNull ConstraintLayout headerBlockAddress,
            @NonNull MaterialCardView itemDeliveryAddress,
            @NonNull CustomInformationsView messageErrorDelivery, @NonNull TextView nameSender,
            @NonNull View separator, @NonNull TextView titleDeliveryAddress,
            @NonNull TextView txtAddressOnlyService, @NonNull ImageView updateDeliveryAddress) {
        this.rootView = rootView;
        this.btnWriteAddress = btnWriteAddress;
        this.deliveryAddress = deliveryAddress;
        this.flagLabelAddress = flagLabelAddress;
        this.headerBlockAddress = headerBlockAddress;
        this.itemDeliveryAddress = itemDeliveryAddress;
        this.messageErrorDelivery = messageErrorDelivery;
        this.nameSender = nameSender;
        this.separator = separator;
        this.titleDeliveryAddress = titleDeliveryAddress;
        this.txtAddressOnlyService = txtAddressOnlyService;
        this.updateDeliveryAddress = updateDeliveryAddress;
    }

    /**
     * Returns the ConstraintLayout that was handed to bind; every public field refers to a view
     * found beneath it.
     */
    @Override
    @NonNull
        public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout parameters are not resolved against any
     * container and the view stays detached until the caller adds it somewhere.
     */
    @NonNull
    public static BlockDeliveryAddressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BlockDeliveryAddressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false to LayoutInflater, even when attachToParent is true, because with
        // true the inflater returns the parent instead of the new root, and bind needs the root
        // itself. A non-null parent still gives the root layout parameters suited to that
        // container type.
        View root = inflater.inflate(R.layout.block_delivery_address, parent, false);
        // Attaching here by hand gives the same result as inflating with attach set. A true flag
        // with a null parent fails with a NullPointerException at addView, so true must come with
        // a real parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // An inflated tree that lacks any required ID fails at this point, not later when one of
        // its fields is first used.
        return bind(root);
    }

    /**
     * The root must be a ConstraintLayout, or the cast in the final return throws
     * ClassCastException. That cast runs only after all lookups succeed, so a missing ID is
     * reported before a wrong root type.
     */
    @NonNull
    public static BlockDeliveryAddressBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first missing view.
        int id;
        // Each step stores the ID before it searches, so after a break id names exactly the view
        // that was absent. Because the order is fixed, only the first gap is reported: if
        // name_sender and separator are both missing, the block stops at name_sender and the
        // message names only that ID. A view that exists but has a different class from its
        // variable fails with ClassCastException at the assignment, not with this message.
        missingId: {
            id = R.id.btnWriteAddress;
            TextView btnWriteAddress = ViewBindings.findChildViewById(rootView, id);
            if (btnWriteAddress == null) {
                break missingId;
            }

            id = R.id.delivery_address;
            TextView deliveryAddress = ViewBindings.findChildViewById(rootView, id);
            if (deliveryAddress == null) {
                break missingId;
            }

            id = R.id.flag_label_address;
            TextView flagLabelAddress = ViewBindings.findChildViewById(rootView, id);
            if (flagLabelAddress == null) {
                break missingId;
            }

            id = R.id.header_block_address;
            ConstraintLayout headerBlockAddress = ViewBindings.findChildViewById(rootView, id);
            if (headerBlockAddress == null) {
                break missingId;
            }

            id = R.id.item_delivery_address;
            MaterialCardView itemDeliveryAddress = ViewBindings.findChildViewById(rootView, id);
            if (itemDeliveryAddress == null) {
                break missingId;
            }

            id = R.id.message_error_delivery;
            CustomInformationsView messageErrorDelivery = ViewBindings.findChildViewById(rootView, id);
            if (messageErrorDelivery == null) {
                break missingId;
            }

            id = R.id.name_sender;
            TextView nameSender = ViewBindings.findChildViewById(rootView, id);
            if (nameSender == null) {
                break missingId;
            }

            id = R.id.separator;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.title_delivery_address;
            TextView titleDeliveryAddress = ViewBindings.findChildViewById(rootView, id);
            if (titleDeliveryAddress == null) {
                break missingId;
            }

            id = R.id.txt_address_only_service;
            TextView txtAddressOnlyService = ViewBindings.findChildViewById(rootView, id);
            if (txtAddressOnlyService == null) {
                break missingId;
            }

            id = R.id.update_delivery_address;
            ImageView updateDeliveryAddress = ViewBindings.findChildViewById(rootView, id);
            if (updateDeliveryAddress == null) {
                break missingId;
            }

            // Reached only when all eleven lookups have succeeded. The root is cast, not searched
            // for, and becomes the value getRoot returns.
            return new BlockDeliveryAddressBinding((ConstraintLayout) rootView,
                    btnWriteAddress, deliveryAddress, flagLabelAddress, headerBlockAddress,
                    itemDeliveryAddress, messageErrorDelivery, nameSender, separator,
                    titleDeliveryAddress, txtAddressOnlyService, updateDeliveryAddress);
        }
        // Converts the int ID into its full resource name, so a missing name_sender is reported as
        // a string ending in ":id/name_sender" rather than as a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure surfaces as a NullPointerException whose message is the fixed prefix
        // followed by that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
