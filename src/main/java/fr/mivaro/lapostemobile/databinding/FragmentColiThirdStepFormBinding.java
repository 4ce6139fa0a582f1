/*
 * Binds the views of the fragment_coli_third_step_form layout to typed fields, so callers can
 * reach each widget without their own id lookups. A caller either inflates the layout through one
 * of the two inflate methods, which both end in bind, or passes an already-inflated root straight
 * to bind. bind resolves every listed id under the root in a fixed order and only then calls the
 * private constructor. An instance therefore exists only when every view was found; otherwise bind
 * throws, naming the first id it could not find. The instance holds nothing beyond these final
 * references, and getRoot returns the root ConstraintLayout for display.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.features.custom.CustomPhoneNumber;
import fr.mivaro.lapostemobile.ui.buttons.BtnUseMyPosition;
import fr.mivaro.lapostemobile.ui.custominformation.CustomInformationsView;
import fr.mivaro.lapostemobile.ui.edittext.CustomAutoCompleteText;
import fr.mivaro.lapostemobile.ui.edittext.CustomEditText;
import fr.mivaro.lapostemobile.ui.radiogroup.CustomRadioGroup;
import fr.mivaro.lapostemobile.ui.spinnerwithtwoholder.CustomSpinnerWithTwoHolder;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Implements ViewBinding by returning the layout's top ConstraintLayout from getRoot; every other
 * field is a view found inside that root.
 */
public final class FragmentColiThirdStepFormBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot. bind casts whatever root it receives to
     * ConstraintLayout, so a layout whose top element is another class fails in bind with
     * ClassCastException, not later when the root is used.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout blockInfo;

    @NonNull
    public final ConstraintLayout blockInfoError;

    @NonNull
    public final BtnUseMyPosition btnUseMyPositionColis;

    @NonNull
    public final CustomEditText cetBuilding;

    @NonNull
    public final CustomEditText cetCity;

    @NonNull
    public final CustomSpinnerWithTwoHolder cetCitySpinner;

    @NonNull
    public final CustomEditText cetCompanyName;

    @NonNull
    public final CustomEditText cetDigicode;

    @NonNull
    public final CustomEditText cetFirstName;

    @NonNull
    public final CustomEditText cetFloor;

    @NonNull
    public final CustomEditText cetLastName;

    @NonNull
    public final CustomPhoneNumber cetPhoneNumber;

    @NonNull
    public final CustomEditText cetPlaceSaidOrPostBox;

    @NonNull
    public final CustomEditText cetPostalCode;

    @NonNull
    public final CustomAutoCompleteText cetStreetNumber;

    @NonNull
    public final CheckBox checkProAddress;

    @NonNull
    public final ConstraintLayout clHelpContainer;

    @NonNull
    public final ConstraintLayout containerBlockAdress;

    @NonNull
    public final LinearLayoutCompat containerBlockInfo;

    @NonNull
    public final CustomRadioGroup crgMrsMr;

    /**
     * The dividers and the other fields typed as plain View accept any view class at the matching
     * id. Fields with narrower types need the layout element to be that class or a subclass, or
     * bind fails on the assignment.
     */
    @NonNull
    public final View divider1;

    @NonNull
    public final View divider2;

    @NonNull
    public final View divider3;

    @NonNull
    public final CustomInformationsView errorUpdateAddress;

    @NonNull
    public final ExpandableLayout expandCompanyName;

    @NonNull
    public final ExpandableLayout expandComplementaryInformations;

    @NonNull
    public final ImageView ivConsultFaq;

    @NonNull
    public final LinearLayout llConsultFaq;

    @NonNull
    public final AppCompatButton nextStep;

    @NonNull
    public final NestedScrollView scrollColisExpeditor;

    @NonNull
    public final View secondSeparator;

    @NonNull
    public final CustomSpinnerWithTwoHolder spinnerCountry;

    @NonNull
    public final TextView tvConsultFaq;

    @NonNull
    public final TextView tvInfoCnx;

    @NonNull
    public final TextView tvNeedHelp;

    @NonNull
    public final TextView txtComplementaryInformations;

    @NonNull
    public final TextView txtDeliveryInstructionsDescription;

    @NonNull
    public final TextView txtDeliveryInstructionsTitle;

    @NonNull
    public final TextView txtRgpdDescription;

    @NonNull
    public final TextView txtRgpdLink;

    @NonNull
    public final TextView txtShippingAddressTitle;

    @NonNull
    public final View vDisableLocality;

    @NonNull
    public final View vDisableStreetNumber;

    /**
     * Private, so bind is the only way to get an instance. It stores the references as given and
     * does no checks of its own, relying on bind to have found each one. It has nine
     * CustomEditText and nine TextView parameters, so swapping two of the same type in the call
     * from bind still compiles but points fields at the wrong widgets.
     */
    private FragmentColiThirdStepFormBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout blockInfo, @NonNull ConstraintLayout blockInfoError,
            @NonNull BtnUseMyPosition btnUseMyPositionColis, @NonNull CustomEditText cetBuilding,
            @NonNull CustomEditText cetCity, @NonNull CustomSpinnerWithTwoHolder cetCitySpinner,
            @NonNull CustomEditText cetCompanyName, @NonNull CustomEditText cetDigicode,
            @NonNull CustomEditText cetFirstName, @NonNull CustomEditText cetFloor,
            @NonNull CustomEditText cetLastName, @NonNull CustomPhoneNumber cetPhoneNumber,
            @NonNull CustomEditText cetPlaceSaidOrPostBox, @NonNull CustomEditText cetPostalCode,
            @NonNull CustomAutoCompleteText cetStreetNumber, @NonNull CheckBox checkProAddress,
            @NonNull ConstraintLayout clHelpContainer,
            @NonNull ConstraintLayout containerBlockAdress,
            @NonNull LinearLayoutCompat containerBlockInfo, @NonNull CustomRadioGroup crgMrsMr,
            @NonNull View divider1, @NonNull View divider2, @NonNull View divider3,
            @NonNull CustomInformationsView errorUpdateAddress,
            @NonNull ExpandableLayout expandCompanyName,
            @NonNull ExpandableLayout expandComplementaryInformations,
            @NonNull ImageView ivConsultFaq, @NonNull LinearLayout llConsultFaq,
            @NonNull AppCompatButton nextStep, @NonNull NestedScrollView scrollColisExpeditor,
            @NonNull View secondSeparator, @NonNull CustomSpinnerWithTwoHolder spinnerCountry,
            @NonNull TextView tvConsultFaq, @NonNull TextView tvInfoCnx,
            @NonNull TextView tvNeedHelp, @NonNull TextView txtComplementaryInformations,
            @NonNull TextView txtDeliveryInstructionsDescription,
            @NonNull TextView txtDeliveryInstructionsTitle, @NonNull TextView txtRgpdDescription,
            @NonNull TextView txtRgpdLink, @NonNull TextView txtShippingAddressTitle,
            @NonNull View vDisableLocality, @NonNull View vDisableStreetNumber) {
        // The order of these assignments has no effect. What matters is that parameter positions
        // line up with the argument list in bind.
        this.rootView = rootView;
        this.blockInfo = blockInfo;
        this.blockInfoError = blockInfoError;
        this.btnUseMyPositionColis = btnUseMyPositionColis;
        this.cetBuilding = cetBuilding;
        this.cetCity = cetCity;
        this.cetCitySpinner = cetCitySpinner;
        this.cetCompanyName = cetCompanyName;
        this.cetDigicode = cetDigicode;
        this.cetFirstName = cetFirstName;
        this.cetFloor = cetFloor;
        this.cetLastName = cetLastName;
        this.cetPhoneNumber = cetPhoneNumber;
        this.cetPlaceSaidOrPostBox = cetPlaceSaidOrPostBox;
        this.cetPostalCode = cetPostalCode;
        this.cetStreetNumber = cetStreetNumber;
        this.checkProAddress = checkProAddress;
        this.clHelpContainer = clHelpContainer;
        this.containerBlockAdress = containerBlockAdress;
        this.containerBlockInfo = containerBlockInfo;
        this.crgMrsMr = crgMrsMr;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.errorUpdateAddress = errorUpdateAddress;
        this.expandCompanyName = expandCompanyName;
        this.expandComplementaryInformations = expandComplementaryInformations;
        this.ivConsultFaq = ivConsultFaq;
        this.llConsultFaq = llConsultFaq;
        this.nextStep = nextStep;
        this.scrollColisExpeditor = scrollColisExpeditor;
        this.secondSeparator = secondSeparator;
        this.spinnerCountry = spinnerCountry;
        this.tvConsultFaq = tvConsultFaq;
        this.tvInfoCnx = tvInfoCnx;
        this.tvNeedHelp = tvNeedHelp;
        this.txtComplementaryInformations = txtComplementaryInformations;
        this.txtDeliveryInstructionsDescription = txtDeliveryInstructionsDescription;
        this.txtDeliveryInstructionsTitle = txtDeliveryInstructionsTitle;
        this.txtRgpdDescription = txtRgpdDescription;
        this.txtRgpdLink = txtRgpdLink;
        this.txtShippingAddressTitle = txtShippingAddressTitle;
        this.vDisableLocality = vDisableLocality;
        this.vDisableStreetNumber = vDisableStreetNumber;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // This is the same root view that bind received. It is never null because bind only builds
        // an instance after a successful cast of a non-null root, so a fragment can hand it back
        // as its content view.
        return rootView;
    }

    @NonNull
    public static FragmentColiThirdStepFormBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so this path never takes the
        // attach branch of the three-argument overload. The root gets no layout params from a
        // container, and the caller must add it to a parent itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentColiThirdStepFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build the new root's layout
        // params from parent while still returning the root itself. Inflating with true would
        // return parent instead, which bind could not treat as this layout's ConstraintLayout.
        View root = inflater.inflate(R.layout.fragment_coli_third_step_form, parent, false);
        // Attaching is done by hand after inflation, so the value passed to bind is still the
        // layout's own top view. With attachToParent true the parent must be non-null, since
        // addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching. If a required view is missing, the root has already been
        // added to parent by the time the exception propagates out of inflate.
        return bind(root);
    }

    /**
     * Accepts any root, inflated here or elsewhere, as long as it is a ConstraintLayout that
     * contains every id below. Each lookup first writes its resource id into the shared id
     * variable and then searches. A null result leaves the block with id still naming the view
     * that was not found.
     */
    @NonNull
    public static FragmentColiThirdStepFormBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported below.
        int id;
        // The labelled block stands in for a chain of nested ifs. Any break skips every later
        // lookup and the constructor call, and lands on the error path after the block. Example:
        // if cetCity is absent, the checks from block_info through cetBuilding pass, id becomes
        // R.id.cetCity, and the lookup yields null. The exception then names cetCity even if later
        // ids are also absent.
        missingId: {
            id = R.id.block_info;
            // findChildViewById returns null when no view with this id exists under rootView. Its
            // result goes into a typed local, so a view that has the id but an incompatible class
            // fails with ClassCastException on this assignment instead of reaching the null check.
            ConstraintLayout blockInfo = ViewBindings.findChildViewById(rootView, id);
            if (blockInfo == null) {
                break missingId;
            }

            id = R.id.block_info_error;
            ConstraintLayout blockInfoError = ViewBindings.findChildViewById(rootView, id);
            if (blockInfoError == null) {
                break missingId;
            }

            id = R.id.btnUseMyPositionColis;
            BtnUseMyPosition btnUseMyPositionColis = ViewBindings.findChildViewById(rootView, id);
            if (btnUseMyPositionColis == null) {
                break missingId;
            }

            id = R.id.cetBuilding;
            CustomEditText cetBuilding = ViewBindings.findChildViewById(rootView, id);
            if (cetBuilding == null) {
                break missingId;
            }

            id = R.id.cetCity;
            CustomEditText cetCity = ViewBindings.findChildViewById(rootView, id);
            if (cetCity == null) {
                break missingId;
            }

            id = R.id.cetCitySpinner;
            CustomSpinnerWithTwoHolder cetCitySpinner = ViewBindings.findChildViewById(rootView, id);
            if (cetCitySpinner == null) {
                break missingId;
            }

            id = R.id.cetCompanyName;
            CustomEditText cetCompanyName = ViewBindings.findChildViewById(rootView, id);
            if (cetCompanyName == null) {
                break missingId;
            }

            id = R.id.cetDigicode;
            CustomEditText cetDigicode = ViewBindings.findChildViewById(rootView, id);
            if (cetDigicode == null) {
                break missingId;
            }

            id = R.id.cetFirstName;
            CustomEditText cetFirstName = ViewBindings.findChildViewById(rootView, id);
            if (cetFirstName == null) {
                break missingId;
            }

            id = R.id.cetFloor;
            CustomEditText cetFloor = ViewBindings.findChildViewById(rootView, id);
            if (cetFloor == null) {
                break missingId;
            }

            id = R.id.cetLastName;
            CustomEditText cetLastName = ViewBindings.findChildViewById(rootView, id);
            if (cetLastName == null) {
                break missingId;
            }

            id = R.id.cetPhoneNumber;
            CustomPhoneNumber cetPhoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (cetPhoneNumber == null) {
                break missingId;
            }

            id = R.id.cetPlaceSaidOrPostBox;
            CustomEditText cetPlaceSaidOrPostBox = ViewBindings.findChildViewById(rootView, id);
            if (cetPlaceSaidOrPostBox == null) {
                break missingId;
            }

            id = R.id.cetPostalCode;
            CustomEditText cetPostalCode = ViewBindings.findChildViewById(rootView, id);
            if (cetPostalCode == null) {
                break missingId;
            }

            id = R.id.cetStreetNumber;
            CustomAutoCompleteText cetStreetNumber = ViewBindings.findChildViewById(rootView, id);
            if (cetStreetNumber == null) {
                break missingId;
            }

            id = R.id.checkProAddress;
            // The lookups run in the same order as the constructor parameters, so reading the two
            // side by side shows which argument each local feeds. Keep both in step when a view is
            // added or removed.
            CheckBox checkProAddress = ViewBindings.findChildViewById(rootView, id);
            if (checkProAddress == null) {
                break missingId;
            }

            id = R.id.clHelpContainer;
            ConstraintLayout clHelpContainer = ViewBindings.findChildViewById(rootView, id);
            if (clHelpContainer == null) {
                break missingId;
            }

            id = R.id.containerBlockAdress;
            ConstraintLayout containerBlockAdress = ViewBindings.findChildViewById(rootView, id);
            if (containerBlockAdress == null) {
                break missingId;
            }

            id = R.id.containerBlockInfo;
            LinearLayoutCompat containerBlockInfo = ViewBindings.findChildViewById(rootView, id);
            if (containerBlockInfo == null) {
                break missingId;
            }

            id = R.id.crgMrsMr;
            CustomRadioGroup crgMrsMr = ViewBindings.findChildViewById(rootView, id);
            if (crgMrsMr == null) {
                break missingId;
            }

            id = R.id.divider1;
            // divider1, divider2 and divider3 are separate ids and each one is required. Removing
            // any of them from the layout makes bind throw, even if no other code refers to that
            // divider.
            View divider1 = ViewBindings.findChildViewById(rootView, id);
            if (divider1 == null) {
                break missingId;
            }

            id = R.id.divider2;
            View divider2 = ViewBindings.findChildViewById(rootView, id);
            if (divider2 == null) {
                break missingId;
            }

            id = R.id.divider3;
            View divider3 = ViewBindings.findChildViewById(rootView, id);
            if (divider3 == null) {
                break missingId;
            }

            id = R.id.errorUpdateAddress;
            CustomInformationsView errorUpdateAddress = ViewBindings.findChildViewById(rootView, id);
            if (errorUpdateAddress == null) {
                break missingId;
            }

            id = R.id.expandCompanyName;
            ExpandableLayout expandCompanyName = ViewBindings.findChildViewById(rootView, id);
            if (expandCompanyName == null) {
                break missingId;
            }

            id = R.id.expandComplementaryInformations;
            ExpandableLayout expandComplementaryInformations = ViewBindings.findChildViewById(rootView, id);
            if (expandComplementaryInformations == null) {
                break missingId;
            }

            id = R.id.ivConsultFaq;
            ImageView ivConsultFaq = ViewBindings.findChildViewById(rootView, id);
            if (ivConsultFaq == null) {
                break missingId;
            }

            id = R.id.llConsultFaq;
            LinearLayout llConsultFaq = ViewBindings.findChildViewById(rootView, id);
            if (llConsultFaq == null) {
                break missingId;
            }

            id = R.id.nextStep;
            AppCompatButton nextStep = ViewBindings.findChildViewById(rootView, id);
            if (nextStep == null) {
                break missingId;
            }

            id = R.id.scrollColisExpeditor;
            NestedScrollView scrollColisExpeditor = ViewBindings.findChildViewById(rootView, id);
            if (scrollColisExpeditor == null) {
                break missingId;
            }

            id = R.id.secondSeparator;
            View secondSeparator = ViewBindings.findChildViewById(rootView, id);
            if (secondSeparator == null) {
                break missingId;
            }

            id = R.id.spinnerCountry;
            CustomSpinnerWithTwoHolder spinnerCountry = ViewBindings.findChildViewById(rootView, id);
            if (spinnerCountry == null) {
                break missingId;
            }

            id = R.id.tvConsultFaq;
            TextView tvConsultFaq = ViewBindings.findChildViewById(rootView, id);
            if (tvConsultFaq == null) {
                break missingId;
            }

            id = R.id.tvInfoCnx;
            TextView tvInfoCnx = ViewBindings.findChildViewById(rootView, id);
            if (tvInfoCnx == null) {
                break missingId;
            }

            id = R.id.tvNeedHelp;
            TextView tvNeedHelp = ViewBindings.findChildViewById(rootView, id);
            if (tvNeedHelp == null) {
                break missingId;
            }

            id = R.id.txtComplementaryInformations;
            TextView txtComplementaryInformations = ViewBindings.findChildViewById(rootView, id);
            if (txtComplementaryInformations == null) {
                break missingId;
            }

            id = R.id.txtDeliveryInstructionsDescription;
            TextView txtDeliveryInstructionsDescription = ViewBindings.findChildViewById(rootView, id);
            if (txtDeliveryInstructionsDescription == null) {
                break missingId;
            }

            id = R.id.txtDeliveryInstructionsTitle;
            TextView txtDeliveryInstructionsTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtDeliveryInstructionsTitle == null) {
                break missingId;
            }

            id = R.id.txtRgpdDescription;
            TextView txtRgpdDescription = ViewBindings.findChildViewById(rootView, id);
            if (txtRgpdDescription == null) {
                break missingId;
            }

            id = R.id.txtRgpdLink;
            TextView txtRgpdLink = ViewBindings.findChildViewById(rootView, id);
            if (txtRgpdLink == null) {
                break missingId;
            }

            id = R.id.txtShippingAddressTitle;
            TextView txtShippingAddressTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtShippingAddressTitle == null) {
                break missingId;
            }

            id = R.id.vDisableLocality;
            View vDisableLocality = ViewBindings.findChildViewById(rootView, id);
            if (vDisableLocality == null) {
                break missingId;
            }

            id = R.id.vDisableStreetNumber;
            // This is the last required view. Reaching the return below means every lookup in the
            // block returned a non-null view.
            View vDisableStreetNumber = ViewBindings.findChildViewById(rootView, id);
            if (vDisableStreetNumber == null) {
                break missingId;
            }

            // The cast is the only check on rootView's own type. The arguments are positional and
            // must match the constructor order exactly, because same-typed neighbours such as
            // divider1 and divider2 would still compile if swapped.
            return new FragmentColiThirdStepFormBinding((ConstraintLayout) rootView, blockInfo,
                    blockInfoError, btnUseMyPositionColis, cetBuilding, cetCity, cetCitySpinner,
                    cetCompanyName, cetDigicode, cetFirstName, cetFloor, cetLastName, cetPhoneNumber,
                    cetPlaceSaidOrPostBox, cetPostalCode, cetStreetNumber, checkProAddress,
                    clHelpContainer, containerBlockAdress, containerBlockInfo, crgMrsMr, divider1,
                    divider2, divider3, errorUpdateAddress, expandCompanyName,
                    expandComplementaryInformations, ivConsultFaq, llConsultFaq, nextStep,
                    scrollColisExpeditor, secondSeparator, spinnerCountry, tvConsultFaq, tvInfoCnx,
                    tvNeedHelp, txtComplementaryInformations, txtDeliveryInstructionsDescription,
                    txtDeliveryInstructionsTitle, txtRgpdDescription, txtRgpdLink,
                    txtShippingAddressTitle, vDisableLocality, vDisableStreetNumber);
        }
        // Reached only through a break, so id holds the resource id of the view that was not
        // found. getResourceName turns it into a readable package:type/entry name for the message.
        // It throws Resources.NotFoundException itself if the root's resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is a plain NullPointerException carrying the resource name. Callers cannot
        // tell it apart from other null dereferences by type, only by its message text.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
