/*
 * Declares the two sides of the address form screen. The View displays the address, the country
 * and per-field errors, and reports whether it is still attached. The Presenter fetches the
 * current location, submits the address for validation and stores the result. The presenter
 * registers itself with the view, and the view starts it when ready.
 */
package fr.mivaro.mcommercelib.ui.address.addressForm;

import android.content.Context;

import fr.mivaro.lapostemobile.api.data.user.Country;
import fr.mivaro.lapostemobile.api.data.user.Title;

import fr.mivaro.mcommercelib.mcm.model.address.MCMAddressModel;
import fr.mivaro.mcommercelib.ui.base.BasePresenter;
import fr.mivaro.mcommercelib.ui.base.BaseView;

public interface AddressFormContract {

    interface View extends BaseView<Presenter> {

        void populateAddress(MCMAddressModel address);

        /**
         * Receives the presenter's current model and returns the address that will be submitted or
         * shown as the basis for suggestions.
         */
        MCMAddressModel getAddress(MCMAddressModel tempAddress);
        void populateCountry(String country);

        @Override
        void setLoadingIndicator(boolean active);

        @Override
        boolean isActive();

        void requestEnableLocation();

        void showTitleError(boolean isError);

        void showPostCodeError(boolean isError, int errorResId);

        void showCityError(boolean isError, int errorResId);

        void showStreetNumberError(boolean isError, int errorResId);

        /**
         * Lets the presenter skip asking for location again while the view reports that the
         * settings prompt is showing.
         */
        boolean isShowSettingLocation();
    }

    interface Presenter extends BasePresenter {
        void getCurrentLocation();

        void openCart();

        void submitToMascadia(Context context);

        void addressCreatedGeneric(MCMAddressModel addressCreated);

        void setTitle(Title selectedTitle);

        Title getSelectedTitle();

        Country getSelectedCountry();

        /**
         * Returns the address kind code, which decides whether a result is stored as a billing,
         * delivery or geocoded address.
         */
        int getType();
    }
}
