/*
 * Binds news_last_item_layout, which has a ConstraintLayout root and six referenced descendants:
 * two ImageViews and four TextViews. The inflate overloads inflate the layout and pass the root to
 * bind. bind looks up each id in a fixed order and builds the object only if every one is present;
 * otherwise it throws NullPointerException naming the first missing id. The ids match the
 * first-item binding except that constraintLayout2 is not required.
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

public final class NewsLastItemLayoutBinding implements ViewBinding {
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
   * Private; instances come only from bind, once every lookup has returned a view, so all six
   * public fields are non-null.
   */
  private NewsLastItemLayoutBinding(@NonNull ConstraintLayout rootView,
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
  public static NewsLastItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and false, so the root has no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsLastItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false regardless of attachToParent; parent only shapes the layout
    // params.
    View root = inflater.inflate(R.layout.news_last_item_layout, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which requires a non-null parent; with null this
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsLastItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Setting id before each search means a break leaves id at the first view not found. Example:
    // tv_number is absent; the error names tv_number and tv_other_info is not checked.
    missingId: {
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

      // The cast to ConstraintLayout throws ClassCastException if the layout's top element is
      // another class.
      return new NewsLastItemLayoutBinding((ConstraintLayout) rootView, imageView5, img,
          tvInProgress, tvMiddleTxt, tvNumber, tvOtherInfo);
    }
    // The numeric id becomes its package:id/entry resource name, so the message shows which layout
    // id is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
