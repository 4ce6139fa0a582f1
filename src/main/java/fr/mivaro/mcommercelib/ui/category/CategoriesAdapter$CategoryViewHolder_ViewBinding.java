/*
 * Binds the views of one category row holder and clears them again. The constructor looks up the
 * name text and image in the row by id and stores them in the holder's fields, and unbind drops
 * them. unbind works once; a second call throws because the target is already null.
 */
package fr.mivaro.mcommercelib.ui.category;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.mivaro.lapostemobile.R;

public class CategoriesAdapter$CategoryViewHolder_ViewBinding implements Unbinder {
  private CategoriesAdapter.CategoryViewHolder target;

  public CategoriesAdapter$CategoryViewHolder_ViewBinding(CategoriesAdapter.CategoryViewHolder target,
      View source) {
    this.target = target;

    target.url = Utils.findRequiredViewAsType(source, R.id.category_url, "field 'url'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.category_image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    CategoriesAdapter.CategoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.url = null;
    target.image = null;
  }
}
