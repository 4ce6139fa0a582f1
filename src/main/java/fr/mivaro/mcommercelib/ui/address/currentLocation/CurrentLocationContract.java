package fr.mivaro.mcommercelib.ui.address.currentLocation;

import android.location.Address;
import android.location.Location;

import fr.mivaro.mcommercelib.ui.base.BasePresenter;
import fr.mivaro.mcommercelib.ui.base.BaseView;

/**
 * Pairs the current-location screen with its presenter. The presenter fetches the device location
 * and its geocoded address; the view draws them on a map and asks for location settings when
 * needed.
 */
public interface CurrentLocationContract {
    interface View extends BaseView<Presenter> {

        /**
         * Populate current geocoded address
         *
         * @param address Geocoded address
         */
        void populateAddress(Address address);

        /**
         * Populate the map with the user's current location
         *
         * @param location Current location
         */
        void populateLocation(Location location);


        /**
         * Occurs when we could not get the user's current geocoded address
         *
         * @param error Error message
         */
        void onErrorGettingAddress(String error);

        /**
         * Check if the user got prompted to change the location settings
         *
         * @return Whether the user is on setting location screen
         */
        boolean isShowSettingLocation();

        /**
         * The presenter checks this before touching the view, because location and geocoding
         * results arrive asynchronously.
         */
        boolean isActive();

        /**
         * Prompt the user to enable location settings
         */
        void requestEnableLocation();
    }

    interface Presenter extends BasePresenter {

        /**
         * Stop getting the current location
         */
        void stop();

        /**
         * Edit address screen
         */
        void modifyAddress();

        /**
         * Return to Address Management screen
         */
        void returnToAddressManagement();
    }
}
