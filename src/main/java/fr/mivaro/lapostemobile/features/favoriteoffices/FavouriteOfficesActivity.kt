/*
 * Shows the user's favourite post offices. The screen builds its view model lazily from a
 * favourites repository and a post-office repository, then asks it for the favourites once the
 * header and observers are in place. Each view state the view model emits either shows a progress
 * dialog, shows a toast, or picks which fragment fills the shared container. The list, empty and
 * detail fragments all replace one another in that container. Only the detail screen is added to
 * the back stack, so Back returns from it to the list.
 */
package fr.mivaro.lapostemobile.features.favoriteoffices

import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.config.LPConfigProvider
import fr.mivaro.lapostemobile.localisateur.manager.newmanager.LocationRemoteManager
import fr.mivaro.lapostemobile.database.DatabaseManager
import fr.mivaro.lapostemobile.domain.model.FavouriteType
import fr.mivaro.lapostemobile.features.postalplacesbase.PostalPlacesBaseActivity
import fr.mivaro.lapostemobile.framework.remote.database.FavouritesDatabaseService
import fr.mivaro.lapostemobile.framework.remote.favourites.FavouritesRemoteService
import fr.mivaro.lapostemobile.localisateur.fragments.locatordetails.PostalPlacesFullScreenDetailFragment
import fr.mivaro.lapostemobile.localisateur.repository.PostOfficeRepository
import fr.mivaro.lapostemobile.localisateur.service.auth.AuthService
import fr.mivaro.lapostemobile.localisateur.service.bureaux.BureauService
import fr.mivaro.lapostemobile.repository.FavouriteOfficesRepository
import fr.mivaro.lapostemobile.ui.ViewManager
import fr.mivaro.lapostemobile.util.CommonConnectionUtils
import fr.mivaro.lapostemobile.util.SyncFavoritesUtils
import fr.mivaro.lapostemobile.util.getCustomerId
import fr.mivaro.lapostemobile.util.getUserCcuToken
import fr.mivaro.lapostemobile.util.isUserConnected
import fr.mivaro.lapostemobile.utils.isGpsLocationActive
import fr.mivaro.lapostemobile.utils.launchFragmentReplacing
import fr.mivaro.lapostemobile.utils.extensions.toast
import fr.mivaro.mcommercelib.Injection

class FavouriteOfficesActivity : PostalPlacesBaseActivity() {
    private lateinit var toolbar: Toolbar
    /**
     * Built on first access, so every getViewModel() call, including those from child fragments,
     * gets one instance; ViewModelProvider also keeps it across configuration changes.
     */
    private val viewModelLazy: FavouriteOfficesViewModel by lazy { initViewModel() }
    /**
     * Set up once in initHeader and asked again in onResume to refresh the cart count.
     */
    private val viewsManager = ViewManager()

    override fun getContentViewId(): Int = R.layout.activity_favourite_offices
    override fun getTitleActionBarColor(): Int = 0
    override fun getTitleBarTitle(): String? = null
    override fun getViewModel(): FavouriteOfficesViewModel = viewModelLazy

    override fun initView() {
        initHeader()
        // Observation starts before the request below, so states posted while loading reach
        // render.
        observeViewModel()
        getViewModel().getFavouritePostOffices(
            customerId = getCustomerId(),
            ccuToken = getUserCcuToken(this),
            isUserConnected = isUserConnected(this) && CommonConnectionUtils.isConnectInternet(this),
            isGpsLocationActivated = isGpsLocationActive(this)
        )
    }

