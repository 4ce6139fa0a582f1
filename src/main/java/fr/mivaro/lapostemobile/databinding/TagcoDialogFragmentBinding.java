/*
 * Binds tagco_dialog_fragment, whose root is a NestedScrollView, exposing one ImageView and five
 * TextViews found beneath it. inflate creates the tree and passes it to bind. bind resolves the
 * six IDs in field order and builds the holder only when every one is found. Otherwise it throws
 * NullPointerException carrying the resource name of the first missing view.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;

public final class TagcoDialogFragmentBinding implements ViewBinding {
  /**
   * The scroll view itself; getRoot returns it with its concrete type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView ivLaPoste;

  @NonNull
  public final TextView tvTagCoAllAccept;

  @NonNull
  public final TextView tvTagCoContinueWithoutAccept;

  @NonNull
  public final TextView tvTagCoDescription;

  @NonNull
  public final TextView tvTagCoPersonnalize;

  @NonNull
  public final TextView tvTagCoTitle;

  /**
   * Private constructor: bind is the only way in, and it passes nothing null.
   */
  private TagcoDialogFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView ivLaPoste, @NonNull TextView tvTagCoAllAccept,
      @NonNull TextView tvTagCoContinueWithoutAccept, @NonNull TextView tvTagCoDescription,
      @NonNull TextView tvTagCoPersonnalize, @NonNull TextView tvTagCoTitle) {
    this.rootView = rootView;
    this.ivLaPoste = ivLaPoste;
    this.tvTagCoAllAccept = tvTagCoAllAccept;
    this.tvTagCoContinueWithoutAccept = tvTagCoContinueWithoutAccept;
    this.tvTagCoDescription = tvTagCoDescription;
    this.tvTagCoPersonnalize = tvTagCoPersonnalize;
    this.tvTagCoTitle = tvTagCoTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TagcoDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller places getRoot wherever it needs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagcoDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout params but left detached; the explicit addView runs
    // only when requested and requires a non-null parent.
    View root = inflater.inflate(R.layout.tagco_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagcoDialogFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID currently being looked up, so leaving the block reports exactly that
    // view. For example, if the four views up to tvTagCoDescription are found and
    // tvTagCoPersonnalize is not, the message names tvTagCoPersonnalize and tvTagCoTitle is never
    // searched.
    missingId: {
      id = R.id.ivLaPoste;
      ImageView ivLaPoste = ViewBindings.findChildViewById(rootView, id);
      if (ivLaPoste == null) {
        break missingId;
      }

      id = R.id.tvTagCoAllAccept;
      TextView tvTagCoAllAccept = ViewBindings.findChildViewById(rootView, id);
      if (tvTagCoAllAccept == null) {
        break missingId;
      }

      id = R.id.tvTagCoContinueWithoutAccept;
      TextView tvTagCoContinueWithoutAccept = ViewBindings.findChildViewById(rootView, id);
      if (tvTagCoContinueWithoutAccept == null) {
        break missingId;
      }

      id = R.id.tvTagCoDescription;
      TextView tvTagCoDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvTagCoDescription == null) {
        break missingId;
      }

      id = R.id.tvTagCoPersonnalize;
      TextView tvTagCoPersonnalize = ViewBindings.findChildViewById(rootView, id);
      if (tvTagCoPersonnalize == null) {
        break missingId;
      }

      id = R.id.tvTagCoTitle;
      TextView tvTagCoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTagCoTitle == null) {
        break missingId;
      }

      // The root must be a NestedScrollView, or this cast throws ClassCastException.
      return new TagcoDialogFragmentBinding((NestedScrollView) rootView, ivLaPoste,
          tvTagCoAllAccept, tvTagCoContinueWithoutAccept, tvTagCoDescription, tvTagCoPersonnalize,
          tvTagCoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
