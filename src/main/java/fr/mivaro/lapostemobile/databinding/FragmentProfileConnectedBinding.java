/*
 * Exposes the children of the fragment_profile_connected layout, whose root is a NestedScrollView,
 * as typed final fields. inflate creates the tree detached, optionally adds it to a parent, and
 * passes the root to bind. bind resolves each required id in sequence and builds the object only
 * after all of them succeed. The first id not found stops the process with a NullPointerException
 * carrying that id's resource name, so callers never receive a partly filled binding.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.features.custom.CustomFooterAccountView;

public final class FragmentProfileConnectedBinding implements ViewBinding {
  /**
   * Top-level view of the layout; typed as NestedScrollView because bind casts the root to that
   * class.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout blockOne;

  @NonNull
  public final LinearLayout btnId;

  @NonNull
  public final ConstraintLayout clBlockIdentifiant;

  @NonNull
  public final CustomFooterAccountView footerAccountConnected;

  /**
   * A nested binding created from the profile_direct_access sub-view, not the sub-view itself.
   */
  @NonNull
  public final ProfileDirectAccessBinding profileDirectAccess;

  @NonNull
  public final TextView txtDeconnect;

  @NonNull
  public final TextView txtLabel2;

  @NonNull
  public final TextView txtLabel3;

  @NonNull
  public final TextView txtLabel4;

  @NonNull
  public final TextView txtWelcome;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private FragmentProfileConnectedBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout blockOne, @NonNull LinearLayout btnId,
      @NonNull ConstraintLayout clBlockIdentifiant,
      @NonNull CustomFooterAccountView footerAccountConnected,
      @NonNull ProfileDirectAccessBinding profileDirectAccess, @NonNull TextView txtDeconnect,
      @NonNull TextView txtLabel2, @NonNull TextView txtLabel3, @NonNull TextView txtLabel4,
      @NonNull TextView txtWelcome) {
    this.rootView = rootView;
    this.blockOne = blockOne;
    this.btnId = btnId;
    this.clBlockIdentifiant = clBlockIdentifiant;
    this.footerAccountConnected = footerAccountConnected;
    this.profileDirectAccess = profileDirectAccess;
    this.txtDeconnect = txtDeconnect;
    this.txtLabel2 = txtLabel2;
    this.txtLabel3 = txtLabel3;
    this.txtLabel4 = txtLabel4;
    this.txtWelcome = txtWelcome;
  }

  /**
   * Returns the same NestedScrollView stored at construction; when inflating without attaching,
   * callers must add it to a view hierarchy themselves.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileConnectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileConnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done afterwards with addView because letting inflate attach would make it
    // return the parent, while bind must receive the layout root.
    View root = inflater.inflate(R.layout.fragment_profile_connected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a NestedScrollView, or the cast at the end throws ClassCastException.
   * Children are found by searching beneath the root, never by matching the root itself.
   */
  @NonNull
  public static FragmentProfileConnectedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label lets any failed lookup jump past the return straight to the error path, with id
    // still naming the lookup that failed. If several views are missing, only the earliest in this
    // order is reported.
    missingId: {
      id = R.id.block_one;
      ConstraintLayout blockOne = ViewBindings.findChildViewById(rootView, id);
      if (blockOne == null) {
        break missingId;
      }

      id = R.id.btnId;
      LinearLayout btnId = ViewBindings.findChildViewById(rootView, id);
      if (btnId == null) {
        break missingId;
      }

      id = R.id.clBlockIdentifiant;
      ConstraintLayout clBlockIdentifiant = ViewBindings.findChildViewById(rootView, id);
      if (clBlockIdentifiant == null) {
        break missingId;
      }

      id = R.id.footerAccountConnected;
      CustomFooterAccountView footerAccountConnected = ViewBindings.findChildViewById(rootView, id);
      if (footerAccountConnected == null) {
        break missingId;
      }

      id = R.id.profile_direct_access;
      // Kept as a plain View and passed to ProfileDirectAccessBinding.bind; any exception from
      // that call passes through this method.
      View profileDirectAccess = ViewBindings.findChildViewById(rootView, id);
      if (profileDirectAccess == null) {
        break missingId;
      }
      ProfileDirectAccessBinding profileDirectAccessBinding = ProfileDirectAccessBinding.bind(profileDirectAccess);

      id = R.id.txt_deconnect;
      TextView txtDeconnect = ViewBindings.findChildViewById(rootView, id);
      if (txtDeconnect == null) {
        break missingId;
      }

      id = R.id.txt_label2;
      TextView txtLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (txtLabel2 == null) {
        break missingId;
      }

      id = R.id.txt_label3;
      TextView txtLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (txtLabel3 == null) {
        break missingId;
      }

      id = R.id.txt_label4;
      TextView txtLabel4 = ViewBindings.findChildViewById(rootView, id);
      if (txtLabel4 == null) {
        break missingId;
      }

      id = R.id.txt_welcome;
      TextView txtWelcome = ViewBindings.findChildViewById(rootView, id);
      if (txtWelcome == null) {
        break missingId;
      }

      return new FragmentProfileConnectedBinding((NestedScrollView) rootView, blockOne, btnId,
          clBlockIdentifiant, footerAccountConnected, profileDirectAccessBinding, txtDeconnect,
          txtLabel2, txtLabel3, txtLabel4, txtWelcome);
    }
    // Reached only through a break. getResourceName gives a readable "package:id/name" form, for
    // example one ending in "id/txt_welcome" when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
