/*
 * Shows a paged, sortable list of shop products for one category. It is driven by a ShopViewModel
 * shared with the hosting ShopActivity. The view model's screen state decides whether a first
 * load, a filtered load or a restore runs. Each page of products that arrives is appended to
 * productsList, which the adapter displays. When the user scrolls near the end, a null pending row
 * is added and the next page is requested; the loading flag allows only one request until a page
 * or an error clears it. Adding to cart, opening details and the cart header report back through
 * LiveData and callbacks, which drive loaders, banners and dialogs.
 */
package fr.mivaro.lapostemobile.features.shoppage.fragments

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EdgeEffect

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.databinding.FragmentProductsListBinding
import fr.mivaro.lapostemobile.features.cart.CartActivity
import fr.mivaro.lapostemobile.features.cart.CartViewState
import fr.mivaro.lapostemobile.features.custom.mvvm.SortingProductsFragment
import fr.mivaro.lapostemobile.features.custom.mvvm.SortingProductsFragment.Sorting
import fr.mivaro.lapostemobile.features.custom.mvvm.SortingProductsFragment.SortingProductsFragmentListener
import fr.mivaro.lapostemobile.features.custom.mvvm.addproduct.AddProductState
import fr.mivaro.lapostemobile.features.custom.mvvm.cartheader.CartHeaderView
import fr.mivaro.lapostemobile.features.custom.mvvm.cartheader.ICartHeaderView
import fr.mivaro.lapostemobile.features.shoppage.ShopViewModel
import fr.mivaro.lapostemobile.features.shoppage.ShopViewState
import fr.mivaro.lapostemobile.features.shoppage.activities.ProductDetailActivity
import fr.mivaro.lapostemobile.features.shoppage.activities.ShopActivity
import fr.mivaro.lapostemobile.features.shoppage.adapters.ProductsAdapter
import fr.mivaro.lapostemobile.features.shoppage.domain.mapper.ProductsMapper
import fr.mivaro.lapostemobile.features.shoppage.domain.models.ProductModel
import fr.mivaro.lapostemobile.features.shoppage.domain.models.ProductType
import fr.mivaro.lapostemobile.globals.BaseFragment
import fr.mivaro.lapostemobile.tags.NgTagsRepository
import fr.mivaro.lapostemobile.ui.custominformation.CustomInformationsView.InfoStatus
import fr.mivaro.lapostemobile.ui.custominformation.CustomInformationsView.InformationsViewCallBack
import fr.mivaro.lapostemobile.ui.dialog.CustomDialog
import fr.mivaro.lapostemobile.ui.dialog.CustomDialog.Companion.newInstance
import fr.mivaro.lapostemobile.ui.dialog.CustomDialog.CustomDialogListener
import fr.mivaro.lapostemobile.utils.GestureClassListener
import fr.mivaro.lapostemobile.utils.IGestureListener
import fr.mivaro.lapostemobile.utils.ViewUtils
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.show
import fr.mivaro.lapostemobile.utils.isInternetAvailable

import org.koin.androidx.viewmodel.ViewModelOwner.Companion.from
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Acts as the adapter's product listener, the swipe target for GestureClassListener, the info
 * banner's retry callback and the cart header's callback, so all those events arrive at this one
 * instance.
 */
class ProductListFragment : BaseFragment(), ProductsAdapter.IProductListener, IGestureListener, InformationsViewCallBack, ICartHeaderView {

    /**
     * Assigned in onCreateView; every method that touches views goes through it, so none may run
     * before the view is created.
     */
    private lateinit var binder: FragmentProductsListBinding
    private lateinit var adapter: ProductsAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var detector: GestureDetectorCompat
    lateinit var customPopinDialog: CustomDialog

    /**
     * Koin's sharedViewModel is scoped to the activity, so the same instance and its state stay
     * alive while fragments of that activity are swapped.
     */
    val vm: ShopViewModel by sharedViewModel(owner = { from(requireActivity(), requireActivity()) })
    /**
     * Stays empty until the cart header reports a loaded cart in onLoadingCart. It is then passed
     * to product details and to the add-product tag.
     */
    private var cartId = ""
    /**
     * Set by the add-product Loading state and cleared by Success or Error. While it is true, back
     * presses, product taps and further add taps are ignored.
     */
    var isAddingProductLoading = false

