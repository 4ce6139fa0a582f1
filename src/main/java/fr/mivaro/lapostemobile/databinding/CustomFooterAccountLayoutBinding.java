/*
 * Wraps an inflated account-footer layout whose root is a ConstraintLayout and exposes eighteen of
 * its descendant views as public final fields. Callers either use one of the two inflate overloads
 * or pass an existing view to bind. Both routes end in bind, which resolves every id in a fixed
 * order and calls the private constructor only after all of them are found. The binding holds view
 * references and no other state, so it can be rebuilt from the same root at any time. A missing
 * view stops binding with a NullPointerException that names that view's id.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;

/**
 * Instances come only from bind, so every field below is non-null once the object exists, and
 * being final, each keeps the view it was given for the binding's lifetime.
 */
public final class CustomFooterAccountLayoutBinding implements ViewBinding {
  /**
   * Same object that was passed to bind, cast to ConstraintLayout, and returned unchanged by
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout areaChannelId;

  @NonNull
  public final ImageView ivFooterAccessibility;

  @NonNull
  public final ImageView ivFooterConditions;

  @NonNull
  public final ImageView ivFooterInfoLiberty;

  @NonNull
  public final ImageView ivFooterLegalsMentions;

  @NonNull
  public final ImageView ivFooterPolitics;

  @NonNull
  public final ImageView ivFooterRgpd;

  @NonNull
  public final RelativeLayout rlAccessibility;

  @NonNull
  public final RelativeLayout rlConditions;

  @NonNull
  public final RelativeLayout rlInfoLiberty;

  @NonNull
  public final RelativeLayout rlLegalsMentions;

  @NonNull
  public final RelativeLayout rlPolitics;

  @NonNull
  public final RelativeLayout rlRgpd;

  /**
   * Five separators are bound against six rows: no separator field exists for the accessibility
   * row.
   */
  @NonNull
  public final View vSeparatorConditions;

  @NonNull
  public final View vSeparatorInfoLiberty;

  @NonNull
  public final View vSeparatorLegalMentions;

  @NonNull
  public final View vSeparatorPolitics;

  @NonNull
  public final View vSeparatorRgpd;

