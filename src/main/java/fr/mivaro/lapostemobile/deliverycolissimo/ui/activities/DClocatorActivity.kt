/*
 * An abstract screen for finding delivery points, with a map fragment and a list fragment, a
 * search field with Places autocomplete, and a sliding detail panel. onCreate builds the
 * fragments, the panel and the listeners, then subscribes to the view model's three LiveData
 * streams, sends InitialLoad and copies the intent extras into the view model. User input reaches
 * the view model as events or direct calls, and the answers come back through render, takeActionOn
 * and commonRender. Subclasses supply the three hooks that run after a detail is shown or a point
 * is selected.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.ui.activities

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.gms.common.api.ApiException
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.android.material.snackbar.Snackbar
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelSlideListener
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState
import fr.mivaro.lapostemobile.deliverycolissimo.R
import fr.mivaro.lapostemobile.deliverycolissimo.databinding.DcLocatorActivityBinding
import fr.mivaro.lapostemobile.deliverycolissimo.repository.DClocationRepository
import fr.mivaro.lapostemobile.deliverycolissimo.ui.adapters.AutoCompleteAdapter
import fr.mivaro.lapostemobile.deliverycolissimo.ui.base.DCBaseActivity
import fr.mivaro.lapostemobile.deliverycolissimo.ui.fragments.locatordetail.DCpostalPlacesSlidingDetailFragment
import fr.mivaro.lapostemobile.deliverycolissimo.ui.fragments.locatordetail.DCpostalPlacesViewState
import fr.mivaro.lapostemobile.deliverycolissimo.ui.fragments.locatorlist.DClocatorListFragment
import fr.mivaro.lapostemobile.deliverycolissimo.ui.fragments.locatormap.DClocatorMapFragment
import fr.mivaro.lapostemobile.deliverycolissimo.ui.model.DeliveryAddress
import fr.mivaro.lapostemobile.deliverycolissimo.ui.utils.MapHelper
import fr.mivaro.lapostemobile.deliverycolissimo.viewmodel.DClocatorViewModel
import fr.mivaro.lapostemobile.deliverycolissimo.viewmodel.DClocatorViewModelFactory
import fr.mivaro.lapostemobile.utils.clearAllFragments
import fr.mivaro.lapostemobile.utils.connectedInternetShowAlertIfNot
import fr.mivaro.lapostemobile.utils.createFragment
import fr.mivaro.lapostemobile.utils.getStringResourceByName
import fr.mivaro.lapostemobile.utils.hideFragmentIfExists
import fr.mivaro.lapostemobile.utils.isGpsLocationActive
import fr.mivaro.lapostemobile.utils.launchFragmentIfExists
import fr.mivaro.lapostemobile.utils.showOrCreateFragment
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.show
import fr.mivaro.lapostemobile.utils.extensions.toast

private const val TAG = "DClocatorActivity"



/**
 * Fragment manager tags. createFragments and manageFragmentTransaction write the same values as
 * string literals, so both places must keep the same text.
 */
const val SLIDING_DETAIL_FRAG_TAG = "slidingDetailFragTag"
const val FULL_SCREEN_DETAIL_FRAG_TAG = "fullScreenDetailFragTag"
const val LIST_FRAG_TAG = "listFragTag"
const val LIST_NO_FAVS_FRAG_TAG = "listNoFavsFragTag"
const val MAP_FRAG_TAG = "mapFragTag"
/**
 * The request code for the location settings screen opened from checkGps. onActivityResult acts
 * only on this value.
 */
const val REQUEST_CODE_GPS = 124


abstract class DClocatorActivity : DCBaseActivity() {

    private lateinit var binding: DcLocatorActivityBinding
    private lateinit var listFragment: DClocatorListFragment
    private lateinit var mapFragment: DClocatorMapFragment
    private lateinit var slidingDetailFragment: DCpostalPlacesSlidingDetailFragment

    private lateinit var deliveryAddress: DeliveryAddress
    private lateinit var userId: String
    private lateinit var cartId: String
    private var isColissimo: Boolean = false

