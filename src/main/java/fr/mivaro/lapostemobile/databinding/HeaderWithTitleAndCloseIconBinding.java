/*
 * Wraps the inflated header layout so callers reach its close icon and title text through typed
 * fields instead of repeated view lookups. Both inflate overloads build the view tree and pass its
 * root to bind, which resolves the two children once and stores them. getRoot then hands back the
 * top ConstraintLayout for placing on screen.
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

public final class HeaderWithTitleAndCloseIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCloseHeader;

  @NonNull
  public final TextView tvTitleHeader;

  private HeaderWithTitleAndCloseIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCloseHeader, @NonNull TextView tvTitleHeader) {
    this.rootView = rootView;
    this.ivCloseHeader = ivCloseHeader;
    this.tvTitleHeader = tvTitleHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderWithTitleAndCloseIconBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderWithTitleAndCloseIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params;
    // attaching happens by hand below, which means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.header_with_title_and_close_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderWithTitleAndCloseIconBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the first view
    // found missing, checked as ivCloseHeader then tvTitleHeader.
    missingId: {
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

      return new HeaderWithTitleAndCloseIconBinding((ConstraintLayout) rootView, ivCloseHeader,
          tvTitleHeader);
    }
    // getResourceName turns the numeric ID into its full resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