  /**
   * Private so that construction happens only after bind has checked every lookup; it stores the
   * references as given without further checks.
   */
  private CustomFooterAccountLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout areaChannelId, @NonNull ImageView ivFooterAccessibility,
      @NonNull ImageView ivFooterConditions, @NonNull ImageView ivFooterInfoLiberty,
      @NonNull ImageView ivFooterLegalsMentions, @NonNull ImageView ivFooterPolitics,
      @NonNull ImageView ivFooterRgpd, @NonNull RelativeLayout rlAccessibility,
      @NonNull RelativeLayout rlConditions, @NonNull RelativeLayout rlInfoLiberty,
      @NonNull RelativeLayout rlLegalsMentions, @NonNull RelativeLayout rlPolitics,
      @NonNull RelativeLayout rlRgpd, @NonNull View vSeparatorConditions,
      @NonNull View vSeparatorInfoLiberty, @NonNull View vSeparatorLegalMentions,
      @NonNull View vSeparatorPolitics, @NonNull View vSeparatorRgpd) {
    this.rootView = rootView;
    this.areaChannelId = areaChannelId;
    this.ivFooterAccessibility = ivFooterAccessibility;
    this.ivFooterConditions = ivFooterConditions;
    this.ivFooterInfoLiberty = ivFooterInfoLiberty;
    this.ivFooterLegalsMentions = ivFooterLegalsMentions;
    this.ivFooterPolitics = ivFooterPolitics;
    this.ivFooterRgpd = ivFooterRgpd;
    this.rlAccessibility = rlAccessibility;
    this.rlConditions = rlConditions;
    this.rlInfoLiberty = rlInfoLiberty;
    this.rlLegalsMentions = rlLegalsMentions;
    this.rlPolitics = rlPolitics;
    this.rlRgpd = rlRgpd;
    this.vSeparatorConditions = vSeparatorConditions;
    this.vSeparatorInfoLiberty = vSeparatorInfoLiberty;
    this.vSeparatorLegalMentions = vSeparatorLegalMentions;
    this.vSeparatorPolitics = vSeparatorPolitics;
    this.vSeparatorRgpd = vSeparatorRgpd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout attributes have no container to apply to, so the caller must
   * add getRoot() to a container itself.
   */
  @NonNull
  public static CustomFooterAccountLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFooterAccountLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its LayoutParams are applied to the root; attachment stays
    // false here so that inflate returns the layout root rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.custom_footer_account_layout, parent, false);
    // Requires a non-null parent when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Either returns a binding with all eighteen views or throws; nothing is built halfway. rootView
   * must be a ConstraintLayout, or the cast at the return throws ClassCastException after every
   * lookup has succeeded.
   */
  @NonNull
  public static CustomFooterAccountLayoutBinding bind(@NonNull View rootView) {
    // Breaks out of missingId holding the id of the first child view that is not found.
    int id;
    missingId: {
      id = R.id.areaChannelId;
      // The lookup searches the tree under rootView. The result is cast to the declared type on
      // assignment, so a view of another class under this id throws ClassCastException instead of
      // taking the missing-id path.
      RelativeLayout areaChannelId = ViewBindings.findChildViewById(rootView, id);
      if (areaChannelId == null) {
        break missingId;
      }

      id = R.id.ivFooterAccessibility;
      ImageView ivFooterAccessibility = ViewBindings.findChildViewById(rootView, id);
      if (ivFooterAccessibility == null) {
        break missingId;
      }

      id = R.id.ivFooterConditions;
      ImageView ivFooterConditions = ViewBindings.findChildViewById(rootView, id);
      if (ivFooterConditions == null) {
        break missingId;
      }

      id = R.id.ivFooterInfoLiberty;
      ImageView ivFooterInfoLiberty = ViewBindings.findChildViewById(rootView, id);
      if (ivFooterInfoLiberty == null) {
        break missingId;
      }

      id = R.id.ivFooterLegalsMentions;
      ImageView ivFooterLegalsMentions = ViewBindings.findChildViewById(rootView, id);
      if (ivFooterLegalsMentions == null) {
        break missingId;
      }

      id = R.id.ivFooterPolitics;
      ImageView ivFooterPolitics = ViewBindings.findChildViewById(rootView, id);
      if (ivFooterPolitics == null) {
        break missingId;
      }

      id = R.id.ivFooterRgpd;
      ImageView ivFooterRgpd = ViewBindings.findChildViewById(rootView, id);
      if (ivFooterRgpd == null) {
        break missingId;
      }

      id = R.id.rlAccessibility;
      RelativeLayout rlAccessibility = ViewBindings.findChildViewById(rootView, id);
      if (rlAccessibility == null) {
        break missingId;
      }

      // Order only affects which id is reported: if rlConditions and rlRgpd are both absent, id
      // still holds R.id.rlConditions when the block is left, so that one is named.
      id = R.id.rlConditions;
      RelativeLayout rlConditions = ViewBindings.findChildViewById(rootView, id);
      if (rlConditions == null) {
        break missingId;
      }

      id = R.id.rlInfoLiberty;
      RelativeLayout rlInfoLiberty = ViewBindings.findChildViewById(rootView, id);
      if (rlInfoLiberty == null) {
        break missingId;
      }

      id = R.id.rlLegalsMentions;
      RelativeLayout rlLegalsMentions = ViewBindings.findChildViewById(rootView, id);
      if (rlLegalsMentions == null) {
        break missingId;
      }

      id = R.id.rlPolitics;
      RelativeLayout rlPolitics = ViewBindings.findChildViewById(rootView, id);
      if (rlPolitics == null) {
        break missingId;
      }

      id = R.id.rlRgpd;
      RelativeLayout rlRgpd = ViewBindings.findChildViewById(rootView, id);
      if (rlRgpd == null) {
        break missingId;
      }

      id = R.id.vSeparatorConditions;
      View vSeparatorConditions = ViewBindings.findChildViewById(rootView, id);
      if (vSeparatorConditions == null) {
        break missingId;
      }

      id = R.id.vSeparatorInfoLiberty;
      View vSeparatorInfoLiberty = ViewBindings.findChildViewById(rootView, id);
      if (vSeparatorInfoLiberty == null) {
        break missingId;
      }

      id = R.id.vSeparatorLegalMentions;
      View vSeparatorLegalMentions = ViewBindings.findChildViewById(rootView, id);
      if (vSeparatorLegalMentions == null) {
        break missingId;
      }

      id = R.id.vSeparatorPolitics;
      View vSeparatorPolitics = ViewBindings.findChildViewById(rootView, id);
      if (vSeparatorPolitics == null) {
        break missingId;
      }

      id = R.id.vSeparatorRgpd;
      View vSeparatorRgpd = ViewBindings.findChildViewById(rootView, id);
      if (vSeparatorRgpd == null) {
        break missingId;
      }

      // Reached only when none of the eighteen lookups returned null.
      return new CustomFooterAccountLayoutBinding((ConstraintLayout) rootView, areaChannelId,
          ivFooterAccessibility, ivFooterConditions, ivFooterInfoLiberty, ivFooterLegalsMentions,
          ivFooterPolitics, ivFooterRgpd, rlAccessibility, rlConditions, rlInfoLiberty,
          rlLegalsMentions, rlPolitics, rlRgpd, vSeparatorConditions, vSeparatorInfoLiberty,
          vSeparatorLegalMentions, vSeparatorPolitics, vSeparatorRgpd);
    }
    // getResourceName turns the int id into its full package:type/entry name, so a missing rlRgpd
    // yields a name ending in ":id/rlRgpd".
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here surfaces a layout that lacks a required view at bind time rather than at the
    // first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