    private var previousSlidingState: SlidingUpPanelLayout.PanelState? = null
    /**
     * Set to true when the panel goes from COLLAPSED to DRAGGING. onPanelSlide clears it once the
     * offset rises above 0. If the drag ends back at COLLAPSED while it is still true, the
     * selection is cleared and the panel is hidden.
     */
    internal var draggingDownFromCollapsed: Boolean = false

    private lateinit var helper: MapHelper

    var placesClient: PlacesClient? = null
    private lateinit var autoSuggestAdapter: AutoCompleteAdapter

    private lateinit var handlerForm: Handler
    /**
     * These two values debounce autocomplete. Each change to the text removes the pending message
     * and posts it again 300 ms later, so typing five letters quickly sends only one Places
     * request.
     */
    private val TRIGGER_AUTO_COMPLETE = 100
    private val AUTO_COMPLETE_DELAY = 300.toLong()
    private lateinit var apikey: String
    /**
     * The latest predictions, emptied and refilled on each successful response. It is also the
     * list given to the adapter, so a dropdown position indexes it directly in the item click
     * listener.
     */
    var arrayList: ArrayList<AutocompletePrediction> = ArrayList()

    /**
     * View model
     */
    val viewModel by lazy { initViewModel() }

    /**
     * viewModel is lazy, so the factory and its DClocationRepository are built on first access;
     * ViewModelProviders scopes the instance to this activity.
     */
    private fun initViewModel() =
        ViewModelProviders.of(
            this,
            DClocatorViewModelFactory(DClocationRepository(this))
        ).get(DClocatorViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DcLocatorActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The key is looked up by resource name; the !! throws if the lookup returns null.
        apikey = getStringResourceByName("google_maps_api_key", this)!!
        // Places is initialized once per process; later activities skip initialization and only
        // create their own client.
        if (!Places.isInitialized()) {
            Places.initialize(applicationContext, apikey)
        }
        placesClient = Places.createClient(this)
        autoSuggestAdapter = AutoCompleteAdapter(
            this,
            android.R.layout.simple_dropdown_item_1line
        )

        // The fragments are created before the panel and the listeners are set up, because the
        // slide listener and checkGps call into mapFragment.
        createFragments()
        initSlidingLayout()

        setListeners()
        observeViewModel()

        connectedInternetShowAlertIfNot(this)

        viewModel.onEvent(DClocatorEvents.InitialLoad)

        initUiByApp()
        // The cast throws if the address extra is missing or of another type. userId and cartId
        // fall back to empty strings, and isColissimo falls back to false.
        deliveryAddress =
            intent.getSerializableExtra("extra_onclick_delivery_colisssimo") as DeliveryAddress
        userId = intent.extras?.getString("userId", "").orEmpty()
        cartId = intent.extras?.getString("cartId", "").orEmpty()
        isColissimo = intent.extras?.getBoolean("colissimo", false) ?: false

        viewModel.deliveryAddress = deliveryAddress
        viewModel.userID = userId
        viewModel.cartID = cartId
        viewModel.colissimoValue = isColissimo
        // This runs after setListeners, so the text watcher fires here. If addressText is not
        // empty, an autocomplete request for it follows 300 ms later, using the deliveryAddress
        // set above.
        binding.dcEditLocatorSearch.setText(
            viewModel.addressText,
            TextView.BufferType.EDITABLE
        )

        helper = MapHelper(this)
    }

    /**
     * The panel starts hidden. Tapping the faded area outside it hides it again.
     */
    private fun initSlidingLayout() {

        hideSlidingLayout()
        binding.dcSlidingLayout.addPanelSlideListener(onSlideListener())
        binding.dcSlidingLayout.setFadeOnClickListener { hideSlidingLayout() }
    }

