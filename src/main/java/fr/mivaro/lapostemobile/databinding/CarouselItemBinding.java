/*
 * Gives typed access to the carousel_item layout, a CardView root holding one ImageView and four
 * TextViews. Both inflate methods end in bind, which looks the five children up by id, throws on
 * the first one missing and otherwise passes them to the private constructor.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;

public final class CarouselItemBinding implements ViewBinding {
  /**
   * Returned by getRoot(); it is the root view itself, not found by id, so bind casts it and fails
   * with ClassCastException if the layout's root is not a CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivCrosselingItem;

  @NonNull
  public final TextView tvDestinationWeightCrosselingItem;

  @NonNull
  public final TextView tvNameCrosselingItem;

  @NonNull
  public final TextView tvPriceCrosselingItem;

  @NonNull
  public final TextView tvStatusCrosselingItem;

  private CarouselItemBinding(@NonNull CardView rootView, @NonNull ImageView ivCrosselingItem,
      @NonNull TextView tvDestinationWeightCrosselingItem, @NonNull TextView tvNameCrosselingItem,
      @NonNull TextView tvPriceCrosselingItem, @NonNull TextView tvStatusCrosselingItem) {
    this.rootView = rootView;
    this.ivCrosselingItem = ivCrosselingItem;
    this.tvDestinationWeightCrosselingItem = tvDestinationWeightCrosselingItem;
    this.tvNameCrosselingItem = tvNameCrosselingItem;
    this.tvPriceCrosselingItem = tvPriceCrosselingItem;
    this.tvStatusCrosselingItem = tvStatusCrosselingItem;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CarouselItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarouselItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attachment is left to the addView call below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.carousel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarouselItemBinding bind(@NonNull View rootView) {
    // Holds the id currently being searched; it is written before each lookup so the error path
    // after the block can name the view that was not found.
    int id;
    missingId: {
      // Lookups run in this order, so with several children missing only the first in this
      // sequence, the image, is reported.
      id = R.id.ivCrosselingItem;
      ImageView ivCrosselingItem = ViewBindings.findChildViewById(rootView, id);
      if (ivCrosselingItem == null) {
        break missingId;
      }

      id = R.id.tvDestinationWeightCrosselingItem;
      TextView tvDestinationWeightCrosselingItem = ViewBindings.findChildViewById(rootView, id);
      if (tvDestinationWeightCrosselingItem == null) {
        break missingId;
      }

      id = R.id.tvNameCrosselingItem;
      TextView tvNameCrosselingItem = ViewBindings.findChildViewById(rootView, id);
      if (tvNameCrosselingItem == null) {
        break missingId;
      }

      id = R.id.tvPriceCrosselingItem;
      TextView tvPriceCrosselingItem = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceCrosselingItem == null) {
        break missingId;
      }

      id = R.id.tvStatusCrosselingItem;
      TextView tvStatusCrosselingItem = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusCrosselingItem == null) {
        break missingId;
      }

      // Reached only when all five lookups returned a view.
      return new CarouselItemBinding((CardView) rootView, ivCrosselingItem,
          tvDestinationWeightCrosselingItem, tvNameCrosselingItem, tvPriceCrosselingItem,
          tvStatusCrosselingItem);
    }
    // id is always the one that failed, e.g. "fr.mivaro.lapostemobile:id/tvPriceCrosselingItem"
    // when the price text is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
