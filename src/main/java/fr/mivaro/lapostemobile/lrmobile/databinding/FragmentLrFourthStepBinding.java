/*
 * Binds the views of the fragment_lr_fourth_step layout to typed final fields so callers can reach
 * them without repeated lookups. Both inflate overloads build the view tree and pass it to bind,
 * which looks up each child by id in a fixed order and then calls the private constructor. bind
 * can also be called directly on a view tree inflated elsewhere. Binding is all or nothing: one
 * missing id stops it with an exception that names that id, so every field of a built instance is
 * non-null. The root view must be a ConstraintLayout, and getRoot returns it.
 */
package fr.mivaro.lapostemobile.lrmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.lrmobile.R;
import fr.mivaro.lapostemobile.ui.customHeader.CustomHeaderWithTitleBackClose;
import fr.mivaro.lapostemobile.ui.custominformation.CustomInformationsView;

public final class FragmentLrFourthStepBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; bind stores the same object in
   * lrSummaryContainer as well.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below holds the view whose layout id has the same name as the field; bind
   * fills them and they never change afterwards.
   */
  @NonNull
  public final AppCompatButton btnValidateSummary;

  /**
   * A CustomInformationsView from the layout; this class only binds it and never sets its content.
   */
  @NonNull
  public final CustomInformationsView errorSummary;

  @NonNull
  public final CustomHeaderWithTitleBackClose headerLrSummary;

  /**
   * Three ConstraintLayout sections bound by their own ids, unlike lrSummaryContainer, which is
   * the root itself.
   */
  @NonNull
  public final ConstraintLayout layoutLrDestination;

  @NonNull
  public final ConstraintLayout layoutLrExpeditor;

  @NonNull
  public final ConstraintLayout layoutLrNumber;

  /**
   * Not looked up by id: bind casts the root view into this field, so it is always the same object
   * as rootView.
   */
  @NonNull
  public final ConstraintLayout lrSummaryContainer;

  /**
   * The NestedScrollView looked up under scrollViewSummary; bind only finds it and sets nothing on
   * it.
   */
  @NonNull
  public final NestedScrollView scrollViewSummary;

  @NonNull
  public final TextView tvLrCustomNumber;

  /**
   * The tvLrDestination fields bind the TextViews whose ids share that prefix; bind never sets
   * their text.
   */
  @NonNull
  public final TextView tvLrDestinationApartment;

  @NonNull
  public final TextView tvLrDestinationBuilding;

  @NonNull
  public final TextView tvLrDestinationFullName;

  /**
   * The odd spelling Modifiy matches the layout id exactly; renaming the field alone would break
   * nothing, but the id used in bind must stay in step with the layout.
   */
  @NonNull
  public final TextView tvLrDestinationModifiy;

  @NonNull
  public final TextView tvLrDestinationPostal;

  @NonNull
  public final TextView tvLrDestinationService;

  @NonNull
  public final TextView tvLrDestinationSocial;

  @NonNull
  public final TextView tvLrDestinationStreet;

  @NonNull
  public final TextView tvLrDestinationSummary;

  /**
   * The tvLrExpeditor fields bind the TextViews whose ids share that prefix, mirroring the
   * destination group one for one.
   */
  @NonNull
  public final TextView tvLrExpeditorApartment;

  @NonNull
  public final TextView tvLrExpeditorBuilding;

  @NonNull
  public final TextView tvLrExpeditorFullName;

  @NonNull
  public final TextView tvLrExpeditorModifiy;

  @NonNull
  public final TextView tvLrExpeditorPostal;

  @NonNull
  public final TextView tvLrExpeditorService;

  @NonNull
  public final TextView tvLrExpeditorSocial;

  @NonNull
  public final TextView tvLrExpeditorStreet;

  @NonNull
  public final TextView tvLrExpeditorSummary;

  @NonNull
  public final TextView tvLrNumber;

  @NonNull
  public final TextView tvLrNumberModify;

  @NonNull
  public final TextView tvLrSummary;

  @NonNull
  public final TextView tvLrTitleSummary;

  /**
   * Private, so an instance only comes from bind, which has checked every argument for null first;
   * the arguments must follow the order of bind's call, which matches the field order.
   */
  private FragmentLrFourthStepBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnValidateSummary, @NonNull CustomInformationsView errorSummary,
      @NonNull CustomHeaderWithTitleBackClose headerLrSummary,
      @NonNull ConstraintLayout layoutLrDestination, @NonNull ConstraintLayout layoutLrExpeditor,
      @NonNull ConstraintLayout layoutLrNumber, @NonNull ConstraintLayout lrSummaryContainer,
      @NonNull NestedScrollView scrollViewSummary, @NonNull TextView tvLrCustomNumber,
      @NonNull TextView tvLrDestinationApartment, @NonNull TextView tvLrDestinationBuilding,
      @NonNull TextView tvLrDestinationFullName, @NonNull TextView tvLrDestinationModifiy,
      @NonNull TextView tvLrDestinationPostal, @NonNull TextView tvLrDestinationService,
      @NonNull TextView tvLrDestinationSocial, @NonNull TextView tvLrDestinationStreet,
      @NonNull TextView tvLrDestinationSummary, @NonNull TextView tvLrExpeditorApartment,
      @NonNull TextView tvLrExpeditorBuilding, @NonNull TextView tvLrExpeditorFullName,
      @NonNull TextView tvLrExpeditorModifiy, @NonNull TextView tvLrExpeditorPostal,
      @NonNull TextView tvLrExpeditorService, @NonNull TextView tvLrExpeditorSocial,
      @NonNull TextView tvLrExpeditorStreet, @NonNull TextView tvLrExpeditorSummary,
      @NonNull TextView tvLrNumber, @NonNull TextView tvLrNumberModify, @NonNull TextView tvLrSummary,
      @NonNull TextView tvLrTitleSummary) {
    this.rootView = rootView;
    this.btnValidateSummary = btnValidateSummary;
    this.errorSummary = errorSummary;
    this.headerLrSummary = headerLrSummary;
    this.layoutLrDestination = layoutLrDestination;
    this.layoutLrExpeditor = layoutLrExpeditor;
    this.layoutLrNumber = layoutLrNumber;
    this.lrSummaryContainer = lrSummaryContainer;
    this.scrollViewSummary = scrollViewSummary;
    this.tvLrCustomNumber = tvLrCustomNumber;
    this.tvLrDestinationApartment = tvLrDestinationApartment;
    this.tvLrDestinationBuilding = tvLrDestinationBuilding;
    this.tvLrDestinationFullName = tvLrDestinationFullName;
    this.tvLrDestinationModifiy = tvLrDestinationModifiy;
    this.tvLrDestinationPostal = tvLrDestinationPostal;
    this.tvLrDestinationService = tvLrDestinationService;
    this.tvLrDestinationSocial = tvLrDestinationSocial;
    this.tvLrDestinationStreet = tvLrDestinationStreet;
    this.tvLrDestinationSummary = tvLrDestinationSummary;
    this.tvLrExpeditorApartment = tvLrExpeditorApartment;
    this.tvLrExpeditorBuilding = tvLrExpeditorBuilding;
    this.tvLrExpeditorFullName = tvLrExpeditorFullName;
    this.tvLrExpeditorModifiy = tvLrExpeditorModifiy;
    this.tvLrExpeditorPostal = tvLrExpeditorPostal;
    this.tvLrExpeditorService = tvLrExpeditorService;
    this.tvLrExpeditorSocial = tvLrExpeditorSocial;
    this.tvLrExpeditorStreet = tvLrExpeditorStreet;
    this.tvLrExpeditorSummary = tvLrExpeditorSummary;
    this.tvLrNumber = tvLrNumber;
    this.tvLrNumberModify = tvLrNumberModify;
    this.tvLrSummary = tvLrSummary;
    this.tvLrTitleSummary = tvLrTitleSummary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind cast from the view it was given.
    return rootView;
  }

  @NonNull
  public static FragmentLrFourthStepBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached view tree with no parent, so the layout's root layout params have no
    // parent to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLrFourthStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // always false here and is done by hand below, so the attach decision rests with this method.
    View root = inflater.inflate(R.layout.fragment_lr_fourth_step, parent, false);
    // Calling with attachToParent true requires a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so an exception from a missing view leaves the new root
    // already added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentLrFourthStepBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported.
    int id;
    // The labeled block exits on the first null lookup; code after the block runs only on that
    // path, because a full pass returns from inside. The label shares its name with a later local
    // variable, which Java allows because labels have their own namespace.
    missingId: {
      // id is set before each lookup so that, on a break, it still holds the id that failed. For
      // example, if btnValidateSummary is found but errorSummary is not, id is R.id.errorSummary
      // when the break happens.
      id = R.id.btnValidateSummary;
      // findChildViewById takes the view type from the variable it is assigned to; if the id
      // belongs to a view of a different class, that mismatch comes up as a ClassCastException,
      // not as a missing view.
      AppCompatButton btnValidateSummary = ViewBindings.findChildViewById(rootView, id);
      if (btnValidateSummary == null) {
        break missingId;
      }

      id = R.id.errorSummary;
      CustomInformationsView errorSummary = ViewBindings.findChildViewById(rootView, id);
      if (errorSummary == null) {
        break missingId;
      }

      id = R.id.headerLrSummary;
      CustomHeaderWithTitleBackClose headerLrSummary = ViewBindings.findChildViewById(rootView, id);
      if (headerLrSummary == null) {
        break missingId;
      }

      id = R.id.layoutLrDestination;
      ConstraintLayout layoutLrDestination = ViewBindings.findChildViewById(rootView, id);
      if (layoutLrDestination == null) {
        break missingId;
      }

      id = R.id.layoutLrExpeditor;
      ConstraintLayout layoutLrExpeditor = ViewBindings.findChildViewById(rootView, id);
      if (layoutLrExpeditor == null) {
        break missingId;
      }

      id = R.id.layoutLrNumber;
      ConstraintLayout layoutLrNumber = ViewBindings.findChildViewById(rootView, id);
      if (layoutLrNumber == null) {
        break missingId;
      }

      // The root is taken by a cast and not by a lookup, so id is left unchanged here; a root that
      // is not a ConstraintLayout fails with a ClassCastException rather than the missing-view
      // message.
      ConstraintLayout lrSummaryContainer = (ConstraintLayout) rootView;

      // Lookups run in the same order as the fields, so when several ids are missing only the
      // first of them in this order is reported.
      id = R.id.scrollViewSummary;
      NestedScrollView scrollViewSummary = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewSummary == null) {
        break missingId;
      }

      id = R.id.tvLrCustomNumber;
      TextView tvLrCustomNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvLrCustomNumber == null) {
        break missingId;
      }

      id = R.id.tvLrDestinationApartment;
      TextView tvLrDestinationApartment = ViewBindings.findChildViewById(rootView, id);
      if (tvLrDestinationApartment == null) {
        break missingId;
      }

      id = R.id.tvLrDestinationBuilding;
      TextView tvLrDestinationBuilding = ViewBindings.findChildViewById(rootView, id);
      if (tvLrDestinationBuilding == null) {
        break missingId;
      }

      id = R.id.tvLrDestinationFullName;
      TextView tvLrDestinationFullName = ViewBindings.findChildViewById(rootView, id);
      if (tvLrDestinationFullName == null) {
        break missingId;
      }

      id = R.id.tvLrDestinationModifiy;
      TextView tvLrDestinationModifiy = ViewBindings.findChildViewById(rootView, id);
      if (tvLrDestinationModifiy == null) {
        break missingId;
      }

      id = R.id.tvLrDestinationPostal;
      TextView tvLrDestinationPostal = ViewBindings.findChildViewById(rootView, id);
      if (tvLrDestinationPostal == null) {
        break missingId;
      }

      id = R.id.tvLrDestinationService;
      TextView tvLrDestinationService = ViewBindings.findChildViewById(rootView, id);
      if (tvLrDestinationService == null) {
        break missingId;
      }

      id = R.id.tvLrDestinationSocial;
      TextView tvLrDestinationSocial = ViewBindings.findChildViewById(rootView, id);
      if (tvLrDestinationSocial == null) {
        break missingId;
      }

      id = R.id.tvLrDestinationStreet;
      TextView tvLrDestinationStreet = ViewBindings.findChildViewById(rootView, id);
      if (tvLrDestinationStreet == null) {
        break missingId;
      }

      id = R.id.tvLrDestinationSummary;
      TextView tvLrDestinationSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvLrDestinationSummary == null) {
        break missingId;
      }

      id = R.id.tvLrExpeditorApartment;
      TextView tvLrExpeditorApartment = ViewBindings.findChildViewById(rootView, id);
      if (tvLrExpeditorApartment == null) {
        break missingId;
      }

      id = R.id.tvLrExpeditorBuilding;
      TextView tvLrExpeditorBuilding = ViewBindings.findChildViewById(rootView, id);
      if (tvLrExpeditorBuilding == null) {
        break missingId;
      }

      id = R.id.tvLrExpeditorFullName;
      TextView tvLrExpeditorFullName = ViewBindings.findChildViewById(rootView, id);
      if (tvLrExpeditorFullName == null) {
        break missingId;
      }

      id = R.id.tvLrExpeditorModifiy;
      TextView tvLrExpeditorModifiy = ViewBindings.findChildViewById(rootView, id);
      if (tvLrExpeditorModifiy == null) {
        break missingId;
      }

      id = R.id.tvLrExpeditorPostal;
      TextView tvLrExpeditorPostal = ViewBindings.findChildViewById(rootView, id);
      if (tvLrExpeditorPostal == null) {
        break missingId;
      }

      id = R.id.tvLrExpeditorService;
      TextView tvLrExpeditorService = ViewBindings.findChildViewById(rootView, id);
      if (tvLrExpeditorService == null) {
        break missingId;
      }

      id = R.id.tvLrExpeditorSocial;
      TextView tvLrExpeditorSocial = ViewBindings.findChildViewById(rootView, id);
      if (tvLrExpeditorSocial == null) {
        break missingId;
      }

      id = R.id.tvLrExpeditorStreet;
      TextView tvLrExpeditorStreet = ViewBindings.findChildViewById(rootView, id);
      if (tvLrExpeditorStreet == null) {
        break missingId;
      }

      id = R.id.tvLrExpeditorSummary;
      TextView tvLrExpeditorSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvLrExpeditorSummary == null) {
        break missingId;
      }

      id = R.id.tvLrNumber;
      TextView tvLrNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvLrNumber == null) {
        break missingId;
      }

      id = R.id.tvLrNumberModify;
      TextView tvLrNumberModify = ViewBindings.findChildViewById(rootView, id);
      if (tvLrNumberModify == null) {
        break missingId;
      }

      id = R.id.tvLrSummary;
      TextView tvLrSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvLrSummary == null) {
        break missingId;
      }

      id = R.id.tvLrTitleSummary;
      TextView tvLrTitleSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvLrTitleSummary == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView parameter, so both rootView and
      // lrSummaryContainer hold the same object.
      return new FragmentLrFourthStepBinding((ConstraintLayout) rootView, btnValidateSummary,
          errorSummary, headerLrSummary, layoutLrDestination, layoutLrExpeditor, layoutLrNumber,
          lrSummaryContainer, scrollViewSummary, tvLrCustomNumber, tvLrDestinationApartment,
          tvLrDestinationBuilding, tvLrDestinationFullName, tvLrDestinationModifiy,
          tvLrDestinationPostal, tvLrDestinationService, tvLrDestinationSocial,
          tvLrDestinationStreet, tvLrDestinationSummary, tvLrExpeditorApartment,
          tvLrExpeditorBuilding, tvLrExpeditorFullName, tvLrExpeditorModifiy, tvLrExpeditorPostal,
          tvLrExpeditorService, tvLrExpeditorSocial, tvLrExpeditorStreet, tvLrExpeditorSummary,
          tvLrNumber, tvLrNumberModify, tvLrSummary, tvLrTitleSummary);
    }
    // Turns the numeric id left by the failed lookup into its full resource name, for example the
    // package, then id/errorSummary, so the message shows a readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException so a failed binding is never handed back as a partly filled
    // object; callers get either a complete binding or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
