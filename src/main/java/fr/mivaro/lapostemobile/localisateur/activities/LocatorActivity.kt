/*
 * Hosts the locator screen, which switches a map, result lists, a no-favourites view, a filter
 * screen, full-screen details and a sliding detail panel inside one activity. User input from the
 * search field, map/list switch, filter menu, favourites icon and back button becomes
 * LocatorEvents for the activity-scoped LocatorViewModel. View states come back through render,
 * which swaps fragments and sets control visibility, and effects come back through takeActionOn.
 * initView must create the fragments before observing, because effects and menu choices call the
 * lateinit mapFragment. The my-location button's visibility doubles as the map-or-list flag for
 * analytics, and draggingDownFromCollapsed carries panel drag state between listener calls.
 */
package fr.mivaro.lapostemobile.localisateur.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.ad4screen.sdk.Tag
import com.google.android.material.snackbar.Snackbar
import com.sothree.slidinguppanel.SlidingUpPanelLayout

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.colissimo.features.customs.CustomEditText
import fr.mivaro.lapostemobile.colissimo.features.customs.OnBackPressedEditText
import fr.mivaro.lapostemobile.config.LPConfigProvider
import fr.mivaro.lapostemobile.localisateur.manager.newmanager.LocationRemoteManager
import fr.mivaro.lapostemobile.database.DatabaseManager
import fr.mivaro.lapostemobile.features.favoriteoffices.FavouriteOfficesNoContentFragment
import fr.mivaro.lapostemobile.features.postalplacesbase.PostalPlacesBaseActivity
import fr.mivaro.lapostemobile.features.postalplaceslist.PostalPlaceBaseListFragment
import fr.mivaro.lapostemobile.framework.remote.database.FavouritesDatabaseService
import fr.mivaro.lapostemobile.framework.remote.favourites.FavouritesRemoteService
import fr.mivaro.lapostemobile.localisateur.custom.CustomFilterOffice
import fr.mivaro.lapostemobile.localisateur.domain.model.PickupType
import fr.mivaro.lapostemobile.localisateur.domain.model.PostalElementType
import fr.mivaro.lapostemobile.localisateur.domain.model.RetrievalDeposit
import fr.mivaro.lapostemobile.localisateur.fragments.locatorFilter.LocatorFilterFragment
import fr.mivaro.lapostemobile.localisateur.fragments.locatordetails.PostalPlacesFullScreenDetailFragment
import fr.mivaro.lapostemobile.localisateur.fragments.locatordetails.PostalPlacesSlidingDetailFragment
import fr.mivaro.lapostemobile.localisateur.fragments.locatorlist.LocatorListPostalPlaceListFragment
import fr.mivaro.lapostemobile.localisateur.fragments.locatormap.LocatorMapFragment
import fr.mivaro.lapostemobile.localisateur.repository.PostOfficeRepository
import fr.mivaro.lapostemobile.localisateur.service.auth.AuthService
import fr.mivaro.lapostemobile.localisateur.service.bureaux.BureauService
import fr.mivaro.lapostemobile.localisateur.tracker.POManager
import fr.mivaro.lapostemobile.localisateur.viewmodel.LocatorViewModel
import fr.mivaro.lapostemobile.localisateur.viewmodel.LocatorViewModelFactory
import fr.mivaro.lapostemobile.newsuivi.ui.customs.CustomScrollView
import fr.mivaro.lapostemobile.repository.FavouriteOfficesRepository
import fr.mivaro.lapostemobile.ui.customswitch.CustomSwitch
import fr.mivaro.lapostemobile.util.CommonConnectionUtils
import fr.mivaro.lapostemobile.util.SyncFavoritesUtils
import fr.mivaro.lapostemobile.util.getCustomerId
import fr.mivaro.lapostemobile.util.getUserCcuToken
import fr.mivaro.lapostemobile.utils.clearAllFragments
import fr.mivaro.lapostemobile.utils.createFragment
import fr.mivaro.lapostemobile.utils.hideFragmentIfExists
import fr.mivaro.lapostemobile.utils.isGpsLocationActive
import fr.mivaro.lapostemobile.utils.connectedInternetShowAlertIfNot
import fr.mivaro.lapostemobile.utils.launchFragmentIfExists
import fr.mivaro.lapostemobile.utils.launchFragmentReplacing
import fr.mivaro.lapostemobile.utils.showOrCreateFragment
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.invisibilize
import fr.mivaro.lapostemobile.utils.extensions.show
import fr.mivaro.lapostemobile.utils.extensions.showOrHide
import fr.mivaro.lapostemobile.utils.extensions.toast
import fr.mivaro.lapostemobile.weborama.WeboramaManager
import fr.mivaro.mcommercelib.Injection

