/*
 * Binds the characteristics block layout, whose root is a RelativeLayout, to typed fields. inflate
 * builds R.layout.block_characteristics and passes its root to bind. bind finds the three required
 * children by id, or throws a NullPointerException naming the first missing one. The root view
 * fills both rootView and blockNews, so those two fields always refer to the same object.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.R;

public final class BlockCharacteristicsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout blockNews;

  @NonNull
  public final ImageView iconArrowRight;

  @NonNull
  public final TableLayout tableLayoutCharateristics;

  @NonNull
  public final RelativeLayout titleBlockCharacteristics;

  private BlockCharacteristicsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout blockNews, @NonNull ImageView iconArrowRight,
      @NonNull TableLayout tableLayoutCharateristics,
      @NonNull RelativeLayout titleBlockCharacteristics) {
    this.rootView = rootView;
    this.blockNews = blockNews;
    this.iconArrowRight = iconArrowRight;
    this.tableLayoutCharateristics = tableLayoutCharateristics;
    this.titleBlockCharacteristics = titleBlockCharacteristics;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockCharacteristicsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockCharacteristicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.block_characteristics, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run icon_arrow_right, then table_layout_charateristics, then
   * title_block_characteristics. The first null leaves the block, so a layout missing the last two
   * reports only table_layout_charateristics.
   */
  @NonNull
  public static BlockCharacteristicsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The root stands in for blockNews with no lookup, so blockNews can never be reported
      // missing. The cast throws a ClassCastException if the root is not a RelativeLayout.
      RelativeLayout blockNews = (RelativeLayout) rootView;

      id = R.id.icon_arrow_right;
      ImageView iconArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (iconArrowRight == null) {
        break missingId;
      }

      id = R.id.table_layout_charateristics;
      TableLayout tableLayoutCharateristics = ViewBindings.findChildViewById(rootView, id);
      if (tableLayoutCharateristics == null) {
        break missingId;
      }

      id = R.id.title_block_characteristics;
      RelativeLayout titleBlockCharacteristics = ViewBindings.findChildViewById(rootView, id);
      if (titleBlockCharacteristics == null) {
        break missingId;
      }

      // Only three children can fail here; rootView and blockNews receive the same instance.
      return new BlockCharacteristicsBinding((RelativeLayout) rootView, blockNews, iconArrowRight,
          tableLayoutCharateristics, titleBlockCharacteristics);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
