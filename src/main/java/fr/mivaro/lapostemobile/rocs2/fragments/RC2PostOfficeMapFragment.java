/*
 * Shows the offered post offices as pins on a map and opens the details of an office when its info
 * window, or the button inside it, is tapped. onCreateView adds a child map fragment and asks for
 * the map asynchronously. onMapReady then adds one marker per office whose coordinates pass the
 * range check and collects those points into bounds. It also sets up a single reusable info window
 * through MapWrapperLayout, whose button forwards to the same selection path as a tap on the
 * window. The camera move is posted so that it runs once the map view has a size. Selection finds
 * the office again by matching the marker title against the office names.
 */
package fr.mivaro.lapostemobile.rocs2.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.rocs2.activities.RCMainActivity;
import fr.mivaro.lapostemobile.rocs2.data.model.BureauxProposable;
import fr.mivaro.lapostemobile.rocs2.data.model.Horaires;
import fr.mivaro.lapostemobile.rocs2.tracker.RC2TrackerManager;
import fr.mivaro.lapostemobile.rocs2.ui.base.AbstractBaseFragment;
import fr.mivaro.lapostemobile.rocs2.ui.custom.MapWrapperLayout;
import fr.mivaro.lapostemobile.rocs2.ui.navigation.IFlowNavigation;
import fr.mivaro.lapostemobile.rocs2.ui.presenter.RCPostOfficeMapPresenter;
import fr.mivaro.lapostemobile.rocs2.utils.OnInfoWindowElemTouchListener;

