/*
 * Binds the custom_suivi_delivery_status_view layout to typed fields: inflate builds the view tree
 * from that layout and passes it to bind, which looks up each required child by id and, only when
 * every lookup succeeds, passes them all to the private constructor. bind can also be called on
 * its own for a tree that is already inflated, as long as its root is a ConstraintLayout. An
 * instance holds only final view references, fixed when bind runs, and keeps no other state.
 */
package fr.mivaro.lapostemobile.newsuivi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.mivaro.lapostemobile.newsuivi.R;

/**
 * Every field is non-null once an instance exists, because bind throws before it reaches the
 * constructor if any lookup fails.
 */
public final class CustomSuiviDeliveryStatusViewBinding implements ViewBinding {
  /**
   * The layout's outermost view, returned by getRoot; it is the same object as
   * customDeliveryStatuView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout btn1;

  @NonNull
  public final ImageView btn1Icon;

  @NonNull
  public final AppCompatTextView btn1Text;

  @NonNull
  public final ConstraintLayout btn2;

  @NonNull
  public final ImageView btn2Icon;

  @NonNull
  public final AppCompatTextView btn2Text;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and getRoot refer
   * to one object.
   */
  @NonNull
  public final ConstraintLayout customDeliveryStatuView;

  @NonNull
  public final LinearLayout groupButtons;

  @NonNull
  public final ImageView ivDeliveryButton;

  /**
   * Typed as CircleImageView from the de.hdodenhof library, so the view with this id in the layout
   * must be of that class, or bind fails with a ClassCastException.
   */
  @NonNull
  public final CircleImageView ivDeliveryCountryLogo;

  @NonNull
  public final ImageView ivDeliveryStatus;

  @NonNull
  public final ConstraintLayout llDeliveryLayout;

  @NonNull
  public final TextView tvBottomText;

  @NonNull
  public final AppCompatTextView tvDeliveryButton;

  @NonNull
  public final TextView tvDeliveryCountryId;

  @NonNull
  public final TextView tvDeliveryDate;

  @NonNull
  public final TextView tvLongLabel;

  @NonNull
  public final TextView tvNameBdpInter;

  @NonNull
  public final TextView tvSuiviDeliveryTitle;

  @NonNull
  public final View vSeparatorBottomText;

  @NonNull
  public final ConstraintLayout yellowDeliveryButton;