/**
 * Public request code with the same value as LOCATION_SETTINGS_REQUEST below; onActivityResult in
 * this file compares only against the private constant.
 */
const val REQUEST_CODE_GPS = 124

/**
 * Public fragment tags with the same strings as the private tags further down, so a fragment added
 * under either name is found under both.
 */
const val MAP_FRAG_TAG = "mapFragTag"
const val LIST_FRAG_TAG = "listFragTag"
const val LIST_NO_FAVS_FRAG_TAG = "listNoFavsFragTag"
const val SLIDING_DETAIL_FRAG_TAG = "slidingDetailFragTag"
const val FULL_SCREEN_DETAIL_FRAG_TAG = "fullScreenDetailFragTag"
const val FILTER_FRAG_TAG = "filterFragTag"

/**
 * Private tags that manageFragmentTransaction, createFragments and showSlidingDetailFragment use
 * to add, show, hide or look up fragments in supportFragmentManager.
 */
private const val MAP_FRAGMENT_TAG = "mapFragTag"
private const val LIST_FRAGMENT_TAG = "listFragTag"
private const val LIST_NO_FAVOURITES_FRAGMENT_TAG = "listNoFavsFragTag"
private const val FULL_SCREEN_DETAIL_FRAGMENT_TAG = "fullScreenDetailFragTag"
private const val FILTER_FRAGMENT_TAG = "filterFragTag"
private const val SLIDING_DETAIL_FRAGMENT_TAG = "slidingDetailFragTag"
/**
 * Request code for the location settings screen opened from the GPS snackbar; onActivityResult
 * restarts the activity only when it sees this code.
 */
private const val LOCATION_SETTINGS_REQUEST = 124

/**
 * Locator Activity. Manage all the differents fragments in the locator : list, map, details.
 */
@Tag(name = "A4SLocator")
class LocatorActivity : PostalPlacesBaseActivity() {

    private lateinit var listFragment: PostalPlaceBaseListFragment
    /**
     * Built in createFragments. The filter menu callback, the my-location button and
     * GoToCoordinatesEffect all call into it, so none of them may run before createFragments.
     */
    private lateinit var mapFragment: LocatorMapFragment
    private lateinit var slidingDetailFragment: PostalPlacesSlidingDetailFragment

    /**
     * Mirrors the favourites icon. A click on the icon flips it locally, and renderContent
     * overwrites it whenever the view state carries a non-null favouritesButtonActive.
     */
    private var favouriteFilterChecked: Boolean = false

    // Managing previous states for closing Sliding panel when going back to map from collapsed state
    private lateinit var previousSlidingState: SlidingUpPanelLayout.PanelState
    /**
     * Set when the panel goes from COLLAPSED to DRAGGING and cleared as soon as the slide offset
     * turns positive. It stays true only while a drag that started from the collapsed panel never
     * rises above that position.
     */
    internal var draggingDownFromCollapsed = false

    /**
     * Built on first access, which getViewModel triggers. initViewModel then returns the
     * activity-scoped instance from ViewModelProviders, so every later call shares that one view
     * model.
     */
    private val locatorViewModel: LocatorViewModel by lazy {
        initViewModel()
    }

    override fun getTitleActionBarColor(): Int = 0

    override fun getContentViewId(): Int = R.layout.activity_locator

    override fun getTitleBarTitle(): String? = null

    override fun getViewModel(): LocatorViewModel = locatorViewModel

