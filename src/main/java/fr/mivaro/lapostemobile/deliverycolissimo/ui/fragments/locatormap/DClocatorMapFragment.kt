/*
 * Shows pick-up points on a MapView that is created in code and placed inside the binding root.
 * Items arrive from the view model's map LiveData and are kept in items; renderItems pushes them
 * into the cluster manager. The manager exists only after the asynchronous onMapReady, so
 * whichever of the two comes second triggers the render. Taps, camera stops and location searches
 * go back to the view model as events. The MapView needs every lifecycle callback forwarded.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.ui.fragments.locatormap

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterManager
import fr.mivaro.lapostemobile.deliverycolissimo.databinding.DcLocatorMapFragmentBinding
import fr.mivaro.lapostemobile.deliverycolissimo.ui.activities.DClocatorActivity
import fr.mivaro.lapostemobile.deliverycolissimo.ui.activities.DClocatorEvents
import fr.mivaro.lapostemobile.deliverycolissimo.ui.adapters.MyClusterRenderer
import fr.mivaro.lapostemobile.deliverycolissimo.ui.map.DClocatorMapClusterItem
import fr.mivaro.lapostemobile.deliverycolissimo.ui.utils.MapHelper
import fr.mivaro.lapostemobile.deliverycolissimo.viewmodel.DClocatorViewModel

/**
 * The same code is checked in onRequestPermissionsResult to recognise the location request.
 */
const val REQUEST_CODE_LOCATION = 123

/**
 * Adds the same offset to both coordinates. For example, offset 0.01 turns (48.85, 2.35) into
 * (48.86, 2.36).
 */
fun LatLng.adjustedLatLng(offset: Double) = LatLng(this.latitude + offset, this.longitude + offset)

/**
 * The pick-up points on a Google map, grouped in clusters. A tap on a point opens its sliding
 * detail; the map follows the camera effects of the view model.
 */
class DClocatorMapFragment : Fragment() {

    // Set in onCreateView; any read before that throws.
    private lateinit var binding: DcLocatorMapFragmentBinding
    // These three are set once the view or map is ready and cleared in onDestroyView, so no
    // reference to a destroyed view is kept.
    private var mapView: MapView? = null
    private var map: GoogleMap? = null
    private var clusterManager: ClusterManager<DClocatorMapClusterItem>? = null
    // The latest list from the view model, kept so that a cluster manager created later can still
    // show it.
    private var items: List<DClocatorMapClusterItem> = emptyList()
    // Remembered so its icon can be reset when another point is selected.
    private var selectedItem: DClocatorMapClusterItem? = null
    private lateinit var helper: MapHelper

    // Resolved on first access. It throws when no activity is attached, and a host of another type
    // fails the cast.
    private val viewModel: DClocatorViewModel by lazy {
        (activity as DClocatorActivity?)?.viewModel ?: throw IllegalArgumentException("Invalid Activity")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DcLocatorMapFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        helper = MapHelper(requireContext())
        val mv = MapView(requireContext())
        binding.root.addView(mv, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        mapView = mv
        // onCreate must come before getMapAsync; the callbacks after it are forwarded in onStart
        // to onLowMemory.
        mv.onCreate(savedInstanceState)
        mv.getMapAsync { googleMap -> onMapReady(googleMap) }
        viewModel.onEvent(DClocatorEvents.GetSelectedPostalElementsByAddress(requireContext())) // the points near the given address, map drawn or not
        // Bound to the view lifecycle, so updates stop with onDestroyView. Each Content replaces
        // items entirely and re-renders.
        viewModel.mapViewStateLiveData.observe(viewLifecycleOwner) { state ->
            when (state) {
                is DClocatorMapViewState.Content -> {
                    items = state.content.list.map { it.locatorMapClusterItem }
                    renderItems()
                }
            }
        }
    }

    private fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        val manager = ClusterManager<DClocatorMapClusterItem>(requireContext(), googleMap)
        manager.renderer = MyClusterRenderer(requireContext(), googleMap, manager)
        // Returning true consumes the tap, so the map's default marker behaviour does not run.
        // Selection happens before the event is sent.
        manager.setOnClusterItemClickListener { item ->
            selectItem(item)
            viewModel.onEvent(DClocatorEvents.MapElementClicked(item))
            true
        }
        // Routing marker clicks through the manager is what makes the cluster item listener above
        // fire.
        googleMap.setOnMarkerClickListener(manager)
        googleMap.setOnCameraIdleListener {
            // The manager reclusters for the new zoom first; then the view model gets the camera
            // centre.
            manager.onCameraIdle()
            val target = googleMap.cameraPosition.target
            viewModel.onEvent(DClocatorEvents.CameraMoved(target.latitude, target.longitude))
        }
        clusterManager = manager
        // Shows any items that arrived before the map was ready.
        renderItems()
    }

