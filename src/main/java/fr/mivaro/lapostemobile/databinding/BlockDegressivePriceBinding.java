/*
 * Binds the degressive price block layout, whose root is a RelativeLayout, to typed fields.
 * inflate builds R.layout.block_degressive_price and passes its root to bind, which finds two
 * required children by id. The root itself serves as both rootView and blockNews. A missing child
 * ends binding with a NullPointerException naming its id.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;

import fr.mivaro.lapostemobile.R;

public final class BlockDegressivePriceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout blockNews;

  @NonNull
  public final MaterialCheckBox degressiveBtn;

  @NonNull
  public final TableLayout tableLayoutDegressive;

  private BlockDegressivePriceBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout blockNews, @NonNull MaterialCheckBox degressiveBtn,
      @NonNull TableLayout tableLayoutDegressive) {
    this.rootView = rootView;
    this.blockNews = blockNews;
    this.degressiveBtn = degressiveBtn;
    this.tableLayoutDegressive = tableLayoutDegressive;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockDegressivePriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockDegressivePriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout parameters here. A true attachToParent needs a non-null parent for
    // the addView call.
    View root = inflater.inflate(R.layout.block_degressive_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockDegressivePriceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // blockNews is the root itself, so it needs no lookup and cannot be missing; the cast throws
      // a ClassCastException for a non-RelativeLayout root.
      RelativeLayout blockNews = (RelativeLayout) rootView;

      // degressive_btn is checked before table_layout_degressive, so when both are absent the
      // message names degressive_btn.
      id = R.id.degressive_btn;
      MaterialCheckBox degressiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (degressiveBtn == null) {
        break missingId;
      }

      id = R.id.table_layout_degressive;
      TableLayout tableLayoutDegressive = ViewBindings.findChildViewById(rootView, id);
      if (tableLayoutDegressive == null) {
        break missingId;
      }

      // rootView and blockNews receive the same instance.
      return new BlockDegressivePriceBinding((RelativeLayout) rootView, blockNews, degressiveBtn,
          tableLayoutDegressive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
