/*
 * Gives typed access to one section layout holding a code grid and two title and description text
 * pairs. The inflate methods build the tree and pass its root to bind, which may also be called on
 * an already inflated view. bind searches each child by ID in a set order, takes the root itself
 * as layoutPrint, and builds the binding only once every lookup has succeeded. The first missing
 * child ends binding with an exception carrying that child's resource name.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;

public final class ConfirmColissimoFirstSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView colissimoCodeGrid;

  /**
   * References the root view itself, so it is the same object as rootView and getRoot().
   */
  @NonNull
  public final ConstraintLayout layoutPrint;

  @NonNull
  public final TextView tvFromHomeDesc;

  @NonNull
  public final TextView tvFromHomeTitle;

  @NonNull
  public final TextView tvFromPostOfficeDesc;

  @NonNull
  public final TextView tvFromPostOfficeTitle;

  private ConfirmColissimoFirstSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView colissimoCodeGrid, @NonNull ConstraintLayout layoutPrint,
      @NonNull TextView tvFromHomeDesc, @NonNull TextView tvFromHomeTitle,
      @NonNull TextView tvFromPostOfficeDesc, @NonNull TextView tvFromPostOfficeTitle) {
    this.rootView = rootView;
    this.colissimoCodeGrid = colissimoCodeGrid;
    this.layoutPrint = layoutPrint;
    this.tvFromHomeDesc = tvFromHomeDesc;
    this.tvFromHomeTitle = tvFromHomeTitle;
    this.tvFromPostOfficeDesc = tvFromPostOfficeDesc;
    this.tvFromPostOfficeTitle = tvFromPostOfficeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmColissimoFirstSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, leaving the caller to add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmColissimoFirstSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is passed only for layout parameters; adding is done below, and a
    // true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.confirm_colissimo_first_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmColissimoFirstSectionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view ID, reported if that view is missing.
    int id;
    // The grid is searched before the root is cast, so a layout missing colissimoCodeGrid reports
    // that ID before any ClassCastException can arise from a root that is not a ConstraintLayout.
    missingId: {
      id = R.id.colissimoCodeGrid;
      RecyclerView colissimoCodeGrid = ViewBindings.findChildViewById(rootView, id);
      if (colissimoCodeGrid == null) {
        break missingId;
      }

      ConstraintLayout layoutPrint = (ConstraintLayout) rootView;

      id = R.id.tv_from_home_desc;
      TextView tvFromHomeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvFromHomeDesc == null) {
        break missingId;
      }

      id = R.id.tv_from_home_title;
      TextView tvFromHomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFromHomeTitle == null) {
        break missingId;
      }

      id = R.id.tv_from_post_office_desc;
      TextView tvFromPostOfficeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvFromPostOfficeDesc == null) {
        break missingId;
      }

      id = R.id.tv_from_post_office_title;
      TextView tvFromPostOfficeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFromPostOfficeTitle == null) {
        break missingId;
      }

      return new ConfirmColissimoFirstSectionBinding((ConstraintLayout) rootView,
          colissimoCodeGrid, layoutPrint, tvFromHomeDesc, tvFromHomeTitle, tvFromPostOfficeDesc,
          tvFromPostOfficeTitle);
    }
    // Reached only through a break; id then holds the failed lookup, for example
    // R.id.tv_from_home_title when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
