/*
 * Wraps the news middle item layout, a ConstraintLayout holding two ImageViews and four TextViews,
 * in an object with one final field per view. inflate creates the tree from
 * R.layout.news_middle_item_layout and delegates to bind, which can also be called alone on an
 * existing root. bind looks up all six children before constructing the binding, so a returned
 * binding never holds a null view.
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

public final class NewsMiddleItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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
   * Field order matches bind's lookup order; the constructor only stores references and does no
   * checking of its own.
   */
  private NewsMiddleItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView5, @NonNull ImageView img, @NonNull TextView tvInProgress,
      @NonNull TextView tvMiddleTxt, @NonNull TextView tvNumber, @NonNull TextView tvOtherInfo) {
    this.rootView = rootView;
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
  public static NewsMiddleItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and never attaches, leaving the caller to add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsMiddleItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the item's root rather than parent; the view is added manually
    // afterwards, so the cast in bind still sees the ConstraintLayout.
    View root = inflater.inflate(R.layout.news_middle_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsMiddleItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.imageView5;
      // The six lookups run top to bottom and stop at the first null; with imageView5 and
      // tv_number both absent, id still holds R.id.imageView5 when the block is left, so only that
      // name appears in the message.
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

      return new NewsMiddleItemLayoutBinding((ConstraintLayout) rootView, imageView5, img,
          tvInProgress, tvMiddleTxt, tvNumber, tvOtherInfo);
    }
    // getResourceName turns the numeric ID back into its package:type/name form for the message;
    // it throws Resources.NotFoundException instead if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
