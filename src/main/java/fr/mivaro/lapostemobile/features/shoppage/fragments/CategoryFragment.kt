/*
 * Shows the shop's category list from a ShopViewModel shared with the host activity, and sends the
 * user to the product list after a tap or a deep-link extra. On first creation, a CATEGORY_LR_ID
 * extra jumps straight to one fixed category. Otherwise the fragment wires up the cart header, the
 * error dialog and the LiveData observers, then asks the view model for the catalog. Each
 * categories emission swaps the loader for the list, rebuilds the adapter, and checks a
 * CATEGORY_ID extra two seconds later. Both deep-link paths clear the same comingFromDeepLink
 * flag, so together they fire at most once per fragment instance.
 */
package fr.mivaro.lapostemobile.features.shoppage.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EdgeEffect
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.databinding.FragmentCategoryBinding
import fr.mivaro.lapostemobile.features.cart.CartActivity
import fr.mivaro.lapostemobile.features.cart.CartViewState
import fr.mivaro.lapostemobile.features.custom.mvvm.cartheader.CartHeaderView
import fr.mivaro.lapostemobile.features.custom.mvvm.cartheader.ICartHeaderView
import fr.mivaro.lapostemobile.features.shoppage.ShopViewModel
import fr.mivaro.lapostemobile.features.shoppage.activities.ShopActivity
import fr.mivaro.lapostemobile.features.shoppage.adapters.CategoryAdapter
import fr.mivaro.lapostemobile.features.shoppage.domain.models.CategoryModel
import fr.mivaro.lapostemobile.globals.BaseFragment
import fr.mivaro.lapostemobile.tags.NgTagsRepository
import fr.mivaro.lapostemobile.ui.dialog.CustomDialog
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.show
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class CategoryFragment : BaseFragment(), CategoryAdapter.ItemListener, ICartHeaderView {
    /**
     * Assigned in onCreateView and used by every later method. Because it is lateinit, reading it
     * before the view is inflated throws.
     */
    lateinit var binder: FragmentCategoryBinding
    /**
     * Scoped to the activity through Koin, so the category chosen here is still in the same
     * ShopViewModel when the product list fragment reads it.
     */
    val vm by sharedViewModel<ShopViewModel>()
    /**
     * Reassigned by both initErrorInternetDialog and onErrorLoadingCart. The listeners dismiss
     * through this field, so they close whichever dialog was assigned last.
     */
    lateinit var customPopinDialog: CustomDialog
    var comingFromDeepLink = true /**Used to make sure deep link won't loop when coming back*/

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binder = FragmentCategoryBinding.inflate(inflater, container, false)
        return binder.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        when {
            // The first time only, a CATEGORY_LR_ID extra skips the catalog fetch, the observers and the cart header
            // setup, and navigates straight to a fixed category. The loader animations and the
            // retry listener below are still set up.
            activity?.intent?.extras != null && requireActivity().intent.extras!!.get("CATEGORY_LR_ID") != null && comingFromDeepLink -> {
                comingFromDeepLink = false
                gotToCategory()
            }
            else -> {
                shouldHideActionBar(binder.header.root)
                initErrorInternetDialog()
                initCartHeaderView()
                initViewModelObservers()
                vm.getCatalogComponent()
            }
        }
        // These run in both branches, but only hideAnimation stops them. That method is called
        // solely from the observers, which the deep-link branch never registers.
        binder.animCategory1.playAnimation()
        binder.animCategory2.playAnimation()
        binder.animCategory3.playAnimation()
        binder.animCategory4.playAnimation()
        initListeners()
    }

    private fun initListeners() {
        // The refetched result arrives through the observers, which then swap the loader and the
        // empty state back again.
        binder.btnRetry.setOnClickListener {
            binder.categoriesContainer.show()
            binder.emptyCategory.hide()
            vm.getCatalogComponent()
        }
    }

    private fun checkDeepLink() {
        val param = activity?.intent?.extras
        param?.let {
            // Runs after every render. Once comingFromDeepLink is false, later renders skip this
            // block.
            if (requireActivity().intent.extras!!.get("CATEGORY_ID") != null && comingFromDeepLink) {
                comingFromDeepLink = false
                // toString turns a non-string extra into text; a number extra 42 becomes "42"
                // before the lookup.
                val categoryLevelID: String = requireActivity().intent.extras?.get("CATEGORY_ID").toString()
                // The id is resolved against the already loaded catalog. Nothing happens if no
                // category matches.
                val category = vm.getItemByIdCategory(categoryLevelID) ?: return
                vm.selectCategory(category)
                shopNavigationController.navigate(R.id.action_shopFragment_to_productListFragment)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        showBottomNavigationBar()
        // The cart header is looked up by id inside the included header layout and refreshed each
        // time the fragment comes back to the foreground.
        binder.header.root.findViewById<CartHeaderView>(R.id.categoryCartHeader).onResuming()
        // Fires on every resume, including returns from the product list or the cart.
        NgTagsRepository.trackHomeShop()
    }

    private fun initCartHeaderView() {
        binder.header.root.findViewById<CartHeaderView>(R.id.categoryCartHeader).setCartHeaderCallbacks(this)
    }

    private fun initErrorInternetDialog() {
        val title = getString(R.string.dialog_error_connection_title)
        val content = getString(R.string.dialog_error_connection_description)
        val btnFirst = getString(R.string.retry)
        val btnSecond = getString(R.string.cancel)
        // Retry here only dismisses and asks the cart header to reload the cart with
        // loadingCart(true). It does not refetch the catalog.
        customPopinDialog = CustomDialog.newInstance(title, content = content, firstButtonText = btnFirst, secondButtonText = btnSecond,
            listener = object : CustomDialog.CustomDialogListener {
                override fun onClickFirstButton() {
                    customPopinDialog.dismiss()
                    binder.header.root.findViewById<CartHeaderView>(R.id.categoryCartHeader).loadingCart(true)
                }

                override fun onClickSecondButton() {
                    customPopinDialog.dismiss()
                }

                override fun onDismiss() {
                }
            })
    }

    private fun showErrorInternetDialog() {
        val fragmentManager = requireActivity().supportFragmentManager
        // A new dialog with the connection-error texts is built before each show, replacing any
        // cart-error dialog held in the field.
        initErrorInternetDialog()
        customPopinDialog.show(fragmentManager, "CustomDialogFragment")
    }

    private fun initViewModelObservers() {
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and the
        // observers are added again with the next view.
        vm.categoriesLiveData.observe(viewLifecycleOwner, { renderState ->
            binder.categoriesContainer.show()
            binder.emptyCategory.hide()
            hideAnimation()
            binder.recyclerViewShop.show()
            render(renderState)
        })

        // On error, the list container is hidden and the empty state with its retry button is
        // shown in its place.
        vm.categoriesErrorLiveData.observe(viewLifecycleOwner, {
            binder.emptyCategoryDescription.setText(it)
            binder.categoriesContainer.hide()
            hideAnimation()
            binder.emptyCategory.show()
        })
    }

    /**
     * Stops all four loader animations and hides their container. The list itself is shown
     * separately by the caller.
     */
    private fun hideAnimation() {
        binder.animCategory1.cancelAnimation()
        binder.animCategory2.cancelAnimation()
        binder.animCategory3.cancelAnimation()
        binder.animCategory4.cancelAnimation()
        binder.animCategoryLoader.hide()
    }

    /**
     * Each emission replaces the adapter and layout manager, so the list is rebuilt rather than
     * diffed.
     */
    private fun render(categoriesList: List<CategoryModel>) {
        with(binder.recyclerViewShop) {
            adapter = CategoryAdapter(requireContext(), categoriesList, this@CategoryFragment)
            layoutManager = LinearLayoutManager(this@CategoryFragment.context, RecyclerView.VERTICAL, false)
            // Every overscroll edge glow is tinted white. The themed getColor overload used here
            // needs API 23 or later.
            edgeEffectFactory = object : RecyclerView.EdgeEffectFactory() {
                override fun createEdgeEffect(view: RecyclerView, direction: Int): EdgeEffect {
                    EdgeEffect(view.context).apply {
                        color = this@CategoryFragment.resources.getColor(
                            R.color.white,
                            this@CategoryFragment.context!!.theme
                        )
                        return this
                    }
                }
            }
        }

        // The deep-link lookup waits 2000 ms on the main thread after each render. The flag keeps
        // repeated posts from navigating twice.
        Handler(Looper.getMainLooper()).postDelayed({
            checkDeepLink()
        }, 2000)
    }


    override fun onItemClick(item: CategoryModel?) {
        // A null item throws at the !! before any navigation happens.
        vm.selectCategory(item!!)
        shopNavigationController.navigate(R.id.action_shopFragment_to_productListFragment)
    }

    override fun showGenericLoader() {
        (activity as ShopActivity).showLoader()
    }

    override fun hideGenericLoader() {
        (activity as ShopActivity).hideLoader()
    }

    override fun onLoadingCart(cartEntity: CartViewState) {
        // Opens the cart screen with the cart state the header has just loaded.
        CartActivity.open(requireActivity(), cartEntity)
    }

    override fun onErrorLoadingCart(error: String) {

        val title = getString(R.string.dialog_error_cart_title)
        val content = getString(R.string.dialog_error_cart_description)
        val btnFirst = getString(R.string.ok)
        // This dialog has a single button. OK dismisses it and retries loading the cart through
        // the header.
        customPopinDialog = CustomDialog.newInstance(title, content = content, firstButtonText = btnFirst, listener = object : CustomDialog.CustomDialogListener {
            override fun onClickFirstButton() {
                customPopinDialog.dismiss()
                binder.header.root.findViewById<CartHeaderView>(R.id.categoryCartHeader).loadingCart(true)
            }

            override fun onClickSecondButton() {
            }

            override fun onDismiss() {
            }
        })
        val fragmentManager = (activity as ShopActivity).supportFragmentManager
        customPopinDialog.show(fragmentManager, "CustomDialogFragment")
    }

    override fun onNoInternetConnectionDetected() {
        showErrorInternetDialog()
    }

    override fun onAccessTokenFailed() {
        // The header badge is cleared before the view model disconnects the user.
        binder.header.root.findViewById<CartHeaderView>(R.id.categoryCartHeader).clearQuantity()
        vm.disconnectUser(requireContext())
    }
    
    private fun gotToCategory() {
        val param = activity?.intent?.extras
        param?.let {
            // Only the presence of the extra matters here; its value is never read.
            if (requireActivity().intent.extras!!.get("CATEGORY_LR_ID") != null) {
                // Built locally instead of looked up in the catalog, so navigation works even
                // before any catalog has been fetched.
                val category = CategoryModel("132",
                    "Enveloppes pré-affranchies",
                     null,
                    R.drawable.enveloppes_pre_affranchies,
                    isActive = false,
                    hasChild = true)
                vm.selectCategory(category)
                shopNavigationController.navigate(R.id.action_shopFragment_to_productListFragment)
            }
        }
    }

}
