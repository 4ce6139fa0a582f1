/*
 * Binds the shortcut_item layout. It inflates or wraps a view tree whose root is a RelativeLayout
 * and exposes that root plus five descendant views as final fields. inflate delegates to bind,
 * which looks up the children in a fixed order. bind stops at the first child that is absent and
 * throws with its resource name; otherwise it builds the holder.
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

public final class ShortcutItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout itemImage;

  @NonNull
  public final RelativeLayout newShortcut;

  /**
   * Always the same instance as rootView, because bind casts the root instead of searching for it.
   */
  @NonNull
  public final RelativeLayout shortcutContainer;

  @NonNull
  public final ImageView shortcutMenuImg;

  @NonNull
  public final TextView textMenu;

  @NonNull
  public final TextView tvNewShortcut;

  private ShortcutItemBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout itemImage,
      @NonNull RelativeLayout newShortcut, @NonNull RelativeLayout shortcutContainer,
      @NonNull ImageView shortcutMenuImg, @NonNull TextView textMenu,
      @NonNull TextView tvNewShortcut) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.newShortcut = newShortcut;
    this.shortcutContainer = shortcutContainer;
    this.shortcutMenuImg = shortcutMenuImg;
    this.textMenu = textMenu;
    this.tvNewShortcut = tvNewShortcut;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortcutItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShortcutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the caller's flag alone decides attachment; with attachToParent
    // true the parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.shortcut_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShortcutItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left early on a missing view, and id still holds that view's ID. For
    // example, if text_menu is found but tv_new_shortcut is not, id is R.id.tv_new_shortcut when
    // the throw is reached.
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

      // Cast of the root itself, which fails with ClassCastException if the layout's root is not a
      // RelativeLayout.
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

      id = R.id.tv_new_shortcut;
      TextView tvNewShortcut = ViewBindings.findChildViewById(rootView, id);
      if (tvNewShortcut == null) {
        break missingId;
      }

      return new ShortcutItemBinding((RelativeLayout) rootView, itemImage, newShortcut,
          shortcutContainer, shortcutMenuImg, textMenu, tvNewShortcut);
    }
    // The message is built from the resource name, so the failure names the view instead of
    // showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
