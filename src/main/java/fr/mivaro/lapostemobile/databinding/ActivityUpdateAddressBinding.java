/*
 * Binds the activity_update_address layout to typed fields. inflate builds the view tree and hands
 * its root to bind. bind looks up every required child by id and fails on the first one it cannot
 * find. On success the private constructor stores each found view, plus a nested binding for the
 * header, in final fields, so a built instance has all of them set. The root must be a
 * ConstraintLayout and also serves as updateAddressContainer. Callers install getRoot() as content
 * or as a child and reach the widgets through the public fields.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.ui.buttons.BtnUseMyPosition;
import fr.mivaro.lapostemobile.ui.custominformation.CustomInformationsView;
import fr.mivaro.lapostemobile.ui.edittext.CustomAutoCompleteText;
import fr.mivaro.lapostemobile.ui.edittext.CustomEditText;
import fr.mivaro.lapostemobile.ui.radiogroup.CustomRadioGroup;
import fr.mivaro.lapostemobile.ui.spinner.CustomSpinner;

/**
 * Holds direct references to the views of one inflated layout; the constructor is private, so
 * instances come only from bind, called directly or through inflate.
 */
public final class ActivityUpdateAddressBinding implements ViewBinding {
    /**
     * The top view of the inflated tree, returned by getRoot(); bind casts it, so a layout whose
     * root is not a ConstraintLayout fails with a ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BtnUseMyPosition btnUseMyPosition;

    @NonNull
    public final AppCompatButton btnValidateAddress;

    @NonNull
    public final CustomEditText cetApartmentFloor;

    @NonNull
    public final CustomEditText cetFirstName;

    @NonNull
    public final CustomEditText cetLastName;

    @NonNull
    public final CustomEditText cetLocality;

    @NonNull
    public final CustomEditText cetPlaceBuilding;

    @NonNull
    public final CustomEditText cetPlaceNickname;

    @NonNull
    public final CustomEditText cetPostalCode;

    @NonNull
    public final CustomAutoCompleteText cetStreet;

    @NonNull
    public final CustomRadioGroup crgMrsMr;

    @NonNull
    public final CustomInformationsView errorUpdateAddress;

    /**
     * This field is not a view but a second binding built over the view with id headerAddress, so
     * the header's own children are reached through it rather than through this class.
     */
    @NonNull
    public final HeaderWithTitleAndCloseIconBinding headerAddress;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final CustomSpinner spCountry;

    /**
     * This is the same object as rootView: bind casts the root instead of searching for a child,
     * so this field can never be reported missing.
     */
    @NonNull
    public final ConstraintLayout updateAddressContainer;

    @NonNull
    public final View vDisableLocality;

    @NonNull
    public final View vDisableStreet;

