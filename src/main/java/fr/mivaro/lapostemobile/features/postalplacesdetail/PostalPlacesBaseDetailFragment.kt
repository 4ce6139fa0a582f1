/*
 * Abstract base fragment that shows the details of one postal place: a header, opening hours,
 * deposit cut-off hours, services and accessibility. onViewCreated looks up every view, wires the
 * click listeners, then calls the subclass's observeViewModel, which feeds states into render.
 * render chooses between the loading, content and error layouts. Content rendering also stores the
 * coordinates and the calendar state, which the map and calendar click handlers read later. The
 * view model comes from the host activity, which must be a PostalPlacesBaseActivity.
 */
package fr.mivaro.lapostemobile.features.postalplacesdetail

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.common.base.Ascii
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.features.common.PostalElementTypeImage
import fr.mivaro.lapostemobile.features.postalplacesbase.PostalPlacesBaseActivity
import fr.mivaro.lapostemobile.features.postalplacesbase.PostalPlacesBaseEvent
import fr.mivaro.lapostemobile.features.postalplacesbase.PostalPlacesBaseViewModel
import fr.mivaro.lapostemobile.localisateur.domain.model.AccessibilityInfo
import fr.mivaro.lapostemobile.localisateur.domain.model.OfficeServices
import fr.mivaro.lapostemobile.localisateur.fragments.locatorcalendar.LocatorCalendarViewState
import fr.mivaro.lapostemobile.utils.extensions.getDrawableLegacy
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.invisibilize
import fr.mivaro.lapostemobile.utils.extensions.setMarginLeftDp
import fr.mivaro.lapostemobile.utils.extensions.setTextHideIfNull
import fr.mivaro.lapostemobile.utils.extensions.show
import fr.mivaro.lapostemobile.utils.extensions.showOrHide
import fr.mivaro.lapostemobile.utils.extensions.toast

/**
 * Subclasses only implement observeViewModel. All view binding, rendering and click handling is
 * shared here and works on fixed view ids from the detail layouts.
 */
abstract class PostalPlacesBaseDetailFragment : Fragment(){

    /**
     * Coordinates from the last Content state, read by navigateToLocationInMaps. They stay 0.0
     * until the first Content state has been rendered.
     */
    private var lat: Double = 0.0
    private var longitude: Double = 0.0

    /**
     * Calendar state from the last Content state. It is null until then, so the calendar click
     * handler does nothing before any content arrives.
     */
    private var calendarViewState: LocatorCalendarViewState? = null

    private lateinit var loader: ProgressBar

    /**
     * The header and body root containers scope most lookups below, and their visibility is
     * switched as a whole for the loading state.
     */
    private lateinit var headerRootContainer: ViewGroup
    private lateinit var bodyRootContainer: ViewGroup
    private lateinit var statutLight: ImageView
    private lateinit var postalElementName: TextView
    private lateinit var locAddress: TextView
    private lateinit var locStatut: TextView
    private lateinit var ivLogoLaposte: ImageView
    private lateinit var tvTypePoint: TextView

    private lateinit var buttonGoCalendar: View
    private lateinit var textTodayDate: TextView
    private lateinit var textTodayOpeningHours: TextView

    /**
     * Deposit cut-off views: one outer container, plus one sub-container and text per category,
     * each toggled on its own.
     */
    private lateinit var containerLimitHoursForDeposits: View
    private lateinit var subContainerLimitHoursForDepositsLettersAndSmallObjects: ViewGroup
    private lateinit var subContainerLimitHoursForDepositsColissimo: ViewGroup
    private lateinit var subContainerLimitHoursForDepositsChronopost: ViewGroup
    private lateinit var textLimitHoursForDepositsLettersAndSmallObjects: TextView
    private lateinit var textLimitHoursForDepositsColissimo: TextView
    private lateinit var textLimitHoursForDepositsChronopost: TextView

