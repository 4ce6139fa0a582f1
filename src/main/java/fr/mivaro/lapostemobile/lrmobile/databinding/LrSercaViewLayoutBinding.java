/*
 * Wraps the lr_serca_view_layout layout, a NestedScrollView holding three entry actions, title and
 * address texts, a list, an information view and a header view, in typed final fields. inflate
 * builds the tree and passes its root to bind, and bind can also be called on an existing view of
 * this layout. bind looks up the nine children by id in a fixed order, stops at the first one that
 * is absent and throws a NullPointerException naming it. Only after every lookup succeeds does the
 * private constructor receive all views together.
 */
package fr.mivaro.lapostemobile.lrmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.lrmobile.R;
import fr.mivaro.lapostemobile.ui.custominformation.CustomInformationsView;

public final class LrSercaViewLayoutBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Typed as TextView, so callers get TextView methods on this view without a cast; the same holds
   * for btnKeepEntry and btnUpdateEntry.
   */
  @NonNull
  public final TextView btnChooseEntry;

  @NonNull
  public final TextView btnKeepEntry;

  @NonNull
  public final TextView btnUpdateEntry;

  @NonNull
  public final ConstraintLayout clRootSerca;

  /**
   * Holds the same object as rootView, since the scroll view root carries this id; scrolling
   * through either reference acts on one view.
   */
  @NonNull
  public final NestedScrollView rootViewSerca;

  /**
   * This is only the RecyclerView itself; no adapter or layout manager is set by this class.
   */
  @NonNull
  public final RecyclerView rvSercaList;

  /**
   * The view found under serca_info_view must be a CustomInformationsView, or the typed assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final CustomInformationsView sercaInfoView;

  @NonNull
  public final TextView txtSercaAddress;

  @NonNull
  public final TextView txtSercaListTitle;

  @NonNull
  public final TextView txtSercaTitle;

  /**
   * Declared as a plain View, so the layout may use any view type for this id without breaking
   * bind.
   */
  @NonNull
  public final View vCompensiveHeader;

  private LrSercaViewLayoutBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView btnChooseEntry, @NonNull TextView btnKeepEntry,
      @NonNull TextView btnUpdateEntry, @NonNull ConstraintLayout clRootSerca,
      @NonNull NestedScrollView rootViewSerca, @NonNull RecyclerView rvSercaList,
      @NonNull CustomInformationsView sercaInfoView, @NonNull TextView txtSercaAddress,
      @NonNull TextView txtSercaListTitle, @NonNull TextView txtSercaTitle,
      @NonNull View vCompensiveHeader) {
    this.rootView = rootView;
    this.btnChooseEntry = btnChooseEntry;
    this.btnKeepEntry = btnKeepEntry;
    this.btnUpdateEntry = btnUpdateEntry;
    this.clRootSerca = clRootSerca;
    this.rootViewSerca = rootViewSerca;
    this.rvSercaList = rvSercaList;
    this.sercaInfoView = sercaInfoView;
    this.txtSercaAddress = txtSercaAddress;
    this.txtSercaListTitle = txtSercaListTitle;
    this.txtSercaTitle = txtSercaTitle;
    this.vCompensiveHeader = vCompensiveHeader;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LrSercaViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the scroll view gets no layout params from a container at this
    // point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LrSercaViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to the parent by hand only when attachToParent is true, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.lr_serca_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LrSercaViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Every null lookup breaks out of this labelled block with id still holding the failing id, so
    // one throw after the block covers all nine checks.
    missingId: {
      id = R.id.btnChooseEntry;
      TextView btnChooseEntry = ViewBindings.findChildViewById(rootView, id);
      if (btnChooseEntry == null) {
        break missingId;
      }

      id = R.id.btnKeepEntry;
      TextView btnKeepEntry = ViewBindings.findChildViewById(rootView, id);
      if (btnKeepEntry == null) {
        break missingId;
      }

      id = R.id.btnUpdateEntry;
      TextView btnUpdateEntry = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdateEntry == null) {
        break missingId;
      }

      id = R.id.clRootSerca;
      ConstraintLayout clRootSerca = ViewBindings.findChildViewById(rootView, id);
      if (clRootSerca == null) {
        break missingId;
      }

      // The root is cast here with no lookup, so id is not changed; a root of another type throws
      // ClassCastException before the remaining children are checked.
      NestedScrollView rootViewSerca = (NestedScrollView) rootView;

      id = R.id.rv_serca_list;
      RecyclerView rvSercaList = ViewBindings.findChildViewById(rootView, id);
      if (rvSercaList == null) {
        break missingId;
      }

      id = R.id.serca_info_view;
      CustomInformationsView sercaInfoView = ViewBindings.findChildViewById(rootView, id);
      if (sercaInfoView == null) {
        break missingId;
      }

      id = R.id.txt_serca_address;
      TextView txtSercaAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtSercaAddress == null) {
        break missingId;
      }

      id = R.id.txt_serca_list_title;
      TextView txtSercaListTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSercaListTitle == null) {
        break missingId;
      }

      id = R.id.txt_serca_title;
      TextView txtSercaTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSercaTitle == null) {
        break missingId;
      }

      id = R.id.vCompensiveHeader;
      View vCompensiveHeader = ViewBindings.findChildViewById(rootView, id);
      if (vCompensiveHeader == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView for getRoot and once as rootViewSerca.
      return new LrSercaViewLayoutBinding((NestedScrollView) rootView, btnChooseEntry, btnKeepEntry,
          btnUpdateEntry, clRootSerca, rootViewSerca, rvSercaList, sercaInfoView, txtSercaAddress,
          txtSercaListTitle, txtSercaTitle, vCompensiveHeader);
    }
    // getResourceName turns the failing int id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
