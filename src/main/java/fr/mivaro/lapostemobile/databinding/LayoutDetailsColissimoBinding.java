/*
 * Binds the layout_details_colissimo resource, whose root is a NestedScrollView, to seventeen
 * typed child references: a button, a CustomCharacteristicView, an image, a RelativeLayout and
 * thirteen text views. Callers either inflate through one of the two inflate overloads, which
 * always finish in bind, or pass an already inflated tree to bind directly. bind looks each child
 * up by id in a fixed order and builds the object only when every lookup succeeds. If a child is
 * missing, bind throws an exception naming the first missing id, so no partial binding is ever
 * returned. Every field is final and is set once in the private constructor.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.features.custom.CustomCharacteristicView;

public final class LayoutDetailsColissimoBinding implements ViewBinding {
  /**
   * The outermost NestedScrollView, the same object passed to bind; getRoot hands it back for
   * setContentView or for adding to a parent.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Resolved from the snake_case id btn_download_slip; it is the only field in this class whose id
   * spelling differs from its name.
   */
  @NonNull
  public final AppCompatButton btnDownloadSlip;

  /**
   * Project view class; bind only locates it and leaves all configuration to the caller.
   */
  @NonNull
  public final CustomCharacteristicView clCharacteristicsColissimo;

  @NonNull
  public final ImageView ivColissimo;

  @NonNull
  public final RelativeLayout rlColissimoPicto;

  @NonNull
  public final TextView statusColi;

  @NonNull
  public final TextView statusColiDescription;

  @NonNull
  public final TextView tvColissimoDeliveryModeValue;

  @NonNull
  public final TextView tvColissimoDeliveryTitle;

  @NonNull
  public final TextView tvColissimoDepotTitle;

  @NonNull
  public final TextView tvColissimoDepotValue;

  @NonNull
  public final TextView tvColissimoPrintTitle;

  @NonNull
  public final TextView tvColissimoPrintValue;

  @NonNull
  public final TextView tvColissimoRecipientAddress;

  @NonNull
  public final TextView tvColissimoRecipientAddressTitle;

  @NonNull
  public final TextView tvColissimoSenderAddress;

  @NonNull
  public final TextView tvColissimoSenderAddressTitle;

  @NonNull
  public final TextView tvColissimoTitle;

  /**
   * Private, so bind is the only way to create an instance, and each instance holds all seventeen
   * children non-null.
   */
  private LayoutDetailsColissimoBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatButton btnDownloadSlip,
      @NonNull CustomCharacteristicView clCharacteristicsColissimo, @NonNull ImageView ivColissimo,
      @NonNull RelativeLayout rlColissimoPicto, @NonNull TextView statusColi,
      @NonNull TextView statusColiDescription, @NonNull TextView tvColissimoDeliveryModeValue,
      @NonNull TextView tvColissimoDeliveryTitle, @NonNull TextView tvColissimoDepotTitle,
      @NonNull TextView tvColissimoDepotValue, @NonNull TextView tvColissimoPrintTitle,
      @NonNull TextView tvColissimoPrintValue, @NonNull TextView tvColissimoRecipientAddress,
      @NonNull TextView tvColissimoRecipientAddressTitle,
      @NonNull TextView tvColissimoSenderAddress,
      @NonNull TextView tvColissimoSenderAddressTitle, @NonNull TextView tvColissimoTitle) {
    this.rootView = rootView;
    this.btnDownloadSlip = btnDownloadSlip;
    this.clCharacteristicsColissimo = clCharacteristicsColissimo;
    this.ivColissimo = ivColissimo;
    this.rlColissimoPicto = rlColissimoPicto;
    this.statusColi = statusColi;
    this.statusColiDescription = statusColiDescription;
    this.tvColissimoDeliveryModeValue = tvColissimoDeliveryModeValue;
    this.tvColissimoDeliveryTitle = tvColissimoDeliveryTitle;
    this.tvColissimoDepotTitle = tvColissimoDepotTitle;
    this.tvColissimoDepotValue = tvColissimoDepotValue;
    this.tvColissimoPrintTitle = tvColissimoPrintTitle;
    this.tvColissimoPrintValue = tvColissimoPrintValue;
    this.tvColissimoRecipientAddress = tvColissimoRecipientAddress;
    this.tvColissimoRecipientAddressTitle = tvColissimoRecipientAddressTitle;
    this.tvColissimoSenderAddress = tvColissimoSenderAddress;
    this.tvColissimoSenderAddressTitle = tvColissimoSenderAddressTitle;
    this.tvColissimoTitle = tvColissimoTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no parent-derived layout params and stays detached until the
   * caller adds getRoot somewhere.
   */
  @NonNull
  public static LayoutDetailsColissimoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDetailsColissimoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach false gives the root layout params matching parent without
    // adding it, so the attach step below runs at most once.
    View root = inflater.inflate(R.layout.layout_details_colissimo, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDetailsColissimoBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_download_slip;
      // findChildViewById returns a generic type, and Java casts the result to the declared type
      // here, so a view that has this id but a different class throws ClassCastException instead
      // of giving null.
      AppCompatButton btnDownloadSlip = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadSlip == null) {
        break missingId;
      }

      // Each later lookup follows the same pattern: set id first so the error path can name it,
      // then stop at the first null. Because the order is fixed, if statusColi and
      // tvColissimoTitle are both missing, only statusColi is reported.
      id = R.id.clCharacteristicsColissimo;
      CustomCharacteristicView clCharacteristicsColissimo = ViewBindings.findChildViewById(rootView, id);
      if (clCharacteristicsColissimo == null) {
        break missingId;
      }

      id = R.id.ivColissimo;
      ImageView ivColissimo = ViewBindings.findChildViewById(rootView, id);
      if (ivColissimo == null) {
        break missingId;
      }

      id = R.id.rlColissimoPicto;
      RelativeLayout rlColissimoPicto = ViewBindings.findChildViewById(rootView, id);
      if (rlColissimoPicto == null) {
        break missingId;
      }

      id = R.id.statusColi;
      TextView statusColi = ViewBindings.findChildViewById(rootView, id);
      if (statusColi == null) {
        break missingId;
      }

      id = R.id.statusColiDescription;
      TextView statusColiDescription = ViewBindings.findChildViewById(rootView, id);
      if (statusColiDescription == null) {
        break missingId;
      }

      id = R.id.tvColissimoDeliveryModeValue;
      TextView tvColissimoDeliveryModeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvColissimoDeliveryModeValue == null) {
        break missingId;
      }

      id = R.id.tvColissimoDeliveryTitle;
      TextView tvColissimoDeliveryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvColissimoDeliveryTitle == null) {
        break missingId;
      }

      id = R.id.tvColissimoDepotTitle;
      TextView tvColissimoDepotTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvColissimoDepotTitle == null) {
        break missingId;
      }

      id = R.id.tvColissimoDepotValue;
      TextView tvColissimoDepotValue = ViewBindings.findChildViewById(rootView, id);
      if (tvColissimoDepotValue == null) {
        break missingId;
      }

      id = R.id.tvColissimoPrintTitle;
      TextView tvColissimoPrintTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvColissimoPrintTitle == null) {
        break missingId;
      }

      id = R.id.tvColissimoPrintValue;
      TextView tvColissimoPrintValue = ViewBindings.findChildViewById(rootView, id);
      if (tvColissimoPrintValue == null) {
        break missingId;
      }

      id = R.id.tvColissimoRecipientAddress;
      TextView tvColissimoRecipientAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvColissimoRecipientAddress == null) {
        break missingId;
      }

      id = R.id.tvColissimoRecipientAddressTitle;
      TextView tvColissimoRecipientAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvColissimoRecipientAddressTitle == null) {
        break missingId;
      }

      id = R.id.tvColissimoSenderAddress;
      TextView tvColissimoSenderAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvColissimoSenderAddress == null) {
        break missingId;
      }

      id = R.id.tvColissimoSenderAddressTitle;
      TextView tvColissimoSenderAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvColissimoSenderAddressTitle == null) {
        break missingId;
      }

      id = R.id.tvColissimoTitle;
      TextView tvColissimoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvColissimoTitle == null) {
        break missingId;
      }

      // The root cast runs only after all seventeen lookups succeed, so a root that is not a
      // NestedScrollView fails here with ClassCastException, not with the missing-view message.
      return new LayoutDetailsColissimoBinding((NestedScrollView) rootView, btnDownloadSlip,
          clCharacteristicsColissimo, ivColissimo, rlColissimoPicto, statusColi,
          statusColiDescription, tvColissimoDeliveryModeValue, tvColissimoDeliveryTitle,
          tvColissimoDepotTitle, tvColissimoDepotValue, tvColissimoPrintTitle,
          tvColissimoPrintValue, tvColissimoRecipientAddress, tvColissimoRecipientAddressTitle,
          tvColissimoSenderAddress, tvColissimoSenderAddressTitle, tvColissimoTitle);
    }
    // id still holds the lookup that failed; getResourceName turns that number into its full
    // package:id/entry name so the message shows a readable view name, not an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
