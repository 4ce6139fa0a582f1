/*
 * Binds the place_label_view_layout resource: a NestedScrollView root around a ConstraintLayout
 * with an image and six text views. inflate builds the tree and delegates to bind. bind resolves
 * seven children by ID and reuses the root as scrollView before creating the immutable holder.
 * scrollView and getRoot refer to the same NestedScrollView. clRootView is a looked-up child, not
 * the root.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;

public final class PlaceLabelViewLayoutBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout clRootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView txtElementsVerify;

  @NonNull
  public final TextView txtLabelTitle;

  @NonNull
  public final TextView txtWhatDo;

  @NonNull
  public final TextView txtWhatDoDesc;

  @NonNull
  public final TextView txtWhatNotDo;

  @NonNull
  public final TextView txtWhatNotDoDesc;

  private PlaceLabelViewLayoutBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout clRootView, @NonNull ImageView img,
      @NonNull NestedScrollView scrollView, @NonNull TextView txtElementsVerify,
      @NonNull TextView txtLabelTitle, @NonNull TextView txtWhatDo, @NonNull TextView txtWhatDoDesc,
      @NonNull TextView txtWhatNotDo, @NonNull TextView txtWhatNotDoDesc) {
    this.rootView = rootView;
    this.clRootView = clRootView;
    this.img = img;
    this.scrollView = scrollView;
    this.txtElementsVerify = txtElementsVerify;
    this.txtLabelTitle = txtLabelTitle;
    this.txtWhatDo = txtWhatDo;
    this.txtWhatDoDesc = txtWhatDoDesc;
    this.txtWhatNotDo = txtWhatNotDo;
    this.txtWhatNotDoDesc = txtWhatNotDoDesc;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceLabelViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceLabelViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own; addView below attaches when asked, and a null parent
    // with attachToParent true throws a NullPointerException there.
    View root = inflater.inflate(R.layout.place_label_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceLabelViewLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block ends at the first failed lookup. Setting id before each call means the
    // message reports the first absent view in order. For example, with both txt_what_do and
    // txt_what_not_do missing, only txt_what_do is named.
    missingId: {
      id = R.id.clRootView;
      ConstraintLayout clRootView = ViewBindings.findChildViewById(rootView, id);
      if (clRootView == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      // The scroll view is the root cast directly, not a search result. A root of another type
      // throws ClassCastException before the remaining text views are looked up.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.txt_elements_verify;
      TextView txtElementsVerify = ViewBindings.findChildViewById(rootView, id);
      if (txtElementsVerify == null) {
        break missingId;
      }

      id = R.id.txt_label_title;
      TextView txtLabelTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelTitle == null) {
        break missingId;
      }

      id = R.id.txt_what_do;
      TextView txtWhatDo = ViewBindings.findChildViewById(rootView, id);
      if (txtWhatDo == null) {
        break missingId;
      }

      id = R.id.txt_what_do_desc;
      TextView txtWhatDoDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtWhatDoDesc == null) {
        break missingId;
      }

      id = R.id.txt_what_not_do;
      TextView txtWhatNotDo = ViewBindings.findChildViewById(rootView, id);
      if (txtWhatNotDo == null) {
        break missingId;
      }

      id = R.id.txt_what_not_do_desc;
      TextView txtWhatNotDoDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtWhatNotDoDesc == null) {
        break missingId;
      }

      return new PlaceLabelViewLayoutBinding((NestedScrollView) rootView, clRootView, img,
          scrollView, txtElementsVerify, txtLabelTitle, txtWhatDo, txtWhatDoDesc, txtWhatNotDo,
          txtWhatNotDoDesc);
    }
    // Only the first missing ID is reported; any other absent views stay unreported until that one
    // is present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
