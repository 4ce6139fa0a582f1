/*
 * Ties the views of the fragment_lr_fifth_step layout to typed fields. inflate builds the layout
 * and hands it to bind, which looks up each required child by id and builds the binding only when
 * all six are present. The fields are final and set once, so a binding always points at the views
 * of one inflation. getRoot returns the ConstraintLayout that callers attach or return from
 * onCreateView.
 */
package fr.mivaro.lapostemobile.lrmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.mivaro.lapostemobile.lrmobile.R;
import fr.mivaro.lapostemobile.ui.customHeader.CustomHeaderLrWithTitle;

public final class FragmentLrFifthStepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnLocator;

  @NonNull
  public final AppCompatButton btnLrActivate;

  @NonNull
  public final AppCompatButton btnLrCommand;

  @NonNull
  public final TextView btnLrHome;

  @NonNull
  public final CustomHeaderLrWithTitle headerLrConfirmation;

  @NonNull
  public final TextView tvLrDeadlineDate;

  /**
   * Private, so instances only come from bind after every view has been found.
   */
  private FragmentLrFifthStepBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnLocator,
      @NonNull AppCompatButton btnLrActivate,
      @NonNull AppCompatButton btnLrCommand,
      @NonNull TextView btnLrHome,
      @NonNull CustomHeaderLrWithTitle headerLrConfirmation,
      @NonNull TextView tvLrDeadlineDate) {
    this.rootView = rootView;
    this.btnLocator = btnLocator;
    this.btnLrActivate = btnLrActivate;
    this.btnLrCommand = btnLrCommand;
    this.btnLrHome = btnLrHome;
    this.headerLrConfirmation = headerLrConfirmation;
    this.tvLrDeadlineDate = tvLrDeadlineDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLrFifthStepBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLrFifthStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView keeps the layout's own root as the value handed
    // to bind; inflating attached would return the parent instead. With attachToParent true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.fragment_lr_fifth_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLrFifthStepBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup sets id before it runs, so a break leaves id naming the first view not found.
    missingId: {
      id = R.id.btnLocator;
      TextView btnLocator = ViewBindings.findChildViewById(rootView, id);
      if (btnLocator == null) {
        break missingId;
      }

      id = R.id.btnLrActivate;
      AppCompatButton btnLrActivate = ViewBindings.findChildViewById(rootView, id);
      if (btnLrActivate == null) {
        break missingId;
      }

      id = R.id.btnLrCommand;
      AppCompatButton btnLrCommand = ViewBindings.findChildViewById(rootView, id);
      if (btnLrCommand == null) {
        break missingId;
      }

      id = R.id.btnLrHome;
      TextView btnLrHome = ViewBindings.findChildViewById(rootView, id);
      if (btnLrHome == null) {
        break missingId;
      }

      id = R.id.headerLrConfirmation;
      CustomHeaderLrWithTitle headerLrConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (headerLrConfirmation == null) {
        break missingId;
      }

      id = R.id.tvLrDeadlineDate;
      TextView tvLrDeadlineDate = ViewBindings.findChildViewById(rootView, id);
      if (tvLrDeadlineDate == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root throws
      // ClassCastException here.
      return new FragmentLrFifthStepBinding((ConstraintLayout) rootView, btnLocator, btnLrActivate, btnLrCommand, btnLrHome, headerLrConfirmation, tvLrDeadlineDate);
    }
    // Turns the failing id into its resource name for the message. For example, a layout without
    // tvLrDeadlineDate fails with a message ending in that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
