/*
 * Gives typed access to the header_with_title_back_close layout: the ImageViews ivBack and
 * ivCloseHeader and the TextView tvTitleHeader under a ConstraintLayout root. Both inflate
 * overloads inflate that layout and call bind, which looks the three children up by id in that
 * order. The first one not found ends the lookup with a NullPointerException naming its resource;
 * otherwise the private constructor stores all four views.
 */
package fr.mivaro.lapostemobile.ui.databinding;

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

import fr.mivaro.lapostemobile.ui.R;

public final class HeaderWithTitleBackCloseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCloseHeader;

  @NonNull
  public final TextView tvTitleHeader;

  private HeaderWithTitleBackCloseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivCloseHeader,
      @NonNull TextView tvTitleHeader) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivCloseHeader = ivCloseHeader;
    this.tvTitleHeader = tvTitleHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderWithTitleBackCloseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderWithTitleBackCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params at inflation; the addView below attaches when asked and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.header_with_title_back_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderWithTitleBackCloseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: with ivBack present and ivCloseHeader absent, the break happens with id equal to
    // R.id.ivCloseHeader, and tvTitleHeader is never looked up.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivCloseHeader;
      ImageView ivCloseHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseHeader == null) {
        break missingId;
      }

      id = R.id.tvTitleHeader;
      TextView tvTitleHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleHeader == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the bound view is not a ConstraintLayout.
      return new HeaderWithTitleBackCloseBinding((ConstraintLayout) rootView, ivBack, ivCloseHeader,
          tvTitleHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
