/*
 * Gives typed, final references to the views of the object_customs_item_layout layout, among them
 * several custom edit fields, two custom spinners, an expandable layout and plain text and image
 * views. inflate creates the tree from that layout resource and passes its root to bind. bind
 * looks up each child by id in a fixed order and builds an instance only when every one is
 * present; otherwise it throws a NullPointerException naming the first missing id.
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

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.ui.edittext.CustomEditText;
import fr.mivaro.lapostemobile.ui.spinnerwithtwoholder.CustomSpinnerWithTwoHolder;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * All seventeen public fields are non-null after construction; the binding carries no data of its
 * own, only the views found under its root.
 */
public final class ObjectCustomsItemLayoutBinding implements ViewBinding {
  /**
   * The top ConstraintLayout given to bind; unlike the card binding, no public field aliases it,
   * and blockCell is a separate child found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout blockCell;

  @NonNull
  public final LinearLayout blockContainerModeDelivery;

  @NonNull
  public final ConstraintLayout btnDeleteItem;

  @NonNull
  public final ImageView icon;

  /**
   * Typed as the imported ExpandableLayout, so its expand and collapse calls are available to
   * callers without a cast.
   */
  @NonNull
  public final ExpandableLayout messageAlertWeight;

  @NonNull
  public final CustomEditText objectDesc;

  @NonNull
  public final ConstraintLayout objectUnitValue;

  @NonNull
  public final ConstraintLayout objectUnitWeight;

  @NonNull
  public final CustomEditText priceSh;

  @NonNull
  public final CustomSpinnerWithTwoHolder spinnerCountryOriginItem;

  @NonNull
  public final CustomSpinnerWithTwoHolder spinnerQuantityObject;

  @NonNull
  public final TextView titleArticle;

  @NonNull
  public final TextView txtAlertWeight;

  @NonNull
  public final TextView unitEuro;

  @NonNull
  public final TextView unitKg;

  @NonNull
  public final CustomEditText valueObjectUnit;

  @NonNull
  public final CustomEditText valueObjectUnitWeight;

