/*
 * Wraps the layout R.layout.serca_view_layout, whose root is a NestedScrollView. The holder
 * collects ten required descendants (six TextViews, a ConstraintLayout, a RecyclerView, a
 * CustomInformationsView and a plain View) plus the root itself. inflate creates the tree and
 * always ends in bind. bind checks the children one at a time in a fixed order and either returns
 * a fully populated holder or throws, naming the first missing ID. Once construction succeeds
 * every field is final and non-null, so callers need no null checks on them.
 */
package fr.mivaro.lapostemobile.databinding;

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

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.ui.custominformation.CustomInformationsView;

public final class SercaViewLayoutBinding implements ViewBinding {
  /**
   * Backs getRoot. It holds the same instance as the public rootViewSerca, because bind passes the
   * root view for both.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView btnChooseEntry;

  @NonNull
  public final TextView btnKeepEntry;

  @NonNull
  public final TextView btnUpdateEntry;

  @NonNull
  public final ConstraintLayout clRootSerca;

  /**
   * Refers to the root scroll view itself, not to a descendant. bind assigns it from a cast of the
   * root rather than from an ID lookup.
   */
  @NonNull
  public final NestedScrollView rootViewSerca;

  @NonNull
  public final RecyclerView rvSercaList;

  @NonNull
  public final CustomInformationsView sercaInfoView;

  @NonNull
  public final TextView txtSercaAddress;

  @NonNull
  public final TextView txtSercaListTitle;

  @NonNull
  public final TextView txtSercaTitle;

  /**
   * Typed as plain View, so any view class under vCompensiveHeader satisfies bind.
   */
  @NonNull
  public final View vCompensiveHeader;

  private SercaViewLayoutBinding(@NonNull NestedScrollView rootView,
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
  public static SercaViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters derived from a parent, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SercaViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that its layout parameters apply to the root, but attaching is left
    // to the branch below. Calling with attachToParent true and a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.serca_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SercaViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so when a lookup returns null and breaks out, id
    // names that child. For example, if btnChooseEntry and btnKeepEntry resolve but btnUpdateEntry
    // does not, the thrown message carries btnUpdateEntry's resource name. None of the later
    // children are searched.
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

      // The root is reused here instead of being searched for, because
      // ViewBindings.findChildViewById looks only below the view it is given. The cast throws
      // ClassCastException if the root is not a NestedScrollView.
      NestedScrollView rootViewSerca = (NestedScrollView) rootView;

      id = R.id.rv_serca_list;
      RecyclerView rvSercaList = ViewBindings.findChildViewById(rootView, id);
      if (rvSercaList == null) {
        break missingId;
      }

      id = R.id.serca_info_view;
      // A view of a class other than CustomInformationsView under this ID makes the assignment
      // throw ClassCastException.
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

      // rootView is passed twice, as the private root and as rootViewSerca, so both fields end up
      // holding one object.
      return new SercaViewLayoutBinding((NestedScrollView) rootView, btnChooseEntry, btnKeepEntry,
          btnUpdateEntry, clRootSerca, rootViewSerca, rvSercaList, sercaInfoView, txtSercaAddress,
          txtSercaListTitle, txtSercaTitle, vCompensiveHeader);
    }
    // Resources.getResourceName turns the numeric ID into a package:type/entry string for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
