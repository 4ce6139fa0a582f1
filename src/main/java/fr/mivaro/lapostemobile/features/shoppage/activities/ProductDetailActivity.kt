/*
 * Shows one shop product in a BaseActivity whose layout comes from a ViewStub bound in
 * onChildInflated, and initUi then sets up the header, the dialogs, the product data, the
 * observers and the listeners in a fixed order. The product comes either as a full model in the
 * intent extras, which is rendered at once, or as an id under "CURRENT_PRODUCT", which the view
 * model loads before the observer renders it in place. Cross-selling clicks use the same loading
 * path, but their result opens a new instance of this activity instead of replacing the current
 * screen. While the add-product button reports an add in progress, the back and characteristics
 * clicks are swapped for a waiting loader until it reports the end.
 */
package fr.mivaro.lapostemobile.features.shoppage.activities

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Html
import android.util.Log
import android.view.View
import android.view.ViewStub
import android.widget.TableRow
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.api.data.product.Image
import fr.mivaro.lapostemobile.api.data.product.ProductReference
import fr.mivaro.lapostemobile.databinding.ActivityProductDetailsBinding
import fr.mivaro.lapostemobile.features.custom.CustomCarouselView
import fr.mivaro.lapostemobile.features.custom.mvvm.addproduct.IAddProductButton
import fr.mivaro.lapostemobile.features.shoppage.adapters.IPagerAdapter
import fr.mivaro.lapostemobile.features.shoppage.domain.mapper.ProductsMapper
import fr.mivaro.lapostemobile.features.shoppage.domain.models.CrosselingItem
import fr.mivaro.lapostemobile.features.shoppage.domain.models.ProductDetailModel
import fr.mivaro.lapostemobile.features.shoppage.domain.models.ProductType
import fr.mivaro.lapostemobile.features.shoppage.domain.models.TypeCellProduct
import fr.mivaro.lapostemobile.globals.BaseActivity
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.common.gone
import fr.mivaro.lapostemobile.tags.NgTagsRepository
import fr.mivaro.lapostemobile.ui.dialog.CustomDialog
import fr.mivaro.lapostemobile.utils.AnimationUtils
import fr.mivaro.lapostemobile.utils.HexColorValidator
import fr.mivaro.lapostemobile.utils.ViewUtils
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.invisibilize
import fr.mivaro.lapostemobile.utils.extensions.show
import fr.mivaro.lapostemobile.utils.isInternetAvailable

/**
 * Shows the details of a shop product. Open it with [ProductDetailActivity.open].
 */