    /**
     * The services and accessibility blocks share one divider, whose visibility depends on both
     * blocks (see the show/hide helpers at the end).
     */
    private lateinit var serviceContainer: ViewGroup
    private lateinit var accessContainer: ViewGroup
    private lateinit var blockService: ViewGroup
    private lateinit var blockAccess: ViewGroup
    private lateinit var serviceDivider: View

    /**
     * Called once, as the last step of onViewCreated, after the views are bound and the listeners
     * are set. render is protected so that subclasses can push states from here.
     */
    abstract fun observeViewModel()

    /**
     * Resolved on first access through initViewModel. That first access happens in the click
     * handlers or in subclass code.
     */
    protected val viewModel by lazy { initViewModel() }


    /**
     * Binding must come before initListeners, because the calendar listener is attached to
     * buttonGoCalendar, which has to be initialised by then.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loader = view.findViewById(R.id.moreDetailsPB)
        headerRootContainer = view.findViewById(R.id.container_office_details_header)
        bodyRootContainer = view.findViewById(R.id.container_office_details_body)
        statutLight = headerRootContainer.findViewById(R.id.statut_light)
        postalElementName = headerRootContainer.findViewById(R.id.postal_element_detail_name)
        locAddress = headerRootContainer.findViewById(R.id.loc_address)
        locStatut = headerRootContainer.findViewById(R.id.loc_statut)
        ivLogoLaposte = headerRootContainer.findViewById(R.id.iv_logo_laposte)
        tvTypePoint = headerRootContainer.findViewById(R.id.tv_type_point)

        buttonGoCalendar = bodyRootContainer.findViewById(R.id.button_go_calendar)
        textTodayDate = bodyRootContainer.findViewById(R.id.tv_today_date)
        textTodayOpeningHours = bodyRootContainer.findViewById(R.id.text_today_opening_hours)

        containerLimitHoursForDeposits = bodyRootContainer.findViewById(R.id.container_limit_hours_for_deposits)
        subContainerLimitHoursForDepositsLettersAndSmallObjects = bodyRootContainer.findViewById(R.id.subcontainer_limit_hours_for_deposits_letters_small_objects)
        textLimitHoursForDepositsLettersAndSmallObjects = bodyRootContainer.findViewById(R.id.text_limit_hours_for_deposits_letters_small_objects)
        subContainerLimitHoursForDepositsColissimo = bodyRootContainer.findViewById(R.id.subcontainer_limit_hours_for_deposits_colissimo)
        textLimitHoursForDepositsColissimo = bodyRootContainer.findViewById(R.id.text_limit_hours_for_deposits_colissimo)
        subContainerLimitHoursForDepositsChronopost = bodyRootContainer.findViewById(R.id.subcontainer_limit_hours_for_deposits_chronopost)
        textLimitHoursForDepositsChronopost = bodyRootContainer.findViewById(R.id.text_limit_hours_for_deposits_chronopost)

        serviceContainer = bodyRootContainer.findViewById(R.id.serviceContainer)
        accessContainer = bodyRootContainer.findViewById(R.id.accessContainer)
        blockAccess = bodyRootContainer.findViewById(R.id.block_access)
        blockService = bodyRootContainer.findViewById(R.id.block_service)
        serviceDivider = bodyRootContainer.findViewById(R.id.service_divider)

        initListeners()

        // The result is discarded. The call only makes the fragment fail at view creation if the
        // host activity cannot supply a view model.
        initViewModel()
        observeViewModel()

    }

    /**
     * A null activity, or a null returned by getViewModel, raises IllegalArgumentException. A
     * non-null activity of another type fails in the cast instead.
     */
    private fun initViewModel() : PostalPlacesBaseViewModel {
        return (activity as PostalPlacesBaseActivity?)?.getViewModel()
            ?: throw IllegalArgumentException("Invalid Activity")
    }

    /**
     * The when is exhaustive over the three states. Loading is matched as an object, and the other
     * two are matched by type to reach their payloads.
     */
    protected fun render(viewState: PostalPlaceDetailItemViewState) {
        when(viewState) {
            PostalPlaceDetailItemViewState.Loading -> renderLoading()
            is PostalPlaceDetailItemViewState.Content -> renderContent(viewState.content)
            is PostalPlaceDetailItemViewState.Error -> renderError(viewState.message)
        }
    }

