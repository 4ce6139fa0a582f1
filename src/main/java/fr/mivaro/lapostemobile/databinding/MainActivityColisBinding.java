/*
 * Binds main_activity_colis, a LinearLayout holding a header, a fragment container and a
 * RecyclerView. bind looks up the header's view and wraps it with
 * HeaderWithTitleBackCloseAppBinding.bind, so the header's own checks run at that point, before
 * the other two ids are looked up. The fragment container and the list are stored as found; this
 * binding attaches no fragment or adapter to them.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;

public final class MainActivityColisBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderWithTitleBackCloseAppBinding header;

  @NonNull
  public final FragmentContainerView navHostFragmentColi;

  @NonNull
  public final RecyclerView stepperRecyclview;

  private MainActivityColisBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderWithTitleBackCloseAppBinding header,
      @NonNull FragmentContainerView navHostFragmentColi,
      @NonNull RecyclerView stepperRecyclview) {
    this.rootView = rootView;
    this.header = header;
    this.navHostFragmentColi = navHostFragmentColi;
    this.stepperRecyclview = stepperRecyclview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityColisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityColisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout parameters during inflation; attaching is done
    // separately below, and needs a non-null parent.
    View root = inflater.inflate(R.layout.main_activity_colis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityColisBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.header;
      // The header is fetched as a plain View and only gets its concrete typing from the nested
      // binding's bind.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderWithTitleBackCloseAppBinding binding_header = HeaderWithTitleBackCloseAppBinding.bind(header);

      // This id uses underscores while its field uses camel case; stepperRecyclview keeps exactly
      // the spelling of its id.
      id = R.id.nav_host_fragment_coli;
      FragmentContainerView navHostFragmentColi = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragmentColi == null) {
        break missingId;
      }

      id = R.id.stepperRecyclview;
      RecyclerView stepperRecyclview = ViewBindings.findChildViewById(rootView, id);
      if (stepperRecyclview == null) {
        break missingId;
      }

      // Reached only when the header binding and both lookups succeeded. The cast requires a
      // LinearLayout root.
      return new MainActivityColisBinding((LinearLayout) rootView, binding_header,
          navHostFragmentColi, stepperRecyclview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