    private fun renderItems() {
        // Without a map yet, the items stay in items until onMapReady.
        val manager = clusterManager ?: return
        // Clearing first stops points from the previous list from staying on the map.
        manager.clearItems()
        manager.addItems(items)
        manager.cluster()
    }

    private fun selectItem(item: DClocatorMapClusterItem) {
        // Deselecting first keeps at most one selected icon. If no marker is found for the item,
        // selectedItem is still updated.
        deselectSelectedItem()
        selectedItem = item
        (clusterManager?.renderer as? MyClusterRenderer)?.getMarker(item)?.setIcon(helper.calculateIconSelected(item))
    }

    /**
     * Gives the selected point its normal icon back.
     */
    fun deselectSelectedItem() {
        // Does nothing when no point is selected.
        val item = selectedItem ?: return
        (clusterManager?.renderer as? MyClusterRenderer)?.getMarker(item)?.setIcon(helper.calculateIconNonSelected(item))
        selectedItem = null
    }

    /**
     * Shows the user on the map and searches the points around the last known position; asks for
     * the location permission first when needed.
     */
    @SuppressLint("MissingPermission")
    fun enableMyLocation() {
        // Returns when the fragment is detached.
        val context = context ?: return
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            @Suppress("DEPRECATION")
            requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_CODE_LOCATION)
            // Stops here; on grant, onRequestPermissionsResult calls this method again.
            return
        }
        // If the map is not ready yet, the location layer stays off but the search still runs.
        map?.isMyLocationEnabled = true
        // The last location may be null, and the callback may come after detaching, hence the
        // guard. The camera moves without a load because the search is sent right after.
        LocationServices.getFusedLocationProviderClient(context).lastLocation.addOnSuccessListener { location ->
            if (location != null && isAdded) {
                moveToLocation(location.latitude, location.longitude, false)
                viewModel.onEvent(DClocatorEvents.GetSelectedPostalElementsByPosition(location.latitude, location.longitude, requireContext()))
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        @Suppress("DEPRECATION")
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Empty grant results, for example from a cancelled request, count as a denial.
        if (requestCode == REQUEST_CODE_LOCATION && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            enableMyLocation()
        }
    }

    /**
     * Centres the map on a point (zoom 13); when asked, searches the points there if it is far
     * enough from the last search.
     */
    fun moveToLocation(latitude: Double, longitude: Double, loadAfterMoving: Boolean) {
        // When the map is null only the camera step is skipped.
        map?.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), 13f))
        // Loads only when asked and when the view model judges the new point far enough from the
        // last load. requireContext throws if the fragment is detached.
        if (loadAfterMoving && viewModel.distanceFromPreviousLoadLocationBigEnough(viewModel.buildLocation(latitude, longitude))) {
            viewModel.onEvent(DClocatorEvents.GetSelectedPostalElementsByPosition(latitude, longitude, requireContext()))
        }
    }

    override fun onStart() {
        super.onStart()
        // Start and resume are forwarded after super; pause and stop are forwarded before it.
        mapView?.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onPause() {
        mapView?.onPause()
        super.onPause()
    }

    override fun onStop() {
        mapView?.onStop()
        super.onStop()
    }

    override fun onDestroyView() {
        // The map view is destroyed before the references are cleared, and later lifecycle calls
        // find null.
        mapView?.onDestroy()
        mapView = null
        map = null
        clusterManager = null
        super.onDestroyView()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }

    companion object {
        /**
         * Creates the fragment without arguments; its points come from the view model.
         */
        fun newInstance() = DClocatorMapFragment()
    }
}
