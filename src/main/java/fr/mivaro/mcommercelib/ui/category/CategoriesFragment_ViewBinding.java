/*
 * Binds the fragment's annotated views and releases them again. The constructor looks each view up
 * in the inflated root and assigns it to the fragment's package-private field, and unbind sets
 * them all back to null.
 */
package fr.mivaro.mcommercelib.ui.category;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.mivaro.lapostemobile.R;

public class CategoriesFragment_ViewBinding implements Unbinder {
  private CategoriesFragment target;

  public CategoriesFragment_ViewBinding(CategoriesFragment target, View source) {
    this.target = target;

    // The required lookups fail when the id is absent from the layout. The search view is optional
    // and is left null if the layout lacks it.
    target.mList = Utils.findRequiredViewAsType(source, R.id.categories_list, "field 'mList'", RecyclerView.class);
    target.mSearchView = Utils.findOptionalViewAsType(source, R.id.productsSearchView, "field 'mSearchView'", SearchView.class);
    target.viewTransparent = Utils.findRequiredView(source, R.id.viewTransparent, "field 'viewTransparent'");
    target.containerTransparent = Utils.findRequiredViewAsType(source, R.id.containerTransparent, "field 'containerTransparent'", RelativeLayout.class);
    target.mRootContainer = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'mRootContainer'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    CategoriesFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
    target.mSearchView = null;
    target.viewTransparent = null;
    target.containerTransparent = null;
    target.mRootContainer = null;
  }
}
