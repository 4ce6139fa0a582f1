/*
 * Binds the discover_item layout, a RelativeLayout root holding two image views and two text
 * views, to typed final fields. inflate builds the tree and optionally attaches it, then bind
 * looks up the four children by id. bind returns a binding only if all four are found, and
 * otherwise throws a NullPointerException with the missing id's resource name.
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

/**
 * Created only through bind, so all four child fields are non-null.
 */
public final class DiscoverItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView discoverBackgroundItem;

  @NonNull
  public final TextView discoverDescription;

  @NonNull
  public final ImageView discoverIconItem;

  @NonNull
  public final TextView discoverTitle;

  private DiscoverItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView discoverBackgroundItem, @NonNull TextView discoverDescription,
      @NonNull ImageView discoverIconItem, @NonNull TextView discoverTitle) {
    this.rootView = rootView;
    this.discoverBackgroundItem = discoverBackgroundItem;
    this.discoverDescription = discoverDescription;
    this.discoverIconItem = discoverIconItem;
    this.discoverTitle = discoverTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the returned root is the item's RelativeLayout; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.discover_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverItemBinding bind(@NonNull View rootView) {
    // id keeps the current lookup, so a break leaves it naming the missing view; a layout lacking
    // discover_title, for example, passes three lookups and reports that id.
    int id;
    missingId: {
      id = R.id.discover_background_item;
      ImageView discoverBackgroundItem = ViewBindings.findChildViewById(rootView, R.id.discover_background_item);
      if (discoverBackgroundItem == null) {
        break missingId;
      }
      id = R.id.discover_description;
      TextView discoverDescription = ViewBindings.findChildViewById(rootView, R.id.discover_description);
      if (discoverDescription == null) {
        break missingId;
      }
      id = R.id.discover_icon_item;
      ImageView discoverIconItem = ViewBindings.findChildViewById(rootView, R.id.discover_icon_item);
      if (discoverIconItem == null) {
        break missingId;
      }
      id = R.id.discover_title;
      TextView discoverTitle = ViewBindings.findChildViewById(rootView, R.id.discover_title);
      if (discoverTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all four lookups succeed, so a wrong root
      // type fails here with ClassCastException.
      return new DiscoverItemBinding((RelativeLayout) rootView, discoverBackgroundItem,
          discoverDescription, discoverIconItem, discoverTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning partial results; only the first missing id is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
