/*
 * Gives typed access to the four views of fragment_lr_first_step: the basket access bar, the alert
 * text, the header and the search view. inflate creates the layout and delegates to bind. bind
 * either returns a binding holding all four views or throws, naming the first one it did not find.
 */
package fr.mivaro.lapostemobile.lrmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.mivaro.lapostemobile.lrmobile.R;
import fr.mivaro.lapostemobile.ui.customHeader.CustomHeaderLrFirstStep;
import fr.mivaro.lapostemobile.ui.custombasket.CustomAccessBasketBottomView;
import fr.mivaro.lapostemobile.ui.search.CustomSearchView;

public final class FragmentLrFirstStepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomAccessBasketBottomView accessShopView;

  @NonNull
  public final TextView infoTextAlert;

  @NonNull
  public final CustomHeaderLrFirstStep lrHeader;

  @NonNull
  public final CustomSearchView lrSearch;

  /**
   * Reachable only through bind, so every field is non-null by the time callers see it.
   */
  private FragmentLrFirstStepBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomAccessBasketBottomView accessShopView,
      @NonNull TextView infoTextAlert,
      @NonNull CustomHeaderLrFirstStep lrHeader,
      @NonNull CustomSearchView lrSearch) {
    this.rootView = rootView;
    this.accessShopView = accessShopView;
    this.infoTextAlert = infoTextAlert;
    this.lrHeader = lrHeader;
    this.lrSearch = lrSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLrFirstStepBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLrFirstStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added by hand only when asked; with attachToParent true
    // and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_lr_first_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLrFirstStepBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labelled block runs the lookups in order: accessShopView, infoTextAlert, lrHeader,
    // lrSearch. The first null breaks out with id still holding that view's id and skips the rest.
    missingId: {
      id = R.id.accessShopView;
      CustomAccessBasketBottomView accessShopView = ViewBindings.findChildViewById(rootView, id);
      if (accessShopView == null) {
        break missingId;
      }

      id = R.id.infoTextAlert;
      TextView infoTextAlert = ViewBindings.findChildViewById(rootView, id);
      if (infoTextAlert == null) {
        break missingId;
      }

      id = R.id.lrHeader;
      CustomHeaderLrFirstStep lrHeader = ViewBindings.findChildViewById(rootView, id);
      if (lrHeader == null) {
        break missingId;
      }

      id = R.id.lrSearch;
      CustomSearchView lrSearch = ViewBindings.findChildViewById(rootView, id);
      if (lrSearch == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root must be a ConstraintLayout or the
      // cast fails.
      return new FragmentLrFirstStepBinding((ConstraintLayout) rootView, accessShopView, infoTextAlert, lrHeader, lrSearch);
    }
    // getResourceName gives the package:id/name form of the id, so the exception names the view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