    override fun initView() {

        WeboramaManager.getInstance().tracker.trackPageOutilsVIS()
        checkGps()
        // createFragments must run before observeViewModel, because the first effect or filter
        // choice dereferences the lateinit mapFragment and would throw if it were still unset.
        createFragments()
        // Starts the panel hidden and attaches the slide listener before any detail can be shown.
        initSlidingLayout()
        setListeners()
        observeViewModel()

        // The alert only informs the user. The initial load below still runs and passes the
        // connectivity state measured here to the view model.
        connectedInternetShowAlertIfNot(this)
        // The customer id and CCU token are read from the stored session for the first load.
        getViewModel().onEvent(
            LocatorEvents.InitialLoad(
                customerId = getCustomerId(),
                ccuToken = getUserCcuToken(this),
                isConnectedToInternet = CommonConnectionUtils.isConnectInternet(this)
            )
        )
        // A town or postcode handed on (voice command, web bridge) is searched as if typed.
        intent.getStringExtra("zipcode")?.let {
            // Setting the text also fires the TextWatcher, which shows the delete icon. The editor
            // action then reaches the listener installed earlier by setListeners, which sends the
            // keyword search because the text is not empty.
            findViewById<CustomEditText>(R.id.edit_locator_search).setText(it, TextView.BufferType.EDITABLE)
            findViewById<CustomEditText>(R.id.edit_locator_search).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
    }

    /**
     * Configures the LocationRemoteManager singleton with the backend URL and Maps key before the
     * factory is built. It then wires two repositories that share the same favourites database
     * helper. It is reached only through the lazy locatorViewModel.
     */
    private fun initViewModel(): LocatorViewModel {
        LocationRemoteManager.getInstance(LPConfigProvider.get(this).pickupPudoBackendUrl, getString(R.string.google_maps_api_key))
        val factory = LocatorViewModelFactory(
            PostOfficeRepository(
                AuthService(this),
                BureauService(this),
                DatabaseManager.getInstance(this).favoriteHelper,
                Injection.provideLocationRemoteManager()
            ),
            FavouriteOfficesRepository(
                FavouritesRemoteService(LPConfigProvider.get(this).getCcuSynchro(this)),
                FavouritesDatabaseService(DatabaseManager.getInstance(this).favoriteHelper),
                SyncFavoritesUtils(this, "LOC_BP")
            )
        )

        // Returns the instance already held for this activity if there is one; otherwise it
        // creates one through the factory.
        return ViewModelProviders.of(this, factory)[LocatorViewModel::class.java]
    }

    override fun useActionBar(): Boolean = false

    /**
     * super runs first so the base class's own observation also happens. States drive rendering
     * and effects drive one-off actions, and both observers follow this activity's lifecycle.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        getViewModel().locatorStateLiveData.observe(this, Observer { render(it) })
        getViewModel().locatorEffectsLiveData.observe(this, Observer { takeActionOn(it) })
    }

    /**
     * Loading opens the progress dialog, and both Content and Error dismiss it, so a load must end
     * in one of those two states for the dialog to close.
     */
    private fun render(viewState: LocatorViewState) {
        when (viewState) {
            LocatorViewState.Loading -> showProgressDialog()
            is LocatorViewState.Content -> renderContent(viewState.content)
            is LocatorViewState.Error -> renderError(viewState.message)
        }
    }

    private fun takeActionOn(viewEffects: LocatorEffects) {
        when (viewEffects) {
            is LocatorEffects.GoToCoordinatesEffect -> {
                // Moves the map to the given point with centeredOnMarker set to false.
                mapFragment.moveToLocation(
                    latitude = viewEffects.latitude,
                    longitude = viewEffects.longitude,
                    centeredOnMarker = false
                )
            }
            is LocatorEffects.ShowMessageEffect -> toast(this, viewEffects.message, Toast.LENGTH_LONG)
            is LocatorEffects.ShowPopUpEffect -> showPopUp(viewEffects.message)
        }
    }

    /**
     * An information dialog whose single OK button only dismisses it; nothing is sent back to the
     * view model.
     */
    private fun showPopUp(message: String) {
        AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(
                "OK"
            ) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    /**
     * Applies one Content state in this order: close the progress dialog, set the favourites icon,
     * switch fragments, move the switch, then update the filter label and filter button.
     */
    private fun renderContent(content: LocatorViewContent) {
        dismissProgressDialog()
        // Favourites button
        with(content.favouritesButtonActive) {
            val imgFav = findViewById<ImageView>(R.id.image_locator_favourite)
            // A null value hides the favourites icon entirely. True or false shows it and, through
            // checkFavouriteFilterButton, sets both the icon image and favouriteFilterChecked.
            when (this) {
                null -> imgFav.hide()
                else -> {
                    imgFav.show()
                    checkFavouriteFilterButton(this)
                }
            }
        }
        // Fragment to show
        when (content.fragmentToShow) {
            // Map is the only case that makes the my-location button VISIBLE, and isMapViewActive
            // relies on this to choose between map and list analytics.
            FragmentToShow.Map -> {
                manageFragmentTransaction(MAP_FRAGMENT_TAG)
                findViewById<ImageButton>(R.id.button_map_my_location)
                    .show()
                findViewById<CustomFilterOffice>(R.id.menu_filter)
                    .show()
            }
            FragmentToShow.List -> {
                manageFragmentTransaction(LIST_FRAGMENT_TAG)
                findViewById<ImageButton>(R.id.button_map_my_location)
                    .invisibilize()
                findViewById<CustomFilterOffice>(R.id.menu_filter)
                    .show()
                hideSlidingLayout()
            }
            FragmentToShow.ListNoFavourites -> {
                manageFragmentTransaction(LIST_NO_FAVOURITES_FRAGMENT_TAG)
                findViewById<ImageButton>(R.id.button_map_my_location)
                    .hide()
                findViewById<CustomFilterOffice>(R.id.menu_filter)
                    .hide()
                hideSlidingLayout()
                // Forces the switch to the right regardless of animateViewToRight, which is
                // applied afterwards and can still move it.
                findViewById<CustomSwitch>(R.id.custom_switch)
                    .animateToTheRight()
            }
            // Full-screen details and filter go into a separate container and hide the map
            // controls; the map or list fragment underneath stays where it is.
            FragmentToShow.FullScreenDetails -> {
                manageFragmentTransaction(FULL_SCREEN_DETAIL_FRAGMENT_TAG)
                findViewById<ImageButton>(R.id.button_map_my_location)
                    .hide()
                findViewById<CustomFilterOffice>(R.id.menu_filter)
                    .hide()
                hideSlidingLayout()
            }
            FragmentToShow.Filter -> {
                manageFragmentTransaction(FILTER_FRAGMENT_TAG)
                findViewById<ImageButton>(R.id.button_map_my_location)
                    .hide()
                findViewById<CustomFilterOffice>(R.id.menu_filter)
                    .hide()
                hideSlidingLayout()
            }
            // No transaction happens here, because the sliding detail fragment is shown through
            // showSlidingDetailFragment, which collapses the panel instead.
            FragmentToShow.SlidingDetails -> {}
        }

        // Move view to right
        content.animateViewToRight?.also { isRightMoved ->
            if (isRightMoved)
                // Runs only for a non-null animateViewToRight; a null value skips the block and
                // leaves the switch where it is.
                findViewById<CustomSwitch>(R.id.custom_switch).animateToTheRight()
            else
                findViewById<CustomSwitch>(R.id.custom_switch).animateToTheLeft()
        }

        // Filter view
        findViewById<TextView>(R.id.text_locator_applied_filter)
            .text = content.filterLabelText

        // Filter button visibility comes straight from showFilterButton on every content render.
        findViewById<ImageButton>(R.id.filter_icon).showOrHide(content.showFilterButton)
    }

    /**
     * Shows a short toast and closes the progress dialog opened by Loading; the current fragments
     * are left as they were.
     */
    private fun renderError(message: String) {
        toast(this, message)
        dismissProgressDialog()
    }

    private fun setListeners() {
        // The on-screen back arrow goes through onBackPressed, so it also sends BackWasPressed to
        // the view model.
        findViewById<ImageView>(R.id.image_locator_back).setOnClickListener {
            onBackPressed()
        }

        // Turns the switch position into a direction event; the view model receives only the
        // direction, not which fragment is currently shown.
        findViewById<CustomSwitch>(R.id.custom_switch)
            .setOnSwitchChangeListener { isChecked ->
                getViewModel().onEvent(
                    LocatorEvents.SwitchMoved(
                        direction = when (isChecked) {
                            true -> MovementDirection.Right
                            false -> MovementDirection.Left
                        }
                    )
                )
            }

        // Filter menu choices are handled by the callback property declared further down.
        findViewById<CustomFilterOffice>(R.id.menu_filter).setOnMenuClickChoiceListener(callback)

        findViewById<ImageButton>(R.id.button_map_my_location).setOnClickListener {
            mapFragment.moveToCurrentLocation()
        }

        findViewById<CustomEditText>(R.id.edit_locator_search)
            .setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    // Only the search action is consumed. An empty query is ignored but still
                    // returns true, while any other action returns false and gets default
                    // handling.
                    EditorInfo.IME_ACTION_SEARCH -> {
                        val query = findViewById<CustomEditText>(R.id.edit_locator_search).text.toString()
                        when (query.isNotEmpty()) {
                            true -> {
                                // Passes the activity itself as the context along with the
                                // keyword; the results arrive later through locatorStateLiveData.
                                getViewModel().onEvent(
                                    LocatorEvents.GetSelectedPostalElementsByKeyword(
                                        keyword = query,
                                        context = this
                                    )
                                )
                                hideSlidingLayout()

                                findViewById<CustomEditText>(R.id.edit_locator_search).clearFocus()
                            }
                            false -> {}
                        }
                        true
                    }
                    else -> false
                }
            }

        // Clearing the text triggers onTextChanged with an empty string, which in turn hides this
        // delete icon.
        findViewById<ImageView>(R.id.image_locator_delete_text).setOnClickListener {
            // Empty the text
            findViewById<CustomEditText>(R.id.edit_locator_search)
                .setText("", TextView.BufferType.EDITABLE)
        }

        findViewById<CustomEditText>(R.id.edit_locator_search)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    // Do nothing
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    // Do nothing
                }

