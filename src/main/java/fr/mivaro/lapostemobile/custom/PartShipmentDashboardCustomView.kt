/*
 * Dashboard view that switches between loading, connected-with-shipments,
 * connected-without-shipments and disconnected layouts, each with an embedded shipment search bar.
 * Every switch goes through inflateLayout and then postInflate, which decorates the shipments
 * layout and rewires the search bar. manageError instead falls back to a layout that holds only
 * the search bar. The listener given to setSearchListener is passed to each new search bar, so it
 * must be set before the first inflate. Text typed while loading is carried over to the next
 * layout, so a reload does not wipe it.
 */
package fr.mivaro.lapostemobile.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.newsuivi.interactor.UseCasesFactory
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment
import fr.mivaro.lapostemobile.newsuivi.domain.model.filter.GetShipmentsByCustomerFilter
import fr.mivaro.lapostemobile.newsuivi.ui.customs.ShipmentDashboardCustomView
import fr.mivaro.lapostemobile.suiviv2.SuiviRouterSchemeImpl
import fr.mivaro.lapostemobile.utils.underline
import fr.mivaro.lapostemobile.utils.extensions.show
import fr.mivaro.lapostemobile.utils.extensions.hide
import io.reactivex.SingleObserver

class PartShipmentDashboardCustomView @JvmOverloads constructor(context: Context,
                                      attrs: AttributeSet? = null,
                                      defStyleAttr: Int = 0) :
    ShipmentDashboardCustomView(context, attrs, defStyleAttr) {

    private lateinit var searchView: PartShipmentDashboardSearchCustomView
    private lateinit var searchListener: SingleObserver<Shipment>
    // keep text in search bar, persist during layout changes
    private var currentTextInSearchBar = ""

    override fun inflateLayout(layout: Layouts) {
        // Recording the outgoing layout first lets the LOADING checks below compare against the
        // layout being replaced.
        previousLayout = currentLayout
        currentLayout = layout
        val layoutId = when (layout) {
            Layouts.LOADING -> {
                R.layout.view_custom_shipment_dashboard_loading_part
            }
            Layouts.CONNECTED_SUIVIS -> {
                R.layout.view_custom_shipment_dashboard_connected_part
            }
            Layouts.CONNECTED_NO_SUIVIS -> {
                R.layout.view_custom_shipment_dashboard_connected_no_shipments_part
            }
            Layouts.DISCONNECTED -> {
                R.layout.view_custom_shipment_dashboard_disconnected_part
            }
        }

        // before removing, save current text in search bar
        if (previousLayout == Layouts.LOADING) {
            currentTextInSearchBar = searchView.getSearchBarText()
        }
        removeAllViews()

        LayoutInflater.from(context).inflate(layoutId, this)
        postInflate(layout)

        // By now postInflate has pointed searchView at the new layout's bar, so the saved text and
        // focus land on the new instance, not on the removed one.
        if (previousLayout == Layouts.LOADING) {
            searchView.setSearchBarTextAndSetFocus(currentTextInSearchBar)
        }
    }

    /** Delegates the search to the search bar */
    fun searchSuivi(suiviIdArg: String? = null, isFromScanView: Boolean) {
        searchView.searchSuivi(suiviIdArg, isFromScanView)
    }

    override fun manageError() {

        show()

        // Whatever layout was showing is replaced by the search-bar-only layout, so search stays
        // usable after a failure.
        removeAllViews()
        LayoutInflater.from(context).inflate(R.layout.view_home_search_bar, this)
        initializeSearchView()
        onSuccessfulLayoutFinished()
    }

    private fun postInflate(layout : Layouts) {
        if (layout == Layouts.CONNECTED_SUIVIS) {
            layoutSeeAllButton()
            paintShipmentItemsBorderYellow()
        }

        /** All other layouts contain search bar, initialise them */
        initializeSearchView()
    }

    private fun initializeSearchView() {
        searchView = findViewById(R.id.homeShipmentDashSearchBloc)

        // Throws IllegalArgumentException if setSearchListener was not called before the first
        // inflate or error fallback.
        require(this::searchListener.isInitialized) { "Search view initializer must be provided" }
        searchView.setSearchListener(searchListener)
        // A null connection state is treated as disconnected.
        // The search view builds its lookups from the signed-in user's info, as the home screen does.
        searchView.setGetShipmentUseCase(UseCasesFactory().makeGetShipmentUseCase(true, userInfoProvider, context))
        searchView.setRouterScheme(SuiviRouterSchemeImpl())
        searchView.loaderCallbacks = this@PartShipmentDashboardCustomView.loaderClbacks
    }

    private fun paintShipmentItemsBorderYellow() {
        // Both items are looked up without null checks, so the connected-shipments layout must
        // contain the first and second item views, each with its information container.
        val first = findViewById<View>(R.id.shipmentDashboardFirst)
        val second = findViewById<View>(R.id.shipmentDashboardSecond)
        listOf(
            first.findViewById<ViewGroup>(R.id.containerShipmentListItemInformation),
            second.findViewById<ViewGroup>(R.id.containerShipmentListItemInformation)
        ).forEach {
            it.background = ContextCompat.getDrawable(context, R.drawable.bg_round_right_corners_white_yellow_border)
        }
    }

    private fun layoutSeeAllButton() {
        val seeAllButton = findViewById<TextView>(R.id.buttonDashboardSeeAll)
        seeAllButton.underline()
        // Hidden by default; with totalShipmentNumber 0 it stays hidden, and with 3 it is shown
        // with 3 formatted into its label.
        seeAllButton.hide()

        /** visible only if there is at least one shipment in total */
        if (totalShipmentNumber > 0) {
            seeAllButton.show()
            seeAllButton.text = context.getString(R.string.part_dashboard_see_all, totalShipmentNumber)
        }
    }

    override fun getFilterForSeeAllShipments() = GetShipmentsByCustomerFilter()

    fun setSearchListener(listener: SingleObserver<Shipment>) {
        searchListener = listener
    }

    /** Shows the red cross in the search bar */
    fun showErrorCross() {
        // Needs a layout to have been inflated first, since searchView is lateinit and is only
        // assigned in initializeSearchView.
        searchView.showCross(true)
    }
}
