/*
 * Binds news_first_item_layout, which has a ConstraintLayout root and seven referenced
 * descendants: two ConstraintLayout and ImageView groups and four TextViews. inflate inflates the
 * layout and passes the root to bind. bind finds each id in order and builds the object only when
 * all of them exist. A missing view raises NullPointerException with that view's resource name.
 * This set is the last-item binding's set plus constraintLayout2, so the first-item layout must
 * contain that extra view.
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

public final class NewsFirstItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The one view this binding requires that the last-item binding does not; bind fails on a layout
   * without it.
   */
  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView tvInProgress;

  @NonNull
  public final TextView tvMiddleTxt;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvOtherInfo;

  /**
   * Only bind calls this, after all seven lookups succeed, so none of the public fields can be
   * null.
   */
  private NewsFirstItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout2, @NonNull ImageView imageView5,
      @NonNull ImageView img, @NonNull TextView tvInProgress, @NonNull TextView tvMiddleTxt,
      @NonNull TextView tvNumber, @NonNull TextView tvOtherInfo) {
    this.rootView = rootView;
    this.constraintLayout2 = constraintLayout2;
    this.imageView5 = imageView5;
    this.img = img;
    this.tvInProgress = tvInProgress;
    this.tvMiddleTxt = tvMiddleTxt;
    this.tvNumber = tvNumber;
    this.tvOtherInfo = tvOtherInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsFirstItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without container layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsFirstItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false so that parent only supplies layout params; attaching is
    // done by addView when requested.
    View root = inflater.inflate(R.layout.news_first_item_layout, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsFirstItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so a break leaves it at the missing view. Example:
    // constraintLayout2 and imageView5 are found and img is not; id is R.id.img and the four text
    // lookups are skipped.
    missingId: {
      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.tv_in_progress;
      TextView tvInProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvInProgress == null) {
        break missingId;
      }

      id = R.id.tv_middle_txt;
      TextView tvMiddleTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvMiddleTxt == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_other_info;
      TextView tvOtherInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherInfo == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a
      // ConstraintLayout.
      return new NewsFirstItemLayoutBinding((ConstraintLayout) rootView, constraintLayout2,
          imageView5, img, tvInProgress, tvMiddleTxt, tvNumber, tvOtherInfo);
    }
    // getResourceName expands the failing id to its package:id/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
