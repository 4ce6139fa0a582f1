/*
 * Finds the user's current location and its geocoded address through LocationService and hands
 * both to the view, with a timeout that turns a missing address into an error alert. start
 * registers this class as the service callback and arms the timeout; the location, address,
 * disabled and error callbacks then update the view and cancel the timeout as needed. Results are
 * cached in fields, so a later start replays them instead of asking the service again. stop ends
 * the service and cancels the timeout.
 */
package fr.mivaro.mcommercelib.ui.address.currentLocation;

import android.location.Address;
import android.location.Location;
import android.os.Handler;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.ccu.ui.AlertDialogFragment;
import fr.mivaro.lapostemobile.formaddress.service.LocationService;
import fr.mivaro.mcommercelib.base.utilities.address.AddressUtils;
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse;
import fr.mivaro.mcommercelib.mcm.model.address.MCMAddressModel;
import fr.mivaro.mcommercelib.ui.base.BaseNavigator;

import timber.log.Timber;

public class CurrentLocationPresenter implements CurrentLocationContract.Presenter, LocationService.OnLocationCallback {

    private final LocationService locationService;
    private final CurrentLocationContract.View view;
    private final BaseNavigator navigator;

    private Location location;
    private Address geoCodedAddress;

    /**
     * Counted from start, and only a geocoded address stops it: a location fix alone does not.
     */
    private static final int DELAY_MILLIS = 15000;//15 seconds
    private Handler locationTimeoutHandler;
    private Runnable locationTimeoutRunnable;

    public CurrentLocationPresenter(CurrentLocationContract.View view, LocationService locationService, BaseNavigator navigator) {
        this.view = view;
        this.locationService = locationService;
        this.navigator = navigator;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        if (geoCodedAddress == null) {
            view.setLoadingIndicator(true);
            //Report an error if no address is received before the delay
            setTimeoutToGetLocation(DELAY_MILLIS);

            locationService.init(this);
        } else {
            view.populateLocation(location);
            view.populateAddress(geoCodedAddress);
        }

    }

    private void setTimeoutToGetLocation(final int delay) {
        // The runnable does nothing if the view has gone or the address has already arrived;
        // otherwise it reuses the normal error path, which shows the alert and goes back.
        locationTimeoutRunnable = () -> {
            if (!view.isActive() || geoCodedAddress != null)
                return;

            onErrorGettingLocation("Error getting location: Timeout");
        };

        // Handler and runnable are kept in fields so cancelTimeoutToGetLocation can remove the
        // pending runnable.
        locationTimeoutHandler = new Handler();
        locationTimeoutHandler.postDelayed(locationTimeoutRunnable, delay);
    }

    private void cancelTimeoutToGetLocation() {
        if (locationTimeoutHandler != null)
            locationTimeoutHandler.removeCallbacks(locationTimeoutRunnable);
    }

    @Override
    public void stop() {
        locationService.stop();

        cancelTimeoutToGetLocation();
    }

    @Override
    public void modifyAddress() {
        // Converts the cached geocoded address to the form model and opens the form with type 3,
        // the same value AddressesPresenter uses when editing a geocoded address.
        MCMAddressModel
                mcmAddressModel = AddressUtils.getAddressFromGeocode(geoCodedAddress);

        navigator.navigateToAddressForm(mcmAddressModel, 3);
    }

    @Override
    public void returnToAddressManagement() {
        navigator.goBack();
    }

    @Override
    public void onGetCurrentLocation(Location location) {
        if (!view.isActive())
            return;

        if (location != null) {
            view.populateLocation(location);

            // After the first non-null fix, updates are turned off, so the map shows one position;
            // a null location instead prompts the user to enable location unless the settings
            // screen is already being shown.
            locationService.disableLocationUpdates();

            this.location = location;
        } else {
            if (!view.isShowSettingLocation())
                view.requestEnableLocation();
        }
    }

    @Override
    public void onGetCurrentAddress(Address address) {
        if (!view.isActive())
            return;

        // Caching the address here makes the timeout runnable skip and makes the next start replay
        // it instead of querying again.
        geoCodedAddress = address;

        cancelTimeoutToGetLocation();

        view.populateAddress(address);

        view.setLoadingIndicator(false);
    }

    @Override
    public void onErrorGettingLocation(String error) {
        Timber.e(error);

        view.setLoadingIndicator(false);

        cancelTimeoutToGetLocation();

        // Both buttons of the error alert go back, so a failed or timed-out lookup leaves this
        // screen once the alert is answered.
        navigator.launchAlertDialog(R.string.mc_error_location_msg, R.string.mc_error_location_title, R.string.mc_ok, -1, true, new AlertDialogFragment.AlertDialogListener() {
            @Override
            public void onPositiveButton() {
                navigator.goBack();
            }

            @Override
            public void onNegativeButton() {
                navigator.goBack();
            }
        });
    }

    @Override
    public void onErrorGettingAddress(ErrorResponse errorResponse) {
        //Nothing to do here
    }

    @Override
    public void onLocationDisabled() {
        if (!view.isActive())
            return;

        // Cancelling the timeout here keeps the error alert from appearing over the
        // enable-location prompt.
        cancelTimeoutToGetLocation();

        view.setLoadingIndicator(false);

        view.requestEnableLocation();
    }
}
