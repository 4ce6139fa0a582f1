/*
 * Binds the compensation block layout, covering the compensation checkbox, price texts and
 * shipment value entry, to typed fields. inflate builds R.layout.block_compensation_layout and
 * passes its root to bind. bind looks up eighteen required children by id and hands them, with the
 * root cast to ConstraintLayout, to the private constructor. Any missing id ends binding with a
 * NullPointerException naming the first one absent in lookup order. Fields are final, so each
 * binding stays tied to one inflated tree.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.ui.edittext.CustomEditText;

public final class BlockCompensationLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind's cast makes any root that is not a
   * ConstraintLayout fail with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout alertValueShipment;

  @NonNull
  public final ConstraintLayout blockValueOfYourShipment;

  @NonNull
  public final CheckBox compensationCheckbox;

  @NonNull
  public final TextView compensationLevelTxt;

  @NonNull
  public final TextView compensationPrice;

  @NonNull
  public final ConstraintLayout compensationSupplement;

  @NonNull
  public final TextView compensationTxt;

  /**
   * Declared as plain View, so any view class carrying the divider2 id satisfies it.
   */
  @NonNull
  public final View divider2;

  @NonNull
  public final ConstraintLayout headerCompensationCheckbox;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView iconMaxValue;

  @NonNull
  public final ConstraintLayout indicatesValueShipment;

  @NonNull
  public final TextView titleCheckbox;

  @NonNull
  public final TextView txtAlertValueShipment;

  @NonNull
  public final TextView txtCompensationSupplement;

  @NonNull
  public final TextView understandThePrices;

  @NonNull
  public final TextView unit;

  /**
   * Typed as the custom edit text class, so a standard edit text with this id would fail bind's
   * implicit cast.
   */
  @NonNull
  public final CustomEditText valueOfYourShipment;

  /**
   * Private so that every instance comes from bind, after all eighteen views have been found
   * non-null; the constructor only stores them.
   */
  private BlockCompensationLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout alertValueShipment,
      @NonNull ConstraintLayout blockValueOfYourShipment, @NonNull CheckBox compensationCheckbox,
      @NonNull TextView compensationLevelTxt, @NonNull TextView compensationPrice,
      @NonNull ConstraintLayout compensationSupplement, @NonNull TextView compensationTxt,
      @NonNull View divider2, @NonNull ConstraintLayout headerCompensationCheckbox,
      @NonNull ImageView icon, @NonNull ImageView iconMaxValue,
      @NonNull ConstraintLayout indicatesValueShipment, @NonNull TextView titleCheckbox,
      @NonNull TextView txtAlertValueShipment, @NonNull TextView txtCompensationSupplement,
      @NonNull TextView understandThePrices, @NonNull TextView unit,
      @NonNull CustomEditText valueOfYourShipment) {
    this.rootView = rootView;
    this.alertValueShipment = alertValueShipment;
    this.blockValueOfYourShipment = blockValueOfYourShipment;
    this.compensationCheckbox = compensationCheckbox;
    this.compensationLevelTxt = compensationLevelTxt;
    this.compensationPrice = compensationPrice;
    this.compensationSupplement = compensationSupplement;
    this.compensationTxt = compensationTxt;
    this.divider2 = divider2;
    this.headerCompensationCheckbox = headerCompensationCheckbox;
    this.icon = icon;
    this.iconMaxValue = iconMaxValue;
    this.indicatesValueShipment = indicatesValueShipment;
    this.titleCheckbox = titleCheckbox;
    this.txtAlertValueShipment = txtAlertValueShipment;
    this.txtCompensationSupplement = txtCompensationSupplement;
    this.understandThePrices = understandThePrices;
    this.unit = unit;
    this.valueOfYourShipment = valueOfYourShipment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root comes back detached and its XML layout parameters are
   * unresolved; the caller must attach getRoot() itself.
   */
  @NonNull
  public static BlockCompensationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockCompensationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater only uses parent to build layout parameters. When
    // attachToParent is true, the explicit addView below attaches the root, which requires parent
    // to be non-null.
    View root = inflater.inflate(R.layout.block_compensation_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches below rootView for each id in the order written and builds the binding only if none
   * is null. Example: if compensation_price and unit are both absent, the search stops at
   * compensation_price and the message names only it.
   */
  @NonNull
  public static BlockCompensationLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.alert_value_shipment;
      // The view's class is checked by the implicit cast on assignment. A view with this id but
      // another class throws a ClassCastException instead of reaching the missing-id path.
      ConstraintLayout alertValueShipment = ViewBindings.findChildViewById(rootView, id);
      if (alertValueShipment == null) {
        break missingId;
      }

      id = R.id.block_value_of_your_shipment;
      ConstraintLayout blockValueOfYourShipment = ViewBindings.findChildViewById(rootView, id);
      if (blockValueOfYourShipment == null) {
        break missingId;
      }

      id = R.id.compensation_checkbox;
      CheckBox compensationCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (compensationCheckbox == null) {
        break missingId;
      }

      id = R.id.compensation_level_txt;
      TextView compensationLevelTxt = ViewBindings.findChildViewById(rootView, id);
      if (compensationLevelTxt == null) {
        break missingId;
      }

      id = R.id.compensation_price;
      TextView compensationPrice = ViewBindings.findChildViewById(rootView, id);
      if (compensationPrice == null) {
        break missingId;
      }

      id = R.id.compensation_supplement;
      ConstraintLayout compensationSupplement = ViewBindings.findChildViewById(rootView, id);
      if (compensationSupplement == null) {
        break missingId;
      }

      id = R.id.compensation_txt;
      TextView compensationTxt = ViewBindings.findChildViewById(rootView, id);
      if (compensationTxt == null) {
        break missingId;
      }

      id = R.id.divider2;
      // Because the variable is a plain View, this lookup can fail only when the id is absent,
      // never on a class mismatch.
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.header_compensation_checkbox;
      ConstraintLayout headerCompensationCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (headerCompensationCheckbox == null) {
        break missingId;
      }

      // The lookup is confined to this root's subtree, so the same id name used in other layouts
      // does not interfere.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_max_value;
      ImageView iconMaxValue = ViewBindings.findChildViewById(rootView, id);
      if (iconMaxValue == null) {
        break missingId;
      }

      id = R.id.indicates_value_shipment;
      ConstraintLayout indicatesValueShipment = ViewBindings.findChildViewById(rootView, id);
      if (indicatesValueShipment == null) {
        break missingId;
      }

      id = R.id.title_checkbox;
      TextView titleCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (titleCheckbox == null) {
        break missingId;
      }

      id = R.id.txt_alert_value_shipment;
      TextView txtAlertValueShipment = ViewBindings.findChildViewById(rootView, id);
      if (txtAlertValueShipment == null) {
        break missingId;
      }

      id = R.id.txt_compensation_supplement;
      TextView txtCompensationSupplement = ViewBindings.findChildViewById(rootView, id);
      if (txtCompensationSupplement == null) {
        break missingId;
      }

      id = R.id.understand_the_prices;
      TextView understandThePrices = ViewBindings.findChildViewById(rootView, id);
      if (understandThePrices == null) {
        break missingId;
      }

      id = R.id.unit;
      TextView unit = ViewBindings.findChildViewById(rootView, id);
      if (unit == null) {
        break missingId;
      }

      id = R.id.value_of_your_shipment;
      // Last lookup; passing it means all eighteen children exist with matching classes.
      CustomEditText valueOfYourShipment = ViewBindings.findChildViewById(rootView, id);
      if (valueOfYourShipment == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout.
      return new BlockCompensationLayoutBinding((ConstraintLayout) rootView, alertValueShipment,
          blockValueOfYourShipment, compensationCheckbox, compensationLevelTxt,
          compensationPrice, compensationSupplement, compensationTxt, divider2,
          headerCompensationCheckbox, icon, iconMaxValue, indicatesValueShipment, titleCheckbox,
          txtAlertValueShipment, txtCompensationSupplement, understandThePrices, unit,
          valueOfYourShipment);
    }
    // id holds the failed lookup's value, and getResourceName renders it as a package:type/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
