/*
 * Shows post offices, pickup and drop-off points and letter boxes as clustered markers on a Google
 * map, with one tab for each kind of place and a search box that takes a town name or a postal
 * code. Tabs 0 to 2 fetch a session token from AuthService and then query BureauService, storing
 * the results in mListBureaux. Tab 3 queries BureauService for Record items with no session step
 * and stores them in mListBal. Each result list is pushed to an optional
 * LocalisateurDataSetCallBack and drawn by one of the two showMapCluster methods, which rebuild
 * the ClusterManager and the custom info window. The device position comes from a one-shot fused
 * location request: check the settings, check the permission, receive the first non-null fix,
 * search around it, then stop the updates. mMap, set in onMapReady, is dereferenced by the drawing
 * and no-result paths, so results are expected to arrive only after the map is ready.
 */
package fr.mivaro.lapostemobile.localisateur.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.maps.android.clustering.ClusterManager;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.abstracts.AbstractActivity;
import fr.mivaro.lapostemobile.custom.CustomTextView;
import fr.mivaro.lapostemobile.database.DatabaseManager;
import fr.mivaro.lapostemobile.database.FavoriteTableHelper;
import fr.mivaro.lapostemobile.gui.extras.BureauxFavoritesActivity;
import fr.mivaro.lapostemobile.gui.extras.BureauxOfficeDetailsActivity;
import fr.mivaro.lapostemobile.localisateur.adapters.MyClusterRenderer;
import fr.mivaro.lapostemobile.localisateur.fragments.LocPostOfficeListFragment;
import fr.mivaro.lapostemobile.localisateur.models.BureauxDetails;
import fr.mivaro.lapostemobile.localisateur.models.General;
import fr.mivaro.lapostemobile.localisateur.models.MapClusterItem;
import fr.mivaro.lapostemobile.localisateur.models.PointRetraitDepotDetails;
import fr.mivaro.lapostemobile.localisateur.models.Record;
import fr.mivaro.lapostemobile.localisateur.models.Session;
import fr.mivaro.lapostemobile.localisateur.service.auth.AuthService;
import fr.mivaro.lapostemobile.localisateur.service.bureaux.BureauService;
import fr.mivaro.lapostemobile.localisateur.service.retrofit.ServiceException;
import fr.mivaro.lapostemobile.localisateur.tracker.POManager;
import fr.mivaro.lapostemobile.rocs2.ui.custom.MapWrapperLayout;
import fr.mivaro.lapostemobile.rocs2.utils.OnInfoWindowElemTouchListener;
import fr.mivaro.lapostemobile.localisateur.utils.StringUtil;
import fr.mivaro.lapostemobile.model.FavoriteModel;
import fr.mivaro.lapostemobile.ui.CustomProgressDialogFragment;
import fr.mivaro.lapostemobile.util.ConnectionUtils;
import fr.mivaro.lapostemobile.util.Constants;
import fr.mivaro.lapostemobile.util.GeneralUtils;
import fr.mivaro.lapostemobile.vcommands.mngr.VCSpeechManager;
import fr.mivaro.lapostemobile.weborama.WeboramaManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The MissingPermission lint check is off for the whole class. The location calls rely on the
 * runtime checks in startLocationUpdates, OnLocationReceived and checkPermissions. The activity is
 * also its own map-ready, cluster-item, info-window-click and camera-move listener.
 */
