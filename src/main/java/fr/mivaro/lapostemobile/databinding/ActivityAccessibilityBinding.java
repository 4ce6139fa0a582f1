/*
 * Gives typed access to the views of the accessibility screen. inflate builds the tree from
 * R.layout.activity_accessibility and hands its root to bind. bind looks up each required child by
 * ID, binds the included header through CustomHeaderAccessibilityBinding, and stores everything in
 * final fields. Callers then read the public fields and getRoot instead of calling findViewById. A
 * binding is built only when every listed ID is present; otherwise bind throws before any instance
 * exists.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;

public final class ActivityAccessibilityBinding implements ViewBinding {
  /**
   * Root of the bound tree: the same object bind received, cast to ConstraintLayout, and the one
   * getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accessibilityDate;

  @NonNull
  public final TextView accessibilityDateContent;

  @NonNull
  public final TextView accessibilityEntreprise;

  @NonNull
  public final TextView accessibilityEntrepriseDesc;

  @NonNull
  public final ImageView accessibilityEntrepriseImg;

  @NonNull
  public final TextView accessibilityTitle;

  @NonNull
  public final TextView accessibilityTitleContent;

  @NonNull
  public final TextView btnShowAccessibility;

  /**
   * Nested binding for the included header, so the header's own child views are reached through
   * this object rather than as fields of this class.
   */
  @NonNull
  public final CustomHeaderAccessibilityBinding header;

  /**
   * Private, so instances come only from bind after every lookup has succeeded, which is why no
   * field is ever null.
   */
  private ActivityAccessibilityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accessibilityDate, @NonNull TextView accessibilityDateContent,
      @NonNull TextView accessibilityEntreprise, @NonNull TextView accessibilityEntrepriseDesc,
      @NonNull ImageView accessibilityEntrepriseImg, @NonNull TextView accessibilityTitle,
      @NonNull TextView accessibilityTitleContent, @NonNull TextView btnShowAccessibility,
      @NonNull CustomHeaderAccessibilityBinding header) {
    this.rootView = rootView;
    this.accessibilityDate = accessibilityDate;
    this.accessibilityDateContent = accessibilityDateContent;
    this.accessibilityEntreprise = accessibilityEntreprise;
    this.accessibilityEntrepriseDesc = accessibilityEntrepriseDesc;
    this.accessibilityEntrepriseImg = accessibilityEntrepriseImg;
    this.accessibilityTitle = accessibilityTitle;
    this.accessibilityTitleContent = accessibilityTitleContent;
    this.btnShowAccessibility = btnShowAccessibility;
    this.header = header;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccessibilityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccessibilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // left to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_accessibility, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccessibilityBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Each step stores the ID in id before its lookup, so a break leaves id naming the view that
    // was not found; the return inside the block is reached only when all nine lookups succeed.
    missingId: {
      id = R.id.accessibility_date;
      TextView accessibilityDate = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityDate == null) {
        break missingId;
      }

      id = R.id.accessibility_date_content;
      TextView accessibilityDateContent = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityDateContent == null) {
        break missingId;
      }

      id = R.id.accessibility_entreprise;
      TextView accessibilityEntreprise = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityEntreprise == null) {
        break missingId;
      }

      id = R.id.accessibility_entreprise_desc;
      TextView accessibilityEntrepriseDesc = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityEntrepriseDesc == null) {
        break missingId;
      }

      id = R.id.accessibility_entreprise_img;
      ImageView accessibilityEntrepriseImg = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityEntrepriseImg == null) {
        break missingId;
      }

      id = R.id.accessibility_title;
      TextView accessibilityTitle = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityTitle == null) {
        break missingId;
      }

      id = R.id.accessibility_title_content;
      TextView accessibilityTitleContent = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityTitleContent == null) {
        break missingId;
      }

      id = R.id.btnShowAccessibility;
      TextView btnShowAccessibility = ViewBindings.findChildViewById(rootView, id);
      if (btnShowAccessibility == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header view is bound by its own binding class, which applies its own required-view
      // checks inside the header and may throw from there.
      CustomHeaderAccessibilityBinding binding_header = CustomHeaderAccessibilityBinding.bind(header);

      // Casting rootView assumes the layout's root is a ConstraintLayout; a root of another type
      // fails here with ClassCastException.
      return new ActivityAccessibilityBinding((ConstraintLayout) rootView, accessibilityDate,
          accessibilityDateContent, accessibilityEntreprise, accessibilityEntrepriseDesc,
          accessibilityEntrepriseImg, accessibilityTitle, accessibilityTitleContent,
          btnShowAccessibility, binding_header);
    }
    // Turns the numeric ID left by the break into its resource name. For example, a break at the
    // title check leaves id = R.id.accessibility_title, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