    /**
     * Only the spinner stays visible while loading. Both content containers are hidden, so stale
     * details from an earlier state are not shown.
     */
    private fun renderLoading() {
        loader.show()
        headerRootContainer.hide()
        bodyRootContainer.hide()
    }

    /**
     * Fills every section from one content object. Header and body may be refilled many times, so
     * each section both sets and clears its own views.
     */
    private fun renderContent(content: PostalPlaceDetailItemViewContent) {
        // Stored first so that the "go to" button always navigates to the place currently shown.
        lat = content.latitude
        longitude = content.longitude

        renderHeader(content)

        // Body visibility comes only from showBody. The header, by contrast, is always shown at
        // the end of this method.
        bodyRootContainer.showOrHide(content.showBody)

        textTodayDate.setTextHideIfNull(content.todayDate)

        // The row for today's hours is shown only when the hours text is non-null. Its label is
        // then set on its own and may still hide itself if null.
        if (content.todayOpeningHours != null) {
            requireView().findViewById<LinearLayout>(R.id.container_today_opening_hours).show()
            requireView().findViewById<TextView>(R.id.label_today_opening_hours)
                .setTextHideIfNull(content.todayOpeningHoursLabel)
            textTodayOpeningHours.setTextHideIfNull(content.todayOpeningHours)
        } else {
            requireView().findViewById<LinearLayout>(R.id.container_today_opening_hours).hide()
        }

        renderLimitHoursBlock(content)

        renderWeekOpeningHoursBlock(content)

        if (content.showCalender) buttonGoCalendar.show() else buttonGoCalendar.hide()

        renderServices(content.officeServices)

        renderAccessibility(content.accessibilityInfo)

        // Kept for the calendar click handler, which forwards it in a LaunchCalendar event.
        calendarViewState = content.calendarViewState

        // Loader hidden and header revealed only after all views have been filled.
        loader.hide()
        headerRootContainer.show()
    }


    /**
     * Fills icon, type text, name and address, then the favourites buttons and the open/closed
     * status.
     */
    private fun renderHeader(viewState: PostalPlaceDetailItemViewContent) {
        renderElementTypeIcon(viewState.elementTypeImage)
        tvTypePoint.text = viewState.elementTypeText
        postalElementName.text = viewState.title
        locAddress.text = viewState.address

        // Add and Remove both show the button and take their label from the mode's text. Hidden
        // removes the button and lets the "go to" button fill the row.
        when (viewState.favouritesButtonMode) {
            FavouritesButtonMode.AddToFavourites ->
                showFavouritesButtonWithText(viewState.favouritesButtonMode.text)
            FavouritesButtonMode.RemoveFromFavourites ->
                showFavouritesButtonWithText(viewState.favouritesButtonMode.text)
            FavouritesButtonMode.Hidden ->
                hideFavouritesButton()
        }

        renderStatusBlock(viewState.isOpen)

    }

    /**
     * Maps each element type to a marker drawable. PostOffice and PostOfficeFavourite share the
     * post office icon.
     */
    private fun renderElementTypeIcon(elementTypeImage: PostalElementTypeImage) {
        val icon = when(elementTypeImage) {
            is PostalElementTypeImage.PostOffice,
            is PostalElementTypeImage.PostOfficeFavourite -> R.drawable.ic_map_marker_post_office
            is PostalElementTypeImage.Merchant -> R.drawable.ic_map_marker_merchant
            is PostalElementTypeImage.Pickup -> R.drawable.ic_map_marker_pickup
            is PostalElementTypeImage.Mailbox -> R.drawable.ic_map_marker_mailbox
        }
        ivLogoLaposte.setImageDrawable(context?.getDrawableLegacy(icon))
    }

