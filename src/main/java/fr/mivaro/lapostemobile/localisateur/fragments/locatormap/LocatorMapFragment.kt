/*
 * Shows postal elements as clustered markers on a Google map, draws the user's own position
 * marker, and reloads elements by position as the user or the camera moves. onActivityCreated
 * prepares the fused location client and asks for the map. onMapReady then sets mMap and helper,
 * installs the camera listeners, checks permission to start location updates and observes the view
 * model's map state. The first location fix asks the view model to load elements. Each Content
 * state clears the map, redraws the user marker and rebuilds the cluster manager. Until onMapReady
 * runs, mMap and helper are uninitialised, and mClusterManager exists only after the first render.
 */
package fr.mivaro.lapostemobile.localisateur.fragments.locatormap

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.snackbar.Snackbar
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.localisateur.activities.LocatorActivity
import fr.mivaro.lapostemobile.localisateur.activities.LocatorEvents
import fr.mivaro.lapostemobile.localisateur.adapters.MyClusterRenderer
import fr.mivaro.lapostemobile.localisateur.map.LocatorMapClusterItem
import fr.mivaro.lapostemobile.localisateur.utils.MapHelper
import fr.mivaro.lapostemobile.localisateur.viewmodel.LocatorViewModel
import fr.mivaro.lapostemobile.utils.doRequestPermissions
import fr.mivaro.lapostemobile.utils.hasPermissions

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit

import kotlin.math.floor

/**
 * Used both when asking for location permission and when matching the answer in
 * onRequestPermissionsResult.
 */
const val REQUEST_CODE_LOCATION = 123

class LocatorMapFragment : Fragment(), OnMapReadyCallback {

    private lateinit var mMap: GoogleMap
    private lateinit var helper: MapHelper

    private lateinit var locationRequest: LocationRequest
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private lateinit var locationCallback: LocationCallback

    private lateinit var mClusterManager: ClusterManager<LocatorMapClusterItem>
    /**
     * Item whose marker has the selected icon; its icon is put back to non-selected when another
     * item is picked.
     */
    private var previouslySelectedItem: LocatorMapClusterItem? = null
    /**
     * Set when updates are requested.
     */
    private var userLocationUpdatesActivated: Boolean = false
    /**
     * Set when onPause removes updates, so onResume knows to request them again.
     */
    private var userLocationUpdatesPaused: Boolean = false

    private val UPDATE_INTERVAL_IN_MILLISECONDS: Long = 10000
    /**
     * 10 s / 2 gives a fastest interval of 5 s.
     */
    private val FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / 2
    /**
     * Delay after a user drag before a reload by position is sent, so a quick run of drags sends
     * at most the last one.
     */
    internal val SECONDS_BETWEEN_CAMERA_MOVES_TO_REFRESH = 1L
    var currentCustomUserPositionMarker: Marker? = null
    /**
     * Written by the camera-move-started listener and read by the camera-change listener.
     */
    internal var movedByUser = false
    /**
     * Resolved on first use. Throws IllegalArgumentException when the fragment is detached or the
     * activity has no view model.
     */
    internal val viewModel: LocatorViewModel by lazy {
        activity?.let { (it as LocatorActivity).getViewModel() }
                ?: throw IllegalArgumentException("Invalid Activity")
    }

    /**
     * Turns off the map's own location dot and button, because the user marker is drawn by
     * drawUserPositionMarker. It then starts updates. It needs mMap, fusedLocationClient and
     * locationRequest to be set already.
     */
    private val doWhenPermissionGranted: () -> Unit = {
        with(mMap.uiSettings) {
            mMap.isMyLocationEnabled = false
            isMyLocationButtonEnabled = false
        }
        enableUserLocationUpdates()
    }
    /**
     * Holds pending reload timers. A new camera move cancels them, and so does onDestroyView.
     */
    internal val timerCompletableCompositeDisposable = CompositeDisposable()

