/*
 * Binds the format_item layout, a card whose CardView root holds five ConstraintLayout blocks, six
 * TextViews, two ImageViews and a plain View. Either inflate overload creates the card and passes
 * its root to bind. bind looks up the fourteen children by id in a fixed order and throws on the
 * first one absent; otherwise it builds the binding with the root cast to CardView. Fields are
 * public and final, so callers read or style the views directly but cannot swap them.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;

public final class FormatItemBinding implements ViewBinding {
  /**
   * Typed as CardView because bind casts the inflated root to that class; getRoot returns it
   * without a further cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout blockCell;

  @NonNull
  public final ConstraintLayout blockInfo;

  @NonNull
  public final ConstraintLayout checkCell;

  @NonNull
  public final ConstraintLayout desc;

  @NonNull
  public final TextView firstTxt;

  @NonNull
  public final ConstraintLayout formPrice;

  @NonNull
  public final TextView from;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView iconFormat;

  @NonNull
  public final TextView messageArrivalTitle;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView secondTxt;

  @NonNull
  public final TextView title;

  /**
   * Held as a plain View, so the lookup accepts any widget type under the tuile id.
   */
  @NonNull
  public final View tuile;

  /**
   * Called only from bind, once every lookup has passed. Parameters follow the alphabetical field
   * order; with five ConstraintLayouts and six TextViews among them, two swapped arguments of the
   * same type would compile unnoticed.
   */
  private FormatItemBinding(@NonNull CardView rootView, @NonNull ConstraintLayout blockCell,
      @NonNull ConstraintLayout blockInfo, @NonNull ConstraintLayout checkCell,
      @NonNull ConstraintLayout desc, @NonNull TextView firstTxt,
      @NonNull ConstraintLayout formPrice, @NonNull TextView from, @NonNull ImageView icon,
      @NonNull ImageView iconFormat, @NonNull TextView messageArrivalTitle,
      @NonNull TextView price, @NonNull TextView secondTxt, @NonNull TextView title,
      @NonNull View tuile) {
    this.rootView = rootView;
    this.blockCell = blockCell;
    this.blockInfo = blockInfo;
    this.checkCell = checkCell;
    this.desc = desc;
    this.firstTxt = firstTxt;
    this.formPrice = formPrice;
    this.from = from;
    this.icon = icon;
    this.iconFormat = iconFormat;
    this.messageArrivalTitle = messageArrivalTitle;
    this.price = price;
    this.secondTxt = secondTxt;
    this.title = title;
    this.tuile = tuile;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FormatItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params for the card. attachToRoot stays false
    // so the card itself comes back, and addView below attaches it, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.format_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormatItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Ids use snake_case while fields use camelCase, for example block_cell maps to blockCell.
      // The lookups run in field order, so block_cell is reported first if several views are
      // missing.
      id = R.id.block_cell;
      ConstraintLayout blockCell = ViewBindings.findChildViewById(rootView, id);
      if (blockCell == null) {
        break missingId;
      }

      id = R.id.block_info;
      ConstraintLayout blockInfo = ViewBindings.findChildViewById(rootView, id);
      if (blockInfo == null) {
        break missingId;
      }

      id = R.id.check_cell;
      ConstraintLayout checkCell = ViewBindings.findChildViewById(rootView, id);
      if (checkCell == null) {
        break missingId;
      }

      id = R.id.desc;
      ConstraintLayout desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.first_txt;
      TextView firstTxt = ViewBindings.findChildViewById(rootView, id);
      if (firstTxt == null) {
        break missingId;
      }

      id = R.id.form_price;
      ConstraintLayout formPrice = ViewBindings.findChildViewById(rootView, id);
      if (formPrice == null) {
        break missingId;
      }

      id = R.id.from;
      TextView from = ViewBindings.findChildViewById(rootView, id);
      if (from == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_format;
      ImageView iconFormat = ViewBindings.findChildViewById(rootView, id);
      if (iconFormat == null) {
        break missingId;
      }

      id = R.id.message_arrival_title;
      TextView messageArrivalTitle = ViewBindings.findChildViewById(rootView, id);
      if (messageArrivalTitle == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.second_txt;
      TextView secondTxt = ViewBindings.findChildViewById(rootView, id);
      if (secondTxt == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tuile;
      View tuile = ViewBindings.findChildViewById(rootView, id);
      if (tuile == null) {
        break missingId;
      }

      // A root of any class other than CardView fails here with ClassCastException, after all
      // fourteen views were found.
      return new FormatItemBinding((CardView) rootView, blockCell, blockInfo, checkCell, desc,
          firstTxt, formPrice, from, icon, iconFormat, messageArrivalTitle, price, secondTxt, title,
          tuile);
    }
    // The numeric id is turned into its package:id/entry name, so a missing price view gives a
    // message ending in id/price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