    /**
     * A null isOpen means the status is unknown, so the status container is made invisible rather
     * than showing either state.
     */
    private fun renderStatusBlock(isOpen: Boolean?) {
        if (isOpen != null) {
            requireView().findViewById<LinearLayout>(R.id.statut_container).show()
            val statusTextMessage: String
            val statutLightDrawable: Int
            if (isOpen) {
                statusTextMessage = getString(R.string.loc_open)
                statutLightDrawable = R.drawable.opened_office
            } else {
                statusTextMessage = getString(R.string.loc_close)
                statutLightDrawable = R.drawable.closed_office
            }
            // Guava's Ascii.toUpperCase changes only the ASCII letters a to z, so any accented
            // characters in the string keep their case.
            locStatut.text = Ascii.toUpperCase(statusTextMessage)
            statutLight.setImageDrawable(ContextCompat.getDrawable(context!!, statutLightDrawable))
        } else {
            requireView().findViewById<LinearLayout>(R.id.statut_container).invisibilize()
        }
    }

    /**
     * The outer block follows showBlockLimitHoursForDeposit. Inside it, each category row appears
     * only when its text is non-null. For example, a Colissimo value alone shows just that one
     * row.
     */
    private fun renderLimitHoursBlock(content: PostalPlaceDetailItemViewContent) {
        containerLimitHoursForDeposits.showOrHide(content.showBlockLimitHoursForDeposit)

        val limitHoursForDepositsLettersAndSmallObjects = content.limitHoursForDepositsLettersAndSmallObjects
        if (limitHoursForDepositsLettersAndSmallObjects != null) {
            subContainerLimitHoursForDepositsLettersAndSmallObjects.show()
            textLimitHoursForDepositsLettersAndSmallObjects.text = limitHoursForDepositsLettersAndSmallObjects
        } else {
            subContainerLimitHoursForDepositsLettersAndSmallObjects.hide()
        }

        val limitHoursForDepositsColissimo = content.limitHoursForDepositsColissimo
        if (limitHoursForDepositsColissimo != null) {
            subContainerLimitHoursForDepositsColissimo.show()
            textLimitHoursForDepositsColissimo.text = limitHoursForDepositsColissimo
        } else {
            subContainerLimitHoursForDepositsColissimo.hide()
        }

        val limitHoursForDepositsChronopost = content.limitHoursForDepositsChronopost
        if (limitHoursForDepositsChronopost != null) {
            subContainerLimitHoursForDepositsChronopost.show()
            textLimitHoursForDepositsChronopost.text = limitHoursForDepositsChronopost
        } else {
            subContainerLimitHoursForDepositsChronopost.hide()
        }
    }