    companion object {
        fun newInstance() = LocatorMapFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.locator_map_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This must run before getMapAsync, because onMapReady may start location updates, which
        // use the client, callback and request built here.
        initLocationServices()
        (childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(this)
    }

    override fun onResume() {
        super.onResume()
        if (userLocationUpdatesPaused)
            enableUserLocationUpdates()
    }

    override fun onPause() {
        super.onPause()
        if (userLocationUpdatesActivated)
            disableUserLocationUpdates()
    }

    override fun onDestroyView() {
        // Cancels pending reload timers, whose callbacks call context!!.
        timerCompletableCompositeDisposable.clear()
        super.onDestroyView()
    }

    private fun initLocationServices() {
        // Throws when the fragment has no activity.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity as Activity)
        createLocationCallback()
        createLocationRequest()
    }

    private fun createLocationCallback() {
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                locationResult?.let {
                    // Only the first fix loads elements and centres the map, unless a town or
                    // postcode handed on is searched instead; later fixes only move the marker.
                    // The check must come before currentUserLocation is assigned.
                    if (viewModel.currentUserLocation == null && activity?.intent?.getStringExtra("zipcode").isNullOrEmpty())
                        loadElementsAndMoveMapToPosition(it)
                    // Stored after the check above so that later fixes see a non-null location.
                    viewModel.currentUserLocation = it.lastLocation
                    // The old marker is removed first so that only one user marker is left.
                    currentCustomUserPositionMarker?.remove()
                    drawUserPositionMarker()
                }
            }
        }
    }

    private fun createLocationRequest() {
        locationRequest = LocationRequest()
        locationRequest.interval = UPDATE_INTERVAL_IN_MILLISECONDS
        locationRequest.fastestInterval = FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS
        // Balanced accuracy trades precision for battery.
        locationRequest.priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
    }

    /**
     * Sends a load by position for the fix and animates to zoom 13 on it. When the fragment is
     * detached it only logs. lastLocation!! throws if the result holds no location.
     */
    private fun loadElementsAndMoveMapToPosition(locationResult: LocationResult) {

        if (context != null) {
            viewModel.onEvent(LocatorEvents.GetSelectedPostalElementsByPosition(locationResult.lastLocation!!.latitude, locationResult.lastLocation!!.longitude, context!!))
            val cameraPosition = LatLng(locationResult.lastLocation!!.latitude, locationResult.lastLocation!!.longitude)
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(cameraPosition, 13f))
        } else {
            Log.e("LocatorMapFragment", "context was null when trying to move map to position")
        }
    }

    /**
     * Does nothing until a location is known. The icon is a vector drawable that helper turns into
     * a bitmap.
     */
    fun drawUserPositionMarker() {

        viewModel.currentUserLocation?.let {
            val userLocationGMapsLatLng = LatLng(it.latitude, it.longitude)

            val markerOptions = MarkerOptions()
                    .position(userLocationGMapsLatLng)
            currentCustomUserPositionMarker = mMap.addMarker(markerOptions
                    .icon(helper.vectorToBitmap(R.drawable.ic_map_user_position_marker)))
        }
    }

    private fun render(viewState: LocatorMapViewState) {
        // Content is the only state, so every emission redraws the map.
        when (viewState) {
            is LocatorMapViewState.Content -> renderContent(viewState.content)
        }
    }

    private fun renderContent(content: LocatorMapContentState) {
        mMap.clear()
        drawUserPositionMarker()
        showMapCluster(content.list)
        (activity as LocatorActivity).hideSlidingLayout()
    }

    /**
     * Each call builds a new ClusterManager on a cleared map and routes the map's camera-idle,
     * marker-click and info-window events to it. It adds every item and calls cluster(), so the
     * grouping is recomputed when the camera stops.
     */
    private fun showMapCluster(list: List<LocatorMapViewStateElement>) {
        mMap.clear()
        drawUserPositionMarker()
        mClusterManager = ClusterManager(context, mMap)
        mClusterManager.renderer = MyClusterRenderer<Any>(context, mMap, mClusterManager)
        mMap.setInfoWindowAdapter(mClusterManager.markerManager)
        mMap.setOnInfoWindowClickListener(mClusterManager)
        mClusterManager.setOnClusterClickListener(object : ClusterManager.OnClusterClickListener<LocatorMapClusterItem> {
            override fun onClusterClick(cluster: Cluster<LocatorMapClusterItem>): Boolean {
                // Zooms in on the cluster: from zoom 12.4, floor(14.4) gives 14, reached in 300
                // ms. Returning true consumes the click.
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(cluster.position, floor(mMap.cameraPosition.zoom + 2).toFloat()), 300, null)
                return true
            }
        })
        mClusterManager.setOnClusterItemClickListener(object : ClusterManager.OnClusterItemClickListener<LocatorMapClusterItem> {
            // Tells the view model which item was tapped, gives it the selected icon and puts the
            // last selection back to non-selected. Returning false lets the map's default marker
            // handling still run.
            override fun onClusterItemClick(item: LocatorMapClusterItem): Boolean {
                manageTagging(item)
                onClusterItemClicked(item)
                val renderer = (mClusterManager.renderer as MyClusterRenderer<Any?>)
                renderer.getMarker(item).setIcon(helper.calculateIconSelected(item))
                previouslySelectedItem?.let {
                    // Tapping the same item again keeps its selected icon.
                    if (it != item) {
                        val marker = renderer.getMarker(it)
                        // getMarker gives null when the item has no marker of its own, for example
                        // while it is folded into a cluster.
                        if (marker != null) {
                            marker.setIcon(helper.calculateIconNonSelected(it))
                        }
                    }
                }
                previouslySelectedItem = item
                return false
            }
        })
        mMap.setOnCameraIdleListener(mClusterManager)
        mMap.setOnMarkerClickListener(mClusterManager)
        list.forEach {
            mClusterManager.addItem(it.locatorMapClusterItem)
        }
        mClusterManager.cluster()
    }

    private fun manageTagging(clickedItem: LocatorMapClusterItem) {
    }

    private fun onClusterItemClicked(locationDetails: LocatorMapClusterItem) {
        viewModel.onEvent(LocatorEvents.MapElementClicked(locationDetails))
    }

    /**
     * mMap and helper are set before the listeners and the permission check that use them. The
     * state is observed last, so render finds the map ready. Observing through viewLifecycleOwner
     * stops renders once the view is destroyed.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        // Throws if the fragment is detached.
        helper = MapHelper(mMap, context!!)
        initMapListeners()
        enableMyLocation()
        viewModel.mapViewStateLiveData.observe(viewLifecycleOwner, Observer { render(it) })
    }

    private fun enableMyLocation() {
        if (hasPermissions(Manifest.permission.ACCESS_FINE_LOCATION, context!!))
            doWhenPermissionGranted()
        else
            requestLocationPermissions()
    }

    private fun requestLocationPermissions() {
        // When Android says a rationale should be shown, an indefinite snackbar asks first and its
        // button sends the request. Otherwise the request goes straight out.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity as Activity, Manifest.permission.ACCESS_FINE_LOCATION))
            showSnackBar(
                    R.string.location_premission_request,
                    fr.mivaro.lapostemobile.localisateur.R.string.ok,
                    View.OnClickListener { doRequestPermissions(Manifest.permission.ACCESS_FINE_LOCATION, REQUEST_CODE_LOCATION, this) })
        else
            doRequestPermissions(Manifest.permission.ACCESS_FINE_LOCATION, REQUEST_CODE_LOCATION, this)
    }

    private fun enableUserLocationUpdates() {
        userLocationUpdatesActivated = true
        // Fixes are delivered on the calling thread's looper; here that is the main thread,
        // because the callers are lifecycle and map callbacks.
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper())
    }

    private fun disableUserLocationUpdates() {
        fusedLocationClient.removeLocationUpdates(locationCallback)
        userLocationUpdatesPaused = true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            REQUEST_CODE_LOCATION -> { // If request is cancelled, the result arrays are empty.
                // Only one permission is requested, so index 0 is fine location.
                if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    doWhenPermissionGranted()
                    activity?.recreate()
                } else {
                    Toast.makeText(context, "Autorisation pas acceptée", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun initMapListeners() {
        // Camera moves caused by a gesture or by the API cancel pending reload timers, and only a
        // gesture marks the move as user-made. A developer animation only clears the flag.
        mMap.setOnCameraMoveStartedListener {
            when (it) {
                GoogleMap.OnCameraMoveStartedListener.REASON_API_ANIMATION -> {
                    timerCompletableCompositeDisposable.clear()
                    movedByUser = false
                }
                GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE -> {
                    timerCompletableCompositeDisposable.clear()
                    movedByUser = true
                }
                GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION -> movedByUser = false
            }
            if (movedByUser)
                timerCompletableCompositeDisposable.clear()
        }
        mMap.setOnCameraChangeListener(object : GoogleMap.OnCameraChangeListener {
            // When the move was user-made and the target is far enough from the last load, this
            // schedules a reload after 1 s on the main thread. The CameraMoved event is sent on
            // every change.
            override fun onCameraChange(position: CameraPosition) {
                val lat = mMap.cameraPosition.target.latitude
                val lng = mMap.cameraPosition.target.longitude

                if (movedByUser) {
                    val movedByUserLocation = viewModel.buildLocation(lat, lng)
                    if (viewModel.distanceFromPreviousLoadLocationBigEnough(movedByUserLocation)) {
                        val disposable = Completable.timer(SECONDS_BETWEEN_CAMERA_MOVES_TO_REFRESH, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                                .subscribe {
                                    // Uses the coordinates captured when the timer was set.
                                    // context!! throws if the fragment detached in the meantime.
                                    viewModel.onEvent(LocatorEvents.GetSelectedPostalElementsByPosition(lat, lng, context!!))
                                }
                        timerCompletableCompositeDisposable.add(disposable)
                    }
                    // This branch runs only when the flag is true, so it always becomes false.
                    // Later changes from the same gesture then schedule nothing.
                    movedByUser = !movedByUser
                }
                viewModel.onEvent(LocatorEvents.CameraMoved(lat, lng))
            }
        })
    }

    fun moveToCurrentLocation() {
        // Does nothing until a location is known. Passing true allows a reload after the move.
        viewModel.currentUserLocation?.let { moveToLocation(it.latitude, it.longitude, true) }
    }

    /**
     * Animates to zoom 13 on the point. Only a finished animation can reload, and only when
     * centeredOnMarker is true and the point is far enough from the previous load. A cancelled
     * animation loads nothing.
     */
    fun moveToLocation(latitude: Double, longitude: Double, centeredOnMarker: Boolean) {
        val cameraPosition = LatLng(latitude, longitude)
        val cancelableCallback = object : GoogleMap.CancelableCallback {
            override fun onCancel() {
                // do nothing
            }

            override fun onFinish() {
                when (viewModel.distanceFromPreviousLoadLocationBigEnough(viewModel.buildLocation(latitude, longitude))
                        && centeredOnMarker) {
                    true -> viewModel.onEvent(LocatorEvents.GetSelectedPostalElementsByPosition(latitude, longitude, context!!))
                    false -> {}
                }

            }
        }
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(cameraPosition, 13f), cancelableCallback)
    }

    /**
     * Throws before onMapReady has set mMap.
     */
    fun getCurrentPosition() = mMap.cameraPosition.target!!

    private fun showSnackBar(mainTextStringId: Int, actionStringId: Int, listener: View.OnClickListener): Snackbar {
        // The snackbar stays until it is dismissed. It is anchored on the activity's content view
        // and returned already shown.
        return Snackbar.make(activity!!.findViewById(android.R.id.content), getString(mainTextStringId), Snackbar.LENGTH_INDEFINITE)
                .setAction(getString(actionStringId), listener)
                .apply { show() }
    }

    /**
     * Puts the last selected marker back to its non-selected icon but keeps
     * previouslySelectedItem, so the next item click still compares against it. It throws if no
     * render has created mClusterManager yet.
     */
    fun deselectSelectedItem() {
        val renderer = mClusterManager.renderer as MyClusterRenderer<Any?>
        previouslySelectedItem?.let {
            val marker = renderer.getMarker(it)
            if (marker != null) {
                marker.setIcon(helper.calculateIconNonSelected(it))
            }
        }

    }
}
