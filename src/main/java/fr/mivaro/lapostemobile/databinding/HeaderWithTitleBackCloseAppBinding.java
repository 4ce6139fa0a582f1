/*
 * Binds the header layout that carries a back icon, a close icon, a step-position text and a
 * title, exposing each as a final typed field. Both inflate overloads create the view tree and
 * route it through bind, so every instance comes from a successful bind. bind searches for all
 * four children in a fixed order and either returns a complete binding or throws naming the first
 * absent ID.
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

public final class HeaderWithTitleBackCloseAppBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCloseHeader;

  @NonNull
  public final TextView stepPosTxt;

  @NonNull
  public final TextView tvTitleHeader;

  private HeaderWithTitleBackCloseAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivCloseHeader, @NonNull TextView stepPosTxt,
      @NonNull TextView tvTitleHeader) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivCloseHeader = ivCloseHeader;
    this.stepPosTxt = stepPosTxt;
    this.tvTitleHeader = tvTitleHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderWithTitleBackCloseAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent gives the root default layout params and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderWithTitleBackCloseAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater; the parent, when given, only shapes layout
    // params, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.header_with_title_back_close_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderWithTitleBackCloseAppBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run as ivBack, ivCloseHeader, step_pos_txt, tvTitleHeader; if step_pos_txt and
    // tvTitleHeader were both absent, the error would name step_pos_txt, because the block is left
    // at the first miss.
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

      id = R.id.step_pos_txt;
      TextView stepPosTxt = ViewBindings.findChildViewById(rootView, id);
      if (stepPosTxt == null) {
        break missingId;
      }

      id = R.id.tvTitleHeader;
      TextView tvTitleHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleHeader == null) {
        break missingId;
      }

      // The cast of the root to ConstraintLayout runs only after all four children are found, and
      // throws ClassCastException if the layout's top view is another type.
      return new HeaderWithTitleBackCloseAppBinding((ConstraintLayout) rootView, ivBack,
          ivCloseHeader, stepPosTxt, tvTitleHeader);
    }
    // Reached only through a break, so id always holds the ID that was just searched for and not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
