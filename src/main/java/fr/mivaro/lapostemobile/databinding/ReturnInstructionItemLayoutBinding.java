/*
 * Binds the return_instruction_item_layout tree, rooted at a ConstraintLayout, to seven typed
 * child views. inflate builds the tree, and bind resolves the seven child ids in a fixed order. It
 * throws a NullPointerException that names the first id not found, so a returned binding always
 * has every field set.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;

public final class ReturnInstructionItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id among the root's descendants, so it is a separate view from rootView even though
   * both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout block;

  @NonNull
  public final ConstraintLayout blockCell;

  @NonNull
  public final LinearLayout blockTitleDelayPrice;

  @NonNull
  public final ConstraintLayout checkCell;

  @NonNull
  public final TextView instructionsColisTxt;

  @NonNull
  public final TextView instructionsPaidTxt;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View tuile;

  private ReturnInstructionItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout block, @NonNull ConstraintLayout blockCell,
      @NonNull LinearLayout blockTitleDelayPrice, @NonNull ConstraintLayout checkCell,
      @NonNull TextView instructionsColisTxt, @NonNull TextView instructionsPaidTxt,
      @NonNull View tuile) {
    this.rootView = rootView;
    this.block = block;
    this.blockCell = blockCell;
    this.blockTitleDelayPrice = blockTitleDelayPrice;
    this.checkCell = checkCell;
    this.instructionsColisTxt = instructionsColisTxt;
    this.instructionsPaidTxt = instructionsPaidTxt;
    this.tuile = tuile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReturnInstructionItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReturnInstructionItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds to parent afterwards; parent must be non-null when
    // attachToParent is true or addView throws.
    View root = inflater.inflate(R.layout.return_instruction_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReturnInstructionItemLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view. Example: if
    // block and block_cell are found but blockTitleDelayPrice is not, id holds
    // R.id.blockTitleDelayPrice at the break and that name is reported.
    missingId: {
      id = R.id.block;
      ConstraintLayout block = ViewBindings.findChildViewById(rootView, id);
      if (block == null) {
        break missingId;
      }

      id = R.id.block_cell;
      ConstraintLayout blockCell = ViewBindings.findChildViewById(rootView, id);
      if (blockCell == null) {
        break missingId;
      }

      id = R.id.blockTitleDelayPrice;
      LinearLayout blockTitleDelayPrice = ViewBindings.findChildViewById(rootView, id);
      if (blockTitleDelayPrice == null) {
        break missingId;
      }

      id = R.id.check_cell;
      ConstraintLayout checkCell = ViewBindings.findChildViewById(rootView, id);
      if (checkCell == null) {
        break missingId;
      }

      id = R.id.instructions_colis_txt;
      TextView instructionsColisTxt = ViewBindings.findChildViewById(rootView, id);
      if (instructionsColisTxt == null) {
        break missingId;
      }

      id = R.id.instructions_paid_txt;
      TextView instructionsPaidTxt = ViewBindings.findChildViewById(rootView, id);
      if (instructionsPaidTxt == null) {
        break missingId;
      }

      id = R.id.tuile;
      View tuile = ViewBindings.findChildViewById(rootView, id);
      if (tuile == null) {
        break missingId;
      }

      // The ConstraintLayout cast throws ClassCastException if bind was given a root of another
      // type.
      return new ReturnInstructionItemLayoutBinding((ConstraintLayout) rootView, block, blockCell,
          blockTitleDelayPrice, checkCell, instructionsColisTxt, instructionsPaidTxt, tuile);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
