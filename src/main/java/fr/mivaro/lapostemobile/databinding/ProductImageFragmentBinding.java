/*
 * Binds the product_image_fragment layout: a ConstraintLayout holding a ViewPager, a
 * CirclePageIndicator, a TextView and an ImageView. The inflate overloads inflate the layout and
 * hand its root to bind. bind looks up the four children by id and throws a NullPointerException
 * naming the first missing one. Nothing here connects the pager to the indicator or updates the
 * text; the binding only holds the references.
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
import androidx.viewpager.widget.ViewPager;
import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.ui.CirclePageIndicator;

public final class ProductImageFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * CirclePageIndicator is an app view class, so its type is checked only when the lookup result
   * is assigned in bind.
   */
  @NonNull
  public final CirclePageIndicator circleProductIndicator;

  @NonNull
  public final ImageView ivCloseProductImage;

  @NonNull
  public final TextView tvPosProductImage;

  @NonNull
  public final ViewPager vpProductPager;

  /**
   * Private; bind supplies the arguments in the same order as the fields.
   */
  private ProductImageFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull CirclePageIndicator circleProductIndicator, @NonNull ImageView ivCloseProductImage, @NonNull TextView tvPosProductImage, @NonNull ViewPager vpProductPager) {
    this.rootView = rootView;
    this.circleProductIndicator = circleProductIndicator;
    this.ivCloseProductImage = ivCloseProductImage;
    this.tvPosProductImage = tvPosProductImage;
    this.vpProductPager = vpProductPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductImageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductImageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.product_image_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductImageFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of lookups decides which id is reported when several are missing. For example,
      // with both the indicator and the pager absent, only circleProductIndicator is named.
      id = R.id.circleProductIndicator;
      CirclePageIndicator circleProductIndicator = ViewBindings.findChildViewById(rootView, id);
      if (circleProductIndicator == null) {
        break missingId;
      }

      id = R.id.ivCloseProductImage;
      ImageView ivCloseProductImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseProductImage == null) {
        break missingId;
      }

      id = R.id.tvPosProductImage;
      TextView tvPosProductImage = ViewBindings.findChildViewById(rootView, id);
      if (tvPosProductImage == null) {
        break missingId;
      }

      id = R.id.vpProductPager;
      // A view with this id that is not an androidx ViewPager makes the assignment throw
      // ClassCastException.
      ViewPager vpProductPager = ViewBindings.findChildViewById(rootView, id);
      if (vpProductPager == null) {
        break missingId;
      }

      return new ProductImageFragmentBinding((ConstraintLayout) rootView, circleProductIndicator, ivCloseProductImage, tvPosProductImage, vpProductPager);
    }
    // Reached only by a break, so id names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