public class RC2PostOfficeMapFragment
        extends AbstractBaseFragment<RCPostOfficeMapPresenter, RCPostOfficeMapPresenter.RCPostOfficeMapUi>
        implements OnMapReadyCallback, RCPostOfficeMapPresenter.RCPostOfficeMapUi {

    public static final String ID = "RCPostOfficeMap";
    /**
     * Padding in pixels kept free around the marker bounds when the camera is fitted to them.
     */
    public static final int MAP_BOUNDS_PADDING = 200;
    private GoogleMap mMap;
    private LatLngBounds mBounds;

    @BindView(R.id.map_relative_layout)
    MapWrapperLayout mMapWrapperLayout;
    private ViewGroup mInfoWindow;
    private TextView mInfoTitle;
    private TextView mInfoSnippet;
    private ImageButton mInfoButton;
    private OnInfoWindowElemTouchListener mInfoButtonListener;
    private SupportMapFragment mMapFragment;

    private GoogleMap.OnInfoWindowClickListener mInfoWindowListener;

    /**
     * Converts dp to pixels, rounded to the nearest whole pixel. For example, 59 dp at density 1.5
     * gives 59 * 1.5 + 0.5 = 89.0, so 89 px. At density 2.0 it gives 118.5, which truncates to
     * 118.
     */
    public static int getPixelsFromDp(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    @Override
    public RCPostOfficeMapPresenter createPresenter() {
        return new RCPostOfficeMapPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If a map child fragment already exists, no layout is inflated or added, and the root
        // view already held is returned. Otherwise the layout is inflated and a fresh
        // SupportMapFragment is put in the map container.
        mMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);

        if (mMapFragment == null) {
            mRootView = inflater.inflate(getLayout(), container, false);
            // building map
            mMapFragment = SupportMapFragment.newInstance();
            getChildFragmentManager().beginTransaction().replace(R.id.map, mMapFragment).commit();
        }
        // Either way, onMapReady is requested on this fragment.
        mMapFragment.getMapAsync(this);

        return mRootView;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_rc_post_office;
    }

    @Override
    protected void initViews() {
        RC2TrackerManager.getInstance(getContext()).choixBdpListeScreen();
    }

    protected GoogleMap getMap() {
        return mMap;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // A repeated onMapReady returns early, so markers and listeners are set up only once for a
        // given map.
        if (mMap != null) {
            return;
        }

        mMap = googleMap;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        for (BureauxProposable bp : getDataModel().getBureauxProposable()) {
            // Offices at (0, 0) or outside the valid ranges get no marker and are left out of the
            // bounds.
            if (availablePostOfficePosition(bp)) {
                LatLng postoffice_marker = new LatLng(bp.getLatitude(), bp.getLongitude());

                int postOfficeIcon = R.drawable.pin;
                // A type point of "CIT" or "A2P", in any letter case, uses the pickup pin. Null,
                // empty or other types keep the default pin.
                if (!TextUtils.isEmpty(bp.getTypePoint()) && (bp.getTypePoint().equalsIgnoreCase("CIT") || bp.getTypePoint().equalsIgnoreCase("A2P"))) {
                    postOfficeIcon = R.drawable.roc2_pin_pickup;
                }
                // The title is the office name, which getBureauProposable later matches to find
                // the office again. The snippet is the street line, a newline, then the postal
                // code and city.
                googleMap.addMarker(new MarkerOptions()
                        .title(bp.getNom())
                        .snippet(bp.getAdresse().getAdresseDecodeeNumeroVoie() + "\n" + bp.getAdresse().getAdresseDecodeeCP() + " " + bp.getAdresse().getAdresseDecodeeVille())
                        .position(postoffice_marker)).setIcon(BitmapDescriptorFactory.fromResource(postOfficeIcon));

                builder.include(postoffice_marker);
            }
        }

        // build throws IllegalStateException when no point was included. mBounds then stays null
        // and the camera move below is skipped.
        try {
            // Building bounds
            mBounds = builder.build();
        } catch (IllegalStateException e) {
            Log.d("RC2MainFragment", "", e);
        }

        // The wrapper gets the map and 59 dp converted to pixels for this screen's density.
        mMapWrapperLayout.init(getMap(), getPixelsFromDp(getActivity(), 59));
        // One inflated info window view is shared by all markers. getInfoContents refills it for
        // whichever marker is opened.
        mInfoWindow = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.rc2_map_window_layout, null);
        mInfoTitle = (TextView) mInfoWindow.findViewById(R.id.popinTitle);
        mInfoSnippet = (TextView) mInfoWindow.findViewById(R.id.popinAddress);
        mInfoButton = (ImageButton) mInfoWindow.findViewById(R.id.btn);
        // A confirmed touch on the window's button takes the same selection path as a tap on the
        // window itself.
        mInfoButtonListener = new OnInfoWindowElemTouchListener(mInfoButton, null, null) {
            @Override
            protected void onClickConfirmed(View v, Marker marker) {
                onMapMarkerSelected(marker);
            }
        };

        mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                onMapMarkerSelected(marker);
            }
        });
        mInfoButton.setOnTouchListener(mInfoButtonListener);

        mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                // Returning null here makes the map keep its default window frame and ask
                // getInfoContents for the inner content.
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {
                // Setting up the infoWindow with current's marker info
                if (marker.getTitle() != null && !marker.getTitle().isEmpty()) {
                    mInfoTitle.setVisibility(View.VISIBLE);
                    mInfoTitle.setText(marker.getTitle().trim());
                } else {
                    mInfoTitle.setVisibility(View.GONE);
                }
                if (marker.getSnippet() != null && !marker.getSnippet().isEmpty()) {
                    mInfoSnippet.setVisibility(View.VISIBLE);
                    mInfoSnippet.setText(marker.getSnippet());
                } else {
                    mInfoSnippet.setVisibility(View.GONE);
                }

                // The button listener is told which marker is open, so a confirmed click passes
                // that marker to onMapMarkerSelected.
                mInfoButtonListener.setMarker(marker);

                // We must call this to set the current marker and infoWindow references
                // to the MapWrapperLayout
                mMapWrapperLayout.setMarkerWithInfoWindow(marker, mInfoWindow);
                return mInfoWindow;
            }
        });

        // Pan to see all markers in view.
        // Cannot zoom to bounds until the map has a size.
        mMapFragment.getView().post(new Runnable() {
            @Override
            public void run() {
                if (mBounds != null) {
                    mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(mBounds, MAP_BOUNDS_PADDING));
                }
            }
        });
    }

    /**
     * The office comes from the first case-insensitive name match with the marker title. It is
     * null when no name matches, and it is stored as the selected office and sent to the details
     * screen in FROM_MAP mode.
     */
    private void onMapMarkerSelected(Marker marker) {
        RC2TrackerManager.getInstance(getContext()).choixBdpCarteficheValiderClicked();
        final BureauxProposable officeClicked = getBureauProposable(marker.getTitle());
        getDataModel().setSelectedOffice(officeClicked);
        ((RCMainActivity) mHost).navigateToOfficeDetails(IFlowNavigation.FROM_MAP, officeClicked);
    }

    private BureauxProposable getBureauProposable(String title) {
        for (final BureauxProposable proposable : getDataModel().getBureauxProposable()) {
            if (!TextUtils.isEmpty(proposable.getNom()) && proposable.getNom().equalsIgnoreCase(title)) {
                return proposable;
            }

        }
        return null;
    }

    private boolean availablePostOffice(BureauxProposable proposable) {
        if (proposable == null)
            return false;

        final Horaires horaires = proposable.getHoraires();
        return horaires != null && horaires.isPostOfficeAvailable();
    }

    /**
     * Accepts latitudes from -90 to 90 and longitudes from -180 to 180, inclusive. Either
     * coordinate being exactly 0.0 is rejected, so for example (48.85, 0.0) gets no marker.
     */
    private boolean availablePostOfficePosition(BureauxProposable proposable) {
        if (proposable == null)
            return false;

        final double latitude = proposable.getLatitude();
        final double longitude = proposable.getLongitude();

        return (latitude >= -90.0 && latitude <= 90) && (longitude >= -180.0 && longitude <= 180) && (latitude != 0.0) && (longitude != 0.0);
    }

    @Override
    public String getID() {
        return ID;
    }

    @Override
    public RCPostOfficeMapPresenter.RCPostOfficeMapUi getUi() {
        return this;
    }
}
