/*
 * Shows a paged list of products for a category or a search, with a sort spinner, a filter panel
 * built from facets, and a header that collapses on scroll. onCreateView binds the views and wires
 * the listeners. It then builds the query: a deep-link query from the arguments is used as given,
 * and any other query is assembled from the category id and from the sort code and filter string
 * kept by the host BoutiqueActivity. Finally it creates and starts a ProductsPresenter. The
 * presenter calls back into the view methods; showProducts advances the page counter that the
 * scroll listener uses to ask for the next page. The static search text is set by newInstance and
 * read in onResume, so every instance shares it.
 */
package fr.mivaro.mcommercelib.ui.product.products;

import fr.mivaro.lapostemobile.api.data.product.ProductDetails;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.calvitro.mobile.lib.commerce.data.product.Product;
import com.calvitro.mobile.lib.commerce.data.search.facetdata.Facet;
import com.calvitro.mobile.lib.commerce.data.search.facetdata.FacetValue;
import fr.mivaro.lapostemobile.api.data.search.pagedata.Sort;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.weborama.WeboramaManager;
import fr.mivaro.mcommercelib.BoutiqueMainManager;
import fr.mivaro.mcommercelib.Injection;
import fr.mivaro.mcommercelib.base.model.cart.CartModel;
import fr.mivaro.mcommercelib.base.model.product.ProductModel;
import fr.mivaro.mcommercelib.mcm.mngr.category.CategoryManager;
import fr.mivaro.lapostemobile.api.query.MCMProductQuery;
import fr.mivaro.mcommercelib.ui.activities.BoutiqueActivity;
import fr.mivaro.mcommercelib.ui.base.BaseFragment;
import fr.mivaro.mcommercelib.ui.custom.BoutiqueItemView;
import fr.mivaro.mcommercelib.ui.custom.CustomTextView;
import fr.mivaro.mcommercelib.ui.filters.Group;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Show a list of products.
 */
public class ProductsFragment extends BaseFragment implements ProductsContract.View {


