/*
 * Binds the news no internet layout, whose ConstraintLayout root holds an ImageView, an
 * AppCompatButton field named recharger, and a description TextView. Both inflate overloads end in
 * bind, which resolves the three children in order and only then builds the binding, so callers
 * can set listeners or text through the fields without null checks.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;

public final class NewsNoInternetLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final AppCompatButton recharger;

  @NonNull
  public final TextView tvDescription;

  private NewsNoInternetLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView img,
      @NonNull AppCompatButton recharger, @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.img = img;
    this.recharger = recharger;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsNoInternetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent; the result stays detached until the caller adds
    // getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsNoInternetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the return value is the layout root; parent, when
    // given, still supplies layout parameters before the manual addView.
    View root = inflater.inflate(R.layout.news_no_internet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsNoInternetLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.recharger;
      // findChildViewById infers AppCompatButton from the variable type; a view of another class
      // under this ID would fail here with ClassCastException rather than giving null.
      AppCompatButton recharger = ViewBindings.findChildViewById(rootView, id);
      if (recharger == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      return new NewsNoInternetLayoutBinding((ConstraintLayout) rootView, img, recharger,
          tvDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