    private fun onSlideListener() = object : PanelSlideListener {

        override fun onPanelSlide(view: View, sOffset: Float) {

            // Once the panel moves above the collapsed position, the user is no longer dragging it down
            if (draggingDownFromCollapsed && sOffset > 0) {
                draggingDownFromCollapsed = false
            }
        }

        // Example: the user pulls the collapsed panel down. COLLAPSED→DRAGGING sets the flag. If
        // the panel is released and settles at COLLAPSED, the DRAGGING→COLLAPSED step clears the
        // map selection and hides the panel. If it is instead pushed above collapsed, onPanelSlide
        // has already cleared the flag.
        override fun onPanelStateChanged(
            panel: View, previousState: PanelState,
            newState: PanelState
        ) {
            previousSlidingState = previousState

            // If the panel was dragging down from the collapsed state towards the hidden state, trigger when we are at
            // the collapsed state when not dragging anymore
            if (draggingDownFromCollapsed && previousState == PanelState.DRAGGING && newState == PanelState.COLLAPSED) {
                mapFragment.deselectSelectedItem()
                hideSlidingLayout()
            }

            binding.dcDragView.setEnableScrolling(newState != PanelState.COLLAPSED)

            // If the current state before changed is collapsed, we have to check if we are now dragging towards hidden
            draggingDownFromCollapsed =
                previousState == PanelState.COLLAPSED && newState == PanelState.DRAGGING
        }
    }

    private fun startAnimationSlideUp(slidingLayout: View) {
        slidingLayout.startAnimation(
            AnimationUtils.loadAnimation(this, R.anim.slide_up)
        )
    }

    private fun startAnimationSlideDown(slidingLayout: View) {
        slidingLayout.startAnimation(
            AnimationUtils.loadAnimation(this, R.anim.slide_down)
        )
    }

    /**
     * Plays slide_down on the drag view and sets the panel to HIDDEN. collapseSlidingLayout is the
     * counterpart, with slide_up and COLLAPSED.
     */
    fun hideSlidingLayout() {
        with(binding.dcDragView) {
            startAnimationSlideDown(this)
        }
        binding.dcSlidingLayout.panelState = PanelState.HIDDEN
    }

    private fun collapseSlidingLayout() {
        with(binding.dcDragView) {
            startAnimationSlideUp(this)
        }
        binding.dcSlidingLayout.panelState = PanelState.COLLAPSED
    }

    /**
     * Applies the regular font to every TextView under the content view, then sets the search
     * field's text colour.
     */
    private fun initUiByApp() {
        setFontForContainer(
            getFontTextRegular(),
            window.decorView.findViewById<View>(android.R.id.content) as ViewGroup
        )
        binding.dcEditLocatorSearch.setTextColor(getColorTextSearch())
    }

    /**
     * A depth-first walk. A TextView gets the font and is not searched further. Any other
     * ViewGroup is searched recursively. Because the search field extends TextView, it also gets
     * the font.
     */
    private fun setFontForContainer(fontText: Typeface, container: ViewGroup) {
        for (i in 0 until container.childCount) {
            val v = container.getChildAt(i)
            if (v is TextView) {
                v.typeface = fontText
                continue
            }
            if (v is ViewGroup) {
                setFontForContainer(
                    fontText,
                    v
                )
            }
        }
    }

    /**
     * Called when the My Location button is clicked: asks the user to enable gps location if it's not activated,
     * otherwise enables the user's location on the map
     */
    private fun checkGps() {
        val isEnableGps = isGpsLocationActive(this@DClocatorActivity)
        if (!isEnableGps) {
            // The snackbar is indefinite, so it stays until its settings action is used or the
            // clickable zone below is tapped.
            val snack = showSnackBar(
                R.string.gps_activation,
                R.string.settings,
                View.OnClickListener {
                    //The requestCode returned by this intent must be the one checked in onActivityResult
                    startActivityForResult(
                        Intent(ACTION_LOCATION_SOURCE_SETTINGS),
                        REQUEST_CODE_GPS
                    )
                })
            binding.dcViewClickableZone.setOnClickListener {
                binding.dcViewClickableZone.hide()
                snack.dismiss()
            }
        } else {
            // Clearing the field fires the text watcher, but the debounced callback makes no
            // request because the text is empty.
            binding.dcEditLocatorSearch.setText("")
            mapFragment.enableMyLocation()
        }

        // Shown in both branches. Only the GPS-off branch gives it a click listener, which hides
        // it and dismisses the snackbar.
        binding.dcViewClickableZone.show()

    }

