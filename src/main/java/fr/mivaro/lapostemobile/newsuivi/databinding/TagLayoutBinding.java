/*
 * Binds the tag_layout layout, whose root is a LinearLayout. inflate builds the tree and passes
 * its root to bind. bind resolves a constraint layout, a close button and three text views by id,
 * throwing a NullPointerException with the resource name of the first id it cannot find. The root
 * is exposed twice, through getRoot and as tagFilter.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.newsuivi.R;

public final class TagLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout CustomTag;

  @NonNull
  public final ImageView closeButton;

  /**
   * Same object as rootView; bind takes it from the root by cast instead of a child lookup.
   */
  @NonNull
  public final LinearLayout tagFilter;

  @NonNull
  public final TextView txtDash;

  @NonNull
  public final TextView txtViewDeuxParam;

  @NonNull
  public final TextView txtViewPremierParam;

  private TagLayoutBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout CustomTag,
      @NonNull ImageView closeButton, @NonNull LinearLayout tagFilter, @NonNull TextView txtDash,
      @NonNull TextView txtViewDeuxParam, @NonNull TextView txtViewPremierParam) {
    this.rootView = rootView;
    this.CustomTag = CustomTag;
    this.closeButton = closeButton;
    this.tagFilter = tagFilter;
    this.txtDash = txtDash;
    this.txtViewDeuxParam = txtViewDeuxParam;
    this.txtViewPremierParam = txtViewPremierParam;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root rather than the parent, so bind receives the
    // tree it expects; attaching, when asked, is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.tag_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order CustomTag, closeButton, txtDash, txtViewDeuxParam,
    // txtViewPremierParam, and the first null breaks out to the throw, with id still holding that
    // view's id.
    missingId: {
      id = R.id.CustomTag;
      ConstraintLayout CustomTag = ViewBindings.findChildViewById(rootView, id);
      if (CustomTag == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // No lookup here, so id is left unchanged; a root that is not a LinearLayout fails with
      // ClassCastException rather than the missing-id exception.
      LinearLayout tagFilter = (LinearLayout) rootView;

      id = R.id.txtDash;
      TextView txtDash = ViewBindings.findChildViewById(rootView, id);
      if (txtDash == null) {
        break missingId;
      }

      id = R.id.txtViewDeuxParam;
      TextView txtViewDeuxParam = ViewBindings.findChildViewById(rootView, id);
      if (txtViewDeuxParam == null) {
        break missingId;
      }

      id = R.id.txtViewPremierParam;
      TextView txtViewPremierParam = ViewBindings.findChildViewById(rootView, id);
      if (txtViewPremierParam == null) {
        break missingId;
      }

      return new TagLayoutBinding((LinearLayout) rootView, CustomTag, closeButton, tagFilter, txtDash,
          txtViewDeuxParam, txtViewPremierParam);
    }
    // Only reached through a break; the message carries the full resource name of the first
    // missing id, e.g. a missing txtDash ends in "id/txtDash".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