@SuppressWarnings("MissingPermission")
public class LocalisateurMainActivity extends AbstractActivity implements
        OnMapReadyCallback,
        ClusterManager.OnClusterItemInfoWindowClickListener<MapClusterItem>,
        ClusterManager.OnClusterItemClickListener<MapClusterItem>, GoogleMap.OnCameraMoveStartedListener {

    private static final String TAG = "Localisateur";
    /**
     * Request code passed to ActivityCompat.requestPermissions and matched in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;
    /**
     * Request code for the favourites and office-details screens. When either returns,
     * onActivityResult redraws the map from the lists already held, with no new network call.
     */
    public static final int REFRESH_MAP = 2;

    /**
     * Request code given to startResolutionForResult when the location settings dialog is needed;
     * it is matched in onActivityResult.
     */
    private static final int REQUEST_CHECK_SETTINGS = 7871;
    /**
     * Desired interval of 10 s and fastest interval of 5 s. Updates are removed after the first
     * non-null fix, so normally only one fix per request is used.
     */
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000L;
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = 5000L;
    private SupportMapFragment mMapFragment;
    /**
     * Replaced by a new instance on every showMapCluster call, so listeners set on an older
     * instance stop receiving map events.
     */
    private ClusterManager<MapClusterItem> mClusterManager;
    /**
     * Set by the item-click listener in showMapCluster just before the map opens an info window.
     * getInfoContents reads its fields instead of the marker's.
     */
    private MapClusterItem mClickedClusterItem;
    /**
     * Padding in pixels around the result bounds when the camera is fitted to the markers.
     */
    public static final int MAP_BOUNDS_PADDING = 200;
    /**
     * Bounds of the last drawn result set. LatLngBounds.Builder.build throws when no point was
     * included, and the catch then leaves the previous value in place.
     */
    private LatLngBounds mBounds;
    private GoogleMap mMap;
    private Handler mHandler;
    /**
     * Star checkbox in the info-window layout. It is assigned by the MyCustomAdapterForItems
     * constructor, which showMapCluster runs before it attaches a touch listener to it.
     */
    private CheckBox mRating;
    private TextView mInfoTitle;

    private TextView mInfoSnippet;
    private ImageButton mBtn;
    private CustomTextView mStatus;
    private static final String POST_OFFICE_CODESITE = "POST_OFFICE_CODESITE";

    /**
     * Offices for tab 0, or converted pickup and drop-off points for tabs 1 and 2. The same list
     * feeds the map markers and the registered data-set callback.
     */
    public List<BureauxDetails> mListBureaux = new ArrayList<>();
    /**
     * Letter-box records for tab 3, drawn by the Record overload of showMapCluster.
     */
    public List<Record> mListBal = new ArrayList<>();

    private FusedLocationProviderClient mFusedLocationClient;
    private Context mContext;
    private AuthService mAuthService;
    private BureauService mBureauService;
    private Session session;
    private View myContentsView;
    private MapWrapperLayout mMapWrapperLayout;
    private ImageButton mListButton;
    private ImageButton mFavoriteButton;
    private FloatingActionButton mFilter;
    private FloatingActionButton mCurrentPosition;
    private SearchView mSearchView;
    private RelativeLayout mSearchZone;
    private FrameLayout mContainerFragment;
    private Snackbar mSnackbar;

    private TabLayout mTabLayout;
    /**
     * Tab chosen last through the tab listener. onResume selects it again if the TabLayout reports
     * another position.
     */
    private int mSelectedItem = 0;
    private CustomProgressDialogFragment mProgressDialogFragment;

    InputMethodManager mInputMethodManager;
    /**
     * Overlay shown while the search box is active; a tap on it calls clearSearchViewFocus.
     */
    View viewTransparent;
    /**
     * True while the search box is inactive. The focus and click handlers only show the overlay
     * and keyboard when it is true and set it to false, and clearSearchViewFocus sets it back to
     * true.
     */
    private boolean mIsFocused = true;
    ImageView mSearchCloseButton;
    private FavoriteTableHelper mFavoriteTableHelper;
    /**
     * Rebuilt on each showMapCluster call. getInfoContents gives it the marker whose window is
     * currently shown.
     */
    private OnInfoWindowElemTouchListener mInfoButtonListener = null;
    /**
     * Set when the user returns from the system location settings, and read and reset by the next
     * onResume.
     */
    private boolean mIsFromGPS = false;

    /**
     * Receiver of each new result list. At most one is held, and setlocalisateurDataSetCallBack
     * replaces it or, with null, removes it.
     */
    public interface LocalisateurDataSetCallBack {
        void onBureauxSetChanged(List<BureauxDetails> list);
        void onBALSetChanged(List<Record> list);
    }

    /**
     * Provides access to the Location Settings API.
     */
    private SettingsClient mSettingsClient;
    /**
     * Stores parameters for requests to the FusedLocationProviderApi.
     */
    private LocationRequest mLocationRequest;
    /**
     * Stores the types of location services the client is interested in using. Used for checking
     * settings to determine if the device has optimal location settings.
     */
    private LocationSettingsRequest mLocationSettingsRequest;
    /**
     * Callback for Location events.
     */
    private LocationCallback mLocationCallback;
    /**
     * Represents a geographical location.
     */
    private Location mCurrentLocation;

    /**
     * Applies a bold StyleSpan over the whole string; used for the tab labels.
     */
    private SpannableString setSpannableText(String text) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), 0);
        return spannableString;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_loc_main;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public String getTitleBarTitle() {
        return getString(R.string.menu_localiser);
    }

    @Override
    public int getTitleActionBarColor() {
        return ContextCompat.getColor(getApplicationContext(), R.color.dark_gray_text);
    }

    @Override
    public void initView() {

        WeboramaManager.getInstance().getTracker().trackPageOutilsVIS();

        initTabs();
        viewTransparent = findViewById(R.id.viewTransparent);
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mContext = getApplicationContext();
        mHandler = new Handler();
        mFilter = (FloatingActionButton) findViewById(R.id.filter);
        InstrumentationCallbacks.setOnClickListenerCalled(mFilter, mFilterListener);
        mCurrentPosition = (FloatingActionButton) findViewById(R.id.current_position);
        InstrumentationCallbacks.setOnClickListenerCalled(mCurrentPosition, mCurrentPositionListener);
        mMapWrapperLayout = (MapWrapperLayout) findViewById(R.id.map_relative_layout);
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        mMapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        if (mMapFragment != null) {
            // The map arrives later through onMapReady, which sets mMap; until then the search and
            // drawing paths have no map.
            mMapFragment.getMapAsync(this);
        }
        mContainerFragment = (FrameLayout) findViewById(R.id.container_fragment);
        mSearchView = (SearchView) findViewById(R.id.bureau_search_view);
        mSearchZone = (RelativeLayout) findViewById(R.id.search_zone);
        mAuthService = new AuthService(mContext);
        mBureauService = new BureauService(mContext);
        session = Session.start();
        // The filter button is shown only on tabs 1 and 2, by getPosteOffice.
        mFilter.hide();

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                final Boolean codepostal;
                if (!ConnectionUtils.isConnectInternet(LocalisateurMainActivity.this)) {
                    GeneralUtils.showAlertDialog(LocalisateurMainActivity.this, getResources().getString(R.string.title_unavailable_connection), getResources().getString(R.string.mess_unavailable_connection));
                    return false;
                } else {
                    codepostal = StringUtil.getCodepostal(query);
                    // getCurrentMenu returns null for a position outside 0 to 3, for example -1
                    // when no tab is selected. In that case no search runs, but focus is still
                    // cleared.
                    String currentMenu = getCurrentMenu(mTabLayout.getSelectedTabPosition());
                    if (currentMenu != null) {
                        // The tab is recognised by comparing its label string, so the branch
                        // depends on the loc_office and loc_bal resources.
                        if (currentMenu.contains(getString(R.string.loc_office))) {
                            if (codepostal) {
                                getPosteOfficeSearch("", query);
                            } else {
                                getPosteOfficeSearch(query, "");
                            }
                        } else if (currentMenu.contains(getString(R.string.loc_bal))) {
                            // Letter-box search by text sends coordinates 0, 0 and relies on the
                            // query alone.
                            getPostOfficeBAL(query, 0, 0);
                        } else {
                            if (codepostal) {
                                getPointRetraitDepotWs(currentMenu, "", "", "", "", query, 0, 0);
                            } else {
                                getPointRetraitDepotWs(currentMenu, "", "", "", query, "", 0, 0);
                            }
                        }
                    }
                    clearSearchViewFocus();
                    return false;
                }
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        InstrumentationCallbacks.setOnClickListenerCalled(mSearchView, searchViewClickListener);
        mSearchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            // Runs on both gaining and losing focus, whatever hasFocus says. The mIsFocused guard
            // makes the overlay and keyboard appear once, until clearSearchViewFocus resets the
            // flag.
            public void onFocusChange(View view, boolean hasFocus) {

                if (mIsFocused) {
                    viewTransparent.setVisibility(View.VISIBLE);
                    viewTransparent.bringToFront();
                    InstrumentationCallbacks.setOnClickListenerCalled(viewTransparent, v -> clearSearchViewFocus());
                    // Opens the soft keyboard for the search box's window.
                    mInputMethodManager.toggleSoftInputFromWindow(mSearchView.getApplicationWindowToken(), InputMethodManager.SHOW_IMPLICIT, 0);
                    mIsFocused = false;
                    initSearchViewCloseButton();
                }
            }
        });

        mListButton = (ImageButton) findViewById(R.id.btn_list);
        mFavoriteButton = (ImageButton) findViewById(R.id.btn_favorite);
        // The list and favourite buttons must be looked up before initListeners attaches handlers
        // to them.
        initListeners();
        initLocationServices();
        // The favourites helper is read by showMapCluster when it draws results, and results only
        // arrive asynchronously after initView.
        mFavoriteTableHelper = DatabaseManager.getInstance(mContext).getFavoriteHelper();
        if (!ConnectionUtils.isConnectInternet(this)) {
            GeneralUtils.showAlertDialog(this, getResources().getString(R.string.title_unavailable_connection), getResources().getString(R.string.mess_unavailable_connection));
        }
    }

    /**
     * Same activation as the focus listener, but it first checks the connection and shows an alert
     * when it is missing.
     */
    private View.OnClickListener searchViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!ConnectionUtils.isConnectInternet(LocalisateurMainActivity.this)) {
                GeneralUtils.showAlertDialog(LocalisateurMainActivity.this, getResources().getString(R.string.title_unavailable_connection), getResources().getString(R.string.mess_unavailable_connection));
            } else {
                viewTransparent.setVisibility(View.VISIBLE);
                viewTransparent.bringToFront();
                InstrumentationCallbacks.setOnClickListenerCalled(viewTransparent, v1 -> clearSearchViewFocus());
                mInputMethodManager.toggleSoftInputFromWindow(mSearchView.getApplicationWindowToken(), InputMethodManager.SHOW_IMPLICIT, 0);
                mIsFocused = false;
                initSearchViewCloseButton();
            }
        }
    };

    /**
     * Order matters: buildLocationSettingsRequest wraps mLocationRequest, so createLocationRequest
     * must run first.
     */
    private void initLocationServices() {
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        mSettingsClient = LocationServices.getSettingsClient(this);
        createLocationCallback();
        createLocationRequest();
        buildLocationSettingsRequest();
    }

    private void createLocationCallback() {
        // Every location batch is reduced to its last fix and passed to OnLocationReceived, which
        // ignores null.
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult result) {
                super.onLocationResult(result);

                mCurrentLocation = result.getLastLocation();

                OnLocationReceived(mCurrentLocation);
            }
        };
    }

    private void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        // High-accuracy priority. The settings check in startLocationUpdates is built from this
        // request, so it is the standard that the check asks the device to meet.
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Checks the device location settings asynchronously and only then asks for updates. Listeners
     * tied to the activity run on the main thread and are removed when the activity stops.
     */
    private void startLocationUpdates() {
        mSettingsClient.checkLocationSettings(mLocationSettingsRequest).addOnSuccessListener(this, response -> {
            Log.d(TAG, "All location settings are satisfied.");

            //noinspection MissingPermission
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            // Looper.myLooper is the main looper here because this listener runs on the main
            // thread, so callbacks come back on the UI thread.
            mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
        })
        .addOnFailureListener(this, e -> {
            // The failure status decides between showing the system resolution dialog and a toast.
            // Other status codes are ignored.
            int statusCode = ((ApiException) e).getStatusCode();
            switch (statusCode) {
                // The system dialog asks the user to change location settings. onResume runs again
                // when it closes and calls checkNeededPermission, which asks for updates once
                // more.
                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                    Log.d(TAG, "Location settings are not satisfied. Attempting to upgrade " + "location settings ");
                    try {
                        // Show the dialog by calling startResolutionForResult(), and check the
                        // result in onActivityResult().
                        ResolvableApiException rae = (ResolvableApiException) e;
                        rae.startResolutionForResult(LocalisateurMainActivity.this, REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException sie) {
                        Log.d(TAG, "PendingIntent unable to execute request.");
                    }
                    break;
                // The settings cannot be fixed from a dialog, so the user is only told to turn on
                // location.
                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                    Toast.makeText(this, R.string.gps_activation, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void buildLocationSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        mLocationSettingsRequest = builder.build();
    }

    private View.OnClickListener mCurrentPositionListener = new View.OnClickListener() {
        // The query is cleared first so that OnLocationReceived sees an empty query and searches
        // around the new fix instead of by text. With the GPS provider off, an indefinite snackbar
        // offers the system location settings under request code 1.
        @Override
        public void onClick(View v) {
            mSearchView.setQuery("", false);

            if (getGpsStatus()) {
                if (!ConnectionUtils.isConnectInternet(getApplicationContext())) {
                    GeneralUtils.showAlertDialog(getApplicationContext(), getResources().getString(R.string.title_unavailable_connection), getResources().getString(R.string.mess_unavailable_connection));
                } else {
                    startLocationUpdates();
                }
            } else {
                showSnackbar(R.string.gps_activation, R.string.settings, v1 -> {
                    startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1);
                });
            }
        }
    };

    /**
     * Handles the first usable fix. It searches the selected tab with the current query, animates
     * the camera to zoom 13 on the fix and turns on the blue-dot layer while hiding the map's own
     * locate button. It then removes the updates, so each startLocationUpdates call gives one
     * search.
     */
    private void OnLocationReceived(Location location) {
        if (location != null) {
            dismissProgressDialog();
            Log.e(TAG, "onLocationChanged");
            mCurrentLocation = location;
            // If the search box still holds the zipcode extra put there by onMapReady, this first
            // fix runs a text search rather than a position search.
            int selectedItem = mTabLayout.getSelectedTabPosition();
            String query = mSearchView.getQuery().toString();
            getPosteOffice(query, mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude(), selectedItem);
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(latLng, 13);
            if (mMap != null) {
                mMap.animateCamera(update);
            }
            if (mMap != null && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                mMap.setMyLocationEnabled(true);
                mMap.getUiSettings().setMyLocationButtonEnabled(false);
            }
            stopLocationUpdates();
        }
    }

    /**
     * Shared entry point from onResume, tab changes and the return from location settings. With
     * GPS off, markers are cleared and a settings snackbar is shown; otherwise updates start or
     * the runtime permission is requested.
     */
    private void checkNeededPermission() {
        if (!getGpsStatus()) {
            if (mMap != null) {
                mMap.clear();
            }
            showSnackbar(R.string.gps_activation, R.string.settings, view -> startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1));
        } else {
            if (checkPermissions()) {
                startLocationUpdates();
            } else {
                requestPermissions();
            }
        }
    }

    private void initListeners() {

        // The search-zone button appears after a user gesture moves the camera. It searches around
        // the camera centre, and the query is emptied first so that getPosteOffice takes its
        // coordinate branch.
        InstrumentationCallbacks.setOnClickListenerCalled(mSearchZone, v -> {
            mSearchZone.setVisibility(View.GONE);
            mSearchView.setQuery("", false);
            int selectedItem = mTabLayout.getSelectedTabPosition();
            String query = mSearchView.getQuery().toString();
            // mMap is dereferenced here; the button only becomes visible through
            // onCameraMoveStarted, which fires only once the map exists.
            LatLng center = mMap.getCameraPosition().target;
            if (selectedItem == 3) {
                getPostOfficeBAL(query, center.latitude, center.longitude);
            } else {
                getPosteOffice(query, center.latitude, center.longitude, selectedItem);
            }
        });

        InstrumentationCallbacks.setOnClickListenerCalled(mListButton, v -> {
            if (!ConnectionUtils.isConnectInternet(LocalisateurMainActivity.this)) {
                GeneralUtils.showAlertDialog(LocalisateurMainActivity.this, getResources().getString(R.string.title_unavailable_connection), getResources().getString(R.string.mess_unavailable_connection));
            } else {
                clearSearchViewFocus();
                mContainerFragment.setVisibility(View.VISIBLE);
                // Posted to the handler so the fragment transaction runs after the click has
                // finished.
                mHandler.post(() -> {
                    int codeOffice = mTabLayout.getSelectedTabPosition();
                    if (codeOffice == 0) {
                        POManager.getInstance().getTracker().trackPageOfficeList();
                    } else if (codeOffice == 1 || codeOffice == 2) {
                        POManager.getInstance().getTracker().trackPageRetraitDepotList();
                    }

                    FragmentManager fragmentManager = getSupportFragmentManager();
                    LocPostOfficeListFragment bureauxOfficeListFragment;
                    // The list fragment is created with false for the letter-box tab and true for
                    // the others.
                    if (codeOffice == 3) {
                        bureauxOfficeListFragment = LocPostOfficeListFragment.newInstance(false);
                    } else {
                        bureauxOfficeListFragment = LocPostOfficeListFragment.newInstance(true);
                    }

                    // Registering the fragment as the data callback means later searches update
                    // the open list as well as the map.
                    setlocalisateurDataSetCallBack(bureauxOfficeListFragment);
                    // Added to the back stack, so Back removes the list and shows the map again.
                    fragmentManager.beginTransaction().addToBackStack(null).replace(R.id.container_fragment, bureauxOfficeListFragment).commit();
                });
            }
        });
        InstrumentationCallbacks.setOnClickListenerCalled(mFavoriteButton, v -> {
            POManager.getInstance().getTracker().trackPageFavoris();
            mFilter.hide();
            Intent mainLocActivity = new Intent(mContext, BureauxFavoritesActivity.class);
            mainLocActivity.putExtra("FROM_LOCATOR", true);
            // Returns under REFRESH_MAP. The redraw reads each favourite status from the database
            // again, so changes made there show as stars.
            startActivityForResult(mainLocActivity, REFRESH_MAP);
        });
    }

    /**
     * Ends search mode by hiding the overlay, focus, keyboard and close button. It resets
     * mIsFocused so that the next activation shows the overlay again.
     */
    private void clearSearchViewFocus() {
        viewTransparent.setVisibility(View.GONE);
        mSearchView.setFocusable(false);
        mSearchView.clearFocus();
        mInputMethodManager.hideSoftInputFromWindow(mSearchView.getApplicationWindowToken(), 0);
        if (mSearchCloseButton != null) {
            mSearchCloseButton.setVisibility(View.GONE);
        }
        mIsFocused = true;
    }

    /**
     * Gets SearchView's private mCloseButton field by reflection to show it. Any failure, such as
     * NoSuchFieldException, is logged, and mSearchCloseButton keeps its earlier value.
     */
    private void initSearchViewCloseButton() {
        try {
            Field searchField = SearchView.class.getDeclaredField("mCloseButton");
            searchField.setAccessible(true);
            mSearchCloseButton = (ImageView) searchField.get(mSearchView);
            if (mSearchCloseButton != null) {
                mSearchCloseButton.setEnabled(true);
                mSearchCloseButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error finding close button", e);
        }
    }

    private void initTabs() {
        // Positions 0 to 3 are office, pickup, drop-off and letter box; getCurrentMenu,
        // getPosteOffice and the other position checks depend on this order.
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mTabLayout.addTab(mTabLayout.newTab().setText(setSpannableText(getString(R.string.loc_office))));
        mTabLayout.addTab(mTabLayout.newTab().setText(setSpannableText(getString(R.string.loc_retrait))));
        mTabLayout.addTab(mTabLayout.newTab().setText(setSpannableText(getString(R.string.loc_depot))));
        mTabLayout.addTab(mTabLayout.newTab().setText(setSpannableText(getString(R.string.loc_bal))));
        // The listener is attached after the tabs are added, so the automatic selection of the
        // first tab does not start a search at startup.
        mTabLayout.addOnTabSelectedListener(mOnTabSelectedListener);
    }

    /**
     * Dispatches one search by tab position. Positions outside 0 to 3 do nothing. Coordinates are
     * used only when the query is empty; a non-empty query is routed by getCodepostal as a postal
     * code or a town.
     */
    private void getPosteOffice(String query, double latitude, double longitude, int selectedItem) {
        if (!ConnectionUtils.isConnectInternet(this)) {
            GeneralUtils.showAlertDialog(this, getResources().getString(R.string.title_unavailable_connection), getResources().getString(R.string.mess_unavailable_connection));
        } else {
            final Boolean codepostal;
            codepostal = StringUtil.getCodepostal(query);
            String currentMenu = getCurrentMenu(selectedItem);

            switch (selectedItem) {
                case 0:
                    POManager.getInstance().getTracker().trackPageOfficeMap();
                    mFilter.hide();
                    if (query.isEmpty()) {
                        // Coordinates are sent as strings by concatenation, for example 48.8566
                        // becomes "48.8566".
                        getPosteOfficeByPositionWs(latitude + "", longitude + "");
                    } else {
                        if (codepostal) {
                            getPosteOfficeSearch("", query);
                        } else {
                            getPosteOfficeSearch(query, "");
                        }
                    }
                    break;
                case 1:
                case 2:
                    POManager.getInstance().getTracker().trackPageRetraitDepotMap();
                    // Tabs 1 and 2 are the only ones where the filter dialog is offered.
                    mFilter.show();
                    if (!query.isEmpty()) {
                        if (codepostal) {
                            getPointRetraitDepotWs(currentMenu, "", "", "", "", query, 0, 0);
                        } else {
                            getPointRetraitDepotWs(currentMenu, "", "", "", query, "", 0, 0);
                        }
                    } else {
                        getPointRetraitDepotWs(currentMenu, "", "", "", "", "", latitude, longitude);
                    }
                    break;
                case 3:
                    POManager.getInstance().getTracker().trackPageRetraitDepotMap();
                    mFilter.hide();
                    if (query.isEmpty()) {
                        getPostOfficeBAL("", latitude, longitude);
                    } else {
                        // A text search for letter boxes ignores position and sends 0, 0.
                        getPostOfficeBAL(query, 0, 0);
                    }
                    break;
            }
        }
    }

    /**
     * Two chained asynchronous calls. It gets a session with the fixed arguments "4" and 5, stores
     * the token in session, then asks for the nearest offices with that token. Each path,
     * including the ServiceException catch, dismisses the progress dialog.
     */
    private void getPosteOfficeByPositionWs(String latitude, String longitude) {
        if (!ConnectionUtils.isConnectInternet(this)) {
            GeneralUtils.showAlertDialog(this, getResources().getString(R.string.title_unavailable_connection), getResources().getString(R.string.mess_unavailable_connection));
        } else {
            showProgressDialog();
            mAuthService.getSession("4", 5, result -> {

                if (result.getData() != null) {

                    session.setSessionToken(result.getData());
                    Log.d("Session Token MD5 :", session.getSessionToken().getToken());
                    try {
                        mBureauService.getBureauProche("4", 5, latitude, longitude, session.getSessionToken().getToken(), result1 -> {
                            if (result1.getData() != null && result1.getData().getBureaux() != null) {
                                // clear empties the old list object before the field is pointed at
                                // the new one, so an earlier reference to the old list also
                                // becomes empty.
                                mListBureaux.clear();
                                mListBureaux = result1.getData().getBureaux().getBureauxDetails();

                                notifyBureauxSetChanged(mListBureaux);

                                showMapCluster();
                            } else {
                                // No data means no results: the markers are cleared and a toast is
                                // shown.
                                mMap.clear();
                                Toast.makeText(mContext, R.string.no_results, Toast.LENGTH_SHORT).show();
                            }

                            dismissProgressDialog();
                        });
                    } catch (ServiceException e) {
                        e.printStackTrace();
                        dismissProgressDialog();
                    }

                } else {
                    dismissProgressDialog();
                    // A session without data is reported with the generic error toast, and the
                    // office lookup is not attempted.
                    Toast.makeText(mContext, R.string.error, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Text search for offices. Exactly one of ville and cp is non-empty, as chosen by the callers
     * through getCodepostal. Otherwise it follows the same session-then-query flow as the position
     * search.
     */
    private void getPosteOfficeSearch(String ville, String cp) {
        if (!ConnectionUtils.isConnectInternet(this)) {
            GeneralUtils.showAlertDialog(this, getResources().getString(R.string.title_unavailable_connection), getResources().getString(R.string.mess_unavailable_connection));
        } else {
            showProgressDialog();
            mAuthService.getSession("4", 5, result -> {
                if (result.getData() != null) {
                    session.setSessionToken(result.getData());
                    try {
                        mBureauService.getBureauVilleOrCp("4", 5, ville, cp, session.getSessionToken().getToken(), result1 -> {
                            if (result1.getData() != null && result1.getData().getBureaux() != null) {
                                mListBureaux.clear();
                                mListBureaux = result1.getData().getBureaux().getBureauxDetails();
                                notifyBureauxSetChanged(mListBureaux);
                                showMapCluster();
                            } else {
                                if (mMap != null) {
                                    mMap.clear();
                                    Toast.makeText(mContext, R.string.no_results, Toast.LENGTH_SHORT).show();
                                }
                            }
                            dismissProgressDialog();
                        });
                    } catch (ServiceException e) {
                        e.printStackTrace();
                        dismissProgressDialog();
                    }
                } else {
                    dismissProgressDialog();
                    Toast.makeText(mContext, R.string.error, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Passing null stops notifications. A newer registration replaces the older one.
     */
    public void setlocalisateurDataSetCallBack(@Nullable LocalisateurDataSetCallBack localisateurDataSetCallBack) {
        this.localisateurDataSetCallBack = localisateurDataSetCallBack;
    }

    private LocalisateurDataSetCallBack localisateurDataSetCallBack;

    /**
     * Does nothing when no callback is registered; the map is drawn separately by the caller.
     */
    private void notifyBureauxSetChanged(@NonNull List<BureauxDetails> listBureaux) {
        if (this.localisateurDataSetCallBack != null) {
            localisateurDataSetCallBack.onBureauxSetChanged(listBureaux);
        }
    }

    private void notifyBALSetChanged(@NonNull List<Record> listBureaux) {
        if (this.localisateurDataSetCallBack != null) {
            localisateurDataSetCallBack.onBALSetChanged(listBureaux);
        }
    }

    /**
     * Letter-box lookup with no session step. Callers pass either a query with 0, 0 or an empty
     * query with real coordinates. Only a non-empty record list replaces mListBal; an empty one
     * clears the map.
     */
    private void getPostOfficeBAL(String query, double latitude, double longitude) {
        if (!ConnectionUtils.isConnectInternet(this)) {
            GeneralUtils.showAlertDialog(this, getResources().getString(R.string.title_unavailable_connection), getResources().getString(R.string.mess_unavailable_connection));
        } else {
            showProgressDialog();
            try {
                mBureauService.getBureauxBAL(query, mContext, latitude, longitude, result -> {
                    if (result.getData() != null && result.getData().getRecords().size() > 0) {
                        mListBal.clear();
                        mListBal = result.getData().getRecords();
                        notifyBALSetChanged(mListBal);
                        showMapCluster(mListBal);
                    } else {
                        mMap.clear();
                        Toast.makeText(mContext, R.string.no_results, Toast.LENGTH_SHORT).show();
                    }

                    dismissProgressDialog();
                });
            } catch (ServiceException e) {
                dismissProgressDialog();
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1:
                // Request code 1 is the return from the system location settings. The flag keeps
                // onResume from forcing the stored tab back, and the GPS and permission check runs
                // again.
                mIsFromGPS = true;
                checkNeededPermission();
                break;
            // Check for the integer request code originally supplied to startResolutionForResult().
            case REQUEST_CHECK_SETTINGS:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // Only the snackbar is hidden here; the next onResume calls
                        // checkNeededPermission, which starts the updates.
                        hideSnackBar();
                        Log.d(TAG, "User agreed to make required location settings changes.");
                        break;
                    case Activity.RESULT_CANCELED:
                        Log.d(TAG, "User chose not to make required location settings changes.");
                        break;
                }
                break;
            // Redraws from the stored list of the current tab, so favourite changes made on the
            // other screen appear without a new request.
            case REFRESH_MAP:
                int codeOffice = mTabLayout.getSelectedTabPosition();
                if (codeOffice == 3) {
                    showMapCluster(mListBal);
                } else {
                    showMapCluster();
                }
                break;
        }
    }

    private void hideSnackBar() {
        if (mSnackbar != null) {
            mSnackbar.dismiss();
        }
    }

    /**
     * A tab change stores the position, hides the search-zone button and searches the new tab.
     * With a known fix, it searches around it. With no fix, it starts the location flow, and also
     * runs a text search at 0, 0 if the box holds text. Without a connection only an alert is
     * shown.
     */
    TabLayout.OnTabSelectedListener mOnTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (ConnectionUtils.isConnectInternet(LocalisateurMainActivity.this)) {
                int selectedItem = mTabLayout.getSelectedTabPosition();
                mSelectedItem = selectedItem;
                String query = mSearchView.getQuery().toString();
                mSearchZone.setVisibility(View.GONE);
                if (mCurrentLocation != null) {
                    if (selectedItem == 3) {
                        // The list button is disabled on the letter-box tab and enabled again on
                        // the others.
                        mListButton.setEnabled(false);
                        getPostOfficeBAL(query, mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
                    } else {
                        mListButton.setEnabled(true);
                        getPosteOffice(query, mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude(), selectedItem);
                    }
                } else {
                    checkNeededPermission();
                    if (!TextUtils.isEmpty(query)) {
                        getPosteOffice(query, 0.0, 0.0, selectedItem);
                    }
                }
            } else {
                GeneralUtils.showAlertDialog(LocalisateurMainActivity.this, getResources().getString(R.string.title_unavailable_connection), getResources().getString(R.string.mess_unavailable_connection));
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * Only the GPS provider counts. A device using network location alone is treated as having
     * location off, which leads to the settings snackbar.
     */
    private boolean getGpsStatus() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        if (mMap != null) {
            return;
        }
        mMap = googleMap;
        mMap.setOnCameraMoveStartedListener(this);

        String eventLil = null;
        if (getIntent().getExtras() != null) {
            eventLil = getIntent().getExtras().getString("zipcode");
        }

        boolean shouldSpeak = getIntent().getBooleanExtra("shouldSpeak", false);
        if (eventLil != null) {
            mSearchView.setQuery(eventLil, false);
            VCSpeechManager.getInstance(this).speakTTS(shouldSpeak, "Voici les bureau les plus proche de cette adresse");
        } else {
            VCSpeechManager.getInstance(this).speakTTS(shouldSpeak, "Voici les bureau de poste autour de vous");
        }

        // Check for Location Premissions else request user for it
        if (checkPermissions()) {
            startLocationUpdates();
        }

        mMap.getUiSettings().setMapToolbarEnabled(false);


    }

    private boolean checkPermissions() {
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the AND gives 0, which counts as
        // granted, unless both are -1. For example, 0 & -1 = 0, which matches the
        // either-permission check in startLocationUpdates.
        int permissionState = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) & ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        return permissionState == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissions() {
        // The non-short-circuit AND shows the rationale snackbar only when both permissions call
        // for one; otherwise the system prompt opens directly.
        boolean shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION) & ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION);

        if (shouldProvideRationale) {
            Log.d(TAG, "Displaying permission rationale to provide additional context.");
            showSnackbar(R.string.permission_rationale, android.R.string.ok, view -> ActivityCompat.requestPermissions(LocalisateurMainActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_PERMISSIONS_REQUEST_CODE));

        } else {
            ActivityCompat.requestPermissions(LocalisateurMainActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_PERMISSIONS_REQUEST_CODE);
        }
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionResult");
        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
            if (grantResults.length <= 0) {
                // If user interaction was interrupted, the permission request is cancelled and you receive empty arrays.
                Log.d(TAG, "User interaction was cancelled.");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocationUpdates();
            } else {
                // Permission denied: offer a shortcut to the app settings screen.
                showSnackbar(R.string.permission_denied_explanation, R.string.settings, view -> {
                    // Build intent that displays the App settings screen.
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The package URI points the system app-details screen at this application,
                    // and FLAG_ACTIVITY_NEW_TASK opens that screen in its own task.
                    Uri uri = Uri.fromParts("package", "fr.mivaro.lapostemobile", null);
                    intent.setData(uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                });
            }
        }
    }

    /**
     * Filter dialog for pickup and drop-off points. In each spinner, position 0 means no filter.
     * The day is the spinner position as a string, for example 3 gives "3". The hour is the
     * position plus 7, for example 1 gives "8".
     */
    private void showDialogFilter() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(LocalisateurMainActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.filter_dialog, null);
        alertDialog.setView(dialogView);
        Spinner mTypeOffice = (Spinner) dialogView.findViewById(R.id.type_office);
        Spinner mDayOffice = (Spinner) dialogView.findViewById(R.id.day_office);
        Spinner mHourOffice = (Spinner) dialogView.findViewById(R.id.hour_office);
        Button filterButton = (Button) dialogView.findViewById(R.id.filter_valider);
        ImageView closeButton = (ImageView) dialogView.findViewById(R.id.close_button);
        initAdapter(mTypeOffice, Constants.type_office);
        initAdapter(mDayOffice, Constants.day_of_week);
        initAdapter(mHourOffice, Constants.hour);
        final AlertDialog dialog = alertDialog.create();
        dialog.show();
        Window window = dialog.getWindow();
        // A transparent window background lets only the inflated layout's own background show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        InstrumentationCallbacks.setOnClickListenerCalled(closeButton, v -> dialog.dismiss());
        InstrumentationCallbacks.setOnClickListenerCalled(filterButton, v -> {
            if (!ConnectionUtils.isConnectInternet(LocalisateurMainActivity.this)) {
                GeneralUtils.showAlertDialog(LocalisateurMainActivity.this, getResources().getString(R.string.title_unavailable_connection), getResources().getString(R.string.mess_unavailable_connection));
            } else {
                dialog.dismiss();
                String currentMenu = getCurrentMenu(mTabLayout.getSelectedTabPosition());
                String filterType = getFilterType(mTypeOffice.getSelectedItemPosition());
                String day = "";
                String hour = "";
                if (mDayOffice.getSelectedItemPosition() != 0) {
                    day = Integer.toString(mDayOffice.getSelectedItemPosition());
                }
                if (mHourOffice.getSelectedItemPosition() != 0) {
                    hour = Integer.toString(mHourOffice.getSelectedItemPosition() + 7);
                }
                Log.e(TAG, "" + filterType + " " + day + " " + hour);
                // With an empty query the filtered search is centred on the last fix in
                // mCurrentLocation, when one exists. Otherwise the query is sent as a postal code
                // or a town name, with coordinates 0, 0.
                if (mSearchView.getQuery().toString().isEmpty()) {
                    // With an empty query and no fix yet, the dialog closes without sending any
                    // request.
                    if (mCurrentLocation != null) {
                        getPointRetraitDepotWs(currentMenu, day, hour, filterType, "", "", mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
                    }
                } else {
                    final Boolean codePostal = StringUtil.getCodepostal(mSearchView.getQuery().toString());
                    if (codePostal) {
                        getPointRetraitDepotWs(currentMenu, day, hour, filterType, "", mSearchView.getQuery().toString(), 0, 0);
                    } else {
                        getPointRetraitDepotWs(currentMenu, day, hour, filterType, mSearchView.getQuery().toString(), "", 0, 0);
                    }
                }
            }
        });
    }

    /**
     * Maps the type spinner position to the request value: 1 is "office", 2 is "commercant", and 0
     * or any other position gives an empty string, meaning no type filter.
     */
    private String getFilterType(int position) {
        switch (position) {
            case 0:
                return "";
            case 1:
                return "office";

            case 2:
                return "commercant";

            default:
                return "";
        }
    }

    /**
     * Each spinner uses the shared item layout and starts on position 0, the no-filter choice.
     */
    private void initAdapter(Spinner spinner, String[] array) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, R.layout.spinner_item_filter, array);
        spinner.setAdapter(adapter);
        spinner.setSelection(0);
    }

    private View.OnClickListener mFilterListener = view -> showDialogFilter();

    /**
     * Returns the label of the tab at the given position, or null outside 0 to 3. The label is
     * also the action argument sent by getPointRetraitDepotWs and the key that onQueryTextSubmit
     * matches, so changing those string resources changes both.
     */
    private String getCurrentMenu(int selectedItem) {
        String currentMenu = null;

        switch (selectedItem) {
            case 0:
                currentMenu = getString(R.string.loc_office);
                break;
            case 1:
                currentMenu = getString(R.string.loc_retrait);
                break;
            case 2:
                currentMenu = getString(R.string.loc_depot);
                break;
            case 3:
                currentMenu = getString(R.string.loc_bal);
                break;
        }

        return currentMenu;
    }

    /**
     * Same session-then-query flow as the office searches; every caller checks the connection
     * first. Each PointRetraitDepotDetails is wrapped in a BureauxDetails built from its General
     * part, so showMapCluster and the list callback handle offices and points alike. The list is
     * cleared and refilled in place, so its object is kept.
     */
    private void getPointRetraitDepotWs(String action, String jour, String heure, String type, String ville, String cp, double latitude, double longitude) {
        showProgressDialog();

        mAuthService.getSession("4", 5, result -> {

            if (result.getData() != null) {
                session.setSessionToken(result.getData());
                Log.d("Session Token MD5 :", session.getSessionToken().getToken());
                try {
                    mBureauService.getPointRetraitDepot("4", session.getSessionToken().getToken(), action, jour, heure, type, ville, cp, latitude, longitude, mContext, result1 -> {
                        if (result1.getData() != null && result1.getData().getBureaux() != null) {
                            mListBureaux.clear();
                            List<PointRetraitDepotDetails> list = result1.getData().getBureaux().getPointRetraitDepotDetails();
                            for (int i = 0; i < list.size(); i++) {
                                BureauxDetails bureauxDetails = new BureauxDetails(list.get(i).getGeneral());
                                mListBureaux.add(bureauxDetails);
                            }
                            notifyBureauxSetChanged(mListBureaux);
                            showMapCluster();
                        } else {
                            mMap.clear();
                            Toast.makeText(mContext, R.string.no_results, Toast.LENGTH_SHORT).show();
                        }
                        dismissProgressDialog();
                    });
                } catch (ServiceException e) {
                    e.printStackTrace();
                    dismissProgressDialog();
                }

            } else {
                dismissProgressDialog();
                Toast.makeText(mContext, R.string.error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Rebuilds the whole marker layer for mListBureaux: clears the map, creates a new
     * ClusterManager with the custom renderer and info window, adds one item per place with
     * non-zero coordinates, then fits the camera. Favourite state comes from the favourites table,
     * where status "1" means favourite, and open state comes from the status text "Ouvert".
     */
    public void showMapCluster() {
        mMap.clear();
        mClusterManager = new ClusterManager<>(this, mMap);
        mMap.setBuildingsEnabled(true);
        mClusterManager.setRenderer(new MyClusterRenderer(this, mMap, mClusterManager));
        // The map sends info-window requests to the cluster manager's marker manager, which
        // forwards them to the adapter set on its marker collection below.
        mMap.setInfoWindowAdapter(mClusterManager.getMarkerManager());
        mMap.setOnInfoWindowClickListener(mClusterManager);
        mClusterManager.setOnClusterItemInfoWindowClickListener(this);
        mClusterManager.getMarkerCollection().setInfoWindowAdapter(new MyCustomAdapterForItems());
        mClusterManager.setOnClusterClickListener(cluster -> {
            // A cluster tap zooms two levels in, rounded down, over 300 ms. For example, zoom 11.4
            // becomes 13.0. Returning true stops the default marker handling.
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(cluster.getPosition(), (float) Math.floor(mMap.getCameraPosition().zoom + 2)), 300, null);
            return true;
        });


        mClusterManager.setOnClusterItemClickListener(mapClusterItem -> {
            // Returning false lets the default marker handling go on to open the info window,
            // which then reads this stored item.
            mClickedClusterItem = mapClusterItem;
            return false;
        });

        mMap.setOnCameraIdleListener(mClusterManager);
        mMap.setOnMarkerClickListener(mClusterManager);
        LatLngBounds.Builder mBuilder = new LatLngBounds.Builder();
        for (int position = 0; position < mListBureaux.size(); position++) {
            General general = mListBureaux.get(position).getGeneral();
            double lat = general.getLat();
            double lng = general.getLng();
            String title = general.getLibelleSite();
            String snippet = populateAddress(general.getAdresse(), general.getCodePostal(), general.getLocalite());
            String type = general.getType();
            String codeSite = general.getCodeSite();
            boolean isOpen = general.getStatut().getStatut().equals("Ouvert");
            // Places whose latitude or longitude is exactly 0 are left out of both the clusters
            // and the camera bounds. Their list index is still kept in the item's position
            // argument.
            if (lat != 0 && lng != 0) {
                boolean isFav = false;
                if (codeSite != null) {
                    FavoriteModel favoriteModel = mFavoriteTableHelper.getFavorite(codeSite);
                    if (favoriteModel != null && favoriteModel.getStatus().equals("1")) {
                        isFav = true;
                    }
                }

                MapClusterItem offsetItem = new MapClusterItem(lat, lng, title, snippet, position, type, codeSite, isFav, isOpen);
                mClusterManager.addItem(offsetItem);
                mBuilder.include(offsetItem.getPosition());
            }
        }
        // Sets the map wrapper's offset to 59 dp converted to pixels, for example 118 px at
        // density 2.0.
        mMapWrapperLayout.init(mMap, getPixelsFromDp(this, 59));

        try {
            mBounds = mBuilder.build();
        } catch (Exception e) {
            Log.d(TAG, "", e);
        }

        if (mMapFragment.getView() != null) {
            // Posted to the map view so the camera move runs later on its queue; newLatLngBounds
            // with padding needs the map view to have a size.
            mMapFragment.getView().post(() -> {
                if (mBounds != null) {
                    mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(mBounds, MAP_BOUNDS_PADDING));
                    // A single result gives one-point bounds and the highest zoom, so the zoom is
                    // set back to 15.
                    if (mListBureaux.size() == 1) {
                        mMap.moveCamera(CameraUpdateFactory.zoomTo(15));
                    }
                }
            });
        }

        // Touch handling for the star in the info window, switching between the off and on star
        // drawables. mRating already exists because the adapter constructor above has just
        // assigned it.
        mInfoButtonListener = new OnInfoWindowElemTouchListener(mRating, ContextCompat.getDrawable(this, R.drawable.mc_product_star_off), ContextCompat.getDrawable(this, R.drawable.mc_product_star_on)) {
            @Override
            protected void onClickConfirmed(View v, Marker marker) {
                // Here we can perform some action triggered after clicking the button
                marker.showInfoWindow();
            }
        };

        mRating.setOnTouchListener(mInfoButtonListener);
    }

    /**
     * Letter-box version of showMapCluster with the same listener setup and camera fitting. Each
     * Record gives a "BAL" item with the commune as title, never a favourite and never marked
     * open; getInfoContents hides the status, star and button for that type.
     */
    private void showMapCluster(List<Record> listBal) {
        mMap.clear();
        mClusterManager = new ClusterManager<>(this, mMap);
        mMap.setBuildingsEnabled(true);
        mClusterManager.setRenderer(new MyClusterRenderer(this, mMap, mClusterManager));
        mMap.setInfoWindowAdapter(mClusterManager.getMarkerManager());
        mMap.setOnInfoWindowClickListener(mClusterManager);
        mClusterManager.setOnClusterItemInfoWindowClickListener(this);
        mClusterManager.getMarkerCollection().setInfoWindowAdapter(new MyCustomAdapterForItems());
        mClusterManager.setOnClusterClickListener(cluster -> {
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(cluster.getPosition(), (float) Math.floor(mMap.getCameraPosition().zoom + 2)), 300, null);
            return true;
        });
        mClusterManager.setOnClusterItemClickListener(mapClusterItem -> {
            mClickedClusterItem = mapClusterItem;
            return false;
        });
        mMap.setOnCameraIdleListener(mClusterManager);
        mMap.setOnMarkerClickListener(mClusterManager);
        LatLngBounds.Builder mBuilder = new LatLngBounds.Builder();
        for (int position = 0; position < listBal.size(); position++) {
            Record item = listBal.get(position);
            // Coordinates are in GeoJSON order, longitude first, so index 1 is latitude and index
            // 0 is longitude.
            double lat = item.getGeometry().getCoordinates().get(1);
            double lng = item.getGeometry().getCoordinates().get(0);
            String title = item.getFields().getLbCom();
            // A house number that is missing, empty or "0" is dropped. For example, "0" with "RUE X"
            // gives "RUE X", while "12" gives "12 RUE X".
            String address = TextUtils.isEmpty(item.getFields().getVaNoVoie()) || item.getFields().getVaNoVoie().equals("0") ?
                    item.getFields().getLbVoieExt() + "" :
                    item.getFields().getVaNoVoie() + " " + item.getFields().getLbVoieExt();
            String type = "BAL";
            // The record's CoMup field fills the item's code-site slot.
            String codeSite = item.getFields().getCoMup();
            boolean isOpen = false;
            String snippet = populateAddress(address, item.getFields().getCoPostal(), item.getFields().getLbCom());
            if (lat != 0 && lng != 0) {
                boolean isFav = false;
                MapClusterItem offsetItem = new MapClusterItem(lat, lng, title, snippet, position, type, codeSite, isFav, isOpen);
                mClusterManager.addItem(offsetItem);
                mBuilder.include(offsetItem.getPosition());
            }
        }

        mMapWrapperLayout.init(mMap, getPixelsFromDp(this, 59));

        try {
            mBounds = mBuilder.build();
        } catch (Exception e) {
            Log.d(TAG, "", e);
        }
        if (mMapFragment.getView() != null) {
            mMapFragment.getView().post(() -> {
                if (mBounds != null) {
                    mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(mBounds, MAP_BOUNDS_PADDING));
                    // Counts all records, including any left out for zero coordinates.
                    if (listBal.size() == 1) {
                        mMap.moveCamera(CameraUpdateFactory.zoomTo(15));
                    }
                }
            });
        }

        mInfoButtonListener = new OnInfoWindowElemTouchListener(mRating, ContextCompat.getDrawable(this, R.drawable.mc_product_star_off), ContextCompat.getDrawable(this, R.drawable.mc_product_star_on)) {
            @Override
            protected void onClickConfirmed(View v, Marker marker) {
                // Here we can perform some action triggered after clicking the button
                marker.showInfoWindow();
            }
        };

        mRating.setOnTouchListener(mInfoButtonListener);
    }

    /**
     * Joins street, postal code and city, putting the last two on a second line. For example, "12
     * RUE X", "75001" and "PARIS" give "12 RUE X\n75001, PARIS". An empty street with "75001"
     * gives "\n75001". isEmpty is called on each argument, so all three must be non-null.
     */
    private String populateAddress(String streetName, String externeCode, String city) {

        StringBuilder addressSnippet = new StringBuilder();
        if (!streetName.isEmpty()) {
            addressSnippet.append(streetName);
        }
        if (!externeCode.isEmpty() || !city.isEmpty()) {
            addressSnippet.append("\n");
        }
        if (!externeCode.isEmpty()) {
            addressSnippet.append(externeCode);
        }
        if (!city.isEmpty()) {
            if (!externeCode.isEmpty()) {
                addressSnippet.append(", ");
            }
            addressSnippet.append(city);
        }
        return addressSnippet.toString();
    }

    private void showSnackbar(final int mainTextStringId, final int actionStringId, View.OnClickListener listener) {

        // Only one snackbar is kept. An earlier one is dismissed before the new one is shown.
        if (mSnackbar != null) {
            mSnackbar.dismiss();
        }

        // LENGTH_INDEFINITE keeps the message until its action is tapped or hideSnackBar or a
        // newer snackbar dismisses it.
        mSnackbar = Snackbar.make(findViewById(android.R.id.content), getString(mainTextStringId), Snackbar.LENGTH_INDEFINITE);
        mSnackbar.setAction(getString(actionStringId), listener).show();
    }

    @Override
    public boolean onClusterItemClick(MapClusterItem mapClusterItem) {
        return false;
    }


    @Override
    public void onClusterItemInfoWindowClick(MapClusterItem mapClusterItem) {

        if (mTabLayout.getSelectedTabPosition() == 3) {
            if (!ConnectionUtils.isConnectInternet(mContext)) {
                GeneralUtils.showAlertDialog(this, getResources().getString(R.string.title_unavailable_connection), getResources().getString(R.string.mess_unavailable_connection));
            } else {
                // Navigation URI with the marker coordinates, for example q=48.85,2.35.
                Uri gmmIntentUri = Uri.parse("google.navigation:q=" + mapClusterItem.getPosition().latitude + "," + mapClusterItem.getPosition().longitude);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                mapIntent.setPackage("com.google.android.apps.maps");
                // resolveActivity returns null when no installed app handles the intent, and an
                // alert is shown instead.
                if (mapIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(mapIntent);
                } else {
                    GeneralUtils.showAlertDialog(this, getResources().getString(R.string.title_no_app_gps), getResources().getString(R.string.title_unavailable_gps));
                }
            }
        } else {
            if (!ConnectionUtils.isConnectInternet(mContext)) {
                GeneralUtils.showAlertDialog(this, getResources().getString(R.string.title_unavailable_connection), getResources().getString(R.string.mess_unavailable_connection));
            } else {
                Intent bureauxOfficeDetailsActivity = new Intent(LocalisateurMainActivity.this, BureauxOfficeDetailsActivity.class);
                // The details screen gets the place's code site under the POST_OFFICE_CODESITE
                // extra.
                bureauxOfficeDetailsActivity.putExtra(POST_OFFICE_CODESITE, mapClusterItem.getmCodeSite());
                startActivityForResult(bureauxOfficeDetailsActivity, REFRESH_MAP);
            }
        }
    }

    @Override
    public void onCameraMoveStarted(int i) {
        // Only moves caused by a user gesture show the search-zone button; camera moves started by
        // the code do not.
        if (i == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            mSearchZone.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Info-window adapter with one shared content view. Its constructor inflates the view and
     * stores its parts in the activity's fields, so each showMapCluster call points those fields
     * at a newer view.
     */
    public class MyCustomAdapterForItems implements GoogleMap.InfoWindowAdapter {

        MyCustomAdapterForItems() {

            // Creating a new adapter replaces myContentsView and the field views, including
            // mRating, which showMapCluster then wires up.
            myContentsView = getLayoutInflater().inflate(R.layout.map_window_layout, null);
            mInfoTitle = myContentsView.findViewById(R.id.popinTitle);
            mInfoSnippet = myContentsView.findViewById(R.id.popinAddress);
            mRating = myContentsView.findViewById(R.id.ratingBar);
            mStatus = myContentsView.findViewById(R.id.txt_status);
            mBtn = myContentsView.findViewById(R.id.btn);
        }

        @Override
        public View getInfoWindow(Marker marker) {
            // returning null keeps the default frame; its contents come from getInfoContents
            mMapWrapperLayout.setMarkerWithInfoWindow(marker, myContentsView);
            return null;
        }

        @Override
        public View getInfoContents(Marker marker) {

            // Letter-box items hide the status, star and button; every other type shows them
            // before the checks below.
            if (mClickedClusterItem.getType() != null && mClickedClusterItem.getType().equals("BAL")) {
                mStatus.setVisibility(View.GONE);
                mRating.setVisibility(View.GONE);
                mBtn.setVisibility(View.GONE);
            } else {
                mStatus.setVisibility(View.VISIBLE);
                mRating.setVisibility(View.VISIBLE);
                mBtn.setVisibility(View.VISIBLE);
            }

            if (mClickedClusterItem.getTitle() != null && !mClickedClusterItem.getTitle().isEmpty()) {
                mInfoTitle.setText(mClickedClusterItem.getTitle().trim());
                mInfoTitle.setVisibility(View.VISIBLE);
            } else {
                mInfoTitle.setVisibility(View.GONE);
            }

            if (mClickedClusterItem.getSnippet() != null && !mClickedClusterItem.getSnippet().isEmpty()) {
                mInfoSnippet.setText(mClickedClusterItem.getSnippet());
                mInfoSnippet.setVisibility(View.VISIBLE);
            } else {
                mInfoSnippet.setVisibility(View.GONE);
            }

            // Favourites show the filled star; for any other item the star is hidden, even when
            // the type check above made it visible.
            if (mClickedClusterItem.isFav()) {
                mRating.setBackground(ContextCompat.getDrawable(LocalisateurMainActivity.this, R.drawable.mc_product_star_on));
            } else {
                mRating.setVisibility(View.GONE);
            }

            // The marker id is stored as the star's tag.
            mRating.setTag(marker.getId());

            // The closed badge appears only for items that are not open and not of type "BAL";
            // open items and letter boxes hide it.
            if (!mClickedClusterItem.isOpen() && (mClickedClusterItem.getType() == null || !mClickedClusterItem.getType().equals("BAL"))) {
                mStatus.setBackgroundResource(R.drawable.shape_button_loc_favorite_close);
                mStatus.setVisibility(View.VISIBLE);
                mStatus.setText(getString(R.string.localiser_ferme));
            } else {
                mStatus.setVisibility(View.GONE);
            }

            // Tells the star's touch listener which marker's window is showing.
            mInfoButtonListener.setMarker(marker);

            return myContentsView;
        }
    }

    /**
     * Converts dp to pixels, rounding to the nearest whole pixel. For example, 59 dp at density
     * 2.75 gives 162.25 + 0.5 = 162.75, which becomes 162.
     */
    public static int getPixelsFromDp(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    @Override
    public void onResume() {
        super.onResume();

        initHeader();

        checkNeededPermission();
        int selectedItem = mTabLayout.getSelectedTabPosition();
        if (selectedItem != mSelectedItem) {
            if (!mIsFromGPS) {
                TabLayout.Tab tabAt = mTabLayout.getTabAt(mSelectedItem);
                if (tabAt != null) {
                    tabAt.select();
                }
            }
        }
        mIsFromGPS = false;
    }

    private void initHeader() {
        setBackAndHomeButtonVisibilityVisible();
        refreshCartViewItemsCount();
        initAccountButton();
        initCartButton();
    }

    @Override
    protected void onPause() {
        // Updates are removed on pause and requested again by the onResume check.
        super.onPause();
        // Remove location updates to save battery.
        stopLocationUpdates();
    }

    private void stopLocationUpdates() {
        // Removal works only with the same callback object that was passed to
        // requestLocationUpdates.
        mFusedLocationClient.removeLocationUpdates(mLocationCallback);
    }

    @Override
    protected void showProgressDialog() {
        if (mProgressDialogFragment != null && mProgressDialogFragment.isShowing()) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();

        mProgressDialogFragment = CustomProgressDialogFragment.newInstance();
        mProgressDialogFragment.setCancelable(false);
        mProgressDialogFragment.show(fm, "ProgressDialogFragment");
    }

    @Override
    protected void dismissProgressDialog() {
        // Skipped when the fragment is already being removed.
        if (mProgressDialogFragment != null && !mProgressDialogFragment.isRemoving()) {
            mProgressDialogFragment.dismiss();
        }
    }

    /**
     * Returns the live list, not a copy; a later search may clear it or replace the field.
     */
    public List<BureauxDetails> getListBureaux() {
        return mListBureaux;
    }

    /**
     * Returns the live letter-box list; a later letter-box search may clear it or replace the
     * field.
     */
    public List<Record> getListBal() {
        return mListBal;

    }
}
