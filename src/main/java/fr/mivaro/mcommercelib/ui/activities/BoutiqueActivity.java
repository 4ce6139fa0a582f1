/*
 * Hosts the product catalogue. Static factory methods build intents whose action and extras choose
 * what to show. onCreate reads them, and navigateTo routes through the navigator to a product list
 * or to a product's details. A right-hand drawer holds the filters: FiltersAdapter lists the
 * facets, and SelectedFiltrerAdapter lists the chosen ones behind a placeholder entry, with a
 * "clear all" footer. Each selection or removal refreshes the footer and the result button, asking
 * the server for a count when needed. The button builds a filter string from the product text or
 * the category, the sort code and the facets, and hands it to the ProductsFragment on screen.
 */
package fr.mivaro.mcommercelib.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.calvitro.mobile.lib.commerce.data.product.Product;
import com.calvitro.mobile.lib.commerce.data.search.facetdata.Facet;
import com.calvitro.mobile.lib.commerce.data.search.facetdata.FacetValue;
import fr.mivaro.lapostemobile.api.data.search.pagedata.Sort;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.abstracts.MainAbstractBaseActivity;
import fr.mivaro.mcommercelib.Injection;
import fr.mivaro.mcommercelib.base.mngr.product.IProductsManager;
import fr.mivaro.mcommercelib.base.mngr.product.ProductManager;
import fr.mivaro.mcommercelib.base.model.product.ProductModel;
import fr.mivaro.mcommercelib.mcm.mngr.category.CategoryManager;
import fr.mivaro.lapostemobile.api.query.MCMProductQuery;
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse;
import fr.mivaro.mcommercelib.ui.base.BaseNavigator;
import fr.mivaro.mcommercelib.ui.filters.FiltersAdapter;
import fr.mivaro.mcommercelib.ui.filters.SelectedFiltrerAdapter;
import fr.mivaro.mcommercelib.ui.product.FiltersAndSortsData;
import fr.mivaro.mcommercelib.ui.product.products.ProductsFragment;

import java.util.HashMap;
import java.util.List;