  /**
   * Private, so bind is the only way to build an instance; it only stores views that bind has
   * already found and checked for null.
   */
  private CustomSuiviDeliveryStatusViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btn1, @NonNull ImageView btn1Icon,
      @NonNull AppCompatTextView btn1Text, @NonNull ConstraintLayout btn2,
      @NonNull ImageView btn2Icon, @NonNull AppCompatTextView btn2Text,
      @NonNull ConstraintLayout customDeliveryStatuView, @NonNull LinearLayout groupButtons,
      @NonNull ImageView ivDeliveryButton, @NonNull CircleImageView ivDeliveryCountryLogo,
      @NonNull ImageView ivDeliveryStatus, @NonNull ConstraintLayout llDeliveryLayout,
      @NonNull TextView tvBottomText, @NonNull AppCompatTextView tvDeliveryButton,
      @NonNull TextView tvDeliveryCountryId, @NonNull TextView tvDeliveryDate,
      @NonNull TextView tvLongLabel, @NonNull TextView tvNameBdpInter,
      @NonNull TextView tvSuiviDeliveryTitle, @NonNull View vSeparatorBottomText,
      @NonNull ConstraintLayout yellowDeliveryButton) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn1Icon = btn1Icon;
    this.btn1Text = btn1Text;
    this.btn2 = btn2;
    this.btn2Icon = btn2Icon;
    this.btn2Text = btn2Text;
    this.customDeliveryStatuView = customDeliveryStatuView;
    this.groupButtons = groupButtons;
    this.ivDeliveryButton = ivDeliveryButton;
    this.ivDeliveryCountryLogo = ivDeliveryCountryLogo;
    this.ivDeliveryStatus = ivDeliveryStatus;
    this.llDeliveryLayout = llDeliveryLayout;
    this.tvBottomText = tvBottomText;
    this.tvDeliveryButton = tvDeliveryButton;
    this.tvDeliveryCountryId = tvDeliveryCountryId;
    this.tvDeliveryDate = tvDeliveryDate;
    this.tvLongLabel = tvLongLabel;
    this.tvNameBdpInter = tvNameBdpInter;
    this.tvSuiviDeliveryTitle = tvSuiviDeliveryTitle;
    this.vSeparatorBottomText = vSeparatorBottomText;
    this.yellowDeliveryButton = yellowDeliveryButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root stays detached and gets no layout params from a parent; the
   * caller must place getRoot itself.
   */
  @NonNull
  public static CustomSuiviDeliveryStatusViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSuiviDeliveryStatusViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params; attaching is
    // done separately below, and parent must be non-null whenever attachToParent is true, or
    // addView is called on null.
    View root = inflater.inflate(R.layout.custom_suivi_delivery_status_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout and must contain each required id;
   * ViewBindings.findChildViewById searches the children of rootView and their subtrees, not
   * rootView itself.
   */
  @NonNull
  public static CustomSuiviDeliveryStatusViewBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Setting id before each lookup lets the code after the block report which view was missing.
      // A view that is found but has a class other than the declared type fails instead with a
      // ClassCastException at the assignment.
      id = R.id.btn1;
      ConstraintLayout btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn1_icon;
      ImageView btn1Icon = ViewBindings.findChildViewById(rootView, id);
      if (btn1Icon == null) {
        break missingId;
      }

      id = R.id.btn1_text;
      AppCompatTextView btn1Text = ViewBindings.findChildViewById(rootView, id);
      if (btn1Text == null) {
        break missingId;
      }

      id = R.id.btn2;
      ConstraintLayout btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn2_icon;
      ImageView btn2Icon = ViewBindings.findChildViewById(rootView, id);
      if (btn2Icon == null) {
        break missingId;
      }

      id = R.id.btn2_text;
      AppCompatTextView btn2Text = ViewBindings.findChildViewById(rootView, id);
      if (btn2Text == null) {
        break missingId;
      }

      // This cast sits among the lookups in field-name order and does not change id. A root that
      // is not a ConstraintLayout throws ClassCastException here, after the first six lookups have
      // already run.
      ConstraintLayout customDeliveryStatuView = (ConstraintLayout) rootView;

      id = R.id.group_buttons;
      LinearLayout groupButtons = ViewBindings.findChildViewById(rootView, id);
      if (groupButtons == null) {
        break missingId;
      }

      id = R.id.ivDeliveryButton;
      ImageView ivDeliveryButton = ViewBindings.findChildViewById(rootView, id);
      if (ivDeliveryButton == null) {
        break missingId;
      }

      id = R.id.ivDeliveryCountryLogo;
      CircleImageView ivDeliveryCountryLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivDeliveryCountryLogo == null) {
        break missingId;
      }

      id = R.id.ivDeliveryStatus;
      ImageView ivDeliveryStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivDeliveryStatus == null) {
        break missingId;
      }

      id = R.id.llDeliveryLayout;
      ConstraintLayout llDeliveryLayout = ViewBindings.findChildViewById(rootView, id);
      if (llDeliveryLayout == null) {
        break missingId;
      }

      id = R.id.tvBottomText;
      TextView tvBottomText = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomText == null) {
        break missingId;
      }

      id = R.id.tvDeliveryButton;
      AppCompatTextView tvDeliveryButton = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryButton == null) {
        break missingId;
      }

      id = R.id.tvDeliveryCountryId;
      TextView tvDeliveryCountryId = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryCountryId == null) {
        break missingId;
      }

      id = R.id.tvDeliveryDate;
      TextView tvDeliveryDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryDate == null) {
        break missingId;
      }

      id = R.id.tvLongLabel;
      TextView tvLongLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLongLabel == null) {
        break missingId;
      }

      id = R.id.tvNameBdpInter;
      TextView tvNameBdpInter = ViewBindings.findChildViewById(rootView, id);
      if (tvNameBdpInter == null) {
        break missingId;
      }

      id = R.id.tvSuiviDeliveryTitle;
      TextView tvSuiviDeliveryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSuiviDeliveryTitle == null) {
        break missingId;
      }

      id = R.id.vSeparatorBottomText;
      View vSeparatorBottomText = ViewBindings.findChildViewById(rootView, id);
      if (vSeparatorBottomText == null) {
        break missingId;
      }

      id = R.id.yellowDeliveryButton;
      ConstraintLayout yellowDeliveryButton = ViewBindings.findChildViewById(rootView, id);
      if (yellowDeliveryButton == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The root is cast again for the rootView argument,
      // so rootView and customDeliveryStatuView end up as the same object.
      return new CustomSuiviDeliveryStatusViewBinding((ConstraintLayout) rootView, btn1, btn1Icon,
          btn1Text, btn2, btn2Icon, btn2Text, customDeliveryStatuView, groupButtons,
          ivDeliveryButton, ivDeliveryCountryLogo, ivDeliveryStatus, llDeliveryLayout, tvBottomText,
          tvDeliveryButton, tvDeliveryCountryId, tvDeliveryDate, tvLongLabel, tvNameBdpInter,
          tvSuiviDeliveryTitle, vSeparatorBottomText, yellowDeliveryButton);
    }
    // Example: if btn1, btn1_icon and btn1_text were found but btn2 was not, id still holds
    // R.id.btn2, and getResourceName turns it into a name of the form package:id/btn2 for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view therefore fails here, at bind time, with an exception
    // that names the view, and no binding with a null field is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