    /**
     * Nullable because a trailing null marks a page still being fetched; hideLinearLoader strips
     * it again.
     */
    val productsList = ArrayList<ProductModel?>()
    /**
     * Starts true so the scroll listener requests no page before the first result arrives.
     * showLinearLoader sets it and hideLinearLoader clears it.
     */
    private var loading = true
    /**
     * Adapter position of the product being added to the cart, or -1 before any add. It tells the
     * loader helpers which row's cart icon to toggle.
     */
    private var productPosition = -1

    // Bottom Sheet Sorting
    private lateinit var bottomSheetFragment: SortingProductsFragment
    /**
     * Handed to the sorting sheet as the current choice and replaced when a new sort is applied.
     */
    var actualSortingType = Sorting.NEW_ARRIVALS


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        binder = FragmentProductsListBinding.inflate(inflater, container, false)
        return binder.root
    }

    /**
     * The order matters: initRecyclerView assigns adapter and linearLayoutManager before the
     * observers are registered, because observers may render at once when LiveData already holds a
     * value.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        shouldHideActionBar(binder.header.root)
        (activity as ShopActivity).hideBottomNavigationBar()
        initCartHeaderView()
        initErrorInternetDialog()
        initData()
        initListeners()
        initRecyclerView()
        initViewModelObservers()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as owner, so it only intercepts back presses while the
        // fragment is started.
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // During an add-to-cart request the back press is consumed and nothing happens.
                // Otherwise the view model is told the screen is being left, and the stack is then
                // popped.
                if (isAddingProductLoading.not()) {
                    vm.onLeavingScreen(false)
                    shopNavigationController.popBackStack()
                }
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    private fun initCartHeaderView() {
        val cartHeaderView = binder.header.root.findViewById<CartHeaderView>(R.id.productsCartHeader)
        cartHeaderView.setCartHeaderCallbacks(this)
    }

    private fun initErrorInternetDialog() {
        // Builds a retry/cancel connection dialog. Retry dismisses it and asks the cart header to
        // load the cart again with loadingCart(true).
        customPopinDialog = newInstance(
            titleText = getString(R.string.dialog_error_connection_title),
            paragraphText = getString(R.string.dialog_error_connection_description),
            firstButtonText = getString(R.string.retry),
            secondButtonText = getString(R.string.cancel),
            isCancelable = false,
            callback = object : CustomDialogListener {
                override fun onClickFirstButton() {
                    customPopinDialog.dismiss()
                    binder.header.root.findViewById<CartHeaderView>(R.id.productsCartHeader).loadingCart(true)
                }

                override fun onClickSecondButton() {
                    customPopinDialog.dismiss()
                }

                override fun onDismiss() {}
            }
        )
    }

    private fun showErrorInternetDialog() {
        // Rebuilt before every show because onErrorLoadingCart may have replaced customPopinDialog
        // with the cart-error dialog.
        initErrorInternetDialog()
        customPopinDialog.show(requireActivity().supportFragmentManager, "CustomDialogFragment")
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so cart changes made while another activity was in front appear in
        // the header.
        refreshCartHeader()
        // When the view model flags that a detail screen was opened, it is told the user has come
        // back. render also reads this flag to decide whether to call displayProductsPhysical.
        if(vm.goingProductDetails) {
            vm.comingBackFromProductDetails()
        }
        // Sends a screen-view tag on each resume, passing the category name as both arguments.
        if (vm.categoryItem != null) {
            NgTagsRepository.trackHomeShopList(vm.categoryItem!!.name, vm.categoryItem!!.name)
        }
    }

    override fun onPause() {
        // Stops the shimmer so the placeholder animation does not keep running while the fragment
        // is paused.
        binder.placeholderLayout.stopShimmer()
        super.onPause()
    }

    // ------------------------------
    // region Data Search
    // ------------------------------
    internal fun initPlaceholder() {
        // Alpha is reset to 1 because hidePlaceHolder fades the placeholder to 0. Without the
        // reset, a second load would shimmer invisibly.
        binder.placeholderLayout.visibility = View.VISIBLE
        binder.placeholderLayout.alpha = 1f
        binder.placeholderLayout.startShimmer()
    }
    private fun initData() {
        binder.header.productsTitle.text = vm.categoryItem?.name
    }

    private fun initListeners() {
        // GestureClassListener reports detected swipes to this fragment's onSwipe methods.
        detector = GestureDetectorCompat(this@ProductListFragment.context as ShopActivity, GestureClassListener(this))
        binder.recyclerViewProducts.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (binder.recyclerViewProducts != null) {
                    // childCount is the number of rows currently attached, which is roughly the
                    // number on screen.
                    val visibleItemCount = binder.recyclerViewProducts.childCount
                    val totalItemCount = linearLayoutManager.itemCount
                    val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()

                    // The back-to-top button hides at the very top. It reappears only on real
                    // vertical movement, not on callbacks where dy is 0.
                    if (firstVisibleItemPosition == 0) {
                        binder.btnTopPage.visibility = View.GONE
                    } else {
                        if (dy != 0) {
                            binder.btnTopPage.visibility = View.VISIBLE
                        }
                    }
                    // Next-page test, for example: 20 items, 6 attached and first visible at 14
                    // gives 20 - 6 <= 14, which is true, so the end is reached. The loading flag
                    // keeps it from firing again until a result or error arrives.
                    if (!loading && totalItemCount - visibleItemCount <= firstVisibleItemPosition) {
                        if (isInternetAvailable(requireActivity())) {
                            // Stops once the adapter holds the view model's total; with 40 of 40
                            // loaded, nothing is requested.
                            if (totalItemCount < vm.getTotalProductsCount()) {
                                // The null pending row is appended before the request and removed
                                // by hideLinearLoader when the page or an error arrives.
                                productsList.add(null)
                                adapter.updateData(productsList)
                                adapter.notifyItemInserted(productsList.size - 1)
                                vm.getProductsEntity()
                                showLinearLoader()
                            }
                        } else {
                            // When offline, a banner appears whose retry button calls
                            // onButtonClicked. Because loading stays false, each further scroll at
                            // the end shows the banner again.
                            binder.infoView.showInfo(
                                getString(R.string.error_retry),
                                getString(R.string.retry),
                                R.drawable.ic_alert_error,
                                shouldInterceptTouchEvent = true,
                                this@ProductListFragment,
                                InfoStatus.ERROR
                            )
                        }
                    }
                }
            }
        })

        // Hidden right away so it does not flash during the smooth scroll back to position 0.
        binder.btnTopPage.setOnClickListener {
            binder.btnTopPage.visibility = View.GONE
            binder.recyclerViewProducts.smoothScrollToPosition(0)
        }

        // The filter button has no handler until facets arrive; the facets observer then installs
        // the click that opens the filter screen with them.
        binder.btnFilter.setOnClickListener(null)

        binder.btnSort.setOnClickListener {
            // A new sheet is built on each tap so it always starts from the current
            // actualSortingType.
            bottomSheetFragment = SortingProductsFragment(
                actualSortingType,
                object : SortingProductsFragmentListener {
                    override fun onSortingApplied(sorting: Sorting) {
                        // Follows the same sequence as a first load: show the placeholder, lock
                        // the buttons, start the sorted load. productsList is cleared so the
                        // sorted pages build a fresh list.
                        initPlaceholder()
                        disableActionButtons()
                        actualSortingType = sorting
                        vm.loadWithSorting(actualSortingType)
                        productsList.clear()
                        bottomSheetFragment.dismiss()
                    }
                }
            )
            bottomSheetFragment.setCancelable(true)
            bottomSheetFragment.show(
                (this@ProductListFragment.context as ShopActivity).supportFragmentManager,
                bottomSheetFragment.tag
            )
        }

        binder.header.btnBack.setOnClickListener {
            // If the activity was started with a CATEGORY_LR_ID extra, back restarts ShopActivity
            // in a new task instead of popping the navigation stack.
            if ((activity?.intent?.extras != null) && (activity?.intent?.extras!!.get("CATEGORY_LR_ID") != null)) {
                backToShopFromLRShop()
            } else {
                shopNavigationController.popBackStack()
            }
        }

        binder.btnModifyFilter.setOnClickListener {
            // Unlike btnFilter, this opens the filter screen without a facets bundle.
            shopNavigationController.navigate(R.id.action_productFragment_to_FilterFragment)
        }
    }

    /**
     * Manages the loader's visibility.
     */
    private fun showLinearLoader() {
        binder.loader.visibility = View.VISIBLE
        // Setting loading here is what stops the scroll listener from requesting the same page
        // twice.
        loading = true
        disableActionButtons()
    }

    private fun hideLinearLoader() {
        loading = false
        // removeAll returns true only when a pending null row was present, so the adapter is
        // refreshed only if the list changed here.
        if (productsList.removeAll { it == null }) {
            adapter.updateData(productsList.filterNotNull())
            adapter.notifyDataSetChanged()
        }
        binder.loader.visibility = View.GONE
        enableActionButtons()
    }

    /**
     * Disable FilterButton and SortButton.
     */
    internal fun disableActionButtons() {
        binder.btnFilter.isEnabled = false
        // The icon, label and separator are greyed to show the disabled state. enableActionButtons
        // restores darkgrey, and gray for the separator.
        binder.imageFilter.setColorFilter(ContextCompat.getColor(requireContext(), R.color.grey_placeholder), PorterDuff.Mode.SRC_IN)
        binder.textFilter.setTextColor(ContextCompat.getColor(requireContext(), R.color.grey_placeholder))
        binder.btnSort.isEnabled = false
        binder.btnSort.setColorFilter(ContextCompat.getColor(requireContext(), R.color.grey_placeholder), PorterDuff.Mode.SRC_IN)
        binder.separator.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.grey_placeholder))
    }

    /**
     * Enable FilterButton and SortButton.
     */
    private fun enableActionButtons() {
        binder.btnFilter.isEnabled = true
        binder.imageFilter.setColorFilter(ContextCompat.getColor(requireContext(), R.color.darkgrey), PorterDuff.Mode.SRC_IN)
        binder.textFilter.setTextColor(ContextCompat.getColor(requireContext(), R.color.darkgrey))
        binder.btnSort.isEnabled = true
        binder.btnSort.setColorFilter(ContextCompat.getColor(requireContext(), R.color.darkgrey), PorterDuff.Mode.SRC_IN)
        binder.separator.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.gray))
    }

    /**
     * Initialize Observers to manage LiveData events.
     */
    private fun initViewModelObservers() {

        // Both a first-time load and a filtered load show the placeholder and lock the buttons
        // before fetching. A restore simply asks the view model to re-emit what it already holds.
        vm.getProductScreenState().observe(viewLifecycleOwner) { state ->
            if (state == ShopViewState.FirstTimeContent) {
                initPlaceholder()
                disableActionButtons()
                vm.loadFirstTime()
            } else if (state == ShopViewState.RestoreContent) {
                vm.restoreContent()
            } else if (state == ShopViewState.WithFiltersContent) {
                initPlaceholder()
                disableActionButtons()
                vm.loadWithFilters()
            }
        }

        // A non-empty page is appended and rendered. An empty list only clears the loader. A null
        // value empties productsList without notifying the adapter.
        vm.getProductsEntityLiveData().observe(viewLifecycleOwner) { products ->
            if (products != null) {
                if (!products.isEmpty()) {
                    render(products)
                }
                hideLinearLoader()
            } else {
                productsList.clear()
            }
        }

        vm.getProductsErrorLiveData().observe(viewLifecycleOwner) { error ->
            if (error != null) {
                hideLinearLoader()
                binder.placeholderLayout.stopShimmer()
                // An empty or failed load in the first-time or filtered state shows the empty
                // screen instead of the list. Any other error keeps the list and shows a retry
                // banner.
                if (((error == "Empty_products") || (error == "Error_when_loading_product")) && ((vm.getProductScreenState().value == ShopViewState.WithFiltersContent) || (vm.getProductScreenState().value == ShopViewState.FirstTimeContent))) {
                    // The modify-filter button is offered only when filters produced the empty
                    // result, not on an unfiltered first load.
                    if (vm.getProductScreenState().value == ShopViewState.FirstTimeContent) {
                        binder.btnModifyFilter.hide()
                    } else {
                        binder.btnModifyFilter.show()
                    }
                    binder.emptyListContainer.show()
                    binder.header.productsDescription.text = getString(R.string.no_product)
                    binder.listContainer.hide()
                } else {
                    binder.emptyListContainer.hide()
                    binder.listContainer.show()
                    binder.infoView.showInfo(
                        getString(R.string.error_retry),
                        getString(R.string.retry),
                        R.drawable.ic_alert_error,
                        shouldInterceptTouchEvent = false,
                        this@ProductListFragment,
                        InfoStatus.ERROR
                    )
                }
            }
        }

        vm.getFacetsEntityLiveData().observe(viewLifecycleOwner) { facets ->
            binder.btnFilter.setOnClickListener {
                // Copied into an ArrayList so it can be stored with putSerializable, since
                // ArrayList is Serializable.
                val mySerializedFacetsList = ArrayList(facets)
                val bundle = Bundle()
                bundle.putSerializable("FACETS_SERIALIZABLE", mySerializedFacetsList)
                shopNavigationController.navigate(R.id.action_productFragment_to_FilterFragment, bundle)
            }

        }

        // Delivers the result of loadProductDetailRepository started in onClickProduct. The
        // activity loader shown there is hidden first, and details then open with the current
        // cartId.
        vm.getProductEntityLiveData().observe(viewLifecycleOwner) { productsEntity ->
            (activity as ShopActivity).hideLoader()
            if(productsEntity != null) {
                ProductDetailActivity.open(requireActivity(), productsEntity, isComingFromSubscriptions = false, titleCategory = vm.categoryItem!!.name, currentCartId = cartId)
                vm.onLeavingProductScreen()
            }
        }
        vm.getProductEntityErrorLiveData().observe(viewLifecycleOwner) { productError ->
            (activity as ShopActivity).hideLoader()
            // Also drops any pending row and re-enables the buttons, so the list can be used again
            // after the error banner.
            hideLinearLoader()
            if (productError != null) {
                binder.infoView.showInfo(
                    resources.getString(R.string.error_product_details),
                    "",
                    R.drawable.ic_alert_error,
                    shouldInterceptTouchEvent = true,
                    this@ProductListFragment,
                    InfoStatus.ERROR
                )
            }
        }

        // Maps add-to-cart states to UI. Loading and Success/Error bracket isAddingProductLoading,
        // and a refresh-token failure logs the user out behind the activity loader.
        vm.getAddingProductStateLiveData().observe(viewLifecycleOwner) { productState ->
            if (productState == AddProductState.OnRefreshTokenFailed) {
                //logout
                (activity as ShopActivity).showLoader()
                //disconnect account
                vm.disconnectUser(requireContext())
            } else if (productState == AddProductState.Loading) {
                isAddingProductLoading = true
                // Shows a spinner on the row at productPosition, which onAddProduct saved before
                // the request.
                showLoaderAddProduct()
            } else if (productState is AddProductState.Success) {
                isAddingProductLoading = false
                // Reloads the header count so the added item shows, then restores the row icon,
                // shows a success banner, tags the add with quantity 1 and vibrates.
                refreshCartHeader()
                hideLoaderAddProduct()
                binder.infoView.showInfo(
                    getString(R.string.success_adding_product_cart),
                    "",
                    R.drawable.check_success,
                    shouldInterceptTouchEvent = true,
                    this@ProductListFragment,
                    InfoStatus.SUCCESS
                )
                NgTagsRepository.addProduct(cartId,
                    ProductsMapper.mapProductModelListForATProductAdded(productState.productAdded!!, ProductType.PhysicalProduct)
                    , 1)
                ViewUtils.vibratePhone(activity as ShopActivity)
            } else if (productState == AddProductState.Error) {
                isAddingProductLoading = false
                hideLoaderAddProduct()
                binder.infoView.showInfo(
                    getString(R.string.error_adding_product_cart_second),
                    "",
                    R.drawable.ic_alert_error,
                    shouldInterceptTouchEvent = true,
                    this@ProductListFragment,
                    InfoStatus.ERROR
                )
            }else if (productState == AddProductState.Entering) {
                throw NotImplementedError()
            }
        }

        // Both outcomes of disconnectUser only remove the activity loader shown for the
        // refresh-token failure.
        vm.disconnectSuccessLiveData.observe(viewLifecycleOwner) {
            (activity as ShopActivity).hideLoader()
        }

        vm.disconnectErrorLiveData.observe(viewLifecycleOwner) {
            (activity as ShopActivity).hideLoader()
        }
    }

    // ------------------------------
    // endregion Data Search
    // ------------------------------

    // ------------------------------
    // region UI
    // ------------------------------

    private fun render(adapterProducts: List<ProductModel>) {
        // Fades the list in over the platform's long animation duration each time a page is
        // rendered.
        with(binder.recyclerViewProducts) {
            alpha = 0f
            visibility = View.VISIBLE
            animate().alpha(1f)
                .setDuration(resources.getInteger(android.R.integer.config_longAnimTime).toLong())
                .setListener(null)
        }

        if (!vm.goingProductDetails) {
            // Receives only this page, not the accumulated list.
            vm.displayProductsPhysical(adapterProducts)
        }
        // Pages accumulate in productsList. The adapter gets a null-free copy, so a pending null
        // row never reaches it here.
        productsList.addAll(adapterProducts)
        adapter.updateData(productsList.filterNotNull())
        adapter.notifyDataSetChanged()
        binder.recyclerViewProducts.adapter = adapter
        // The singular or plural string is chosen from the view model's total, not the loaded
        // size: a total of 1 uses product_count, while 0 or 25 use products_count.
        binder.header.productsDescription.text =
            if (vm.getTotalProductsCount() == 1) getString(R.string.product_count, vm.getTotalProductsCount()) else getString(R.string.products_count, vm.getTotalProductsCount())

        hidePlaceHolder()
    }

    private fun hidePlaceHolder() {
        binder.placeholderLayout.stopShimmer()
        // The placeholder is set to GONE only after the fade ends, so it stays visible for the
        // whole animation.
        binder.placeholderLayout.animate().alpha(0f)
            .setDuration(resources.getInteger(android.R.integer.config_longAnimTime).toLong())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    binder.placeholderLayout.visibility = View.GONE
                }
            })
    }
    private fun initRecyclerView() {
        // Created with productsList itself; later refreshes pass filtered copies through
        // updateData.
        adapter = ProductsAdapter(
            requireContext(),
            productsList,
            this
        )
        binder.recyclerViewProducts.adapter = adapter

        linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binder.recyclerViewProducts.layoutManager = linearLayoutManager


        // Draws the overscroll glow in white instead of the theme's default colour.
        binder.recyclerViewProducts.setEdgeEffectFactory(
            object : RecyclerView.EdgeEffectFactory() {
                protected override fun createEdgeEffect(view: RecyclerView, direction: Int): EdgeEffect {
                    val edgeEffect = EdgeEffect(view.context)
                    edgeEffect.color = resources.getColor(R.color.white, context!!.theme)
                    return edgeEffect
                }
            }
        )
    }

    override fun onSwipeUp() {}

    /**
     * A left swipe pops back like the header back button, but without the CATEGORY_LR_ID check.
     */
    override fun onSwipeLeft() {
        shopNavigationController.popBackStack()
    }

    override fun onSwipeRight() {}

    override fun onSwipeDown() {
        // Do nothing
    }

    // ------------------------------
    // endregion UI
    // ------------------------------

    // ------------------------------
    // region Callbacks
    // ------------------------------
    override fun onButtonClicked() {
        // Retry from a banner clears it, locks the buttons and shows the loader, which sets
        // loading, and then fetches the next page.
        binder.infoView.hideInfo()
        disableActionButtons()
        showLinearLoader()
        vm.getProductsEntity()
    }

    override fun onClickProduct(item: ProductModel) {
        // Ignored during an add-to-cart request. When offline, an error banner replaces the detail
        // request.
        if(isAddingProductLoading.not()) {
            if(isInternetAvailable(requireActivity())) {
                (activity as ShopActivity).showLoader()
                vm.loadProductDetailRepository(item.id)
            } else {
                binder.infoView.showInfo(
                    getString(R.string.error_product_details), "",
                    R.drawable.ic_alert_error, true, this@ProductListFragment, InfoStatus.ERROR
                )
            }
        }
    }

    override fun onAddProduct(item: ProductModel, position: Int) {
        if (isAddingProductLoading.not()) {
            if (isInternetAvailable(requireContext())) {
                // The position is saved before the request so the Loading, Success and Error
                // states know which row's icon to toggle.
                productPosition = position
                vm.addingProduct(item)
            } else {
                binder.infoView.showInfo(
                    getString(R.string.error_verify_connection_internet),
                    "",
                    R.drawable.ic_alert_error,
                    shouldInterceptTouchEvent = true,
                    this@ProductListFragment,
                    InfoStatus.ERROR
                )
            }
        }
    }

    override fun showGenericLoader() {
        (activity as ShopActivity).showLoader()
    }

    override fun hideGenericLoader() {
        (activity as ShopActivity).hideLoader()
    }

    override fun onLoadingCart(cartEntity: CartViewState) {
        // The cart id is kept so later product details and add-product tags carry it.
        this.cartId = cartEntity.id
        CartActivity.open(requireActivity(), cartEntity)
    }

    override fun onErrorLoadingCart(error: String) {
        // Replaces customPopinDialog with a single-button dialog. OK retries the cart load the
        // same way the connection dialog's retry does.
        customPopinDialog = newInstance(
            titleText = getString(R.string.dialog_error_cart_title),
            paragraphText = getString(R.string.dialog_error_cart_description),
            firstButtonText = getString(R.string.ok),
            isCancelable = false,
            callback = object : CustomDialogListener {
                override fun onClickFirstButton() {
                    customPopinDialog.dismiss()
                    binder.header.root.findViewById<CartHeaderView>(R.id.productsCartHeader).loadingCart(true)
                }

                override fun onClickSecondButton() {}
                override fun onDismiss() {}
            }
        )

        customPopinDialog.show(
            (activity as ShopActivity).supportFragmentManager,
            "CustomDialogFragment"
        )
    }

    override fun onNoInternetConnectionDetected() {
        showErrorInternetDialog()
    }

    override fun onAccessTokenFailed() {
        // The header quantity is cleared before the logout starts, so no stale count remains.
        binder.header.root.findViewById<CartHeaderView>(R.id.productsCartHeader).clearQuantity()
        vm.disconnectUser(requireContext())
    }

    private fun refreshCartHeader() {
        binder.header.root.findViewById<CartHeaderView>(R.id.productsCartHeader).onResuming()
    }

    private fun showLoaderAddProduct() {
        // -1 means no add has been started, so there is no row to update.
        if (productPosition != -1) {
            adapter.updateIconCart(productPosition, true)
        }
    }

    private fun hideLoaderAddProduct() {
        if (productPosition != -1) {
            adapter.updateIconCart(productPosition, false)
        }
    }

    private fun backToShopFromLRShop() {
        // NEW_TASK combined with CLEAR_TASK removes the current task's activities and starts
        // ShopActivity fresh, carrying a PRODUCT_LR extra.
        val intent = Intent(activity, ShopActivity::class.java)
        intent.putExtra("PRODUCT_LR", "Back from LR Product")
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity?.startActivity(intent)
    }

    // ------------------------------
    // endregion Callbacks
    // ------------------------------
}