public class BoutiqueActivity extends MainAbstractBaseActivity implements FiltersAdapter.OnItemSelectedListener,
        SelectedFiltrerAdapter.FilterRemovedCallBack, FiltersAndSortsData {

    private DrawerLayout mDrawerLayout = null;
    private BaseNavigator navigator;
    //filters
    private ExpandableListView expListView;
    private FiltersAdapter filtersAdapter;
    private ListView mSelectedFiltresListView;
    private SelectedFiltrerAdapter mSelectedFiltersAdapter;
    private Button showResult;
    private View listViewFooterView;
    /**
     * Sort segment for buildQueryFilter. An empty value leaves the segment out but keeps its colon
     * separators.
     */
    private String mSortCode = "nombreCommandes-desc";
    /**
     * Set from the intent in initViews and null when the extra is absent. Null switches
     * buildQueryFilter to the category form.
     */
    private String filter_currenText = "";
    private static final String QUERY_PRODUCT_FILTER = "query_product_filter";
    private static final String CATALOGUE_BY_PRODUCT_NAME = "catalogue_product_name";
    private static final String CATALOGUE_DEEP_LINK = "catalogue";
    private static final String PRODUCT_DEEP_LINK = "product";
    private static final String PRODUCT_ID_PARAM__DEEP_LINK = "productId";
    private static final String QUERY_PARAM_DEEP_LINK = "query";

    /**
     * Caller class taken from the intent. onBackPressed skips goToHome when it equals
     * CategoriesActivity.
     */
    Class<?> callerLayout;
    /**
     * Boolean extra that navigateTo reads only for the catalogue action. It defaults to false when
     * missing.
     */
    public static final String FROM_DEEP_LINK = "from_deep_link";

    public static Intent getIntentForCatalogue(Context context) {
        MCMProductQuery query = new MCMProductQuery();
        // The default catalogue filter comes from a string resource instead of a category code.
        query.setFilter(context.getString(R.string.query_product_category_mobile));
        return getIntentForCatalogue(context, query);
    }

    public static Intent getIntentForCatalogue(Context context, String categoryCode, Class<?> callerClass) {
        MCMProductQuery query = new MCMProductQuery();
        // Builds an all-categories filter with empty leading segments. For example, code "ABC"
        // gives "::allCategories:ABC".
        query.setFilter("::allCategories:" + categoryCode);
        return getIntentForCatalogue(context, query, callerClass);
    }

    public static Intent getIntentForCatalogue(Context context, String categoryCode) {
        return getIntentForCatalogue(context, categoryCode, null);
    }

    /**
     * The query travels as a serializable extra under the deep-link key, and navigateTo reads it
     * back under the same key.
     */
    public static Intent getIntentForCatalogue(Context context, MCMProductQuery query, Class<?> callerClass) {
        Intent intent = new Intent(context, BoutiqueActivity.class);
        intent.setAction(CATALOGUE_DEEP_LINK);
        intent.putExtra(QUERY_PARAM_DEEP_LINK, query);
        if (callerClass != null)
            intent.putExtra("CALLER_LAYOUT_CLASS_EXTRA", callerClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public static Intent getIntentForCatalogue(Context context, MCMProductQuery query) {
        // The null is cast to Class<?> so the call picks the caller-class overload and not the
        // String productName overload, which would make a bare null ambiguous.
        return getIntentForCatalogue(context, query, (Class<?>) null);
    }

    /**
     * Uses the product-name action. initViews copies the name into filter_currenText, and
     * buildQueryFilter then uses it as the filter prefix.
     */
    public static Intent getIntentForCatalogue(Context context, MCMProductQuery query, String productName) {
        Intent intent = new Intent(context, BoutiqueActivity.class);
        intent.setAction(CATALOGUE_BY_PRODUCT_NAME);
        intent.putExtra(QUERY_PARAM_DEEP_LINK, query);
        intent.putExtra(QUERY_PRODUCT_FILTER, productName);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Carries an all-categories query plus the product id. navigateTo loads the product first and
     * shows its details only if loading succeeds.
     */
    public static Intent getIntentForProductDetail(Context context, String productId) {
        Intent intent = new Intent(context, BoutiqueActivity.class);
        intent.putExtra(QUERY_PARAM_DEEP_LINK, ProductManager.getQueryForProductsAllCategories(context));
        intent.setAction(PRODUCT_DEEP_LINK);
        intent.putExtra(PRODUCT_ID_PARAM__DEEP_LINK, productId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Opens or closes the end-side drawer. Because the drawer is locked closed against swipes,
     * this is how the filter panel is shown and hidden.
     */
    public void clickEventSlide() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
            mDrawerLayout.closeDrawer(GravityCompat.END);
        } else {
            mDrawerLayout.openDrawer(GravityCompat.END);
        }
    }


    public FiltersAdapter getFiltersAdapter() {
        return filtersAdapter;
    }


    /**
     * Expands at most the first four groups. With six groups, only indexes 0 to 3 open; with two,
     * both open.
     */
    public void expandGroups() {
        int count = filtersAdapter.getGroupCount();
        if (count > 4) {
            count = 4;
        }
        for (int i = 0; i < count; i++)
            expListView.expandGroup(i);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mc_activity_main);

        // Null when the intent was built without a caller class.
        callerLayout = (Class<?>) getIntent().getSerializableExtra("CALLER_LAYOUT_CLASS_EXTRA");

        //init views
        initViews();

        //init navigator
        navigator = Injection.provideNavigator(getSupportFragmentManager(), this);

        // Runs after initViews and after the navigator is created, because the routing uses both
        // the navigator and filter_currenText.
        navigateTo();
    }

    private void initViews() {
        //main
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        //selected filters
        mSelectedFiltresListView = (ListView) findViewById(R.id.selectedFiltres);
        mSelectedFiltersAdapter = new SelectedFiltrerAdapter(this, android.R.layout.simple_list_item_1);
        mSelectedFiltersAdapter.setFilterRemovedListener(this);
        // Inflated once here, then added to or removed from the list as filters come and go.
        listViewFooterView = getFilterFooterView();
        // Placeholder entry flagged empty, so the selected list holds one item while nothing is
        // chosen. cleanAllFilters puts it back after clearing.
        final SelectedFiltrerAdapter.ExtendedFacetValue emptyFacetValue = new SelectedFiltrerAdapter.ExtendedFacetValue(new FacetValue());
        emptyFacetValue.setEmpty(true);
        mSelectedFiltersAdapter.add(emptyFacetValue);
        mSelectedFiltresListView.setAdapter(mSelectedFiltersAdapter);

        // Locked closed so users cannot swipe it open. The programmatic openDrawer in
        // clickEventSlide still works.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        //filterButton
        showResult = (Button) findViewById(R.id.showResult);
        // Applies the current facets to the product list, then toggles the drawer, which closes it
        // because the button sits inside the open drawer.
        InstrumentationCallbacks.setOnClickListenerCalled(showResult, new View.OnClickListener() {
            public void onClick(View v) {
                String filters = getFiltersString();
                filterProducts(filters);
                clickEventSlide();
            }
        });

        /* filters (secondary list */
        //find views
        expListView = (ExpandableListView) findViewById(R.id.lvExp);
        // Passes this activity as FiltersAndSortsData so the adapter can read the sort code and
        // filter string from it.
        filtersAdapter = new FiltersAdapter(this, (FiltersAndSortsData) this);
        expListView.setAdapter(filtersAdapter);

        filter_currenText = this.getIntent().getStringExtra(QUERY_PRODUCT_FILTER);
    }

    private View getFilterFooterView() {
        final LayoutInflater inflater = LayoutInflater.from(this);
        final View footerView = inflater.inflate(R.layout.selected_filter_item_footer, null, false);
        final TextView emptyFilterText = (TextView) footerView.findViewById(R.id.emptyFitlerList);
        // Clearing every filter also refreshes the button label, which then falls back to the
        // generic text.
        InstrumentationCallbacks.setOnClickListenerCalled(emptyFilterText, new View.OnClickListener() {
            public void onClick(View v) {
                cleanAllFilters();

                updateShowResultLabel();
            }
        });
        emptyFilterText.setText(R.string.tout_supprimer);
        return footerView;
    }

    /**
     * Resets both adapters and restores the placeholder entry. It re-enables the button, which a
     * zero-result count may have disabled, and detaches the footer.
     */
    public void cleanAllFilters() {
        filtersAdapter.cleanAll();
        if (mSelectedFiltersAdapter != null) {
            mSelectedFiltersAdapter.clear();
            final SelectedFiltrerAdapter.ExtendedFacetValue emptyFacetValue = new SelectedFiltrerAdapter.ExtendedFacetValue(new FacetValue());
            emptyFacetValue.setEmpty(true);
            mSelectedFiltersAdapter.add(emptyFacetValue);
            mSelectedFiltersAdapter.notifyDataSetChanged();
            showResult.setEnabled(true);

        }
        mSelectedFiltresListView.removeFooterView(listViewFooterView);

    }

    private void navigateTo() {
        if (getIntent() != null) {
            String action = getIntent().getAction();
            // Without an action or extras nothing is routed, and the content frame stays empty.
            if (!TextUtils.isEmpty(action) && getIntent().getExtras() != null) {
                MCMProductQuery query = (MCMProductQuery) getIntent().getExtras().getSerializable(QUERY_PARAM_DEEP_LINK);
                switch (action) {
                    case CATALOGUE_DEEP_LINK:
                        navigator.navigateToProductsList(query);
                        if (getIntent().getExtras().getBoolean(FROM_DEEP_LINK, false)) {
                            if (query != null)
                                query.setFromDeepLink(true);
                        }
                        break;
                    case CATALOGUE_BY_PRODUCT_NAME:
                        navigator.navigateToProductsList(query, filter_currenText);
                        break;
                    case PRODUCT_DEEP_LINK:
                        String productId = getIntent().getStringExtra(PRODUCT_ID_PARAM__DEEP_LINK);
                        // The product-detail action ignores the query and checks the product by
                        // its id.
                        checkAndNavigateIfProductExist(productId);
                        break;
                    default:
                        // Any other action still opens the product list with the query it carried.
                        navigator.navigateToProductsList(query);
                        break;

                }
            }
        }
    }

    /**
     * Builds a fresh query from the drawer state. It is applied only when the fragment shown in
     * the content frame is a ProductsFragment; otherwise the click does nothing.
     */
    private void filterProducts(String filters) {
        MCMProductQuery mQuery = new MCMProductQuery();
        mQuery.setFilter(buildQueryFilter(filters));
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame_sliding);
        if (fragment instanceof ProductsFragment)
            ((ProductsFragment) fragment).filterClicked(mQuery);
    }

    /**
     * Segments are joined with colons. With the default sort and no product text, the result is
     * ":nombreCommandes-desc:allCategories:<category id>" followed by the facets string. With
     * product text "pen", the result is "pen:nombreCommandes-desc" plus the facets. With an empty
     * sort, the category form becomes "::allCategories:<id>", the same shape that the category
     * intent builds.
     */
    private String buildQueryFilter(String filters) {
        StringBuilder query = new StringBuilder();
        if (filter_currenText != null) {
            query.append(filter_currenText);
            query.append(":");
            if (!mSortCode.isEmpty())
                query.append(mSortCode);
        } else {
            query.append(":");

            if (!mSortCode.isEmpty())
                query.append(mSortCode);

            query.append(":");
            query.append("allCategories:");
            query.append(CategoryManager.getCategoryId());
        }
        if (!TextUtils.isEmpty(filters))
            query.append(filters);
        return query.toString();
    }

    /**
     * Shows the loader and navigates only once the product has loaded. On error the loader is
     * hidden and no screen is opened.
     */
    private void checkAndNavigateIfProductExist(final String productCode) {
        showLoader(true);
        IProductsManager productsManager = Injection.provideProductManager();
        productsManager.getProduct(productCode, new IProductsManager.GetProductCallback() {
            @Override
            public void onProductLoaded(ProductModel product) {

                navigator.navigateToProductDetails(productCode);

                hideLoader();
            }

            @Override
            public void onErrorLoadingProduct(ErrorResponse error) {
                hideLoader();
            }
        });
    }

    /**
     * Back first closes an open drawer, then pops fragments. At the root it finishes and goes
     * home, unless CategoriesActivity launched this screen.
     */
    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
            mDrawerLayout.closeDrawer(GravityCompat.END);
        } else {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            if (supportFragmentManager.getBackStackEntryCount() == 0) {
                finish();
                if (callerLayout == null || !callerLayout.equals(CategoriesActivity.class))
                    navigator.goToHome();
            } else {
                supportFragmentManager.popBackStack();
            }
        }
    }

    /**
     * Called by FiltersAdapter when a facet is toggled. It copies the selection into the selected
     * list, then refreshes the footer and the label.
     */
    @Override
    public void itemSelected() {
        HashMap<Integer, List<FacetValue>> selectedFacets = filtersAdapter.getSelectedFacets();
        mSelectedFiltersAdapter.updateSelectedFacets(selectedFacets);
        updateHeaderAndFooterVisibility();
        updateShowResultLabel();
    }

    /**
     * Attaches the footer the first time a facet is chosen and hides it when none remain. Zero
     * facets also triggers a full reset through cleanAllFilters.
     */
    private void updateHeaderAndFooterVisibility() {
        final int facetsNumber = filtersAdapter.getSelectedFacetsSize();
        if (facetsNumber > 0 && mSelectedFiltresListView.getFooterViewsCount() == 0)
            mSelectedFiltresListView.addFooterView(listViewFooterView);

        listViewFooterView.setVisibility(facetsNumber > 0 ? View.VISIBLE : View.GONE);

        if (facetsNumber == 0) {
            // remove all
            cleanAllFilters();
        }
    }

    /**
     * Picks the label from the adapter's count. A count of 0 gives the generic label and 1 gives
     * the singular form. A count of -1 triggers a server query, and any other count, such as 12,
     * is formatted into the plural text.
     */
    private void updateShowResultLabel() {
        final long selectedFacetsResultCount = filtersAdapter.getSelectedFacetsResultCount();
        if (selectedFacetsResultCount == 0) {
            showResult.setText(R.string.afficher_les_resultats);

        } else if (selectedFacetsResultCount == -1) {
            //  filters exist need to ask server
            findAndPrintProductCount(showResult);
        } else if (selectedFacetsResultCount == 1) {
            showResult.setText(R.string.display_result);
        } else {
            String format = getString(R.string.display_results_with_count);
            format = String.format(format, selectedFacetsResultCount);
            showResult.setText(format);
        }
    }

    /**
     * Builds the same query that a click would send and asks the server for its total. A total of
     * 0 disables the button with a no-result label, 1 shows the singular label, and larger totals
     * are formatted with the count. Only the switch casts the total to int; the formatted text
     * uses the long.
     */
    private void findAndPrintProductCount(final Button showResult) {
        showLoader();
        showResult.setText(R.string.calcul_en_cours);
        showResult.setEnabled(true);//enable it to prevent grey filed


        IProductsManager productsManager = Injection.provideProductManager();
        MCMProductQuery mQuery = new MCMProductQuery();
        mQuery.setFilter(buildQueryFilter(getFiltersString()));

        productsManager.getProducts(mQuery, new IProductsManager.GetProductsCallback() {
            @Override
            public void onProductsLoaded(List<Product> productList, long totalCount, int page, int numberOfPages, List<Sort> sort, List<Facet> facets) {
                hideLoader();
                switch ((int) totalCount) {
                    case 0:
                        showResult.setEnabled(false);
                        showResult.setText(R.string.no_result);
                        break;
                    case 1:
                        showResult.setText(R.string.display_result);
                        break;
                    default:
                        String format = getString(R.string.display_results_with_count);
                        format = String.format(format, totalCount);
                        showResult.setText(format);
                        break;
                }

            }

            @Override
            public void onErrorLoadingProducts(ErrorResponse error) {
                // On failure the generic label returns, and the button keeps the enabled state set
                // before the request.
                hideLoader();
                showResult.setText(R.string.afficher_les_resultats);
            }
        });
    }

    @Override
    public String getTitleBarTitle() {
        // No title is returned for this screen.
        return null;
    }

    public String getSortCode() {
        return mSortCode;
    }

    /**
     * The new code takes effect the next time buildQueryFilter runs, on a count request or a
     * click.
     */
    public void setSortCode(String sortCode) {
        mSortCode = sortCode;
    }

    /**
     * Facets string from the adapter, appended unchanged after the sort and category segments.
     */
    public String getFiltersString() {
        return filtersAdapter.getSelectedFacetsString();
    }

    /**
     * Called from the selected list with the facet group index and the value index. The removal is
     * forwarded so both adapters agree, then the footer and label refresh.
     */
    @Override
    public void onFilterRemoved(int facetIndex, int index) {
        filtersAdapter.onFilterRemoved(facetIndex, index);
        updateHeaderAndFooterVisibility();
        updateShowResultLabel();
    }

}
