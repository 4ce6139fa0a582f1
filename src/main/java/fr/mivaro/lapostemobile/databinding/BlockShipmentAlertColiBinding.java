/*
 * Binds a shipment-alert block: a ConstraintLayout root holding an email field (CustomEditText), a
 * phone-number field (CustomPhoneNumber), a next-step button and two TextViews for title and
 * subtitle. inflate builds the tree from R.layout.block_shipment_alert_coli and hands its root to
 * bind. bind looks up the five IDs in order and throws with the name of the first one it cannot
 * find. Only when all five are found is the private constructor called, and the final fields then
 * stay tied to that tree.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.features.custom.CustomPhoneNumber;
import fr.mivaro.lapostemobile.ui.edittext.CustomEditText;

/**
 * A view-binding class for a layout file.
 *
 * <p>Provides direct access to the views that have IDs. Using this class to access views is
 * type-safe and allows for optimizations at build-time.</p>
 */
public final class BlockShipmentAlertColiBinding implements ViewBinding {
    /**
     * The root view.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * One view with an ID.
     */
    @NonNull
    public final CustomEditText cetEmail;

    /**
     * One view with an ID.
     */
    @NonNull
    public final CustomPhoneNumber cetPhoneNumber;

    /**
     * One view with an ID.
     */
    @NonNull
    public final AppCompatButton nextStep;

    /**
     * One view with an ID.
     */
    @NonNull
    public final TextView subtitleShipmentAlert;

    /**
     * One view with an ID.
     */
    @NonNull
    public final TextView titleShipmentAlert;

    /**
     * Called only from bind after all five lookups succeed. The two TextView parameters share a
     * type, so subtitle and title must keep this order.
     */
    private BlockShipmentAlertColiBinding(@NonNull ConstraintLayout rootView,
            @NonNull CustomEditText cetEmail, @NonNull CustomPhoneNumber cetPhoneNumber,
            @NonNull AppCompatButton nextStep, @NonNull TextView subtitleShipmentAlert,
            @NonNull TextView titleShipmentAlert) {
        this.rootView = rootView;
        this.cetEmail = cetEmail;
        this.cetPhoneNumber = cetPhoneNumber;
        this.nextStep = nextStep;
        this.subtitleShipmentAlert = subtitleShipmentAlert;
        this.titleShipmentAlert = titleShipmentAlert;
    }

    /**
     * Returns the ConstraintLayout handed to bind, which contains all five fields' views.
     */
    @Override
    @NonNull
        public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BlockShipmentAlertColiBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout parameters are not resolved and the view
        // stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BlockShipmentAlertColiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so that the inflater returns the new root, not the parent; the parent, if
        // given, still shapes the layout parameters.
        View root = inflater.inflate(R.layout.block_shipment_alert_coli, parent, false);
        // A true flag must come with a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a ConstraintLayout, but that cast runs only after all five lookups succeed,
     * so a missing ID is reported first.
     */
    @NonNull
    public static BlockShipmentAlertColiBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first missing view.
        int id;
        // Lookups run cetEmail, cetPhoneNumber, nextStep, subtitle_shipment_alert,
        // title_shipment_alert. If the phone field and the title are both absent, id is
        // R.id.cetPhoneNumber at the break and only it is named.
        missingId: {
            id = R.id.cetEmail;
            // The view with this ID must be a CustomEditText or a subclass; a plain EditText here
            // would fail with ClassCastException at the assignment.
            CustomEditText cetEmail = ViewBindings.findChildViewById(rootView, id);
            if (cetEmail == null) {
                break missingId;
            }

            id = R.id.cetPhoneNumber;
            CustomPhoneNumber cetPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (cetPhoneNumber == null) {
                break missingId;
            }

            id = R.id.nextStep;
            AppCompatButton nextStep = ViewBindings.findChildViewById(rootView, id);
            if (nextStep == null) {
                break missingId;
            }

            id = R.id.subtitle_shipment_alert;
            TextView subtitleShipmentAlert = ViewBindings.findChildViewById(rootView, id);
            if (subtitleShipmentAlert == null) {
                break missingId;
            }

            id = R.id.title_shipment_alert;
            TextView titleShipmentAlert = ViewBindings.findChildViewById(rootView, id);
            if (titleShipmentAlert == null) {
                break missingId;
            }

            // Reached only when every lookup returned a view. The root is cast rather than
            // searched for.
            return new BlockShipmentAlertColiBinding((ConstraintLayout) rootView, cetEmail,
                    cetPhoneNumber, nextStep, subtitleShipmentAlert, titleShipmentAlert);
        }
        // Turns the stored int ID into its full resource name, so the message names the missing
        // view, for example one ending in ":id/nextStep".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