  /**
   * Private; bind is the only path here, and it calls this only after every lookup has returned a
   * non-null view.
   */
  private ObjectCustomsItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout blockCell, @NonNull LinearLayout blockContainerModeDelivery,
      @NonNull ConstraintLayout btnDeleteItem, @NonNull ImageView icon,
      @NonNull ExpandableLayout messageAlertWeight, @NonNull CustomEditText objectDesc,
      @NonNull ConstraintLayout objectUnitValue, @NonNull ConstraintLayout objectUnitWeight,
      @NonNull CustomEditText priceSh, @NonNull CustomSpinnerWithTwoHolder spinnerCountryOriginItem,
      @NonNull CustomSpinnerWithTwoHolder spinnerQuantityObject, @NonNull TextView titleArticle,
      @NonNull TextView txtAlertWeight, @NonNull TextView unitEuro, @NonNull TextView unitKg,
      @NonNull CustomEditText valueObjectUnit, @NonNull CustomEditText valueObjectUnitWeight) {
    this.rootView = rootView;
    this.blockCell = blockCell;
    this.blockContainerModeDelivery = blockContainerModeDelivery;
    this.btnDeleteItem = btnDeleteItem;
    this.icon = icon;
    this.messageAlertWeight = messageAlertWeight;
    this.objectDesc = objectDesc;
    this.objectUnitValue = objectUnitValue;
    this.objectUnitWeight = objectUnitWeight;
    this.priceSh = priceSh;
    this.spinnerCountryOriginItem = spinnerCountryOriginItem;
    this.spinnerQuantityObject = spinnerQuantityObject;
    this.titleArticle = titleArticle;
    this.txtAlertWeight = txtAlertWeight;
    this.unitEuro = unitEuro;
    this.unitKg = unitKg;
    this.valueObjectUnit = valueObjectUnit;
    this.valueObjectUnitWeight = valueObjectUnitWeight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ObjectCustomsItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a tree with no parent, so the root's layout attributes are not applied; for rows
    // placed in a list or container, the three-argument form with the real parent keeps them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ObjectCustomsItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is this layout's root even when parent is
    // given; the manual attach below then requires a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.object_customs_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, since the final cast throws ClassCastException otherwise;
   * lookups run top to bottom and stop at the first absent id.
   */
  @NonNull
  public static ObjectCustomsItemLayoutBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.block_cell;
      // Each lookup covers only the descendants of rootView, so these ids must sit below the root,
      // not on it.
      ConstraintLayout blockCell = ViewBindings.findChildViewById(rootView, id);
      if (blockCell == null) {
        break missingId;
      }

      id = R.id.blockContainerModeDelivery;
      LinearLayout blockContainerModeDelivery = ViewBindings.findChildViewById(rootView, id);
      if (blockContainerModeDelivery == null) {
        break missingId;
      }

      id = R.id.btn_delete_item;
      ConstraintLayout btnDeleteItem = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteItem == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.message_alert_weight;
      ExpandableLayout messageAlertWeight = ViewBindings.findChildViewById(rootView, id);
      if (messageAlertWeight == null) {
        break missingId;
      }

      id = R.id.object_desc;
      CustomEditText objectDesc = ViewBindings.findChildViewById(rootView, id);
      if (objectDesc == null) {
        break missingId;
      }

      id = R.id.object_unit_value;
      ConstraintLayout objectUnitValue = ViewBindings.findChildViewById(rootView, id);
      if (objectUnitValue == null) {
        break missingId;
      }

      id = R.id.object_unit_weight;
      ConstraintLayout objectUnitWeight = ViewBindings.findChildViewById(rootView, id);
      if (objectUnitWeight == null) {
        break missingId;
      }

      id = R.id.price_sh;
      CustomEditText priceSh = ViewBindings.findChildViewById(rootView, id);
      if (priceSh == null) {
        break missingId;
      }

      id = R.id.spinner_country_origin_item;
      CustomSpinnerWithTwoHolder spinnerCountryOriginItem = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCountryOriginItem == null) {
        break missingId;
      }

      id = R.id.spinner_quantity_object;
      CustomSpinnerWithTwoHolder spinnerQuantityObject = ViewBindings.findChildViewById(rootView, id);
      if (spinnerQuantityObject == null) {
        break missingId;
      }

      id = R.id.title_article;
      TextView titleArticle = ViewBindings.findChildViewById(rootView, id);
      if (titleArticle == null) {
        break missingId;
      }

      id = R.id.txt_alert_weight;
      TextView txtAlertWeight = ViewBindings.findChildViewById(rootView, id);
      if (txtAlertWeight == null) {
        break missingId;
      }

      id = R.id.unit_euro;
      TextView unitEuro = ViewBindings.findChildViewById(rootView, id);
      if (unitEuro == null) {
        break missingId;
      }

      id = R.id.unit_kg;
      TextView unitKg = ViewBindings.findChildViewById(rootView, id);
      if (unitKg == null) {
        break missingId;
      }

      id = R.id.value_object_unit;
      CustomEditText valueObjectUnit = ViewBindings.findChildViewById(rootView, id);
      if (valueObjectUnit == null) {
        break missingId;
      }

      id = R.id.value_object_unit_weight;
      CustomEditText valueObjectUnitWeight = ViewBindings.findChildViewById(rootView, id);
      if (valueObjectUnitWeight == null) {
        break missingId;
      }

      // All seventeen views were found, so the instance is complete; the root is cast only here,
      // so a wrong root type shows up only after every child has been located.
      return new ObjectCustomsItemLayoutBinding((ConstraintLayout) rootView, blockCell,
          blockContainerModeDelivery, btnDeleteItem, icon, messageAlertWeight, objectDesc,
          objectUnitValue, objectUnitWeight, priceSh, spinnerCountryOriginItem, spinnerQuantityObject,
          titleArticle, txtAlertWeight, unitEuro, unitKg, valueObjectUnit, valueObjectUnitWeight);
    }
    // id still holds the last id tried, which is the missing one; its resource name makes the
    // thrown message identify the exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