    /**
     * The Snackbar is returned so the caller can dismiss it later.
     */
    private fun showSnackBar(
        mainTextStringId: Int,
        actionStringId: Int,
        listener: View.OnClickListener
    ): Snackbar {

        val snackbar = Snackbar.make(
            findViewById(android.R.id.content),
            getString(mainTextStringId),
            Snackbar.LENGTH_INDEFINITE
        )
            .setAction(getString(actionStringId), listener)
        snackbar.show()

        return snackbar
    }

    /**
     * Calls clearAllFragments and then adds three fragments: the list, which is hidden at once,
     * the map, which stays shown, and the detail fragment in the sliding container. Later lookups
     * by tag rely on these three tags.
     */
    private fun createFragments() {

        clearAllFragments(supportFragmentManager)

        listFragment = DClocatorListFragment.newInstance()
        createFragment(
            "listFragTag",
            listFragment,
            R.id.dc_fragment_container_locator,
            supportFragmentManager
        )

        hideFragmentIfExists("listFragTag", supportFragmentManager)

        mapFragment = DClocatorMapFragment.newInstance()
        showOrCreateFragment(
            "mapFragTag",
            mapFragment,
            R.id.dc_fragment_container_locator,
            supportFragmentManager
        )

        slidingDetailFragment = DCpostalPlacesSlidingDetailFragment.newInstance()
        createFragment(
            "slidingDetailFragTag",
            slidingDetailFragment,
            R.id.dc_sliding_detail_layout,
            supportFragmentManager
        )

    }