    private ActivityUpdateAddressBinding(@NonNull ConstraintLayout rootView,
            @NonNull BtnUseMyPosition btnUseMyPosition, @NonNull AppCompatButton btnValidateAddress,
            @NonNull CustomEditText cetApartmentFloor, @NonNull CustomEditText cetFirstName,
            @NonNull CustomEditText cetLastName, @NonNull CustomEditText cetLocality,
            @NonNull CustomEditText cetPlaceBuilding, @NonNull CustomEditText cetPlaceNickname,
            @NonNull CustomEditText cetPostalCode, @NonNull CustomAutoCompleteText cetStreet,
            @NonNull CustomRadioGroup crgMrsMr, @NonNull CustomInformationsView errorUpdateAddress,
            @NonNull HeaderWithTitleAndCloseIconBinding headerAddress,
            @NonNull NestedScrollView scrollView, @NonNull CustomSpinner spCountry,
            @NonNull ConstraintLayout updateAddressContainer, @NonNull View vDisableLocality,
            @NonNull View vDisableStreet) {
        this.rootView = rootView;
        this.btnUseMyPosition = btnUseMyPosition;
        this.btnValidateAddress = btnValidateAddress;
        this.cetApartmentFloor = cetApartmentFloor;
        this.cetFirstName = cetFirstName;
        this.cetLastName = cetLastName;
        this.cetLocality = cetLocality;
        this.cetPlaceBuilding = cetPlaceBuilding;
        this.cetPlaceNickname = cetPlaceNickname;
        this.cetPostalCode = cetPostalCode;
        this.cetStreet = cetStreet;
        this.crgMrsMr = crgMrsMr;
        this.errorUpdateAddress = errorUpdateAddress;
        this.headerAddress = headerAddress;
        this.scrollView = scrollView;
        this.spCountry = spCountry;
        this.updateAddressContainer = updateAddressContainer;
        this.vDisableLocality = vDisableLocality;
        this.vDisableStreet = vDisableStreet;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for the three-argument form with no parent, so the root is returned detached and
     * the inflater has no parent to derive layout params from.
     */
    @NonNull
    public static ActivityUpdateAddressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: when attachToParent is true, parent must be non-null, because parent.addView
     * is called on it directly.
     */
    @NonNull
    public static ActivityUpdateAddressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params suited to
        // parent while still returning the layout's own root, which bind needs; attaching is then
        // done by hand below.
        View root = inflater.inflate(R.layout.activity_update_address, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // If a required child is missing, bind throws here, and with attachToParent true the root
        // has already been added to parent by then.
        return bind(root);
    }

    /**
     * Works on an already inflated tree and checks each required id in field order. The result is
     * either a fully populated binding or a NullPointerException naming the first absent id.
     */
    @NonNull
    public static ActivityUpdateAddressBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each lookup writes its id to id before searching, so breaking out of this labeled block
        // leaves id holding the view that was not found; the code after the block relies on that.
        // With both cetStreet and spCountry absent, cetStreet is checked first, so only it is
        // reported.
        missingId: {
            id = R.id.btnUseMyPosition;
            // ViewBindings.findChildViewById searches the views under rootView and returns null
            // when no child carries the id; the generic result is narrowed to the declared local
            // type.
            BtnUseMyPosition btnUseMyPosition = ViewBindings.findChildViewById(rootView, id);
            if (btnUseMyPosition == null) {
                break missingId;
            }

            id = R.id.btnValidateAddress;
            AppCompatButton btnValidateAddress = ViewBindings.findChildViewById(rootView, id);
            if (btnValidateAddress == null) {
                break missingId;
            }

            id = R.id.cetApartmentFloor;
            CustomEditText cetApartmentFloor = ViewBindings.findChildViewById(rootView, id);
            if (cetApartmentFloor == null) {
                break missingId;
            }

            id = R.id.cetFirstName;
            CustomEditText cetFirstName = ViewBindings.findChildViewById(rootView, id);
            if (cetFirstName == null) {
                break missingId;
            }

            id = R.id.cetLastName;
            CustomEditText cetLastName = ViewBindings.findChildViewById(rootView, id);
            if (cetLastName == null) {
                break missingId;
            }

            id = R.id.cetLocality;
            CustomEditText cetLocality = ViewBindings.findChildViewById(rootView, id);
            if (cetLocality == null) {
                break missingId;
            }

            id = R.id.cetPlaceBuilding;
            CustomEditText cetPlaceBuilding = ViewBindings.findChildViewById(rootView, id);
            if (cetPlaceBuilding == null) {
                break missingId;
            }

            id = R.id.cetPlaceNickname;
            CustomEditText cetPlaceNickname = ViewBindings.findChildViewById(rootView, id);
            if (cetPlaceNickname == null) {
                break missingId;
            }

            id = R.id.cetPostalCode;
            CustomEditText cetPostalCode = ViewBindings.findChildViewById(rootView, id);
            if (cetPostalCode == null) {
                break missingId;
            }

            id = R.id.cetStreet;
            CustomAutoCompleteText cetStreet = ViewBindings.findChildViewById(rootView, id);
            if (cetStreet == null) {
                break missingId;
            }

            id = R.id.crgMrsMr;
            CustomRadioGroup crgMrsMr = ViewBindings.findChildViewById(rootView, id);
            if (crgMrsMr == null) {
                break missingId;
            }

            id = R.id.errorUpdateAddress;
            CustomInformationsView errorUpdateAddress = ViewBindings.findChildViewById(rootView, id);
            if (errorUpdateAddress == null) {
                break missingId;
            }

            id = R.id.headerAddress;
            View headerAddress = ViewBindings.findChildViewById(rootView, id);
            if (headerAddress == null) {
                break missingId;
            }
            // This runs only after the null check, so the header binding's bind always receives a
            // real view; any failure inside it is raised by that class rather than through the
            // missingId path here.
            HeaderWithTitleAndCloseIconBinding binding_headerAddress = HeaderWithTitleAndCloseIconBinding.bind(headerAddress);

            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.spCountry;
            CustomSpinner spCountry = ViewBindings.findChildViewById(rootView, id);
            if (spCountry == null) {
                break missingId;
            }

            // No lookup happens here: the root itself serves as this view, so no id is set and no
            // break can occur at this step.
            ConstraintLayout updateAddressContainer = (ConstraintLayout) rootView;

            id = R.id.vDisableLocality;
            View vDisableLocality = ViewBindings.findChildViewById(rootView, id);
            if (vDisableLocality == null) {
                break missingId;
            }

            id = R.id.vDisableStreet;
            View vDisableStreet = ViewBindings.findChildViewById(rootView, id);
            if (vDisableStreet == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; rootView is cast again for the root field,
            // so rootView and updateAddressContainer hold the same object.
            return new ActivityUpdateAddressBinding((ConstraintLayout) rootView, btnUseMyPosition,
                    btnValidateAddress, cetApartmentFloor, cetFirstName, cetLastName, cetLocality,
                    cetPlaceBuilding, cetPlaceNickname, cetPostalCode, cetStreet, crgMrsMr,
                    errorUpdateAddress, binding_headerAddress, scrollView, spCountry,
                    updateAddressContainer, vDisableLocality, vDisableStreet);
        }
        // getResourceName gives the package:type/entry form. A missing street field yields
        // "Missing required view with ID: fr.mivaro.lapostemobile:id/cetStreet".
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is reported as a NullPointerException, so a layout that lacks a required
        // view fails at bind time instead of producing a binding with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
