/*
 * Binds the reex_confirmation_block layout, whose root is a MaterialCardView, to typed fields for
 * its header row, toggle image, ExpandableLayout section and an included first-section layout.
 * inflate builds the tree and hands it to bind, which checks nine child ids in a fixed order. It
 * stops at the first missing one with a NullPointerException naming it. Only a fully resolved tree
 * reaches the private constructor, so every field of a returned binding is non-null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import fr.mivaro.lapostemobile.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class ReexConfirmationBlockBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Refers to the same object as rootView, since bind fills both from the root card; it is the
   * public handle to that card.
   */
  @NonNull
  public final MaterialCardView blockReexConfirmation;

  @NonNull
  public final ImageView btnToggleSectionReex;

  /**
   * Binding of the included first-section layout, not a View; its getRoot gives the included view.
   */
  @NonNull
  public final ConfirmReexFirstSectionBinding confirmReexFirstSection;

  /**
   * The ExpandableLayout view itself, distinct from the included binding above.
   */
  @NonNull
  public final ExpandableLayout firstSectionBlockReex;

  @NonNull
  public final ConstraintLayout firstSectionHeaderReex;

  @NonNull
  public final LinearLayout headerReexConfirmation;

  @NonNull
  public final ImageView ivReexConfirmation;

  @NonNull
  public final TextView tvReexTitleConfirmation;

  @NonNull
  public final TextView txtConfirmationReexDescription;

  @NonNull
  public final View vSeparatorConfirmationReex;

  private ReexConfirmationBlockBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView blockReexConfirmation, @NonNull ImageView btnToggleSectionReex,
      @NonNull ConfirmReexFirstSectionBinding confirmReexFirstSection,
      @NonNull ExpandableLayout firstSectionBlockReex,
      @NonNull ConstraintLayout firstSectionHeaderReex,
      @NonNull LinearLayout headerReexConfirmation, @NonNull ImageView ivReexConfirmation,
      @NonNull TextView tvReexTitleConfirmation, @NonNull TextView txtConfirmationReexDescription,
      @NonNull View vSeparatorConfirmationReex) {
    this.rootView = rootView;
    this.blockReexConfirmation = blockReexConfirmation;
    this.btnToggleSectionReex = btnToggleSectionReex;
    this.confirmReexFirstSection = confirmReexFirstSection;
    this.firstSectionBlockReex = firstSectionBlockReex;
    this.firstSectionHeaderReex = firstSectionHeaderReex;
    this.headerReexConfirmation = headerReexConfirmation;
    this.ivReexConfirmation = ivReexConfirmation;
    this.tvReexTitleConfirmation = tvReexTitleConfirmation;
    this.txtConfirmationReexDescription = txtConfirmationReexDescription;
    this.vSeparatorConfirmationReex = vSeparatorConfirmationReex;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReexConfirmationBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReexConfirmationBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds to parent afterwards, so the returned root is the card
    // itself. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.reex_confirmation_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing id throws with the card already attached.
    return bind(root);
  }

  @NonNull
  public static ReexConfirmationBlockBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step assigns id before its lookup, so a break leaves id naming the missing view.
    // Example: if btn_toggle_section_reex is found but confirm_reex_first_section is not, the
    // message names confirm_reex_first_section.
    missingId: {
      // The card comes from the root by cast, not by lookup, so it has no missing-id check. A root
      // that is not a MaterialCardView fails here with ClassCastException before any id is
      // checked.
      MaterialCardView blockReexConfirmation = (MaterialCardView) rootView;

      id = R.id.btn_toggle_section_reex;
      ImageView btnToggleSectionReex = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleSectionReex == null) {
        break missingId;
      }

      id = R.id.confirm_reex_first_section;
      View confirmReexFirstSection = ViewBindings.findChildViewById(rootView, id);
      if (confirmReexFirstSection == null) {
        break missingId;
      }
      // The nested bind can throw for its own missing ids before the later ids in this method are
      // looked up.
      ConfirmReexFirstSectionBinding binding_confirmReexFirstSection = ConfirmReexFirstSectionBinding.bind(confirmReexFirstSection);

      id = R.id.first_section_block_reex;
      ExpandableLayout firstSectionBlockReex = ViewBindings.findChildViewById(rootView, id);
      if (firstSectionBlockReex == null) {
        break missingId;
      }

      id = R.id.first_section_header_reex;
      ConstraintLayout firstSectionHeaderReex = ViewBindings.findChildViewById(rootView, id);
      if (firstSectionHeaderReex == null) {
        break missingId;
      }

      id = R.id.headerReexConfirmation;
      LinearLayout headerReexConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (headerReexConfirmation == null) {
        break missingId;
      }

      id = R.id.ivReexConfirmation;
      ImageView ivReexConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (ivReexConfirmation == null) {
        break missingId;
      }

      id = R.id.tvReexTitleConfirmation;
      TextView tvReexTitleConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (tvReexTitleConfirmation == null) {
        break missingId;
      }

      id = R.id.txt_confirmation_reex_description;
      TextView txtConfirmationReexDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtConfirmationReexDescription == null) {
        break missingId;
      }

      id = R.id.vSeparatorConfirmationReex;
      View vSeparatorConfirmationReex = ViewBindings.findChildViewById(rootView, id);
      if (vSeparatorConfirmationReex == null) {
        break missingId;
      }

      // rootView is cast again and passed alongside blockReexConfirmation, so both fields hold the
      // same card.
      return new ReexConfirmationBlockBinding((MaterialCardView) rootView, blockReexConfirmation,
          btnToggleSectionReex, binding_confirmReexFirstSection, firstSectionBlockReex,
          firstSectionHeaderReex, headerReexConfirmation, ivReexConfirmation,
          tvReexTitleConfirmation, txtConfirmationReexDescription, vSeparatorConfirmationReex);
    }
    // Converts the numeric id to its resource name so the message identifies the view in the
    // layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
