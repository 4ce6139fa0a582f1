/*
 * Binds the fragment_shortcuts_list layout, with a RelativeLayout root, to two fields: a
 * RecyclerView and a nested binding for the shortcut_bar sub-view. inflate creates the views and
 * calls bind, which finds both children and throws a NullPointerException naming the first id it
 * cannot find.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;

public final class FragmentShortcutsListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvShorcuts;

  /**
   * Holds the binding produced from the shortcut_bar view, not the view itself.
   */
  @NonNull
  public final LpShortcutActionBarBinding shortcutBar;

  private FragmentShortcutsListBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvShorcuts, @NonNull LpShortcutActionBarBinding shortcutBar) {
    this.rootView = rootView;
    this.rvShorcuts = rvShorcuts;
    this.shortcutBar = shortcutBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShortcutsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShortcutsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attached separately so that inflate returns the layout root, which bind expects. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_shortcuts_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShortcutsListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.rvShorcuts;
      RecyclerView rvShorcuts = ViewBindings.findChildViewById(rootView, id);
      if (rvShorcuts == null) {
        break missingId;
      }

      id = R.id.shortcut_bar;
      // Plain View because LpShortcutActionBarBinding.bind wraps it next. rvShorcuts is checked
      // first, so if both views are missing, the error names rvShorcuts.
      View shortcutBar = ViewBindings.findChildViewById(rootView, id);
      if (shortcutBar == null) {
        break missingId;
      }
      LpShortcutActionBarBinding shortcutBarBinding = LpShortcutActionBarBinding.bind(shortcutBar);

      return new FragmentShortcutsListBinding((RelativeLayout) rootView, rvShorcuts,
          shortcutBarBinding);
    }
    // The resource name makes the message readable, for example ending in ":id/shortcut_bar"; the
    // root must also be a RelativeLayout, or the cast above throws.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