class ProductDetailActivity : BaseActivity(),
    IPagerAdapter,
    CustomCarouselView.ICarouselClickListener,
    IAddProductButton {

    /**
     * Set only in onChildInflated; every view access below goes through it, so nothing may touch
     * the UI before the stub has been inflated.
     */
    private lateinit var binder: ActivityProductDetailsBinding
    /**
     * Its LiveData carry the loaded product, the loading error and the cross-selling items, and
     * all three are consumed in observeViewModel.
     */
    var vm: ProductDetailViewModel = ProductDetailViewModel()
    /**
     * Filled from the PRODUCT_SERIALIZABLE extra or, on the deep-link path, from the first loaded
     * product; render, the characteristics listener, the gallery click and onProductLoaded all
     * read it, so they need it set first.
     */
    lateinit var product: ProductDetailModel
    lateinit var errorInternetDialog: CustomDialog
    lateinit var errorNoProductDialog: CustomDialog
    /**
     * Read from CROSSELING_FLAG; when true, renderCrosseling neither loads nor shows the "also
     * bought" carousel, so a screen opened from a carousel does not start another one.
     */
    var isFromCrosseling = false
    var hideBtnAddToCart = false
    /**
     * Kept as fields so onFinishLoadingAddingProduct can put back the normal handlers that
     * onLoadingDuringAddingProduct replaced.
     */
    lateinit var backListener: View.OnClickListener
    lateinit var characteristicsListener: View.OnClickListener
    /**
     * Tells the product observer to render the first loaded product here instead of opening a new
     * screen; it is cleared after that render, so later cross-selling loads open new screens.
     */
    var comingFromDeepLink = false

    /**
     * True from onLoadingDuringAddingProduct until onFinishLoadingAddingProduct; while set,
     * onBackPressed does not finish the activity.
     */
    var isAddingProductLoading = false
    /**
     * Records whether the waiting loader was shown during an add, so the finish callback hides
     * only a loader this screen put up.
     */
    var isShowingGenericLoader = false

    /**
     * Comes from the CATEGORY_NAME extra, or is "fromDeeplink" on the deep-link path; it is sent
     * to tracking and forwarded when a cross-selling product opens.
     */
    private lateinit var categoryName: String
    /**
     * Used only by onProductLoaded when tracking an added product; it is empty when the caller
     * passed no cart id.
     */
    private lateinit var cartId: String

    override fun onChildInflated(view: ViewStub, layoutResource: Int) {
        binder = ActivityProductDetailsBinding.bind(view.inflate())
    }

    /**
     * Order matters: the dialogs must exist before gettingProductDetail, because the deep-link
     * path may show the no-internet dialog at once, and comingFromDeepLink must be set before the
     * observer receives a product.
     */
    override fun initUi() {
        settingHeader()
        initErrorDialogs()
        gettingProductDetail()
        hideBottomNavigationBar()
        observeViewModel()
        initListeners()
    }

    /**
     * If the extras hold neither key, or there are no extras at all (as with newIntent), nothing
     * is rendered or loaded.
     */
    private fun gettingProductDetail() {
        if (intent.extras != null) {
            if (intent.extras?.get(PRODUCT_SERIALIZABLE) != null) {
                // Only ClassCastException is caught; when an extra has an unexpected type, the
                // failure is logged and render is skipped, leaving the screen empty.
                try {
                    product = intent?.extras?.get(PRODUCT_SERIALIZABLE) as ProductDetailModel
                    isFromCrosseling = intent?.extras?.get(CROSSELING_FLAG) as Boolean
                    hideBtnAddToCart = intent?.extras?.get(HIDE_BTN_ADD_TO_CART) as Boolean
                    categoryName = intent?.extras?.get(CATEGORY_NAME) as String
                    cartId = intent?.extras?.get(CART_ID) as String
                    render()
                } catch (e: ClassCastException) {
                    Log.d(TAG, "Getting Product Detail Class cast exception")
                }
            } else if (intent.extras?.get("CURRENT_PRODUCT") != null) {
                // Opened from a deep link: only the product id is known, so load the product first
                comingFromDeepLink = true
                // On this path the cart id comes from the stored user information, and becomes an
                // empty string when none is stored.
                cartId = fr.mivaro.lapostemobile.api.data.user.UserInformation.cartId.orEmpty()
                val productId = (intent.extras?.get("CURRENT_PRODUCT") as String)
                loadAndOpenDetailProduct(productId)
            }
        }
    }

    private fun settingHeader() {
        hideActionBar()
        changeStatusBarColor(getColor(R.color.transparentBackground))
    }

    /**
     * Both dialogs are built once here, cannot be cancelled, and close only through their single
     * OK button; later failures call show on the same instances.
     */
    private fun initErrorDialogs() {
        errorInternetDialog = CustomDialog.newInstance(
            title = getString(R.string.dialog_error_connection_title),
            description = getString(R.string.dialog_error_connection_description),
            firstButton = getString(R.string.ok),
            cancelable = false,
            listener = object : CustomDialog.CustomDialogListener {
                override fun onClickFirstButton() {
                    errorInternetDialog.dismiss()
                }

                override fun onClickSecondButton() {
                    //Ignored
                }

                override fun onDismiss() {
                    //Ignored
                }
            }
        )
        errorNoProductDialog = CustomDialog.newInstance(
            title = getString(R.string.dialog_error_loading),
            description = getString(R.string.dialog_error_loading_product_description),
            firstButton = getString(R.string.ok),
            cancelable = false,
            listener = object : CustomDialog.CustomDialogListener {
                override fun onClickFirstButton() {
                    errorNoProductDialog.dismiss()
                }

                override fun onClickSecondButton() {
                    //Ignored
                }

                override fun onDismiss() {
                    //Ignored
                }
            }
        )
    }

    private fun initListeners() {
        backListener = View.OnClickListener {
            finish()
            overridePendingTransition(
                R.anim.no_change,
                R.anim.slide_out_from_left
            )
        }
        characteristicsListener = View.OnClickListener {
            ProductCharacteristicsActivity.openCharacteristicsDetails(this, product)
        }
        // Checking the toggle shows the volume-price table and switches the label to the "hide"
        // text; unchecking hides the table and restores the "see" label.
        binder.blockDegressivePrice.degressiveBtn.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binder.blockDegressivePrice.tableLayoutDegressive.show()
                binder.blockDegressivePrice.degressiveBtn.text =
                    resources.getString(R.string.hide_decreasing_prices)
                AnimationUtils.fadeInAnimation(binder.blockDegressivePrice.tableLayoutDegressive)
            } else {
                binder.blockDegressivePrice.tableLayoutDegressive.hide()
                binder.blockDegressivePrice.degressiveBtn.text =
                    resources.getString(R.string.see_decreasing_prices)
                AnimationUtils.fadeOutAnimation(binder.blockDegressivePrice.tableLayoutDegressive)
            }
        }
        binder.blockCharacteristics.titleBlockCharacteristics.setOnClickListener(characteristicsListener)
        binder.home.setOnClickListener(backListener)
        binder.motionLayoutContainer.setTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) {
                Log.d("", "")
            }

            override fun onTransitionChange(motionLayout: MotionLayout, startId: Int, endId: Int, progress: Float) {
                Log.d("", "")
            }

            override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
                // Chains the motion scenes: reaching collapsedImage switches to transition_image
                // and runs it to its end, and reaching expanded switches back to
                // transition_toolbar so the next scroll starts from the toolbar transition.
                when (currentId) {
                    R.id.collapsedImage -> {
                        binder.motionLayoutContainer.setTransition(R.id.transition_image)
                        binder.motionLayoutContainer.transitionToEnd()
                    }
                    R.id.expanded -> {
                        binder.motionLayoutContainer.setTransition(R.id.transition_toolbar)
                    }
                }
            }

            override fun onTransitionTrigger(motionLayout: MotionLayout, triggerId: Int, positive: Boolean, progress: Float) {
                Log.d("", "")
            }
        })
        binder.crosselingContainer.setCarouselClickListener(this)
    }

    private fun observeViewModel() {
        // A non-null product ends the loader started in loadAndOpenDetailProduct; a null value is
        // ignored.
        vm.productEntityLiveData.observe(this) {
            if (it != null) {
                hideLoader()
                if (comingFromDeepLink) {
                    product = it
                    isFromCrosseling = false
                    hideBtnAddToCart = false
                    categoryName = "fromDeeplink"
                    render()
                    comingFromDeepLink = false
                } else {
                    // The four-argument open overload marks the new screen as opened from
                    // cross-selling, so it hides its own carousel, and leaves its cart id empty.
                    open(this, it, true, categoryName = categoryName)
                }
            }
        }

        // Any loading error hides the loader and shows the no-product dialog; the current screen
        // stays as it was.
        vm.productEntityErrorLiveData.observe(this) {
            hideLoader()
            errorNoProductDialog.show(supportFragmentManager, "CustomDialogFragment")
        }

        vm.crosselingLiveData.observe(this) {
            // A null or empty list changes nothing here; only a non-empty list stops the
            // placeholder and fills the carousel.
            if (!it.isNullOrEmpty()) {
                hidePlaceHolder()
                binder.crosselingContainer.show()
                val title = resources.getString(R.string.customers_also_bought)
                binder.crosselingContainer.setCarouselTitle(title)
                binder.crosselingContainer.setData(it)
            }
        }
    }

    /**
     * Builds every section from the product; it runs once per screen, either straight from the
     * extras or after the deep-link load.
     */
    private fun render() {
        val productModel = product

        binder.titleProduct.text = productModel.name
        binder.productPrice.text = productModel.priceFormatted

        // The summary is HTML and is shown as plain text; a null or empty summary hides the
        // description view.
        if (productModel.summary.isNullOrEmpty()) binder.descriptioView.hide()
        else binder.descriptioView.text = Html.fromHtml(productModel.summary).toString()

        showProductStatus(productModel.productStatus)
        showAddToCartButton(productModel.productStatus)

        // The header carousel is built only when the store gallery has images; otherwise the
        // toolbar image keeps its layout state.
        if (!productModel.imagesGalleryStore.isNullOrEmpty())
            initCarouselImage(
                images = ArrayList(productModel.imagesGalleryStore),
                appBagroundColor = "white"
            )

        renderMainCharacteristics(productModel)
        createTableCharacteristics(productModel)

        // The volume-price block is shown only when isDegressivite is true; null and false both
        // hide it.
        if (productModel.isDegressivite != null && productModel.isDegressivite!!) createTableDegressivePrice(productModel)
        else binder.productDegressivePrice.hide()

        renderCrosseling(productModel.references)

        // This runs after showAddToCartButton, so the caller's request to hide the button wins
        // even for a product that is in stock.
        if (hideBtnAddToCart) {
            binder.btnAddingProduct.hide()
            binder.translationBottomAddProductButton.hide()
            // Once laid out, this moves the bottom view up by its own height, taking the space
            // freed by the hidden add button.
            binder.bottomView.post {
                binder.bottomView.translationY = -binder.bottomView.height.toFloat()
            }
        }

        renderServicePlusDetails(productModel.includedServicesPlus)

        // The tracking calls need a non-null product name; the !! assertion throws when the name
        // is null.
        val productName = productModel.name!!
        NgTagsRepository.trackHomeShopProductDetails(categoryName, productName)
        NgTagsRepository.displayProduct(productModel)
    }

    /**
     * A null or empty value hides the title, the description and the separator together; otherwise
     * the HTML becomes plain text with its trailing whitespace, such as the line breaks left by
     * block tags, trimmed.
     */
    private fun renderServicePlusDetails(servicesPlusTab: String?) {
        if (servicesPlusTab.isNullOrEmpty()) {
            binder.servicePlusTitle.gone()
            binder.servicePlusDescription.gone()
            binder.servicePlusSeperator.gone()
        } else {
            binder.servicePlusDescription.text = HtmlCompat.fromHtml(servicesPlusTab, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trimEnd()
        }
    }

    /**
     * Only OutOfOrder hides the add button and its bottom bar; every other status shows them and
     * binds the button to this activity as listener with the product id.
     */
    private fun showAddToCartButton(productStatus: TypeCellProduct) {
        when (productStatus) {
            TypeCellProduct.OutOfOrder -> {
                binder.btnAddingProduct.hide()
                binder.translationBottomAddProductButton.hide()
            }
            else -> {
                binder.btnAddingProduct.show()
                binder.translationBottomAddProductButton.show()
                binder.btnAddingProduct.initAddingProductView(this, product.id)
            }
        }
    }

    /**
     * Three statuses get a flag with their own text, text colour and background tint; NoCriteria
     * uses invisibilize, and any other status leaves the flag untouched.
     */
    private fun showProductStatus(productItemStatus: TypeCellProduct) {
        when (productItemStatus) {
            TypeCellProduct.OutOfOrder -> {
                binder.productStatus.show()
                binder.productStatus.text = resources.getString(R.string.flag_out_of_order)
                binder.productStatus.setTextColor(ContextCompat.getColor(this, R.color.darkgrey))
                binder.productStatus.backgroundTintList = ContextCompat.getColorStateList(this, R.color.neutral_light)
            }
            TypeCellProduct.Nouveau -> {
                binder.productStatus.show()
                binder.productStatus.text = resources.getString(R.string.flag_new)
                binder.productStatus.setTextColor(ContextCompat.getColor(this, R.color.darkgrey))
                binder.productStatus.backgroundTintList = ContextCompat.getColorStateList(this, R.color.yellow)
            }
            TypeCellProduct.LimitedStock -> {
                binder.productStatus.show()
                binder.productStatus.text = resources.getString(R.string.flag_limited_stock)
                binder.productStatus.setTextColor(ContextCompat.getColor(this, R.color.white))
                binder.productStatus.backgroundTintList = ContextCompat.getColorStateList(this, R.color.darkgrey)
            }
            TypeCellProduct.NoCriteria -> binder.productStatus.invisibilize()
            else -> {}
        }
    }

    /**
     * For each volume price, only the first cell text pair from the view model is used, and a
     * price whose first text is empty adds no row; null volumePrices adds nothing.
     */
    private fun createTableDegressivePrice(product: ProductDetailModel) {
        if (product.volumePrices != null) {
            for (item in product.volumePrices!!) {
                val txt = vm.getCellDegressiveTxt(item, this)
                if (txt[0].firstTxt.isNotEmpty()) {
                    val row: TableRow = vm.getTabRow(
                        txt[0].firstTxt,
                        txt[0].secondTxt,
                        R.layout.item_table_degressive_price,
                        this
                    )
                    binder.blockDegressivePrice.tableLayoutDegressive.addView(row)
                }
            }
        }
    }

    /**
     * The view model gives label and value pairs with the flag false; each pair becomes one table
     * row, and an empty list hides the whole characteristics block.
     */
    private fun createTableCharacteristics(product: ProductDetailModel) {
        val cellTxt = vm.getCellCharacteristicsTxt(product, false, this)
        if (cellTxt.isNotEmpty()) {
            for (i in 0 until cellTxt.size) {
                val row: TableRow = vm.getTabRow(
                    cellTxt[i].firstTxt,
                    cellTxt[i].secondTxt,
                    R.layout.item_table_characteristics,
                    this
                )
                binder.blockCharacteristics.tableLayoutCharateristics.addView(row)
            }
        } else {
            binder.productCharacteristics.visibility = View.GONE
        }
    }

    /**
     * Null or empty images hide the header carousel; the title background is coloured only when
     * the validator accepts the colour string, so the string is parsed only after it passes.
     */
    private fun initCarouselImage(images: ArrayList<Image>?, appBagroundColor: String?) {
        if (!images.isNullOrEmpty()) {
            binder.toolbarImage.show()
            binder.toolbarImage.setPagerListener(this)
            binder.toolbarImage.updateImages(images, appBagroundColor)
            if (appBagroundColor != null && HexColorValidator().validate(appBagroundColor)) {
                binder.titleBackground.setBackgroundColor(
                    Color.parseColor(
                        appBagroundColor
                    )
                )
            }
        } else {
            binder.toolbarImage.hide()
        }
    }

    private fun renderMainCharacteristics(productModel: ProductDetailModel) {
        val mainCharacteristics = vm.buildMainCharacteristics(productModel)
        binder.llMainCharacteristics.fetchingContent(mainCharacteristics)
    }

    /**
     * Three cases: a screen opened from cross-selling hides the carousel; a product with
     * references shimmers the placeholder and asks the view model for the items; a product without
     * references hides both.
     */
    private fun renderCrosseling(references: List<ProductReference>?) {
        if (isFromCrosseling) {
            binder.crosselingContainer.hide()
            hidePlaceHolder()
        } else {
            if (!references.isNullOrEmpty()) {
                showPlaceHolder()
                vm.loadingCrosseling(references)
            } else {
                binder.crosselingContainer.hide()
                hidePlaceHolder()
            }
        }
    }

    private fun showPlaceHolder() {
        binder.crosselingContainer.binder.placeHolderCarousel.startShimmer()
    }

    /**
     * After the shimmer stops, the placeholder fades to zero alpha over the platform's long
     * animation time and is hidden only when that fade ends.
     */
    private fun hidePlaceHolder() {
        binder.crosselingContainer.binder.placeHolderCarousel.stopShimmer()
        binder.crosselingContainer.binder.placeHolderCarousel
            .animate()
            .alpha(0f)
            .setDuration(
                resources
                    .getInteger(android.R.integer.config_longAnimTime)
                    .toLong()
            )
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    binder.crosselingContainer.binder.placeHolderCarousel.hide()
                }
            })
    }

    /*
    region Crosseling
     */
    override fun onClickImageProduct(pos: Int) {
        // The clicked position from the header carousel is passed unchanged as the start index
        // into the super-zoom image list.
        startActivity(
            ProductGalleryActivity.newIntent(
                this,
                ArrayList(product.imagesGallerySuperZoom),
                pos
            )
        )
        overridePendingTransition(
            R.anim.slide_in_up,
            R.anim.no_change
        )
    }

    override fun onProductCrosselingClickListener(item: CrosselingItem) {
        loadAndOpenDetailProduct(item.idProduct)
    }

    /**
     * When offline, only the connection dialog appears and nothing loads; otherwise the loader
     * shows, and either the product or the error observer in observeViewModel hides it.
     */
    private fun loadAndOpenDetailProduct(idProduct: String) {
        if (this.isInternetAvailable()) {
            showLoader()
            vm.loadProductDetailRepository(idProduct)
        } else {
            errorInternetDialog.show(
                supportFragmentManager,
                "CustomDialogFragment"
            )
        }
    }

    /*endregion*/

    override fun onBackPressed() {
        // While an add is running, back shows the waiting message instead of leaving, and the flag
        // makes the finish callback hide that loader.
        if (isAddingProductLoading) {
            isShowingGenericLoader = true
            val msg = getString(R.string.patience_loading_adding_product)
            showLoader(msg)
        } else {
            finish()
            overridePendingTransition(
                R.anim.no_change,
                R.anim.slide_out_from_left
            )
        }
    }

    /**
     * Swaps the home and characteristics clicks for the same waiting message; backListener and
     * characteristicsListener stay stored for the restore.
     */
    override fun onLoadingDuringAddingProduct() {
        isAddingProductLoading = true
        binder.home.setOnClickListener {
            isShowingGenericLoader = true
            val msg = getString(R.string.patience_loading_adding_product)
            showLoader(msg)
        }

        binder.blockCharacteristics.titleBlockCharacteristics.setOnClickListener {
            isShowingGenericLoader = true
            val msg = getString(R.string.patience_loading_adding_product)
            showLoader(msg)
        }
    }

    /**
     * Resets both flags and puts back the normal click handlers.
     */
    override fun onFinishLoadingAddingProduct() {
        if (isShowingGenericLoader) {
            hideLoader()
        }
        isAddingProductLoading = false
        isShowingGenericLoader = false
        binder.home.setOnClickListener(backListener)
        binder.blockCharacteristics.titleBlockCharacteristics.setOnClickListener(characteristicsListener)
    }

    override fun onProductLoaded() {
        ViewUtils.vibratePhone(this)
        // Tracks one unit of the current product as a physical product added to cartId, after a
        // phone vibration confirms the add.
        NgTagsRepository.addProduct(
            cartId,
            ProductsMapper.mapProductDetailForATProductAdded(
                product,
                ProductType.PhysicalProduct
            ), 1
        )
    }

    override fun onShowLoaderGeneric() {
        showLoader()
    }

    override fun onHideLoaderGeneric() {
        hideLoader()
    }

    override fun getLayoutResource(): Int = R.layout.activity_product_details

    companion object {
        const val TAG = "ProductDetailActivity"
        /**
         * Extra keys read in gettingProductDetail; open writes all five of them.
         */
        const val PRODUCT_SERIALIZABLE = "productSerializable"
        const val CROSSELING_FLAG = "crosselingFlag"
        const val HIDE_BTN_ADD_TO_CART = "hideBtnAddToCart"
        const val CATEGORY_NAME = "categoryName"
        const val CART_ID = "cartId"

        /**
         * A shorter entry point that keeps the add button visible and passes no cart id, so the
         * cart id stays empty.
         */
        fun open(context: Context, product: ProductDetailModel, isOpeningCrosseling: Boolean, categoryName: String) =
            open(context, product, isOpeningCrosseling, false, categoryName)

        /**
         * The context must be a BaseActivity for the transition call, because the cast throws
         * otherwise; the isComingFromSubscriptions value is stored under CROSSELING_FLAG, and
         * titleCategory may be null.
         */
        fun open(context: Context, product: ProductDetailModel, isComingFromSubscriptions: Boolean, hideBtnAddToCart: Boolean = false, titleCategory: String? = "", currentCartId: String = "") {
            val intent = Intent(context, ProductDetailActivity::class.java)
            intent.putExtra(PRODUCT_SERIALIZABLE, product)
            intent.putExtra(CROSSELING_FLAG, isComingFromSubscriptions)
            intent.putExtra(HIDE_BTN_ADD_TO_CART, hideBtnAddToCart)
            intent.putExtra(CATEGORY_NAME, titleCategory)
            intent.putExtra(CART_ID, currentCartId)
            context.startActivity(intent)
            (context as BaseActivity).overridePendingTransition(
                R.anim.slide_in_from_right,
                R.anim.no_change
            )
        }

        /**
         * The returned intent has no extras, so the screen shows nothing unless the caller adds
         * the "CURRENT_PRODUCT" id or the product extras.
         */
        fun newIntent(ctx: Context): Intent {
            return Intent(ctx, ProductDetailActivity::class.java)
        }
    }
}
