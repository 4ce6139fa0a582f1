/*
 * Shows the user's current position on a Google map with its geocoded address, and asks the user
 * to turn on location when needed. The presenter is started in onResume and stopped in onStop, and
 * it pushes results back through populateLocation, populateAddress and requestEnableLocation. The
 * map loads asynchronously, so the last location is kept in a field and applied again once the map
 * is ready. A no-location dialog reports back through NoLocationAlertCallback, and the
 * isShowSettingLocation flag lets the presenter avoid prompting again while the user is sent to
 * the system settings.
 */
package fr.mivaro.mcommercelib.ui.address.currentLocation;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.base.mngr.address.LocationHelper;
import fr.mivaro.mcommercelib.helper.StringHelper;
import fr.mivaro.mcommercelib.ui.base.BaseFragment;
import fr.mivaro.mcommercelib.ui.custom.CustomButton;
import fr.mivaro.mcommercelib.ui.custom.CustomTextView;

public class CurrentLocationFragment extends BaseFragment implements CurrentLocationContract.View, NoLocationAlertFragment.NoLocationAlertCallback {

    /**
     * Shared tag under which showDialog and dismissDialog find the single alert dialog in the
     * fragment manager.
     */
    public static final String DIALOG_TAG = "dialog";

    @BindView(R.id.address_layout)
    LinearLayout addressLayout;
    @BindView(R.id.modify_delivery_address)
    CustomButton modifyBtn;
    @BindView(R.id.sent_to_this_address_button)
    CustomButton useThisAddressBtn;
    @BindView(R.id.location_action_container)
    ViewGroup locationContainer;

    private CurrentLocationContract.Presenter presenter;
    private GoogleMap googleMap;
    private Location location;

    /**
     * Set to true by onSettingLocationCallback and back to false by dismissDialog; the presenter
     * reads it before showing the enable-location prompt again.
     */
    private boolean isShowSettingLocation = false;

    public CurrentLocationFragment() {
    }

    public static CurrentLocationFragment newInstance() {
        return new CurrentLocationFragment();
    }

    @Override
    public void setPresenter(final CurrentLocationContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setLoadingIndicator(final boolean active) {
        setLoading(active);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starting on every resume lets the presenter request location again after the user
        // returns from the settings screen opened in onSettingLocationCallback.
        presenter.start();
    }

    @Override
    public void onStop() {
        // Stopping before super.onStop ends location updates and the presenter's timeout while the
        // fragment is not visible.
        presenter.stop();
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.mc_fragment_current_location, container, false);
        ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    private void initViews() {
        // Reuses a map fragment already attached under this id and only creates and commits a new
        // one when none is found.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map_fragment);
        if (mapFragment == null) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            mapFragment = SupportMapFragment.newInstance();
            fragmentTransaction.replace(R.id.map_fragment, mapFragment).commit();
        }

        // The map arrives later in this callback; if populateLocation stored a location before
        // then, it is applied again here so the camera and marker are set on the ready map.
        mapFragment.getMapAsync(googleMap -> {
            if (googleMap != null) {
                googleMap.getUiSettings().setAllGesturesEnabled(true);
                CurrentLocationFragment.this.googleMap = googleMap;
                if (location != null)
                    populateLocation(location);
            }
        });

        // Both buttons lead to the same presenter call, so the address form opens whether the user
        // chooses to edit or to use this address.
        modifyBtn.setOnClickListener(view -> modifyAddress());
        useThisAddressBtn.setOnClickListener(view -> useThisAddress());
    }

    private void useThisAddress() {
        modifyAddress();
    }

    private void modifyAddress() {
        presenter.modifyAddress();
    }


    private void centerMapOnLocation(Location location) {
        LocationHelper.centerMapOnLocation(googleMap, location);
    }

    private void setMarkerAtLocation(Location location) {
        LocationHelper.setMarkerAtLocation(googleMap, R.drawable.mc_my_location_pin, location);
    }

    @Override
    public void populateAddress(Address address) {
        StringBuilder addressString = new StringBuilder();

        // Joins all address lines with the platform separator and adds none after the last.
        // Example: max index 1 gives line0 + separator + line1; an address with no lines (max
        // index -1) gives an empty string.
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            addressString.append(address.getAddressLine(i));

            if (i != address.getMaxAddressLineIndex())
                addressString.append(StringHelper.getLineSeparator());
        }

        // Reuse the existing text view if present, otherwise add a new one
        if (addressLayout.getChildCount() > 0) {
            CustomTextView addressTextView = (CustomTextView) addressLayout.getChildAt(0);
            addressTextView.setText(addressString.toString());
        } else {
            // The new view is added on the UI thread through runOnUiThread, and not at all if the
            // fragment is no longer attached to an activity.
            CustomTextView addressTextView = new CustomTextView(getActivity());
            addressTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            addressTextView.setText(addressString.toString());

            if (getActivity() == null)
                return;

            getActivity().runOnUiThread(() -> addressLayout.addView(addressTextView));
        }
    }

    @Override
    public void populateLocation(Location location) {
        // Stored so the map callback in initViews can apply it if the map was not ready yet.
        this.location = location;

        centerMapOnLocation(location);
        setMarkerAtLocation(location);

        showLocationContainer();
    }

    @Override
    public void onErrorGettingAddress(String error) {
        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean isShowSettingLocation() {
        return isShowSettingLocation;
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    private void hideLocationContainer() {
        if (locationContainer.getVisibility() != View.GONE)
            locationContainer.setVisibility(View.GONE);
    }

    private void showLocationContainer() {
        if (locationContainer.getVisibility() != View.VISIBLE)
            locationContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void requestEnableLocation() {
        hideLocationContainer();

        showDialog(NoLocationAlertFragment.newInstance());
    }

    private void showDialog(DialogFragment alertFragment) {
        // Any dialog already shown under DIALOG_TAG is dismissed first so only one alert is
        // visible at a time.
        DialogFragment existingDialog = (DialogFragment) getFragmentManager().findFragmentByTag(DIALOG_TAG);
        if (existingDialog != null) {
            existingDialog.dismiss();
        }

        // Setting this fragment as target lets the dialog call back onSettingLocationCallback and
        // onNegativeLocationClicked.
        alertFragment.setTargetFragment(this, 0);
        alertFragment.show(getFragmentManager(), DIALOG_TAG);
    }

    private void dismissDialog() {
        DialogFragment existingDialog = (DialogFragment) getFragmentManager().findFragmentByTag(DIALOG_TAG);
        if (existingDialog != null) {
            existingDialog.dismiss();
        }

        isShowSettingLocation = false;
    }

    @Override
    public void onSettingLocationCallback() {
        // dismissDialog clears isShowSettingLocation, so the flag is set back to true only at the
        // end of this method.
        dismissDialog();

        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked; when it is already on, no settings screen is opened
        // but the flag is still set.
        boolean isEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        if (!isEnabled) {
            // Open the location settings
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }

        isShowSettingLocation = true;
    }

    @Override
    public void onNegativeLocationClicked() {
        // Declining location closes the dialog and asks the presenter to go back to the address
        // management screen.
        dismissDialog();
        presenter.returnToAddressManagement();
    }
}