    /**
     * Four parts of the week-hours block are toggled by separate flags from the content. Then the
     * per-day texts are filled in.
     */
    private fun renderWeekOpeningHoursBlock(content: PostalPlaceDetailItemViewContent) {
        requireView()
            .findViewById<View>(R.id.include_store_opening_hours)
            .showOrHide(content.showBlockWeekOpeningTimes)

        requireView()
            .findViewById<TextView>(R.id.text_week_hours_list_shown_period)
            .setTextHideIfNull(content.weekOpeningTimesShownPeriod)

        requireView()
            .findViewById<TextView>(R.id.text_week_hours_list_no_hours)
            .showOrHide(content.showWeekOpeningTimesNoHours)

        requireView()
            .findViewById<LinearLayout>(R.id.subcontainer_week_hours_list)
            .showOrHide(content.showSubContainerWeekHoursList)

        // A non-empty list is read at indices 0 to 6, Monday first, so it must hold seven entries.
        // An empty list leaves the day texts from the previous render.
        if (content.weekOpeningHours.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_hours_monday).text = content.weekOpeningHours[0]
            requireView().findViewById<TextView>(R.id.tv_hours_tuesday).text = content.weekOpeningHours[1]
            requireView().findViewById<TextView>(R.id.tv_hours_wednesday).text = content.weekOpeningHours[2]
            requireView().findViewById<TextView>(R.id.tv_hours_thursday).text = content.weekOpeningHours[3]
            requireView().findViewById<TextView>(R.id.tv_hours_friday).text = content.weekOpeningHours[4]
            requireView().findViewById<TextView>(R.id.tv_hours_saturday).text = content.weekOpeningHours[5]
            requireView().findViewById<TextView>(R.id.tv_hours_sunday).text = content.weekOpeningHours[6]
        }
    }

    /**
     * Services are rendered before accessibility. The divider decision in the accessibility
     * helpers therefore sees the services block already updated.
     */
    private fun renderServices(officeServices: OfficeServices?) {
        if (officeServices != null) {
            setServicesInformation(officeServices)
            showServicesBlock()
        } else {
            hideServicesBlock()
        }
    }

    /**
     * Runs second, so its divider decision is the final one. The divider ends up shown if either
     * block is shown, and hidden only when both blocks are GONE.
     */
    private fun renderAccessibility(accessibilityInfo: AccessibilityInfo?) {
        if (accessibilityInfo != null) {
            showAccessBlock()
            setAccessibilityInformation(accessibilityInfo)
        } else {
            hideAccessBlock()
        }
    }

    /**
     * Clears the container, then adds one bullet row per non-blank field in a fixed order. For
     * example, if only bureauAuditif and borneSonore have text, exactly two rows are added, in
     * that order.
     */
    private fun setAccessibilityInformation(accessibilityInfo: AccessibilityInfo) {
        accessContainer.removeAllViews()
        // One params instance is reused for every row. Its topMargin of 10 is in pixels, because
        // LayoutParams margins are not density-scaled.
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.topMargin = 10

        val textBureauVisuel = createTextViewWithBullet(accessibilityInfo.bureauVisuel)
        if (textBureauVisuel != null) accessContainer.addView(textBureauVisuel, params)

        val textBureauAuditif = createTextViewWithBullet(accessibilityInfo.bureauAuditif)
        if (textBureauAuditif != null) accessContainer.addView(textBureauAuditif, params)

        val textBureauAutomates = createTextViewWithBullet(accessibilityInfo.automatesVisuel)
        if (textBureauAutomates != null) accessContainer.addView(textBureauAutomates, params)

        val textBureauMoteur = createTextViewWithBullet(accessibilityInfo.bureauMoteur)
        if (textBureauMoteur != null) accessContainer.addView(textBureauMoteur, params)

        val textGuichetMr = createTextViewWithBullet(accessibilityInfo.guichetMr)
        if (textGuichetMr != null) accessContainer.addView(textGuichetMr, params)

        val textEspaceMr = createTextViewWithBullet(accessibilityInfo.espaceMr)
        if (textEspaceMr != null) accessContainer.addView(textEspaceMr, params)

        val textBorneSonore = createTextViewWithBullet(accessibilityInfo.borneSonore)
        if (textBorneSonore != null) accessContainer.addView(textBorneSonore, params)
    }

    /**
     * Same pattern as the accessibility list. The container is emptied first so that repeated
     * renders do not add duplicate rows.
     */
    private fun setServicesInformation(officeServices: OfficeServices) {
        serviceContainer.removeAllViews()
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.topMargin = 10

        val dab = createTextViewWithBullet(officeServices.dab)
        if (dab != null) serviceContainer.addView(dab, params)

        val mafrBank = createTextViewWithBullet(officeServices.maFrenchBank)
        if (mafrBank != null) serviceContainer.addView(mafrBank, params)

        val cofi = createTextViewWithBullet(officeServices.cofi)
        if (cofi != null) serviceContainer.addView(cofi, params)

        val photocopieurs = createTextViewWithBullet(officeServices.photocopieurs)
        if (photocopieurs != null) serviceContainer.addView(photocopieurs, params)

        val conseil = createTextViewWithBullet(officeServices.conseil)
        if (conseil != null) serviceContainer.addView(conseil, params)

        val automates = createTextViewWithBullet(officeServices.automates)
        if (automates != null) serviceContainer.addView(automates, params)

    }

    /**
     * Returns null for null or blank text, so callers add only real rows. Otherwise it returns a
     * 13sp row with 10px vertical padding, its text formatted through the bullet_with_text string
     * resource.
     */
    private fun createTextViewWithBullet(text: String?): TextView? {
        val textView = TextView(context)
        if (!text.isNullOrBlank()) {
            textView.setPadding(0, 10, 0, 10)
            textView.textSize = 13f
            textView.text = resources.getString(R.string.bullet_with_text, text)
            return textView
        }
        return null
    }

    /**
     * Shows a toast only when the fragment has a context. The loader and the containers keep
     * whatever visibility they had before.
     */
    private fun renderError(message: String?) {
        context?.toast(message)
    }

    /**
     * All three handlers are attached once. They read fragment state (coordinates, calendar state)
     * at click time, not at attach time.
     */
    private fun initListeners() {
        requireView()
            .findViewById<Button>(R.id.button_office_details_go_to)
            .setOnClickListener {
                navigateToLocationInMaps()
            }
        // Ignored until a Content state has supplied a calendar state.
        buttonGoCalendar.setOnClickListener {
            calendarViewState?.let {
                viewModel.onEvent(PostalPlacesBaseEvent.LaunchCalendar(it))
            }
        }
        // Sends the same event whatever the button shows. Whether to add or remove is decided by
        // the view model.
        requireView()
            .findViewById<Button>(R.id.btn_add_remove_fav)
            .setOnClickListener {
                viewModel.onEvent(PostalPlacesBaseEvent.ClickAddRemoveFavs)
            }
    }

    /**
     * With the favourites button hidden, the "go to" button gets fresh weight-1 LinearLayout
     * params with MATCH_PARENT in both directions.
     */
    private fun hideFavouritesButton() {
        requireView().findViewById<Button>(R.id.btn_add_remove_fav).hide()
        requireView().findViewById<Button>(R.id.button_office_details_go_to).setMarginLeftDp(0)
        requireView().findViewById<Button>(R.id.button_office_details_go_to).layoutParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
    }

    /**
     * Label and visibility are set on the favourites button, and the "go to" button gets a 4dp
     * left margin and weight-1 params.
     */
    private fun showFavouritesButtonWithText(buttonText: String) {
        requireView().findViewById<Button>(R.id.btn_add_remove_fav).show()
        requireView().findViewById<Button>(R.id.btn_add_remove_fav).text = buttonText
        requireView().findViewById<Button>(R.id.button_office_details_go_to).setMarginLeftDp(4)
        requireView().findViewById<Button>(R.id.button_office_details_go_to).layoutParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
    }

    /**
     * Opens a map view intent whose destination parameter is "lat,longitude". For example, 48.85
     * and 2.35 give daddr=48.85,2.35. Before any content, this is 0.0,0.0.
     */
    private fun navigateToLocationInMaps() {
        startActivity(
            Intent(Intent.ACTION_VIEW,
                Uri.parse("http://maps.google.com/maps?daddr=$lat,$longitude")
            )
        )
    }

    /**
     * Showing either block always shows the divider.
     */
    private fun showAccessBlock() {
        blockAccess.show()
        serviceDivider.show()
    }

    /**
     * When accessibility is hidden, the divider stays only if the services block is not GONE.
     */
    private fun hideAccessBlock() {
        blockAccess.hide()
        if (blockService.visibility == View.GONE) {
            serviceDivider.hide()
        } else {
            serviceDivider.show()
        }
    }

    private fun showServicesBlock() {
        blockService.show()
        serviceDivider.show()
    }

    /**
     * Mirror of hideAccessBlock. Because services render first, the accessibility block still
     * carries its previous visibility at this point.
     */
    private fun hideServicesBlock() {
        blockService.hide()
        if (blockAccess.visibility == View.GONE) {
            serviceDivider.hide()
        } else {
            serviceDivider.show()
        }
    }
}
