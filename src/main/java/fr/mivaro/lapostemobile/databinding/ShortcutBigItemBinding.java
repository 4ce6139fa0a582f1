/*
 * Inflates or wraps the shortcut_big_item layout and keeps direct references to its RelativeLayout
 * root and four descendant views, so callers read fields instead of calling findViewById. Both
 * inflate overloads pass the new tree to bind. bind resolves every required view once and either
 * builds the immutable holder or throws, naming the first absent ID.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;

public final class ShortcutBigItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout itemImage;

  @NonNull
  public final RelativeLayout newShortcut;

  @NonNull
  public final RelativeLayout shortcutContainer;

  @NonNull
  public final ImageView shortcutMenuImg;

  @NonNull
  public final TextView textMenu;

  private ShortcutBigItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout itemImage,
      @NonNull RelativeLayout newShortcut, @NonNull RelativeLayout shortcutContainer,
      @NonNull ImageView shortcutMenuImg, @NonNull TextView textMenu) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.newShortcut = newShortcut;
    this.shortcutContainer = shortcutContainer;
    this.shortcutMenuImg = shortcutMenuImg;
    this.textMenu = textMenu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortcutBigItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the view gets no parent layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShortcutBigItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that attaching happens only below; the parent still supplies
    // layout params. If attachToParent is true and parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.shortcut_big_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShortcutBigItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before the null check, so breaking out of this labeled block
    // leaves id naming the first view not found, and later views are never searched.
    missingId: {
      id = R.id.item_image;
      RelativeLayout itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.new_shortcut;
      RelativeLayout newShortcut = ViewBindings.findChildViewById(rootView, id);
      if (newShortcut == null) {
        break missingId;
      }

      // The root itself is used as the container, so this field is the same object getRoot
      // returns; a root that is not a RelativeLayout fails with ClassCastException.
      RelativeLayout shortcutContainer = (RelativeLayout) rootView;

      id = R.id.shortcut_menu_img;
      ImageView shortcutMenuImg = ViewBindings.findChildViewById(rootView, id);
      if (shortcutMenuImg == null) {
        break missingId;
      }

      id = R.id.text_menu;
      TextView textMenu = ViewBindings.findChildViewById(rootView, id);
      if (textMenu == null) {
        break missingId;
      }

      return new ShortcutBigItemBinding((RelativeLayout) rootView, itemImage, newShortcut,
          shortcutContainer, shortcutMenuImg, textMenu);
    }
    // Turns the numeric ID into its resource name for the message; for example, a missing
    // text_menu gives a name ending in "id/text_menu".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
