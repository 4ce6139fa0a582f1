/*
 * Binds the views of custom_carousel_view to typed fields: a shimmer placeholder, a RecyclerView
 * and a header text. inflate creates the layout and passes its root to bind. bind finds each
 * required child by id and either builds the binding or throws, naming the id it could not find.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.shimmer.ShimmerFrameLayout;

import fr.mivaro.lapostemobile.R;

/** Binds custom_carousel_view. Every field is non-null once bind returns. */
public final class CustomCarouselViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShimmerFrameLayout placeHolderCarousel;

  @NonNull
  public final RecyclerView rvCarousel;

  @NonNull
  public final TextView tvCarouselHeader;

  private CustomCarouselViewBinding(@NonNull LinearLayout rootView, @NonNull ShimmerFrameLayout placeHolderCarousel, @NonNull RecyclerView rvCarousel, @NonNull TextView tvCarouselHeader) {
    this.rootView = rootView;
    this.placeHolderCarousel = placeHolderCarousel;
    this.rvCarousel = rvCarousel;
    this.tvCarouselHeader = tvCarouselHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCarouselViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCarouselViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached and added afterwards, so a non-null parent is needed when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.custom_carousel_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCarouselViewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break keeps the id of the missing view.
    missingId: {
      id = R.id.placeHolderCarousel;
      ShimmerFrameLayout placeHolderCarousel = ViewBindings.findChildViewById(rootView, id);
      if (placeHolderCarousel == null) {
        break missingId;
      }

      id = R.id.rvCarousel;
      RecyclerView rvCarousel = ViewBindings.findChildViewById(rootView, id);
      if (rvCarousel == null) {
        break missingId;
      }

      id = R.id.tvCarouselHeader;
      TextView tvCarouselHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvCarouselHeader == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new CustomCarouselViewBinding((LinearLayout) rootView, placeHolderCarousel, rvCarousel, tvCarouselHeader);
    }
    // The full resource name of the missing id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

