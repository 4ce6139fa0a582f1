/*
 * Runs the shop's filter screen. Incoming facets are handed to the activity-scoped ShopViewModel,
 * which publishes the facet sections and the active filters as LiveData, and this fragment renders
 * them into two lists. Checkbox toggles in the section list and chip removals in the active list
 * both go back through updateFiltersContent, so filter state lives only in the view model. The
 * back press, the close icon and the results button each call onLeavingScreen(true) before popping
 * the shop navigation stack. onActivityCreated creates the adapters before it starts observing,
 * because the observers write into those adapters.
 */
package fr.mivaro.lapostemobile.features.shoppage.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import fr.mivaro.lapostemobile.api.data.search.facetdata.Facet
import fr.mivaro.lapostemobile.databinding.ShopFilterFragmentBinding
import fr.mivaro.lapostemobile.features.shoppage.ShopViewModel
import fr.mivaro.lapostemobile.features.shoppage.adapters.FiltersActiveAdapter
import fr.mivaro.lapostemobile.features.shoppage.adapters.FiltersAdapter
import fr.mivaro.lapostemobile.features.shoppage.domain.models.FacetCategoryModel
import fr.mivaro.lapostemobile.globals.BaseFragment
import fr.mivaro.lapostemobile.utils.dpToPx
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.show
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ShopFilterFragment : BaseFragment(), FiltersAdapter.IFacetListener, FiltersActiveAdapter.IFiltersActived {

    private lateinit var binder: ShopFilterFragmentBinding
    private lateinit var filtersAdapter: FiltersAdapter
    private lateinit var filtersActiveAdapter: FiltersActiveAdapter

    /**
     * The owner is the activity, so every fragment that asks for it this way gets the same
     * ShopViewModel, and filter state outlives this fragment.
     */
    val vm: ShopViewModel by sharedViewModel(owner = { ViewModelOwner.from(requireActivity(), requireActivity()) })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback is registered with this fragment as lifecycle owner, so it intercepts back
        // only while the fragment is at least started and is dropped when the fragment is
        // destroyed. It leaves the same way as the close icon.
        val callback = object : OnBackPressedCallback(true /* enabled by default */) {
            override fun handleOnBackPressed() {
                vm.onLeavingScreen(true)
                shopNavigationController.popBackStack()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binder = ShopFilterFragmentBinding.inflate(inflater, container, false)
        return binder.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initHeader()
        hideBottomNavigationBar()
        initListeners()
        initFacetsAdapter()
        initFacetsActiveAdapter()
        // This must follow both init calls, since render and renderActiveFilters use the lateinit
        // adapters and would throw if these were not yet assigned.
        observeViewModel()
        gettingExtras()
    }

    private fun initHeader(){
        val constraint = binder.filterHeader
        shouldHideActionBar(constraint, 20.dpToPx().toInt())
    }

    private fun initFacetsAdapter(){
        // The adapter starts empty and gets content only through render.
        filtersAdapter = FiltersAdapter(requireActivity(), arrayListOf(), hashMapOf(), this)
        binder.rvFilters.setAdapter(filtersAdapter)
    }

    private fun initFacetsActiveAdapter(){
        filtersActiveAdapter = FiltersActiveAdapter(requireActivity(), arrayListOf(), this)
        // A row direction with FLEX_START wraps active-filter chips onto further lines and aligns
        // them to the start.
        val flexboxLayoutManager = FlexboxLayoutManager(requireActivity())
        flexboxLayoutManager.flexDirection = FlexDirection.ROW
        flexboxLayoutManager.justifyContent = JustifyContent.FLEX_START
        binder.rvFiltersActived.layoutManager = flexboxLayoutManager
        binder.rvFiltersActived.adapter = filtersActiveAdapter
    }

    private fun gettingExtras(){
        arguments?.let {
            // The cast only checks that the value is a List. Any other type throws
            // ClassCastException, which is just logged, and then onEnterScreen is never called.
            if(it.get(FACETS_SERIALIZABLE) != null){
                try {
                    @Suppress("UNCHECKED_CAST")
                    vm.onEnterScreen(it.get(FACETS_SERIALIZABLE) as List<Facet>)
                }
                catch (e: ClassCastException){
                    Log.d(TAG, "ClassCastException")
                }
            }
        }
    }

    private fun observeViewModel() {
        vm.sectionsLiveData.observe(viewLifecycleOwner) {
            render(it)
        }

        vm.activeFiltersLiveData.observe(viewLifecycleOwner) {
            renderActiveFilters(it)
        }
    }

    private fun initListeners(){
        binder.ivCloseFilter.setOnClickListener {
            vm.onLeavingScreen(true)
            shopNavigationController.popBackStack()
        }

        binder.tvEraseAll.setOnClickListener {
            vm.eraseAll()
        }

        // Showing results leaves the screen exactly as closing it does.
        binder.rlFilterResults.setOnClickListener {
            vm.onLeavingScreen(true)
            shopNavigationController.popBackStack()
        }
    }

    private fun renderActiveFilters(activeFilters: ArrayList<FacetCategoryModel>){
        val listSize = activeFilters.size
        // An empty list hides the active-filter block and its separator. The adapter is still
        // updated below, so old chips are cleared.
        if(listSize == 0){
            binder.clFilterActive.hide()
            binder.vSeparatorFromFilters.hide()
        }
        else {
            binder.clFilterActive.show()
            binder.vSeparatorFromFilters.show()
        }
        filtersActiveAdapter.update(activeFilters)
    }

    private fun render(facets: HashMap<String, ArrayList<FacetCategoryModel>>) {
        // Section titles are read from the view model on every render and passed together with the
        // facet map.
        filtersAdapter.updateSections(vm.titleSections, facets)
    }

    override fun removeFilterActive(facet: FacetCategoryModel) {
        // Removing an active-filter chip is treated the same as unchecking that facet.
        vm.updateFiltersContent(facet, false)
    }

    override fun onCheckingFilter(item: FacetCategoryModel, isChecked: Boolean) {
        vm.updateFiltersContent(item, isChecked)
    }

    companion object {
        const val TAG = "ShopFilterFragment"
        /**
         * Argument key under which a caller puts the facet list read by gettingExtras.
         */
        const val FACETS_SERIALIZABLE = "FACETS_SERIALIZABLE"
    }
}
