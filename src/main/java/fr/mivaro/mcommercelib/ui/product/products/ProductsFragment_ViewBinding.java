/*
 * Connects ProductsFragment's view fields to the views with matching ids in the inflated layout,
 * and sets them back to null on unbind.
 */
package fr.mivaro.mcommercelib.ui.product.products;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.ui.custom.CustomTextView;

/**
 * Provides direct reference to each view of {@link ProductsFragment}.
 */
public class ProductsFragment_ViewBinding implements Unbinder {
    private ProductsFragment target;

    public ProductsFragment_ViewBinding(ProductsFragment target, View source) {
        this.target = target;

        // Optional lookups leave the field null when the id is missing from the layout, which is
        // why the fragment null-checks these fields.
        target.btnSort = Utils.findOptionalViewAsType(source, R.id.btn_sort, "field 'btnSort'", TextView.class);
        target.sortsList = Utils.findOptionalViewAsType(source, R.id.spinSorts, "field 'sortsList'", Spinner.class);
        // A required lookup fails at once if the layout lacks this view.
        target.totalProductsTextView = Utils.findRequiredViewAsType(source, R.id.total_products_available, "field 'totalProductsTextView'", TextView.class);
        target.categoryNameTxtView = Utils.findOptionalViewAsType(source, R.id.categoryName, "field 'categoryNameTxtView'", CustomTextView.class);
        target.mGridHeaderView = Utils.findOptionalViewAsType(source, R.id.gridLayoutHeaderContainer, "field 'mGridHeaderView'", GridLayout.class);
        target.overScrollView = Utils.findOptionalViewAsType(source, R.id.fabButton, "field 'overScrollView'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ProductsFragment target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.btnSort = null;
        target.sortsList = null;
        target.totalProductsTextView = null;
        target.categoryNameTxtView = null;
        target.mGridHeaderView = null;
        target.overScrollView = null;
        target.recyclerView = null;
    }
}