                // Shows the delete icon only while the field holds text. For example, typing "7"
                // shows it and deleting back to "" hides it.
                override fun onTextChanged(string: CharSequence, start: Int, before: Int, count: Int) {
                    when (string.toString()) {
                        "" -> findViewById<ImageView>(R.id.image_locator_delete_text)
                            .hide()
                        else -> findViewById<ImageView>(R.id.image_locator_delete_text)
                            .show()
                    }
                }
            })

        findViewById<CustomEditText>(R.id.edit_locator_search)
            .setListener(object : OnBackPressedEditText {
                override fun onBackPressedEditText() {
                    findViewById<CustomEditText>(R.id.edit_locator_search).clearFocus()
                }
            })

        findViewById<ImageButton>(R.id.filter_icon).setOnClickListener {
            getViewModel().onEvent(LocatorEvents.LaunchFilterScreen)
            // The icon stays hidden until a later content state sets showFilterButton to true.
            findViewById<ImageButton>(R.id.filter_icon).hide()
        }

        findViewById<FrameLayout>(R.id.close_bar).setOnClickListener {
            hideSlidingLayout()
        }

        findViewById<ImageView>(R.id.image_locator_favourite).setOnClickListener {
            // Flips the flag and updates the icon before sending the event, so the icon changes at
            // once. For example, false becomes true, the solid icon is shown and the event carries
            // true.
            favouriteFilterChecked = !favouriteFilterChecked
            checkFavouriteFilterButton(favouriteFilterChecked)
            getViewModel().onEvent(LocatorEvents.FilterElementsByFavourite(favouriteFilterChecked))
        }
    }

    override fun onBackPressed() {
        // super runs first, so a full-screen detail or filter fragment on the back stack is popped
        // (or the activity finishes) before the view model hears of the back press.
        super.onBackPressed()
        getViewModel().onEvent(LocatorEvents.BackWasPressed)
    }

    /**
     * @param check If the "check" is set at true, it means we are filtering on "Favourites only"
     */
    private fun checkFavouriteFilterButton(check: Boolean) {
        // Writes the field as well as the icon, so calls from renderContent keep
        // favouriteFilterChecked in step with the view state.
        this.favouriteFilterChecked = check

        when (this.favouriteFilterChecked) {
            true -> {
                findViewById<ImageView>(R.id.image_locator_favourite)
                    .setImageResource(R.drawable.ic_favorite_solid_20)
            }
            false -> {
                findViewById<ImageView>(R.id.image_locator_favourite)
                    .setImageResource(R.drawable.ic_favorite_line_20)
            }
        }
    }

    private fun checkGps() {
        // When GPS is off, an indefinite snackbar offers the location settings, and tapping the
        // clickable zone hides that zone and dismisses the snackbar.
        if (!isGpsLocationActive(this)) {
            val snackBar = showSnackBar(
                R.string.gps_activation,
                R.string.settings,
                View.OnClickListener {
                // Click on the Parameters
                startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), LOCATION_SETTINGS_REQUEST)
            })

            // Click on the view for disable the CTA
            findViewById<View>(R.id.view_clickable_zone).setOnClickListener {
                findViewById<View>(R.id.view_clickable_zone).hide()
                snackBar.dismiss()
            }
        }

        // The clickable zone is shown whether or not GPS is active; only the GPS-off branch gives
        // it a click listener.
        findViewById<View>(R.id.view_clickable_zone).show()
    }

    private fun manageFragmentTransaction(selectedFrag: String) {
        // Map, list and no-favourites share fragment_container_locator and are toggled with show
        // and hide, so they stay alive between switches. Full-screen details and filter replace
        // the content of a separate container and go on the back stack so back pops them. Any
        // other tag throws; this includes the sliding detail tag, which is shown through
        // showSlidingDetailFragment instead.
        when(selectedFrag) {
            LIST_NO_FAVOURITES_FRAGMENT_TAG -> {
                // Anchors the top of the fragment container below the switch for both list
                // variants and below the search bar for the map.
                updateLayoutPosition(findViewById<CustomSwitch>(R.id.custom_switch).id)
                showOrCreateFragment(
                    LIST_NO_FAVOURITES_FRAGMENT_TAG,
                    buildFavNoContentFragment(),
                    R.id.fragment_container_locator,
                    supportFragmentManager
                )
                // hide other fragments
                hideFragmentIfExists(LIST_FRAGMENT_TAG, supportFragmentManager)
                hideFragmentIfExists(MAP_FRAGMENT_TAG, supportFragmentManager)
            }
            LIST_FRAGMENT_TAG -> {
                updateLayoutPosition(findViewById<CustomSwitch>(R.id.custom_switch).id)
                showOrCreateFragment(
                    LIST_FRAGMENT_TAG,
                    LocatorListPostalPlaceListFragment.newInstance(),
                    R.id.fragment_container_locator,
                    supportFragmentManager
                )
                // hide other fragments
                hideFragmentIfExists(LIST_NO_FAVOURITES_FRAGMENT_TAG, supportFragmentManager)
                hideFragmentIfExists(MAP_FRAGMENT_TAG, supportFragmentManager)
            }
            MAP_FRAGMENT_TAG -> {
                updateLayoutPosition(findViewById<ConstraintLayout>(R.id.container_locator_search).id)
                showOrCreateFragment(
                    MAP_FRAGMENT_TAG,
                    LocatorMapFragment.newInstance(),
                    R.id.fragment_container_locator,
                    supportFragmentManager
                )
                // hide list fragments
                hideFragmentIfExists(LIST_FRAGMENT_TAG, supportFragmentManager)
                hideFragmentIfExists(LIST_NO_FAVOURITES_FRAGMENT_TAG, supportFragmentManager)
            }
            // Goes on the back stack so onBackPressed pops it, with animations on, unlike the
            // filter below.
            FULL_SCREEN_DETAIL_FRAGMENT_TAG -> {
                launchFragmentReplacing(
                    buildFullScreenDetailsFragment(),
                    R.id.locator_full_screen_fragment_container,
                    supportFragmentManager,
                    addToBackStack = true,
                    withAnimations = true
                )
            }
            FILTER_FRAGMENT_TAG -> {
                launchFragmentReplacing(
                    LocatorFilterFragment.newInstance(),
                    R.id.locator_full_screen_fragment_container,
                    supportFragmentManager,
                    addToBackStack = true,
                    withAnimations = false
                )
            }
            else -> throw IllegalArgumentException("Unknown fragment tag: $selectedFrag")
        }
    }

    /**
     * Builds a new instance on every call, before showOrCreateFragment looks up the tag, and marks
     * it with the "frag_extra_locator_version" argument set to true.
     */
    private fun buildFavNoContentFragment(): FavouriteOfficesNoContentFragment {
        val favFrag = FavouriteOfficesNoContentFragment()
        val bundle = Bundle()
        bundle.putBoolean("frag_extra_locator_version", true)
        favFrag.arguments = bundle
        return favFrag
    }

    /**
     * The argument key is read from the new instance's own fragmentExtraShowHeader property and
     * set to true.
     */
    private fun buildFullScreenDetailsFragment(): PostalPlacesFullScreenDetailFragment {
        val fullScreenDetailFragment = PostalPlacesFullScreenDetailFragment()
        val bundle = Bundle()
        bundle.putBoolean(fullScreenDetailFragment.fragmentExtraShowHeader, true)
        fullScreenDetailFragment.arguments = bundle
        return fullScreenDetailFragment
    }

    /**
     * @param topToBottom Set view id for attaching the fragments layout with the below view click
     */
    private fun updateLayoutPosition(topToBottom: Int) {
        // Changes the existing layout params in place, and requestLayout is needed for the new
        // constraint to take effect.
        val listFragParams  = findViewById<FrameLayout>(R.id.fragment_container_locator)
                .layoutParams as ConstraintLayout.LayoutParams
        listFragParams.topToBottom = topToBottom
        findViewById<FrameLayout>(R.id.fragment_container_locator).requestLayout()
    }

    private fun createFragments() {
        // Called before the three fragments are added under their tags.
        clearAllFragments(supportFragmentManager)

        // The list is added and hidden straight away, and only the map goes through
        // showOrCreateFragment, so the map is the first fragment on screen.
        listFragment = LocatorListPostalPlaceListFragment.newInstance()
        createFragment(LIST_FRAGMENT_TAG, listFragment, R.id.fragment_container_locator, supportFragmentManager)
        hideFragmentIfExists(LIST_FRAGMENT_TAG, supportFragmentManager)

        mapFragment = LocatorMapFragment.newInstance()
        showOrCreateFragment(MAP_FRAGMENT_TAG, mapFragment, R.id.fragment_container_locator, supportFragmentManager)

        slidingDetailFragment = PostalPlacesSlidingDetailFragment.newInstance()
        // The sliding detail fragment lives in the panel's own container, sliding_detail_layout,
        // not in the shared fragment container.
        createFragment(SLIDING_DETAIL_FRAGMENT_TAG, slidingDetailFragment, R.id.sliding_detail_layout, supportFragmentManager)
    }


    /**
     * Maps each filter menu entry to a postal element type and, for post offices and retrieval or
     * deposit points, logs a map or list page view. It then reloads around the map's current
     * position in every case; an unknown id keeps the previous type but still reloads.
     */
    private var callback: CustomFilterOffice.OnMenuClickChoiceListener = object : CustomFilterOffice.OnMenuClickChoiceListener {
        override fun OnMenuItemChoice(value: Int) {
            when (value) {
                R.id.fabLayout5 -> {
                    getViewModel().selectedPostalElementType = PostalElementType.PostOffice
                    // isMapViewActive reads the my-location button's visibility. For example,
                    // after FragmentToShow.List the button is INVISIBLE, so the list page is
                    // tracked.
                    if (isMapViewActive()) {
                        POManager.getInstance().tracker.trackPageOfficeMap()
                    } else {
                        POManager.getInstance().tracker.trackPageOfficeList()
                    }
                }
                // The mailbox and pickup choices set the type without any page tracking.
                R.id.fabLayout1 -> {
                    getViewModel().selectedPostalElementType = PostalElementType.MailBox
                }
                R.id.fabLayout2 -> {
                    getViewModel().selectedPostalElementType = PostalElementType.RetrievalPoint(RetrievalDeposit.Deposit)
                    if (isMapViewActive()) {
                        POManager.getInstance().tracker.trackPageRetraitDepotMap()
                    } else {
                        POManager.getInstance().tracker.trackPageRetraitDepotList()
                    }
                }
                R.id.fabLayout3 -> {
                    getViewModel().selectedPostalElementType = PostalElementType.RetrievalPoint(RetrievalDeposit.Retrieval)
                    if (isMapViewActive()) {
                        POManager.getInstance().tracker.trackPageRetraitDepotMap()
                    } else {
                        POManager.getInstance().tracker.trackPageRetraitDepotList()
                    }
                }
                R.id.fabLayout4 -> {
                    getViewModel().selectedPostalElementType = PostalElementType.Pickup(PickupType.Relais)
                }
            }
            // Reads the position from the map fragment even when the list is the fragment on
            // screen.
            val position = mapFragment.getCurrentPosition()
            getViewModel().onEvent(
                LocatorEvents.GetSelectedPostalElementsByPosition(
                    position.latitude, position.longitude, this@LocatorActivity,
                )
            )
        }
    }

    /**
     * LENGTH_INDEFINITE keeps the snackbar on screen until it is dismissed, so the snackbar is
     * returned for the caller to dismiss later.
     */
    private fun showSnackBar(mainTextStringId: Int, actionStringId: Int, listener: View.OnClickListener): Snackbar {
        val snackbar = Snackbar.make(findViewById(android.R.id.content), getString(mainTextStringId), Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(actionStringId), listener)
        snackbar.show()
        return snackbar
    }

    /**
     * Once the possible GPS parametrization in Settings is done, we return to the activity again.
     * Then, if GPS is active, we reload the activity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // If the user comes back with GPS still off, nothing happens here and the indefinite
        // snackbar stays.
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == LOCATION_SETTINGS_REQUEST && isGpsLocationActive(this)) {
            // The same intent is reused, so extras such as zipcode are searched again after the
            // restart, and the new instance's checkGps now finds GPS active.
            val refresh = intent
            finish()
            // Blocks the calling thread for 500 ms between finishing this instance and starting
            // the new one.
            Thread.sleep(500)
            startActivity(refresh)
        }
    }

    private fun startAnimationSlideUp(slidingLayout: View) {
        slidingLayout.startAnimation(AnimationUtils.loadAnimation(activity as Context, R.anim.slide_up))
    }

    private fun startAnimationSlideDown(slidingLayout: View) {
        slidingLayout.startAnimation(AnimationUtils.loadAnimation(activity as Context, R.anim.slide_down))
    }

    /**
     * The panel starts hidden, and tapping the faded area around an open panel hides it again.
     */
    private fun initSlidingLayout() {
        hideSlidingLayout()
        findViewById<SlidingUpPanelLayout>(R.id.sliding_layout)
                .addPanelSlideListener(onSlideListener())
        findViewById<SlidingUpPanelLayout>(R.id.sliding_layout)
                .setFadeOnClickListener {
                    hideSlidingLayout()
                }
    }

    override fun showFullScreenDetailFragment() {
        manageFragmentTransaction(FULL_SCREEN_DETAIL_FRAGMENT_TAG)
    }

    /**
     * Shows the sliding detail fragment already added in createFragments and collapses the panel
     * with a slide-up animation rather than expanding it.
     */
    override fun showSlidingDetailFragment() {
        launchFragmentIfExists(SLIDING_DETAIL_FRAGMENT_TAG, supportFragmentManager)
        collapseSlidingLayout()
    }

    private fun onSlideListener(): SlidingUpPanelLayout.PanelSlideListener {
        return object : SlidingUpPanelLayout.PanelSlideListener {
            override fun onPanelSlide(view: View, sOffset: Float) {
                // If the user was in collapsed state now drags anywhere in the sliding layout, draggingDownFromCollapsed should be false
                if (draggingDownFromCollapsed && sOffset > 0.0) {
                    draggingDownFromCollapsed = false
                }
            }

            override fun onPanelStateChanged(panel: View, previousState: SlidingUpPanelLayout.PanelState, newState: SlidingUpPanelLayout.PanelState) {
                previousSlidingState = previousState

                // If the sliding layout was dragged down from the Collapsed state back to Collapsed, the sliding layout is closed and the marker is deselected.
                if (draggingDownFromCollapsed && previousState == SlidingUpPanelLayout.PanelState.DRAGGING && newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                    mapFragment.deselectSelectedItem()

                    hideSlidingLayout()
                }

                // Update the color of the sliding cover according to the selected element type.
                setSlidingCoveredFadeColorTranparentForMailBox()

                // Inner scrolling is off in the collapsed state and on in every other state.
                findViewById<CustomScrollView>(R.id.dragView).isEnableScrolling = newState != SlidingUpPanelLayout.PanelState.COLLAPSED

                // Computed last, so the check above reads the value left by the previous
                // transition. COLLAPSED to DRAGGING sets it, and a following DRAGGING to COLLAPSED
                // with no positive offset in between deselects the marker and hides the panel.
                draggingDownFromCollapsed = previousState == SlidingUpPanelLayout.PanelState.COLLAPSED && newState == SlidingUpPanelLayout.PanelState.DRAGGING
            }
        }
    }

    fun hideSlidingLayout() {
        startAnimationSlideDown(findViewById<CustomScrollView>(R.id.dragView))
        findViewById<SlidingUpPanelLayout>(R.id.sliding_layout).panelState = SlidingUpPanelLayout.PanelState.HIDDEN
    }

    private fun collapseSlidingLayout() {
        startAnimationSlideUp(findViewById<CustomScrollView>(R.id.dragView))
        findViewById<SlidingUpPanelLayout>(R.id.sliding_layout).panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
    }

    /**
     * Treats a VISIBLE my-location button as the map being shown; hidden and INVISIBLE both count
     * as the list.
     */
    private fun isMapViewActive(): Boolean = findViewById<ImageButton>(R.id.button_map_my_location).visibility == View.VISIBLE

    /**
     * Mailboxes get a transparent cover over the content behind the panel, while every other
     * element type is dimmed with the mc_transparent_black colour.
     */
    private fun setSlidingCoveredFadeColorTranparentForMailBox() {
        if (getViewModel().selectedPostalElementType == PostalElementType.MailBox) {
            findViewById<SlidingUpPanelLayout>(R.id.sliding_layout).setCoveredFadeColor(
                ContextCompat.getColor(
                    this,
                    R.color.transparent
                )
            )
        } else {
            findViewById<SlidingUpPanelLayout>(R.id.sliding_layout).setCoveredFadeColor(
                ContextCompat.getColor(
                    this,
                    R.color.mc_transparent_black
                )
            )
        }
    }
}
