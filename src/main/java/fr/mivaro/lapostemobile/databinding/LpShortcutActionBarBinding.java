/*
 * Binds lp_shortcut_action_bar, a ConstraintLayout with a toolbar and three LinearLayout entries,
 * to typed fields. inflate creates the hierarchy unattached, attaches it to the parent only on
 * request, and passes the root to bind. bind resolves the four ids in a fixed order and fails on
 * the first absent one. Three of the ids use underscores while the fields use camel case, so a
 * field name is not always the id to search the layout for.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;

public final class LpShortcutActionBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout shortcutBig;

  @NonNull
  public final LinearLayout shortcutSmall;

  @NonNull
  public final LinearLayout shortcutSort;

  @NonNull
  public final Toolbar shortcutsToolbar;

  private LpShortcutActionBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout shortcutBig, @NonNull LinearLayout shortcutSmall,
      @NonNull LinearLayout shortcutSort, @NonNull Toolbar shortcutsToolbar) {
    this.rootView = rootView;
    this.shortcutBig = shortcutBig;
    this.shortcutSmall = shortcutSmall;
    this.shortcutSort = shortcutSort;
    this.shortcutsToolbar = shortcutsToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LpShortcutActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LpShortcutActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the inflater returns the layout's own
    // root, which bind needs, instead of the parent.
    View root = inflater.inflate(R.layout.lp_shortcut_action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LpShortcutActionBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order is big, small, sort, then toolbar. If both shortcut_big and shortcutsToolbar
      // are missing, the message names only shortcut_big.
      id = R.id.shortcut_big;
      LinearLayout shortcutBig = ViewBindings.findChildViewById(rootView, id);
      if (shortcutBig == null) {
        break missingId;
      }

      id = R.id.shortcut_small;
      LinearLayout shortcutSmall = ViewBindings.findChildViewById(rootView, id);
      if (shortcutSmall == null) {
        break missingId;
      }

      id = R.id.shortcut_sort;
      LinearLayout shortcutSort = ViewBindings.findChildViewById(rootView, id);
      if (shortcutSort == null) {
        break missingId;
      }

      id = R.id.shortcutsToolbar;
      Toolbar shortcutsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (shortcutsToolbar == null) {
        break missingId;
      }

      // Returns only after all four views were found. The cast requires the layout's root element
      // to be a ConstraintLayout, otherwise it throws ClassCastException.
      return new LpShortcutActionBarBinding((ConstraintLayout) rootView, shortcutBig, shortcutSmall,
          shortcutSort, shortcutsToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
