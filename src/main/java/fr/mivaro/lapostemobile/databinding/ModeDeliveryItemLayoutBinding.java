/*
 * Binds mode_delivery_item_layout, a ConstraintLayout root with 26 referenced descendants. Among
 * them are texts, images, layout blocks, plain views, and one included block wrapped in its own
 * nested binding. Either inflate overload inflates the layout and passes the root to bind. bind
 * searches for each id in a fixed order, and the first view it does not find ends the process with
 * a NullPointerException naming that id. The nested block is bound partway through that sequence,
 * so its own checks run before the later lookups here. Every field is final and non-null once
 * built, and getRoot returns the ConstraintLayout.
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

public final class ModeDeliveryItemLayoutBinding implements ViewBinding {
  /**
   * The cast in bind fixes this type; a layout whose top element is not a ConstraintLayout fails
   * there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addressPickupPointTxt;

  @NonNull
  public final ConstraintLayout blockCell;

  @NonNull
  public final ConstraintLayout blockCompensation;

  /**
   * Holds a binding object, not a view: the included block is bound inside this class's bind, and
   * its children are reached through this field.
   */
  @NonNull
  public final BlockCompensationLayoutBinding blockCompensationInfo;

  @NonNull
  public final LinearLayout blockContainerModeDelivery;

  @NonNull
  public final ConstraintLayout blockHoliday;

  @NonNull
  public final ConstraintLayout blockInfo;

  @NonNull
  public final TextView blockOffer;

  @NonNull
  public final LinearLayout blockPickupPoint;

  @NonNull
  public final LinearLayout blockTitleDelayPrice;

  @NonNull
  public final TextView btnChoosePickupPoint;

  @NonNull
  public final TextView btnClosest;

  @NonNull
  public final ConstraintLayout checkCell;

  @NonNull
  public final LinearLayout containerDateClose;

  @NonNull
  public final TextView delayMessageTxt;

  @NonNull
  public final ConstraintLayout desc;

  @NonNull
  public final TextView firstTxt;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView iconMode;

  @NonNull
  public final LinearLayout linearInfo;

  @NonNull
  public final TextView pickupPointAvailableTxt;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView secondTxt;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final View tuile;

  /**
   * Private, so bind is the only source of instances, and it calls this only after all 26 lookups
   * and the nested bind have succeeded.
   */
  private ModeDeliveryItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addressPickupPointTxt, @NonNull ConstraintLayout blockCell,
      @NonNull ConstraintLayout blockCompensation,
      @NonNull BlockCompensationLayoutBinding blockCompensationInfo,
      @NonNull LinearLayout blockContainerModeDelivery, @NonNull ConstraintLayout blockHoliday,
      @NonNull ConstraintLayout blockInfo, @NonNull TextView blockOffer,
      @NonNull LinearLayout blockPickupPoint, @NonNull LinearLayout blockTitleDelayPrice,
      @NonNull TextView btnChoosePickupPoint, @NonNull TextView btnClosest,
      @NonNull ConstraintLayout checkCell, @NonNull LinearLayout containerDateClose,
      @NonNull TextView delayMessageTxt, @NonNull ConstraintLayout desc,
      @NonNull TextView firstTxt, @NonNull ImageView icon, @NonNull ImageView iconMode,
      @NonNull LinearLayout linearInfo, @NonNull TextView pickupPointAvailableTxt,
      @NonNull TextView price, @NonNull TextView secondTxt, @NonNull View separator,
      @NonNull TextView titleTxt, @NonNull View tuile) {
    this.rootView = rootView;
    this.addressPickupPointTxt = addressPickupPointTxt;
    this.blockCell = blockCell;
    this.blockCompensation = blockCompensation;
    this.blockCompensationInfo = blockCompensationInfo;
    this.blockContainerModeDelivery = blockContainerModeDelivery;
    this.blockHoliday = blockHoliday;
    this.blockInfo = blockInfo;
    this.blockOffer = blockOffer;
    this.blockPickupPoint = blockPickupPoint;
    this.blockTitleDelayPrice = blockTitleDelayPrice;
    this.btnChoosePickupPoint = btnChoosePickupPoint;
    this.btnClosest = btnClosest;
    this.checkCell = checkCell;
    this.containerDateClose = containerDateClose;
    this.delayMessageTxt = delayMessageTxt;
    this.desc = desc;
    this.firstTxt = firstTxt;
    this.icon = icon;
    this.iconMode = iconMode;
    this.linearInfo = linearInfo;
    this.pickupPointAvailableTxt = pickupPointAvailableTxt;
    this.price = price;
    this.secondTxt = secondTxt;
    this.separator = separator;
    this.titleTxt = titleTxt;
    this.tuile = tuile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that bind received, not a copy or a new lookup.
    return rootView;
  }

  @NonNull
  public static ModeDeliveryItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root gets no container layout params and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModeDeliveryItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false; parent only shapes the layout params, and attaching is
    // left to the next step.
    View root = inflater.inflate(R.layout.mode_delivery_item_layout, parent, false);
    if (attachToParent) {
      // True here requires a non-null parent, otherwise addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModeDeliveryItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so breaking out of this block leaves id at the first
    // missing view. The constructor call at the end is reached only when nothing broke out.
    missingId: {
      id = R.id.address_pickup_point_txt;
      TextView addressPickupPointTxt = ViewBindings.findChildViewById(rootView, id);
      if (addressPickupPointTxt == null) {
        break missingId;
      }

      id = R.id.block_cell;
      ConstraintLayout blockCell = ViewBindings.findChildViewById(rootView, id);
      if (blockCell == null) {
        break missingId;
      }

      id = R.id.block_compensation;
      ConstraintLayout blockCompensation = ViewBindings.findChildViewById(rootView, id);
      if (blockCompensation == null) {
        break missingId;
      }

      id = R.id.block_compensation_info;
      // Taken as a plain View because it serves only as the root handed to the nested binding.
      View blockCompensationInfo = ViewBindings.findChildViewById(rootView, id);
      if (blockCompensationInfo == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind propagates straight out of this method instead of
      // taking the missingId path below, and views after this point are then never checked.
      BlockCompensationLayoutBinding binding_blockCompensationInfo = BlockCompensationLayoutBinding.bind(blockCompensationInfo);

      // Some ids here are camelCase (blockContainerModeDelivery, blockTitleDelayPrice,
      // containerDateClose, delayMessage_txt) while most are snake_case. The R.id names must match
      // the layout exactly as they stand.
      id = R.id.blockContainerModeDelivery;
      LinearLayout blockContainerModeDelivery = ViewBindings.findChildViewById(rootView, id);
      if (blockContainerModeDelivery == null) {
        break missingId;
      }

      id = R.id.block_holiday;
      ConstraintLayout blockHoliday = ViewBindings.findChildViewById(rootView, id);
      if (blockHoliday == null) {
        break missingId;
      }

      id = R.id.block_info;
      ConstraintLayout blockInfo = ViewBindings.findChildViewById(rootView, id);
      if (blockInfo == null) {
        break missingId;
      }

      id = R.id.block_offer;
      TextView blockOffer = ViewBindings.findChildViewById(rootView, id);
      if (blockOffer == null) {
        break missingId;
      }

      id = R.id.block_pickup_point;
      LinearLayout blockPickupPoint = ViewBindings.findChildViewById(rootView, id);
      if (blockPickupPoint == null) {
        break missingId;
      }

      id = R.id.blockTitleDelayPrice;
      LinearLayout blockTitleDelayPrice = ViewBindings.findChildViewById(rootView, id);
      if (blockTitleDelayPrice == null) {
        break missingId;
      }

      id = R.id.btn_choose_pickup_point;
      TextView btnChoosePickupPoint = ViewBindings.findChildViewById(rootView, id);
      if (btnChoosePickupPoint == null) {
        break missingId;
      }

      id = R.id.btn_closest;
      TextView btnClosest = ViewBindings.findChildViewById(rootView, id);
      if (btnClosest == null) {
        break missingId;
      }

      id = R.id.check_cell;
      ConstraintLayout checkCell = ViewBindings.findChildViewById(rootView, id);
      if (checkCell == null) {
        break missingId;
      }

      id = R.id.containerDateClose;
      LinearLayout containerDateClose = ViewBindings.findChildViewById(rootView, id);
      if (containerDateClose == null) {
        break missingId;
      }

      id = R.id.delayMessage_txt;
      TextView delayMessageTxt = ViewBindings.findChildViewById(rootView, id);
      if (delayMessageTxt == null) {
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

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_mode;
      ImageView iconMode = ViewBindings.findChildViewById(rootView, id);
      if (iconMode == null) {
        break missingId;
      }

      id = R.id.linear_info;
      LinearLayout linearInfo = ViewBindings.findChildViewById(rootView, id);
      if (linearInfo == null) {
        break missingId;
      }

      id = R.id.pickup_point_available_txt;
      TextView pickupPointAvailableTxt = ViewBindings.findChildViewById(rootView, id);
      if (pickupPointAvailableTxt == null) {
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

      id = R.id.separator;
      // separator and tuile are typed only as View, so any widget class in the layout satisfies
      // these two lookups.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.title_txt;
      TextView titleTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      id = R.id.tuile;
      View tuile = ViewBindings.findChildViewById(rootView, id);
      if (tuile == null) {
        break missingId;
      }

      // The root cast runs only after every child lookup succeeded, so a wrong root class is
      // reported as ClassCastException, not as a missing id.
      return new ModeDeliveryItemLayoutBinding((ConstraintLayout) rootView, addressPickupPointTxt,
          blockCell, blockCompensation, binding_blockCompensationInfo, blockContainerModeDelivery,
          blockHoliday, blockInfo, blockOffer, blockPickupPoint, blockTitleDelayPrice,
          btnChoosePickupPoint, btnClosest, checkCell, containerDateClose, delayMessageTxt, desc,
          firstTxt, icon, iconMode, linearInfo, pickupPointAvailableTxt, price, secondTxt,
          separator, titleTxt, tuile);
    }
    // Reports the first missing view in lookup order. Example: block_offer and price are both
    // absent; the break after block_offer stops the search, so the message names block_offer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