    private fun initViewModel(): FavouriteOfficesViewModel{
        // The CCU synchro setting from the app config drives the remote favourites service.
        val ccuSynchro = LPConfigProvider.get(this).getCcuSynchro(this)
        val dbService = FavouritesDatabaseService(DatabaseManager.getInstance(this).favoriteHelper)
        val remoteService = FavouritesRemoteService(ccuSynchro)
        // Combines remote and local favourites storage with a sync helper limited to the
        // post-office favourite type code.
        val favouritesOfficesRepository = FavouriteOfficesRepository(
            remoteService,
            dbService,
            SyncFavoritesUtils(this, FavouriteType.PostOffice.favoriteTypeCode)
        )
        // The returned instance is discarded, so this call matters only for what getInstance sets
        // up from the backend URL and Maps key; keep it before the post-office repository, which
        // takes its location manager from Injection.
        LocationRemoteManager.getInstance(LPConfigProvider.get(this).pickupPudoBackendUrl, getString(R.string.google_maps_api_key))
        val postOfficeRepository = PostOfficeRepository(
            authService = AuthService(this),
            bureauService = BureauService(this),
            favouritesHelper = DatabaseManager.getInstance(this).favoriteHelper,
            remoteService = Injection.provideLocationRemoteManager()
        )
        val favouriteOfficesViewModelFactory = FavouriteOfficesViewModelFactory(
            favouriteOfficesRepository = favouritesOfficesRepository,
            postOfficeRepository = postOfficeRepository
        )
        // The factory is used only when no view model exists yet for this activity; otherwise the
        // stored one is returned.
        return ViewModelProvider(this, favouriteOfficesViewModelFactory).get(
            FavouriteOfficesViewModel::class.java
        )
    }

    override fun observeViewModel() {
        // The base class registers its own observers first; this adds the view-state observer on
        // top.
        super.observeViewModel()
        getViewModel().activityViewStateLiveData.observe(this, Observer {
            render(it)
        })
    }

    private fun render(
        viewState: FavouriteOfficesViewState
    ) {
        // Loading is matched by equality and Content and Error by type; a state matching none of
        // them leaves the screen unchanged.
        if (viewState == FavouriteOfficesViewState.Loading) {
            showProgressDialog()
        } else if (viewState is FavouriteOfficesViewState.Content) {
            renderContent(viewState.content)
        } else if (viewState is FavouriteOfficesViewState.Error) {
            renderError(viewState.message)
        }
    }

    private fun renderContent(content: FavouriteOfficesContentState) {
        // Both the content and error paths dismiss the dialog, so any state after Loading ends the
        // spinner.
        dismissProgressDialog()
        // NoContent shows the empty screen and ShowList the list fragment; any other content value
        // only dismisses the dialog.
        if(content == FavouriteOfficesContentState.NoContent){
            showEmptyListFragment()
        }else if(content == FavouriteOfficesContentState.ShowList){
            showListFragment()
        }
    }

    private fun renderError(message: String) {
        dismissProgressDialog()
        toast(message)
    }

    private fun showEmptyListFragment() {
        // Not added to the back stack, so switching between the empty and list screens leaves no
        // extra Back entries.
        launchFragmentReplacing(fragment = FavouriteOfficesNoContentFragment(), containerId = R.id.container_fragments_favourite_offices, fragmentManager = supportFragmentManager, addBackStack = false)
    }

    private fun showListFragment() {
        launchFragmentReplacing(fragment = FavouriteOfficesPostalPlaceListFragment(), containerId = R.id.container_fragments_favourite_offices, fragmentManager = supportFragmentManager, addBackStack = false)
    }

    override fun showFullScreenDetailFragment() {
        // Added to the back stack, so Back pops the detail and shows whichever fragment was there
        // before.
        launchFragmentReplacing(fragment = PostalPlacesFullScreenDetailFragment.newInstance(), containerId = R.id.container_fragments_favourite_offices, fragmentManager = supportFragmentManager, addBackStack = true)
    }

    override fun showSlidingDetailFragment() {

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the count reflects cart changes made while this screen was
        // hidden.
        viewsManager.refreshCartViewItemsCount(this)
    }

    private fun initHeader() {
        toolbar = findViewById(R.id.toolbar_favourite_offices)
        viewsManager.initHeaderView(this, toolbar, showCount = true)
        viewsManager.showFakeBackgroundTransparent()
        viewsManager.setBackAndHomeBtnVisibilityGone()
        viewsManager.setSearchBarVisibilityGone()
        viewsManager.setTransparentBackgroundHeader()
        val llSearchBox = findViewById<LinearLayout>(R.id.llSearchBox)
        // Narrows the header search box to its content width instead of its layout width.
        llSearchBox.layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT
    }
}