    private static final String QUERY_BUNDLE_ARG = "query_arg";
    private static final String QUERY_PRODUCT_FILTER = "query_product_filter";
    public static final String QUERY_FILTER = "query_filter";
    /**
     * With 20 items loaded, the next page is requested once the last visible position is above 18,
     * so only when item 19 is on screen.
     */
    private static final int NUM_ITEMS_BEFORE_PAGE_LOAD = 2;
    private static final String TAG = "ProductsFragment";
    /**
     * Static, so it is shared by all instances. It is only ever set to a non-empty filter and is
     * never cleared here, so it stays set after the search that set it.
     */
    private static String mCurrentSearchText = "";
    /**
     * Stays false until the spinner's first selection callback has passed. It is reset before a
     * programmatic setSelection so that the resulting callback does not reload the list.
     */
    boolean shouldCallWs = false;
    /**
     * -1 means not measured yet. It is recorded from the header's height on the first scroll and
     * used as the amount the header grows in onShow.
     */
    int initialHeight = -1;
    ExpandCollapseLayoutAnimation expandAnimation = null;
    ExpandCollapseLayoutAnimation collapseAnimation = null;
    /**
     * Vertical scroll steps of 20 px or less never show or hide the header.
     */
    private static final int MIN_Y_THRESHOLD = 20;
    private ProductsContract.Presenter presenter;
    @BindView(R.id.btn_sort) TextView btnSort;
    @BindView(R.id.spinSorts) Spinner sortsList;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.total_products_available) TextView totalProductsTextView;
    @BindView(R.id.categoryName) CustomTextView categoryNameTxtView;
    @BindView(R.id.gridLayoutHeaderContainer) GridLayout mGridHeaderView;
    @BindView(R.id.fabButton) RelativeLayout overScrollView;
    private boolean isWithFilter = false;
    private MCMProductQuery query;
    private ProductListAdapter adapter;
    /**
     * Index of the next page to request. showProducts sets it to the received page plus one, and a
     * sort or filter change resets it to 0.
     */
    private int page = 0;
    /**
     * Both totals come from the last showProducts call and bound the paging in the scroll
     * listener.
     */
    private long totalProducts = 0;
    private int totalPages = 0;

    private View.OnClickListener cartBarListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            presenter.openCart();
        }
    };
    /**
     * Attached to the sort button in initViews and forwards the click to the host. The null check
     * skips the click while the fragment is detached.
     */
    private View.OnClickListener filterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (getActivity()!=null)
                ((BoutiqueActivity) getActivity()).clickEventSlide();
        }
    };
    private BoutiqueItemView.OnItemSelectedListener productListener = new BoutiqueItemView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(ProductModel product) {
            presenter.openProductDetails(product.getCode());
        }
    };
    /**
     * Gives haptic feedback before the presenter adds the product, then records the add with both
     * trackers.
     */
    private BoutiqueItemView.OnProductAddListener addProductListener = new BoutiqueItemView.OnProductAddListener() {
        @Override
        public void onProductAdded(ProductModel product, int quantity) {
            addVibration();
            presenter.addProduct(product, quantity);
            BoutiqueMainManager.getInstance().getTracker().trackAddProductFromList();
            WeboramaManager.getInstance().getTracker().trackPageProductMAPFromList() ;
        }
    };

    /**
     * Vibrates for 300 ms: through VibrationEffect on API 26 and above, and through the older
     * duration overload below that. Needs an attached activity.
     */
    public void addVibration(){
        Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(300, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(300);
        }
    }

    /**
     * The filter is stored under its own key as well as inside the query, and
     * getInitialProductQuery picks its branch on that key. A non-empty filter also becomes the
     * shared search text.
     */
    public static ProductsFragment newInstance(MCMProductQuery query) {
        Bundle args = new Bundle();
        String productFilter = query.getFilter();
        args.putSerializable(QUERY_BUNDLE_ARG, query);
        args.putString(QUERY_PRODUCT_FILTER, productFilter);
        ProductsFragment fragment = new ProductsFragment();
        fragment.setArguments(args);

        if (productFilter != null && !productFilter.isEmpty()) {
            mCurrentSearchText = productFilter;
        }
        return fragment;
    }

    /**
     * Unlike the other factory, this one does not store the filter key, so getInitialProductQuery
     * builds the category-based filter.
     */
    public static ProductsFragment newInstance(MCMProductQuery query, Context context) {
        Bundle args = new Bundle();
        args.putSerializable(QUERY_BUNDLE_ARG, query);
        ProductsFragment fragment = new ProductsFragment();

        if (query.getFilter() != null && !query.getFilter().isEmpty()) {
            mCurrentSearchText = query.getFilter();
        }

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no search text only the cart is refreshed; otherwise the list is reloaded from page
        // 0 with the search text.
        if (mCurrentSearchText.isEmpty()) {
            presenter.refreshCart(isUserLoggedIn());
        } else {
            updateProductListFromSearch();
        }
    }

    private MCMProductQuery getQueryArg() {
        return (MCMProductQuery) getArguments().getSerializable(QUERY_BUNDLE_ARG);
    }

    /**
     * Blank text does nothing. Otherwise it writes the text into the argument query, clears the
     * rows on screen and asks the presenter for page 0.
     */
    protected void updateProductListFromSearch() {
        if (StringUtils.isNotBlank(mCurrentSearchText)) {
            getQueryArg().setFilter(mCurrentSearchText);

            recyclerView.removeAllViewsInLayout();

            presenter.loadProducts(0);
        }
    }

    @Override
    public void setPresenter(ProductsContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.mc_fragment_shop_list, container, false);
        // Must run before initViews, which reads the bound fields.
        ButterKnife.bind(this, view);

        initViews();

        MCMProductQuery queryArg = getQueryArg();
        // A deep-link query is used once as given and its flag is reset; every other case builds a
        // fresh query.
        if (queryArg != null && queryArg.isFromDeepLink()) {
            query = queryArg;
            query.setFromDeepLink(false);
        } else {
            query = getInitialProductQuery();
        }

        // Built after the query is known because the presenter receives it. This replaces any
        // presenter passed to setPresenter.
        presenter = new ProductsPresenter(this, Injection.provideProductManager(), Injection.provideCartManager(), Injection.provideNavigator(getFragmentManager(), getActivity()), query);
        presenter.start();
        BoutiqueMainManager.getInstance().getTracker().trackCategory(CategoryManager.getCategoryName());

        return view;

    }

    /**
     * Returns "" when the host is not a BoutiqueActivity.
     */
    private String getPersistedSortCode() {
        if (getActivity() instanceof BoutiqueActivity) {
            return ((BoutiqueActivity) getActivity()).getSortCode();
        }
        return "";
    }

    private void initViews() {

        // Sets isWithFilter when the host intent carries a product filter;
        // getQueryProductsBySortKey uses it to choose the filter format.
        if (getActivity() != null
                && getActivity().getIntent() != null
                && getActivity().getIntent().getExtras() != null
                && getActivity().getIntent().getExtras().getString(QUERY_PRODUCT_FILTER) != null) {
            isWithFilter = true;
        }

        if (btnSort != null) {
            InstrumentationCallbacks.setOnClickListenerCalled(btnSort, filterClickListener);
        }
        if (sortsList != null) {
            sortsList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    // The first selection comes from the initial setup and does not trigger a reload
                    if (shouldCallWs) {
                        // On a user selection the query is rebuilt for the chosen sort and loading
                        // restarts at page 0.
                        Sort selectedSort = (Sort) parentView.getItemAtPosition(position);
                        query = getQueryProductsBySortKey(selectedSort);
                        page = 0;
                        presenter.loadProducts(query, page);
                        BoutiqueMainManager.getInstance().getTracker().trackSort(selectedSort.getCode());
                    } else {
                        shouldCallWs = true;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }
            });
        }
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Drives both the header toggling and the paging as the list scrolls.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dx != 0 || dy != 0) {
                    if (mGridHeaderView != null) {
                        if (initialHeight == -1) {
                            // Captured only once, on the first scroll, while the header is still
                            // at full height.
                            initialHeight = mGridHeaderView.getHeight();
                        }
                        // The header is toggled only for a step above the threshold, and only
                        // while the last item is not yet visible.
                        if (Math.abs(dy) > MIN_Y_THRESHOLD && !recyclerViewCantScroll()) {
                            toggleHeaderGroupView(dy);
                        }
                    }
                    // Load the next page when the end of the list is near
                    if (!loading && adapter.getItemCount() <= totalProducts && page < totalPages) {
                        // This check is skipped while loading is set, which keeps a page from
                        // being requested twice while a request is running.
                        if (layoutManager.findLastVisibleItemPosition() > adapter.getItemCount() - NUM_ITEMS_BEFORE_PAGE_LOAD) {
                            presenter.loadProducts(query, page);
                        }
                    }
                }
            }
        });
        // Starts empty; showProducts fills it.
        adapter = new ProductListAdapter(getActivity(), new ArrayList<>());
        adapter.setOnItemClickListener(productListener);
        adapter.setOnProductAddListener(addProductListener);
        recyclerView.setAdapter(adapter);

        if (overScrollView != null) {
            // Scrolls smoothly back to the first item and records the tap.
            InstrumentationCallbacks.setOnClickListenerCalled(overScrollView, view -> {
                recyclerView.smoothScrollToPosition(0);
                BoutiqueMainManager.getInstance().getTracker().trackTopList();
            });
        }
    }

    /**
     * Builds ":<sort>:allCategories:<category><filters>". For example, sort "price", category ""
     * and no filters give ":price:allCategories:mobile", because an empty category id falls back
     * to "mobile". When the arguments hold a product filter, that value is read from the activity
     * intent extras instead, so those extras must carry the same key.
     */
    private MCMProductQuery getInitialProductQuery() {
        MCMProductQuery productQuery = new MCMProductQuery();
        StringBuilder modifiedSort = new StringBuilder();
        String categoryId = CategoryManager.getCategoryId();

        if (categoryId.isEmpty()) {
            categoryId = "mobile";
        }

        Bundle args = getArguments();
        if (args != null && args.getString(QUERY_PRODUCT_FILTER) != null) {
            productQuery.setFilter(
                    getActivity().getIntent().getExtras().getString(QUERY_PRODUCT_FILTER)
            );
        } else {
            modifiedSort.append(":");
            modifiedSort.append(getPersistedSortCode());
            modifiedSort.append(":allCategories:");
            modifiedSort.append(categoryId);

            // Main query set with filter selections
            if (!TextUtils.isEmpty(getFiltersString())) {
                modifiedSort.append(getFiltersString());
            }
            productQuery.setFilter(modifiedSort.toString());
        }

        return productQuery;
    }

    /**
     * Without an intent filter this gives ":<sort>:allCategories:<category><filters>", with no
     * "mobile" fallback. With one it gives "<intent filter>:<sort><filters>": for example, "shoes"
     * and sort "price" give "shoes:price". Both branches also store the sort code in the host.
     */
    private MCMProductQuery getQueryProductsBySortKey(final Sort sort) {
        MCMProductQuery query = new MCMProductQuery();
        StringBuilder queryFilter = new StringBuilder();

        if (!isWithFilter) {
            queryFilter.append(":");
            queryFilter.append(persistAndLoadSelectedSort(sort.getCode()));
            queryFilter.append(":allCategories:");
            queryFilter.append(CategoryManager.getCategoryId());

            // Query built automatically with possible filters
            if (!TextUtils.isEmpty(getFiltersString())) {
                queryFilter.append(getFiltersString());
            }
        } else {
            queryFilter.append(getActivity().getIntent().getExtras().getString(QUERY_PRODUCT_FILTER));
            queryFilter.append(":");
            queryFilter.append(persistAndLoadSelectedSort(sort.getCode()));

            // Query built automatically with possible filters
            if (!TextUtils.isEmpty(getFiltersString())) {
                queryFilter.append(getFiltersString());
            }
        }
        query.setFilter(queryFilter.toString());

        return query;
    }

    /**
     * True when the last adapter item is on screen, which is also the case when every item fits.
     */
    private boolean recyclerViewCantScroll() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
            return true;
        }
        return false;
    }

    /**
     * A positive dy hides a visible header and a negative dy shows a hidden one; dy of 0 does
     * nothing. The log line runs on every path.
     */
    private void toggleHeaderGroupView(int dy) {
        if (dy > 0) {
            // Scrolling towards the end of the list and the view is visible
            if (mGridHeaderView != null && mGridHeaderView.getVisibility() == View.VISIBLE) {
                // close the view
                onHide();
            }
        } else if (dy < 0) {

            // Scrolling towards the start of the list and the view is hidden
            if (mGridHeaderView != null && mGridHeaderView.getVisibility() == View.GONE) {
                // show the view
                onShow();
            }
        }
        Log.d(TAG, "no action");
    }

    void onShow() {
        Log.d(TAG, "onShow");
        // Leaves a running expansion alone instead of restarting it.
        if (expandAnimation != null && !expandAnimation.hasEnded()) {
            return;
        }
        if (mGridHeaderView != null) {
            mGridHeaderView.setVisibility(View.VISIBLE);
        }
        // Grows from 0 by initialHeight. With initialHeight 200 the height goes from 0 to 200.
        expandAnimation = new ExpandCollapseLayoutAnimation(mGridHeaderView, initialHeight, 0);

        expandAnimation.setFillAfter(true);
        expandAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (overScrollView != null) {
                    // The scroll-to-top button is hidden while the header is shown.
                    overScrollView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mGridHeaderView.startAnimation(expandAnimation);
    }

    void onHide() {
        Log.d(TAG, "onHide");
        // Stops any expansion first so that it does not overwrite the collapsing height.
        cancelAllAnimation();
        if (mGridHeaderView != null) {
            // Shrinks from the measured height h by -h. With h 200, the height is 100 halfway
            // through and 0 at the end.
            collapseAnimation = new ExpandCollapseLayoutAnimation(mGridHeaderView, -mGridHeaderView.getMeasuredHeight(), mGridHeaderView.getMeasuredHeight());
        }
        if (mGridHeaderView != null) {
            // The view is marked GONE before the animation starts, so a later negative scroll can
            // show it again at once.
            mGridHeaderView.setVisibility(View.GONE);
        }
        collapseAnimation.setFillAfter(true);
        collapseAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (overScrollView != null) {
                    // The scroll-to-top button comes back only once the header has fully
                    // collapsed.
                    overScrollView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mGridHeaderView.startAnimation(collapseAnimation);
    }

    private void cancelAllAnimation() {
        Log.d(TAG, "cancelAllAnimation");
        if (expandAnimation != null) {
            expandAnimation.cancel();
        }
        if (collapseAnimation != null) {
            collapseAnimation.cancel();
        }
    }

    /**
     * Returns "" when the host is not a BoutiqueActivity.
     */
    private String getFiltersString() {
        if (getActivity() instanceof BoutiqueActivity) {
            return ((BoutiqueActivity) getActivity()).getFiltersString();
        }
        return "";
    }

    /**
     * Stores the code in the host when none is stored or when it differs, then returns what the
     * host holds. Returns "" when the host is not a BoutiqueActivity.
     */
    private String persistAndLoadSelectedSort(String sortCode) {
        if (!(getActivity() instanceof BoutiqueActivity)) {
            Log.d(TAG, "will never happened");
            return "";
        }
        String persistedSortCode = "";

        persistedSortCode = ((BoutiqueActivity) getActivity()).getSortCode();

        if (persistedSortCode != null) {
            if (!persistedSortCode.equals(sortCode)) {
                ((BoutiqueActivity) getActivity()).setSortCode(sortCode);
            }
        } else {
            ((BoutiqueActivity) getActivity()).setSortCode(sortCode);
        }

        return ((BoutiqueActivity) getActivity()).getSortCode();
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        setLoading(active);
    }

    @Override
    public void populateSortsAndFacets(List<Sort> sorts, List<Facet> facets) {

        Boolean currentSelected = false;

        // The spinner is filled only once: when it has no children and the sort list is not empty.
        // The first sort flagged as selected is chosen, or index 0 if none is.
        if (sortsList != null && sortsList.getChildCount() == 0 && !sorts.isEmpty()) {
            SortsListAdapter adapter = new SortsListAdapter(getActivity(), R.layout.simple_spinner_item, sorts);
            adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            sortsList.setAdapter(adapter);

            for (int j = 0; j < sorts.size(); j++) {
                if (sorts.get(j).getSelected()) {
                    shouldCallWs = false;
                    sortsList.setSelection(j);
                    currentSelected = true;
                    break;
                }
            }

            if (!currentSelected) {
                sortsList.setSelection(0);
            }
        }

        // Filters Data!
        if (((BoutiqueActivity) getActivity()).getFiltersAdapter().getGroupCount() == 0 && facets != null && !facets.isEmpty()) {
            HashMap<String, List<FacetValue>> filterObject = new HashMap<>();
            ArrayList<Group> categoryList = new ArrayList<>();

            for (int j = 0; j < facets.size(); ++j) {
                // One group per facet, with its values mapped by facet name. If two facets share a
                // name, both groups are listed but the map keeps only the later facet's values.
                categoryList.add(new Group(facets.get(j).getName(), facets.get(j).getMultiSelect()));
                filterObject.put(facets.get(j).getName(), facets.get(j).getValues());
            }

            ((BoutiqueActivity) getActivity()).getFiltersAdapter().setFilters(categoryList, filterObject);
            ((BoutiqueActivity) getActivity()).expandGroups();
        }
    }

    @Override
    public void showLoadingProductsError() {
        // Stops the indicator before the presenter opens the error screen.
        setLoadingIndicator(false);
        presenter.openErrorScreen();
    }

    @Override
    public void showProducts(List<Product> products, long pTotalProducts, int currentPage, int pTotalPages) {

        totalProducts = pTotalProducts;
        totalPages = pTotalPages;

        // Page 0 replaces the list and later pages append to it. For example, currentPage 2 sets
        // the next request to page 3.
        if (currentPage == 0) {
            adapter.cleanProductsList();
        }
        adapter.addProducts(products);
        page = currentPage + 1;

        // Runs only when the category name view is bound. Exactly one product uses the singular
        // text; any other count uses the plural one.
        if (categoryNameTxtView != null && totalProducts == 1) {
            totalProductsTextView.setText(String.format(getString(R.string.mc_num_article), totalProducts));
        } else if (categoryNameTxtView != null) {
            totalProductsTextView.setText(String.format(getString(R.string.mc_products_count), totalProducts));
        }

    }

    @Override
    public void showEmptyProducts(int currentPage, int pageSize) {
        // Clears the list, shows a count of 0 and tells the user with a short toast.
        adapter.cleanProductsList();
        adapter.addProducts(new ArrayList<>());
        if (categoryNameTxtView != null) {
            totalProductsTextView.setText(String.format(getString(R.string.mc_num_article), 0));
        }
        Toast.makeText(getActivity(), getString(R.string.mc_no_products_added), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void refreshCartInfo(CartModel cart) {
        // mHost is inherited, and the update is skipped when it is null.
        if (mHost != null) {
            mHost.updateCartView(cart);
        }
    }

    @Override
    public void showLoadingCartError() {
        presenter.openErrorScreen();
    }

    @Override
    public void showErrorAddingProduct(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onProductAdded(ProductDetails product, int quantity) {
        // Refreshes the cart, then shows the singular text for one item or the plural one for any
        // other quantity, formatted with the quantity.
        presenter.refreshCart(isUserLoggedIn());
        String added = "";
        if (quantity == 1) {
            added = getString(R.string.mc_product_added);
        } else {
            added = getString(R.string.mc_products_added);
        }
        Toast.makeText(getActivity(), String.format(added, quantity), Toast.LENGTH_SHORT).show();
    }

    /**
     * Lets the host apply a new filter query; it always restarts at page 0.
     */
    public void filterClicked(MCMProductQuery pquery) {
        page = 0;
        query = pquery;
        presenter.loadProducts(query, page);
    }

    /**
     * Sets the target's layout height to startHeight + targetHeight * t, so targetHeight is a
     * change in height, not a final height. Runs for 400 ms with acceleration and deceleration.
     */
    public class ExpandCollapseLayoutAnimation extends Animation {
        View target;
        final int targetHeight;
        int startHeight;

        ExpandCollapseLayoutAnimation(View view, int targetHeight, int startHeight) {
            this.target = view;
            this.targetHeight = targetHeight;
            this.startHeight = startHeight;
            setInterpolator(new AccelerateDecelerateInterpolator());
            setDuration(400);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // With start 0 and target 200, t of 0.25 gives 50.
            int newHeight = (int) ((startHeight + targetHeight * interpolatedTime));
            target.getLayoutParams().height = newHeight;
            // Needed for the new height to be laid out on this frame.
            target.requestLayout();

            setDuration(400);
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }
}
