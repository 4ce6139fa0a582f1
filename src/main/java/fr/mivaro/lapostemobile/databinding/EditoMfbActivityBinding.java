/*
 * Gives typed access to the views of the edito_mfb_activity layout. Either inflate overload
 * creates the layout and hands its root to bind. bind finds fourteen required children by id,
 * checks each for null in a fixed order, and only then calls the private constructor. bind also
 * works alone on a view inflated elsewhere. The header child is kept as a nested
 * ShipmentDetailHeaderBinding rather than as a View, and every reference is final and set once at
 * construction.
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

import com.google.android.material.imageview.ShapeableImageView;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.newsuivi.databinding.ShipmentDetailHeaderBinding;

public final class EditoMfbActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Built in bind by wrapping the child found under edito_mfb_header, so the header's own children
   * are reached through this nested binding's fields rather than through this class.
   */
  @NonNull
  public final ShipmentDetailHeaderBinding editoMfbHeader;

  @NonNull
  public final ImageView ivFirstEditoMfb;

  @NonNull
  public final ShapeableImageView ivFourthEditoMfb;

  @NonNull
  public final ImageView ivIconEditoMfb;

  @NonNull
  public final ShapeableImageView ivSecondEditoMfb;

  @NonNull
  public final ShapeableImageView ivThirdEditoMfb;

  @NonNull
  public final TextView tvArticleEditoMfb;

  @NonNull
  public final TextView tvDownloadPro;

  @NonNull
  public final TextView tvSecondParagraphEditoMfb;

  @NonNull
  public final TextView tvSecondTitleEditoMfb;

  @NonNull
  public final TextView tvSubtitleEditoMfb;

  @NonNull
  public final TextView tvThirdParagraphEditoMfb;

  @NonNull
  public final TextView tvThirdTitleEditoMfb;

  @NonNull
  public final TextView tvTitleEditoMfb;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is ever null. Parameters
   * follow the alphabetical field order; since eight of them are TextViews, swapping two of those
   * in the call would still compile and silently cross-wire them.
   */
  private EditoMfbActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShipmentDetailHeaderBinding editoMfbHeader, @NonNull ImageView ivFirstEditoMfb,
      @NonNull ShapeableImageView ivFourthEditoMfb, @NonNull ImageView ivIconEditoMfb,
      @NonNull ShapeableImageView ivSecondEditoMfb, @NonNull ShapeableImageView ivThirdEditoMfb,
      @NonNull TextView tvArticleEditoMfb, @NonNull TextView tvDownloadPro,
      @NonNull TextView tvSecondParagraphEditoMfb, @NonNull TextView tvSecondTitleEditoMfb,
      @NonNull TextView tvSubtitleEditoMfb, @NonNull TextView tvThirdParagraphEditoMfb,
      @NonNull TextView tvThirdTitleEditoMfb, @NonNull TextView tvTitleEditoMfb) {
    this.rootView = rootView;
    this.editoMfbHeader = editoMfbHeader;
    this.ivFirstEditoMfb = ivFirstEditoMfb;
    this.ivFourthEditoMfb = ivFourthEditoMfb;
    this.ivIconEditoMfb = ivIconEditoMfb;
    this.ivSecondEditoMfb = ivSecondEditoMfb;
    this.ivThirdEditoMfb = ivThirdEditoMfb;
    this.tvArticleEditoMfb = tvArticleEditoMfb;
    this.tvDownloadPro = tvDownloadPro;
    this.tvSecondParagraphEditoMfb = tvSecondParagraphEditoMfb;
    this.tvSecondTitleEditoMfb = tvSecondTitleEditoMfb;
    this.tvSubtitleEditoMfb = tvSubtitleEditoMfb;
    this.tvThirdParagraphEditoMfb = tvThirdParagraphEditoMfb;
    this.tvThirdTitleEditoMfb = tvThirdTitleEditoMfb;
    this.tvTitleEditoMfb = tvTitleEditoMfb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_ attributes on the layout's root have nothing to be
   * resolved against, and the caller must attach the returned root itself.
   */
  @NonNull
  public static EditoMfbActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditoMfbActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // stays false, so the returned View is the layout's own root rather than the parent, which is
    // what bind needs.
    View root = inflater.inflate(R.layout.edito_mfb_activity, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditoMfbActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in a fixed order and id is set before each one, so only the first missing view
      // in this order is reported. For instance, if tvDownloadPro and tvTitleEditoMfb were both
      // absent, the message would name tvDownloadPro.
      id = R.id.edito_mfb_header;
      View editoMfbHeader = ViewBindings.findChildViewById(rootView, id);
      if (editoMfbHeader == null) {
        break missingId;
      }
      ShipmentDetailHeaderBinding binding_editoMfbHeader = ShipmentDetailHeaderBinding.bind(editoMfbHeader);

      id = R.id.ivFirstEditoMfb;
      ImageView ivFirstEditoMfb = ViewBindings.findChildViewById(rootView, id);
      if (ivFirstEditoMfb == null) {
        break missingId;
      }

      id = R.id.ivFourthEditoMfb;
      ShapeableImageView ivFourthEditoMfb = ViewBindings.findChildViewById(rootView, id);
      if (ivFourthEditoMfb == null) {
        break missingId;
      }

      id = R.id.ivIconEditoMfb;
      ImageView ivIconEditoMfb = ViewBindings.findChildViewById(rootView, id);
      if (ivIconEditoMfb == null) {
        break missingId;
      }

      id = R.id.ivSecondEditoMfb;
      ShapeableImageView ivSecondEditoMfb = ViewBindings.findChildViewById(rootView, id);
      if (ivSecondEditoMfb == null) {
        break missingId;
      }

      id = R.id.ivThirdEditoMfb;
      ShapeableImageView ivThirdEditoMfb = ViewBindings.findChildViewById(rootView, id);
      if (ivThirdEditoMfb == null) {
        break missingId;
      }

      id = R.id.tvArticleEditoMfb;
      TextView tvArticleEditoMfb = ViewBindings.findChildViewById(rootView, id);
      if (tvArticleEditoMfb == null) {
        break missingId;
      }

      id = R.id.tvDownloadPro;
      TextView tvDownloadPro = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadPro == null) {
        break missingId;
      }

      id = R.id.tvSecondParagraphEditoMfb;
      TextView tvSecondParagraphEditoMfb = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondParagraphEditoMfb == null) {
        break missingId;
      }

      id = R.id.tvSecondTitleEditoMfb;
      TextView tvSecondTitleEditoMfb = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondTitleEditoMfb == null) {
        break missingId;
      }

      id = R.id.tvSubtitleEditoMfb;
      TextView tvSubtitleEditoMfb = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleEditoMfb == null) {
        break missingId;
      }

      id = R.id.tvThirdParagraphEditoMfb;
      TextView tvThirdParagraphEditoMfb = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdParagraphEditoMfb == null) {
        break missingId;
      }

      id = R.id.tvThirdTitleEditoMfb;
      TextView tvThirdTitleEditoMfb = ViewBindings.findChildViewById(rootView, id);
      if (tvThirdTitleEditoMfb == null) {
        break missingId;
      }

      id = R.id.tvTitleEditoMfb;
      TextView tvTitleEditoMfb = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleEditoMfb == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The cast throws ClassCastException if
      // the root given to bind is not a ConstraintLayout.
      return new EditoMfbActivityBinding((ConstraintLayout) rootView, binding_editoMfbHeader,
          ivFirstEditoMfb, ivFourthEditoMfb, ivIconEditoMfb, ivSecondEditoMfb, ivThirdEditoMfb,
          tvArticleEditoMfb, tvDownloadPro, tvSecondParagraphEditoMfb, tvSecondTitleEditoMfb,
          tvSubtitleEditoMfb, tvThirdParagraphEditoMfb, tvThirdTitleEditoMfb, tvTitleEditoMfb);
    }
    // Turns the numeric id into its full resource name, of the form package:id/entry, so the
    // message ends with the missing view's name, such as id/tvTitleEditoMfb.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