    private fun setListeners() {

        binding.dcImageLocatorBack.setOnClickListener { onBackPressed() }
        // A switch turned on maps to Right and a switch turned off maps to Left.
        binding.dcCustomSwitch.setOnSwitchChangeListener {
            viewModel.onEvent(DClocatorEvents.SwitchMoved(if (it) MovementDirection.Right else MovementDirection.Left))
        }
        binding.dcCloseBar.setOnClickListener { hideSlidingLayout() }

        binding.dcImageLocatorDeleteText.setOnClickListener {

            binding.dcEditLocatorSearch.setText(
                "",
                TextView.BufferType.EDITABLE
            )
        }

        // The dropdown opens only from two characters. The debounced request still runs for a
        // single character, filling arrayList without showing it.
        binding.dcEditLocatorSearch.threshold = 2
        binding.dcEditLocatorSearch.setAdapter(autoSuggestAdapter)

        binding.dcEditLocatorSearch.addTextChangedListener(object : TextWatcher {

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                if (s.toString() == "") {
                    binding.dcImageLocatorDeleteText.hide()
                } else {
                    binding.dcImageLocatorDeleteText.show()
                }

                //Cancel the pending autocomplete request
                handlerForm.removeMessages(TRIGGER_AUTO_COMPLETE)
                //Trigger the autocomplete request once the user stops typing
                handlerForm.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY)

            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable) {}
        })

        // Created with the current thread's looper. The callback returns false, so the Handler's
        // own handleMessage also receives the message.
        handlerForm = Handler(Handler.Callback { msg ->
            if (msg.what == TRIGGER_AUTO_COMPLETE) {
                if (!TextUtils.isEmpty(binding.dcEditLocatorSearch.getText())) {
                    makeApiCall(binding.dcEditLocatorSearch.getText().toString())
                }
            }
            false
        })

        // Replacing the text with the prediction's full text fires the watcher again, which
        // schedules one more autocomplete request. The placeId at the same position is then
        // resolved by the view model, and the keyboard is hidden.
        binding.dcEditLocatorSearch.onItemClickListener =
            AdapterView.OnItemClickListener { adapterView, view, position, l ->
                binding.dcEditLocatorSearch.setText(
                    arrayList[position].getFullText(
                        null
                    )
                )
                val placeId =
                    arrayList[position].placeId
                viewModel.getAddressByPlaceId(
                    placeId,
                    placesClient!!,
                    applicationContext
                )

                helper.hideSoftKeyboard(this)
            }

        binding.dcButtonMapMyLocation.setOnClickListener { checkGps() }

        // The search key never starts a lookup by itself. With text and at least one prediction,
        // it asks the user to pick an address. With text but no predictions, it reports that the
        // address was not found. With empty text it does nothing. In all three cases the action is
        // consumed.
        binding.dcEditLocatorSearch.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (binding.dcEditLocatorSearch.getText().toString()
                        .isNotEmpty()
                ) {

                    if (arrayList.size > 0) {
                        Toast.makeText(
                            this,
                            R.string.dc_loc_choose_address,
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        Toast.makeText(
                            this,
                            R.string.dc_loc_address_not_found,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                return@OnEditorActionListener true
            }
            false
        })

    }

    /**
     * Each call uses a new session token and limits results to addresses in the delivery address's
     * country. On success arrayList is replaced and passed to the adapter. On failure only an
     * ApiException is logged, and the previous predictions remain.
     */
    private fun makeApiCall(text: String) {
        val token = AutocompleteSessionToken.newInstance()
        val request = FindAutocompletePredictionsRequest.builder()
            .setCountry(deliveryAddress.countryIso)
            .setTypeFilter(TypeFilter.ADDRESS)
            .setSessionToken(token)
            .setQuery(text)
            .build()
        val predictionsResponseTask =
            placesClient!!.findAutocompletePredictions(request)
        predictionsResponseTask.addOnSuccessListener { response: FindAutocompletePredictionsResponse ->
            arrayList.clear()
            for (prediction in response.autocompletePredictions) {
                arrayList.add(prediction)
            }
            autoSuggestAdapter.setData(arrayList)
        }.addOnFailureListener { exception ->
            if (exception is ApiException) {
                Log.e("DClocatorActivity", "Place not found: " + exception.statusCode)
            }
        }

    }

    /**
     * All three observers are bound to this activity's lifecycle.
     */
    fun observeViewModel() {
        /** Observer on [DClocatorViewState] */
        viewModel.locatorStateLiveData.observe(this, Observer {
            render(it)
        })

        /** Observer on [DClocatorEffects] */
        viewModel.locatorEffectsLiveData.observe(this, Observer {
            takeActionOn(it)
        })

        /** Observer on [DCpostalPlacesViewState] */
        viewModel.commonViewStateLiveData.observe(this, Observer {
            commonRender(it)
        })
    }

    private fun commonRender(it: DCpostalPlacesViewState) {

        when (it) {
            DCpostalPlacesViewState.ShowFullScreenDetail -> showFullScreenDetailFragment()
            DCpostalPlacesViewState.ShowSlidingDetail -> showSlidingDetailFragment()
        }
    }

    /**
     * Shows the fragment under slidingDetailFragTag, collapses the panel with the slide-up
     * animation, and then calls the subclass hook.
     */
    fun showSlidingDetailFragment() {

        launchFragmentIfExists("slidingDetailFragTag", supportFragmentManager)

        collapseSlidingLayout()

        openingDetailsFragment()


    }

    /**
     * Launches the fragment tagged fullScreenDetailFragTag if one exists, then calls the subclass
     * hook.
     */
    fun showFullScreenDetailFragment() {
        launchFragmentIfExists("fullScreenDetailFragTag", supportFragmentManager)
        openingFullDetailsFragment()
    }

    /**
     * Call to update sub-views based on side effects
     */
    private fun takeActionOn(viewEffects: DClocatorEffects) {
        when (viewEffects) {
            is DClocatorEffects.GoToCoordinatesEffect -> mapFragment.moveToLocation(
                viewEffects.latitude, viewEffects.longitude, false
            )
            is DClocatorEffects.ShowMessageEffect -> {
                toast(viewEffects.message, Toast.LENGTH_LONG)
            }
            is DClocatorEffects.ShowPopUpEffect -> {
                showPopUp(viewEffects.message)
            }
        }
    }

    private fun showPopUp(message: String) {
        AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(
                "OK"
            ) { di: DialogInterface, i: Int -> di.dismiss() }
            .show()
    }

    /**
     * Call to update view state based on the current state
     */
    private fun render(viewState: DClocatorViewState) {
        when (viewState) {
            DClocatorViewState.Loading -> showLoaderView()
            is DClocatorViewState.Content -> renderContent(viewState.content)
            is DClocatorViewState.Error -> renderError(viewState.message)
        }
    }

    /**
     * Example: with Content(fragmentToShow = List, animateViewToRight = true), the list is shown,
     * the map is hidden and the switch animates to the right. A null animateViewToRight leaves the
     * switch where it is.
     */
    private fun renderContent(content: DClocatorViewContent) {
        dismissLoaderView()
        when (content.fragmentToShow) {
            FragmentToShow.Map -> {
                manageFragmentTransaction("mapFragTag")
                with(binding.dcFragmentContainerLocator) {
                    show()
                }
            }
            FragmentToShow.List -> manageFragmentTransaction("listFragTag")
        }
        when (content.animateViewToRight) {
            true -> binding.dcCustomSwitch.animateToTheRight()
            false -> binding.dcCustomSwitch.animateToTheLeft()
            null -> {}
        }
    }

    private fun renderError(message: String) {
        toast(message)
        dismissLoaderView()
    }

    /**
     * The map tag shows the map and hides both list tags. The list tag shows the list and hides
     * the no-favourites list and the map. Any other tag throws IllegalArgumentException.
     */
    private fun manageFragmentTransaction(selectedFrag: String) {

        when (selectedFrag) {

            "mapFragTag" -> {
                // This local value shadows the field, so mapFragment keeps the instance from
                // createFragments, the one used by checkGps and the slide listener.
                val mapFragment = DClocatorMapFragment.newInstance()
                showOrCreateFragment(
                    "mapFragTag",
                    mapFragment,
                    R.id.dc_fragment_container_locator,
                    supportFragmentManager
                )

                hideFragmentIfExists("listFragTag", supportFragmentManager)
                hideFragmentIfExists("listNoFavsFragTag", supportFragmentManager)
            }

            "listFragTag" -> {
                val listFragment = DClocatorListFragment.newInstance()
                showOrCreateFragment(
                    "listFragTag",
                    listFragment,
                    R.id.dc_fragment_container_locator,
                    supportFragmentManager
                )

                hideFragmentIfExists("listNoFavsFragTag", supportFragmentManager)
                hideFragmentIfExists("mapFragTag", supportFragmentManager)
            }
            else -> throw IllegalArgumentException("Unknown fragment tag: $selectedFrag")
        }
    }

    /**
     * Forwards the selection from the base class to the subclass hook.
     */
    override fun onSelectedDeliveryPoint(deliveryAddress: DeliveryAddress) {

        selectedDeliveryPoint(deliveryAddress)

    }

    /**
     * Acts only on REQUEST_CODE_GPS, and only if GPS is now active. It then clears the search,
     * adds gps_enable=true to this activity's own intent, finishes, waits 500 ms and starts that
     * intent again. If GPS is still off, nothing happens.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)

        //From GPS activation activity
        if (requestCode == REQUEST_CODE_GPS) {
            val isEnableGps =
                isGpsLocationActive(this@DClocatorActivity)
            if (isEnableGps) {
                binding.dcEditLocatorSearch.setText("")
                val intent = intent
                intent.putExtra("gps_enable", true)
                finish()
                Thread.sleep(500)
                //Reload activity now gps is enable
                startActivity(intent)
            }
        }

    }

    /**
     * Called after the sliding detail has been shown and the panel collapsed.
     */
    abstract fun openingDetailsFragment()

    /**
     * Called after the full-screen detail fragment has been launched.
     */
    abstract fun openingFullDetailsFragment()

    /**
     * Receives the address passed to onSelectedDeliveryPoint.
     */
    abstract fun selectedDeliveryPoint(address: DeliveryAddress)
}
