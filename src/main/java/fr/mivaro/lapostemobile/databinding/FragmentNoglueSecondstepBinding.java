/*
 * Holds typed references to the views of the fragment_noglue_secondstep layout, whose outermost
 * view is a NestedScrollView. An instance comes only from inflate or bind. Inflate builds the view
 * tree from the layout resource and hands its root to bind. Bind looks up each required child by
 * id and passes all of them to the private constructor. If any required view is absent, bind
 * throws rather than return a partly filled binding, so every public field of a returned instance
 * is non-null. The fields are final and set once, so an instance always points into the one tree
 * it was bound to.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.ui.custominformation.CustomInformationsView;

public final class FragmentNoglueSecondstepBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialCardView blockCheckbox;

  @NonNull
  public final AppCompatButton btnNoglueAddToCart;

  @NonNull
  public final ImageView btnNoglueBack;

  @NonNull
  public final ImageView btnNoglueClose;

  @NonNull
  public final ConstraintLayout checkCell;

  @NonNull
  public final AppCompatCheckBox checkLettre;

  @NonNull
  public final ConstraintLayout clHeaderNoGlueSecondStep;

  @NonNull
  public final ConstraintLayout clHelpContainer;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CustomInformationsView errorSummary;

  /**
   * A ConstraintLayout Guideline only positions other children and is not drawn; it is found and
   * held here like any other required view.
   */
  @NonNull
  public final Guideline guidelineVertical;

  @NonNull
  public final ImageView ivConsultFaq;

  @NonNull
  public final LinearLayout llConsultFaq;

  @NonNull
  public final ConstraintLayout noGlueBlockHelpContainer;

  @NonNull
  public final AppCompatTextView noGlueHelpDescription;

  @NonNull
  public final AppCompatTextView noGlueHelpLink;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView sendByGreenLetter;

  /**
   * Declared as plain View, as is vSeparatorHelp, so only the base View API is available on it
   * without a cast.
   */
  @NonNull
  public final View tuile;

  @NonNull
  public final TextView tvConsultFaq;

  @NonNull
  public final TextView tvNeedHelp;

  @NonNull
  public final View vSeparatorHelp;

  @NonNull
  public final TextView yourChoice;

  /**
   * Private, so the only way to build an instance is through bind, which has already checked every
   * argument against null; the constructor just stores them.
   */
  private FragmentNoglueSecondstepBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialCardView blockCheckbox, @NonNull AppCompatButton btnNoglueAddToCart,
      @NonNull ImageView btnNoglueBack, @NonNull ImageView btnNoglueClose,
      @NonNull ConstraintLayout checkCell, @NonNull AppCompatCheckBox checkLettre,
      @NonNull ConstraintLayout clHeaderNoGlueSecondStep,
      @NonNull ConstraintLayout clHelpContainer, @NonNull ConstraintLayout container,
      @NonNull CustomInformationsView errorSummary, @NonNull Guideline guidelineVertical,
      @NonNull ImageView ivConsultFaq, @NonNull LinearLayout llConsultFaq,
      @NonNull ConstraintLayout noGlueBlockHelpContainer,
      @NonNull AppCompatTextView noGlueHelpDescription, @NonNull AppCompatTextView noGlueHelpLink,
      @NonNull TextView price, @NonNull TextView sendByGreenLetter, @NonNull View tuile,
      @NonNull TextView tvConsultFaq, @NonNull TextView tvNeedHelp, @NonNull View vSeparatorHelp,
      @NonNull TextView yourChoice) {
    this.rootView = rootView;
    this.blockCheckbox = blockCheckbox;
    this.btnNoglueAddToCart = btnNoglueAddToCart;
    this.btnNoglueBack = btnNoglueBack;
    this.btnNoglueClose = btnNoglueClose;
    this.checkCell = checkCell;
    this.checkLettre = checkLettre;
    this.clHeaderNoGlueSecondStep = clHeaderNoGlueSecondStep;
    this.clHelpContainer = clHelpContainer;
    this.container = container;
    this.errorSummary = errorSummary;
    this.guidelineVertical = guidelineVertical;
    this.ivConsultFaq = ivConsultFaq;
    this.llConsultFaq = llConsultFaq;
    this.noGlueBlockHelpContainer = noGlueBlockHelpContainer;
    this.noGlueHelpDescription = noGlueHelpDescription;
    this.noGlueHelpLink = noGlueHelpLink;
    this.price = price;
    this.sendByGreenLetter = sendByGreenLetter;
    this.tuile = tuile;
    this.tvConsultFaq = tvConsultFaq;
    this.tvNeedHelp = tvNeedHelp;
    this.vSeparatorHelp = vSeparatorHelp;
    this.yourChoice = yourChoice;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns exactly the view that was passed to bind, so this is the ancestor of every view held
    // in the public fields.
    return rootView;
  }

  @NonNull
  public static FragmentNoglueSecondstepBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoglueSecondstepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so that inflate returns the layout's own root rather than
    // the parent; a parent, when given, still supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.fragment_noglue_secondstep, parent, false);
    // Attaching is done here by hand instead; passing true requires a non-null parent, because
    // addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach, so if a required view is missing the exception is
    // thrown with the root already added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentNoglueSecondstepBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores its id in id before the lookup, so a break leaves id holding the view that
    // failed, checked in the order written here; reaching the return means all twenty-three
    // lookups succeeded.
    missingId: {
      id = R.id.block_checkbox;
      // findChildViewById searches the descendants of rootView and returns null when none has this
      // id; it checks only the id, so a view with that id but another class fails with
      // ClassCastException at this assignment.
      MaterialCardView blockCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (blockCheckbox == null) {
        break missingId;
      }

      id = R.id.btn_noglue_addToCart;
      AppCompatButton btnNoglueAddToCart = ViewBindings.findChildViewById(rootView, id);
      if (btnNoglueAddToCart == null) {
        break missingId;
      }

      id = R.id.btn_noglue_back;
      ImageView btnNoglueBack = ViewBindings.findChildViewById(rootView, id);
      if (btnNoglueBack == null) {
        break missingId;
      }

      id = R.id.btn_noglue_close;
      ImageView btnNoglueClose = ViewBindings.findChildViewById(rootView, id);
      if (btnNoglueClose == null) {
        break missingId;
      }

      id = R.id.check_cell;
      ConstraintLayout checkCell = ViewBindings.findChildViewById(rootView, id);
      if (checkCell == null) {
        break missingId;
      }

      id = R.id.check_lettre;
      AppCompatCheckBox checkLettre = ViewBindings.findChildViewById(rootView, id);
      if (checkLettre == null) {
        break missingId;
      }

      id = R.id.clHeaderNoGlueSecondStep;
      ConstraintLayout clHeaderNoGlueSecondStep = ViewBindings.findChildViewById(rootView, id);
      if (clHeaderNoGlueSecondStep == null) {
        break missingId;
      }

      id = R.id.clHelpContainer;
      ConstraintLayout clHelpContainer = ViewBindings.findChildViewById(rootView, id);
      if (clHelpContainer == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.errorSummary;
      CustomInformationsView errorSummary = ViewBindings.findChildViewById(rootView, id);
      if (errorSummary == null) {
        break missingId;
      }

      id = R.id.guidelineVertical;
      Guideline guidelineVertical = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical == null) {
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

      id = R.id.noGlueBlockHelpContainer;
      ConstraintLayout noGlueBlockHelpContainer = ViewBindings.findChildViewById(rootView, id);
      if (noGlueBlockHelpContainer == null) {
        break missingId;
      }

      id = R.id.noGlueHelpDescription;
      AppCompatTextView noGlueHelpDescription = ViewBindings.findChildViewById(rootView, id);
      if (noGlueHelpDescription == null) {
        break missingId;
      }

      id = R.id.noGlueHelpLink;
      AppCompatTextView noGlueHelpLink = ViewBindings.findChildViewById(rootView, id);
      if (noGlueHelpLink == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.send_by_green_letter;
      TextView sendByGreenLetter = ViewBindings.findChildViewById(rootView, id);
      if (sendByGreenLetter == null) {
        break missingId;
      }

      id = R.id.tuile;
      View tuile = ViewBindings.findChildViewById(rootView, id);
      if (tuile == null) {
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

      id = R.id.vSeparatorHelp;
      View vSeparatorHelp = ViewBindings.findChildViewById(rootView, id);
      if (vSeparatorHelp == null) {
        break missingId;
      }

      id = R.id.your_choice;
      TextView yourChoice = ViewBindings.findChildViewById(rootView, id);
      if (yourChoice == null) {
        break missingId;
      }

      // This cast requires the bound root to be a NestedScrollView; any other root type throws
      // ClassCastException even when every child was found.
      return new FragmentNoglueSecondstepBinding((NestedScrollView) rootView, blockCheckbox,
          btnNoglueAddToCart, btnNoglueBack, btnNoglueClose, checkCell, checkLettre,
          clHeaderNoGlueSecondStep, clHelpContainer, container, errorSummary, guidelineVertical,
          ivConsultFaq, llConsultFaq, noGlueBlockHelpContainer, noGlueHelpDescription,
          noGlueHelpLink, price, sendByGreenLetter, tuile, tvConsultFaq, tvNeedHelp, vSeparatorHelp,
          yourChoice);
    }
    // Reached only through a break. getResourceName turns the numeric id into a full name ending
    // in type and entry; for example, if only price is absent, id holds R.id.price and the name
    // ends in ":id/price".
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of bind and inflate are not forced to catch it; it means
    // the layout does not contain a view this class requires.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
