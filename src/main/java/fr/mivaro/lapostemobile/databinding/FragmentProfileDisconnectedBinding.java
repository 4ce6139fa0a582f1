/*
 * Maps the fragment_profile_disconnected layout, rooted in a NestedScrollView, to typed fields:
 * two AppCompatButtons, an ImageView, two ConstraintLayouts, a CustomFooterAccountView and four
 * TextViews. Either inflate method builds the tree without attaching it, adds it to the parent
 * only on request, and then delegates to bind. bind checks each id in turn and throws a
 * NullPointerException naming the first one that is absent, so an instance exists only when all
 * its fields are filled.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.features.custom.CustomFooterAccountView;

public final class FragmentProfileDisconnectedBinding implements ViewBinding {
  /**
   * The layout's top view, kept private and handed out by getRoot; bind casts it to
   * NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView animNotConnected;

  @NonNull
  public final ConstraintLayout blockOne;

  @NonNull
  public final AppCompatButton btnConnect;

  @NonNull
  public final AppCompatButton btnSubscribe;

  @NonNull
  public final ConstraintLayout clInscriptionBlock;

  @NonNull
  public final CustomFooterAccountView footerAccountNotConnected;

  @NonNull
  public final TextView txtLabel1;

  @NonNull
  public final TextView txtLabel2;

  @NonNull
  public final TextView txtLabel3;

  @NonNull
  public final TextView txtLabel4;

  /**
   * Reached only from bind after every view has been found, so each stored reference is non-null.
   */
  private FragmentProfileDisconnectedBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView animNotConnected, @NonNull ConstraintLayout blockOne,
      @NonNull AppCompatButton btnConnect, @NonNull AppCompatButton btnSubscribe,
      @NonNull ConstraintLayout clInscriptionBlock,
      @NonNull CustomFooterAccountView footerAccountNotConnected, @NonNull TextView txtLabel1,
      @NonNull TextView txtLabel2, @NonNull TextView txtLabel3, @NonNull TextView txtLabel4) {
    this.rootView = rootView;
    this.animNotConnected = animNotConnected;
    this.blockOne = blockOne;
    this.btnConnect = btnConnect;
    this.btnSubscribe = btnSubscribe;
    this.clInscriptionBlock = clInscriptionBlock;
    this.footerAccountNotConnected = footerAccountNotConnected;
    this.txtLabel1 = txtLabel1;
    this.txtLabel2 = txtLabel2;
    this.txtLabel3 = txtLabel3;
    this.txtLabel4 = txtLabel4;
  }

  /**
   * Returns the root stored at construction, typed as NestedScrollView so no cast is needed by
   * callers.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the caller owns attaching the returned root, and root layout
   * parameters are not resolved against a container.
   */
  @NonNull
  public static FragmentProfileDisconnectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileDisconnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below because inflate would otherwise return the parent instead
    // of the layout root that bind needs. A true attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.fragment_profile_disconnected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches only beneath rootView, not rootView itself, and requires the root to be a
   * NestedScrollView or the final cast throws ClassCastException.
   */
  @NonNull
  public static FragmentProfileDisconnectedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed check breaks out of this block with id set to the view being checked, so the
    // error path after it can name that id. The order of lookups decides which id is reported when
    // several are missing.
    missingId: {
      id = R.id.anim_not_connected;
      ImageView animNotConnected = ViewBindings.findChildViewById(rootView, id);
      if (animNotConnected == null) {
        break missingId;
      }

      id = R.id.block_one;
      ConstraintLayout blockOne = ViewBindings.findChildViewById(rootView, id);
      if (blockOne == null) {
        break missingId;
      }

      id = R.id.btn_connect;
      AppCompatButton btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.btn_subscribe;
      AppCompatButton btnSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribe == null) {
        break missingId;
      }

      id = R.id.clInscriptionBlock;
      ConstraintLayout clInscriptionBlock = ViewBindings.findChildViewById(rootView, id);
      if (clInscriptionBlock == null) {
        break missingId;
      }

      id = R.id.footerAccountNotConnected;
      CustomFooterAccountView footerAccountNotConnected = ViewBindings.findChildViewById(rootView, id);
      if (footerAccountNotConnected == null) {
        break missingId;
      }

      id = R.id.txt_label1;
      TextView txtLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (txtLabel1 == null) {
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

      // Built only after all ten lookups succeeded; the root cast here is what enforces the
      // NestedScrollView root type.
      return new FragmentProfileDisconnectedBinding((NestedScrollView) rootView, animNotConnected,
          blockOne, btnConnect, btnSubscribe, clInscriptionBlock, footerAccountNotConnected,
          txtLabel1, txtLabel2, txtLabel3, txtLabel4);
    }
    // For example, if btn_subscribe were absent, the message would end in ":id/btn_subscribe",
    // resolved from the numeric id still held in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
