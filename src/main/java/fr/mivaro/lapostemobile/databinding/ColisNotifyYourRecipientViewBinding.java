/*
 * Holds typed references to the recipient-notification layout: its LinearLayoutCompat root and
 * eight child views, among them email and phone entry fields and a save button. Both inflate
 * overloads build the view tree and finish in bind, and bind can also be called on a view that
 * already exists. Bind resolves the children by id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find, so a returned instance never has an
 * unset field.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.features.custom.CustomPhoneNumber;
import fr.mivaro.lapostemobile.ui.edittext.CustomEditText;

public final class ColisNotifyYourRecipientViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ConstraintLayout blockInfo;

  @NonNull
  public final CustomEditText cetEmail;

  @NonNull
  public final CustomPhoneNumber cetPhoneNumber;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView ivCloseModalVertical;

  @NonNull
  public final LinearLayout linearInfo;

  @NonNull
  public final AppCompatButton saveAlert;

  @NonNull
  public final TextView tvBlockInfo;

  private ColisNotifyYourRecipientViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout blockInfo, @NonNull CustomEditText cetEmail,
      @NonNull CustomPhoneNumber cetPhoneNumber, @NonNull ImageView icon,
      @NonNull ImageView ivCloseModalVertical, @NonNull LinearLayout linearInfo,
      @NonNull AppCompatButton saveAlert, @NonNull TextView tvBlockInfo) {
    this.rootView = rootView;
    this.blockInfo = blockInfo;
    this.cetEmail = cetEmail;
    this.cetPhoneNumber = cetPhoneNumber;
    this.icon = icon;
    this.ivCloseModalVertical = ivCloseModalVertical;
    this.linearInfo = linearInfo;
    this.saveAlert = saveAlert;
    this.tvBlockInfo = tvBlockInfo;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ColisNotifyYourRecipientViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to derive layout params from, and the root is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColisNotifyYourRecipientViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root and only
    // borrows parent for layout params; attaching, when requested, is the explicit addView below.
    // A true attachToParent with a null parent therefore ends in a NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.colis_notify_your_recipient_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColisNotifyYourRecipientViewBinding bind(@NonNull View rootView) {
    // Each step writes its id here before looking it up, so after a break it names the view that
    // failed; if cetEmail and icon are both absent, the walk stops at cetEmail and only that id is
    // reported.
    int id;
    missingId: {
      id = R.id.block_info;
      // The view type comes from the assignment target, so a view of another class under this id
      // fails with ClassCastException instead of the missing-view error.
      ConstraintLayout blockInfo = ViewBindings.findChildViewById(rootView, id);
      if (blockInfo == null) {
        break missingId;
      }

      id = R.id.cetEmail;
      CustomEditText cetEmail = ViewBindings.findChildViewById(rootView, id);
      if (cetEmail == null) {
        break missingId;
      }

      id = R.id.cetPhoneNumber;
      CustomPhoneNumber cetPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (cetPhoneNumber == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ivCloseModalVertical;
      ImageView ivCloseModalVertical = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseModalVertical == null) {
        break missingId;
      }

      id = R.id.linear_info;
      LinearLayout linearInfo = ViewBindings.findChildViewById(rootView, id);
      if (linearInfo == null) {
        break missingId;
      }

      id = R.id.saveAlert;
      AppCompatButton saveAlert = ViewBindings.findChildViewById(rootView, id);
      if (saveAlert == null) {
        break missingId;
      }

      id = R.id.tv_block_info;
      TextView tvBlockInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBlockInfo == null) {
        break missingId;
      }

      // Requires the layout root itself to be a LinearLayoutCompat; another root type throws
      // ClassCastException here, after every child was found.
      return new ColisNotifyYourRecipientViewBinding((LinearLayoutCompat) rootView, blockInfo,
          cetEmail, cetPhoneNumber, icon, ivCloseModalVertical, linearInfo, saveAlert, tvBlockInfo);
    }
    // getResourceName gives the package:id/entry form, so a missing save button yields a message
    // ending in id/saveAlert.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
