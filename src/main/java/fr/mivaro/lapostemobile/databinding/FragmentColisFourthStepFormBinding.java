/*
 * Gives typed, final references to the views of the fragment_colis_fourth_step_form layout, so
 * callers do not repeat findViewById lookups. Both inflate overloads inflate the layout and pass
 * the new root to bind. bind looks up each child id in a fixed order and, if one is not found,
 * throws a NullPointerException naming that id. Only bind calls the private constructor, so every
 * instance holds a non-null reference for each field, and its root is always a ConstraintLayout.
 * The instance keeps no other state; its references point into the view tree the caller keeps
 * alive.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.features.custom.CustomPhoneNumber;
import fr.mivaro.lapostemobile.ui.custominformation.CustomInformationsView;
import fr.mivaro.lapostemobile.ui.edittext.CustomAutoCompleteText;
import fr.mivaro.lapostemobile.ui.edittext.CustomEditText;
import fr.mivaro.lapostemobile.ui.radiogroup.CustomRadioGroup;
import fr.mivaro.lapostemobile.ui.spinnerwithtwoholder.CustomSpinnerWithTwoHolder;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class FragmentColisFourthStepFormBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot(). It is the same object
   * passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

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
  public final CustomRadioGroup crgMrsMr;

  /**
   * Declared as plain View, like divider2, divider3, secondSeparator and both vDisable fields, so
   * a caller needing a more specific type must cast it.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final CustomInformationsView errorUpdateAddress;

  /**
   * One of two ExpandableLayout containers. Their expanded or collapsed state lives in the widget
   * itself; this binding only holds the reference.
   */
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
  public final NestedScrollView scrollColisRecipient;

  @NonNull
  public final View secondSeparator;

  @NonNull
  public final CustomSpinnerWithTwoHolder spinnerCountry;

  @NonNull
  public final TextView tvConsultFaq;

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

  private FragmentColisFourthStepFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomEditText cetBuilding, @NonNull CustomEditText cetCity,
      @NonNull CustomSpinnerWithTwoHolder cetCitySpinner,
      @NonNull CustomEditText cetCompanyName, @NonNull CustomEditText cetDigicode,
      @NonNull CustomEditText cetFirstName, @NonNull CustomEditText cetFloor,
      @NonNull CustomEditText cetLastName, @NonNull CustomPhoneNumber cetPhoneNumber,
      @NonNull CustomEditText cetPlaceSaidOrPostBox, @NonNull CustomEditText cetPostalCode,
      @NonNull CustomAutoCompleteText cetStreetNumber, @NonNull CheckBox checkProAddress,
      @NonNull ConstraintLayout clHelpContainer, @NonNull ConstraintLayout containerBlockAdress,
      @NonNull CustomRadioGroup crgMrsMr, @NonNull View divider1, @NonNull View divider2,
      @NonNull View divider3, @NonNull CustomInformationsView errorUpdateAddress,
      @NonNull ExpandableLayout expandCompanyName,
      @NonNull ExpandableLayout expandComplementaryInformations, @NonNull ImageView ivConsultFaq,
      @NonNull LinearLayout llConsultFaq, @NonNull AppCompatButton nextStep,
      @NonNull NestedScrollView scrollColisRecipient, @NonNull View secondSeparator,
      @NonNull CustomSpinnerWithTwoHolder spinnerCountry, @NonNull TextView tvConsultFaq,
      @NonNull TextView tvNeedHelp, @NonNull TextView txtComplementaryInformations,
      @NonNull TextView txtDeliveryInstructionsDescription,
      @NonNull TextView txtDeliveryInstructionsTitle, @NonNull TextView txtRgpdDescription,
      @NonNull TextView txtRgpdLink, @NonNull TextView txtShippingAddressTitle,
      @NonNull View vDisableLocality, @NonNull View vDisableStreetNumber) {
    this.rootView = rootView;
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
    this.scrollColisRecipient = scrollColisRecipient;
    this.secondSeparator = secondSeparator;
    this.spinnerCountry = spinnerCountry;
    this.tvConsultFaq = tvConsultFaq;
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

  /**
   * The return type is narrowed to ConstraintLayout, so callers get the layout type without
   * casting, while the method still satisfies ViewBinding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attachment. The root is inflated without layout params from a parent
   * and left detached, so the caller must add it to a hierarchy.
   */
  @NonNull
  public static FragmentColisFourthStepFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentColisFourthStepFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot even when attachToParent is true. The parent is only used to
    // build the root's layout params, and inflate returns the layout root itself rather than the
    // parent. Attaching is then done explicitly by addView.
    View root = inflater.inflate(R.layout.fragment_colis_fourth_step_form, parent, false);
    // parent must be non-null whenever attachToParent is true. A call of inflate(inflater, null,
    // true) throws a NullPointerException at addView, before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach. If a required child is missing, bind throws, but the
    // root has already been added to the parent.
    return bind(root);
  }

  /**
   * Looks up every required child below rootView and returns a new binding, or throws. rootView
   * must be the ConstraintLayout root of this layout. Any other root type fails the cast at the
   * final return with a ClassCastException, even when all ids are found.
   */
  @NonNull
  public static FragmentColisFourthStepFormBinding bind(@NonNull View rootView) {
    // Assigned just before each lookup. When the labeled block is left early, id still holds the
    // id whose lookup returned null, and that id is the one reported in the exception.
    int id;
    // Each break skips the rest of the block, including the return, and falls through to the error
    // path after it. Only a full pass through every check reaches the constructor call.
    missingId: {
      id = R.id.cetBuilding;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself, and
      // returns null when nothing matches. Its generic result is cast to the declared local type
      // on assignment. So a view with this id but a different class throws a ClassCastException
      // here instead of breaking out.
      CustomEditText cetBuilding = ViewBindings.findChildViewById(rootView, id);
      // Checks run in field order and stop at the first miss. If both cetBuilding and cetCity were
      // absent, only cetBuilding would be named in the exception.
      if (cetBuilding == null) {
        break missingId;
      }

      // Example: if cetBuilding is found and cetCity is not, id equals R.id.cetCity at the break.
      // The message then ends with getResourceName's package:type/entry form for that id, ending
      // in id/cetCity.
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

      id = R.id.crgMrsMr;
      CustomRadioGroup crgMrsMr = ViewBindings.findChildViewById(rootView, id);
      if (crgMrsMr == null) {
        break missingId;
      }

      id = R.id.divider1;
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

      // findViewById matches views whatever their visibility, so a hidden or collapsed section
      // still passes these checks.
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

      // The search descends recursively through child containers. Views nested inside this scroll
      // view or inside containerBlockAdress are therefore found directly from rootView.
      id = R.id.scrollColisRecipient;
      NestedScrollView scrollColisRecipient = ViewBindings.findChildViewById(rootView, id);
      if (scrollColisRecipient == null) {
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
      View vDisableStreetNumber = ViewBindings.findChildViewById(rootView, id);
      if (vDisableStreetNumber == null) {
        break missingId;
      }

      // The argument order must mirror the constructor's parameter list. At this point the
      // rootView cast is the only conversion not yet checked.
      return new FragmentColisFourthStepFormBinding((ConstraintLayout) rootView, cetBuilding,
          cetCity, cetCitySpinner, cetCompanyName, cetDigicode, cetFirstName, cetFloor, cetLastName,
          cetPhoneNumber, cetPlaceSaidOrPostBox, cetPostalCode, cetStreetNumber, checkProAddress,
          clHelpContainer, containerBlockAdress, crgMrsMr, divider1, divider2, divider3,
          errorUpdateAddress, expandCompanyName, expandComplementaryInformations, ivConsultFaq,
          llConsultFaq, nextStep, scrollColisRecipient, secondSeparator, spinnerCountry,
          tvConsultFaq, tvNeedHelp, txtComplementaryInformations,
          txtDeliveryInstructionsDescription, txtDeliveryInstructionsTitle, txtRgpdDescription,
          txtRgpdLink, txtShippingAddressTitle, vDisableLocality, vDisableStreetNumber);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message, so bind never returns null and never builds a partially filled
    // binding.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull return contract of bind and of
    // both inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
