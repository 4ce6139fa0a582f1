/*
 * Holds typed references to the views of the dialog_map layout, whose root is a CardView. Either
 * inflate overload inflates that layout and passes it to bind. bind checks eleven required
 * children by ID, in alphabetical order of field name, then hands them to the private constructor.
 * Fields are final and fixed at construction. If any child is absent, binding ends with a
 * NullPointerException naming the first missing ID, so no binding with null fields escapes.
 */
package fr.mivaro.lapostemobile.newsuivi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import fr.mivaro.lapostemobile.newsuivi.R;

public final class DialogMapBinding implements ViewBinding {
  /**
   * Top-level CardView returned by getRoot, taken from the view passed to bind rather than found
   * by ID.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ConstraintLayout duration;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  /**
   * Typed as plain View, so any kind of view carrying this ID satisfies the lookup. The other
   * fields need the exact type shown, or their assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final View mapBottomGuide;

  @NonNull
  public final ShapeableImageView mapImage;

  @NonNull
  public final ImageView progressBar;

  @NonNull
  public final RelativeLayout shareBtn;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView time;

  /**
   * Private so that a binding is only built by bind, once all eleven children exist.
   */
  private DialogMapBinding(@NonNull CardView rootView, @NonNull TextView description,
      @NonNull ConstraintLayout duration, @NonNull ImageView icon, @NonNull TextView label,
      @NonNull View mapBottomGuide, @NonNull ShapeableImageView mapImage,
      @NonNull ImageView progressBar, @NonNull RelativeLayout shareBtn, @NonNull TextView status,
      @NonNull TextView text, @NonNull TextView time) {
    this.rootView = rootView;
    this.description = description;
    this.duration = duration;
    this.icon = icon;
    this.label = label;
    this.mapBottomGuide = mapBottomGuide;
    this.mapImage = mapImage;
    this.progressBar = progressBar;
    this.shareBtn = shareBtn;
    this.status = status;
    this.text = text;
    this.time = time;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the layout's root parameters are not resolved
   * against a container.
   */
  @NonNull
  public static DialogMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. parent only shapes the layout parameters, so root is
    // always the layout's own CardView, and any attachment happens below.
    View root = inflater.inflate(R.layout.dialog_map, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMapBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out to the throw with id still holding the failed ID. For example, if
    // icon and time are both absent, icon is reported because it is checked third and time last.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.duration;
      ConstraintLayout duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.map_bottom_guide;
      View mapBottomGuide = ViewBindings.findChildViewById(rootView, id);
      if (mapBottomGuide == null) {
        break missingId;
      }

      id = R.id.map_image;
      ShapeableImageView mapImage = ViewBindings.findChildViewById(rootView, id);
      if (mapImage == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ImageView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.share_btn;
      RelativeLayout shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // Runs only after every lookup has found a view. Casting the root here means a non-CardView
      // root fails with ClassCastException only once all children were present.
      return new DialogMapBinding((CardView) rootView, description, duration, icon, label,
          mapBottomGuide, mapImage, progressBar, shareBtn, status, text, time);
    }
    // The resource name is in package:type/entry form, for example ending in ":id/map_image", so
    // the message points at the exact missing entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
