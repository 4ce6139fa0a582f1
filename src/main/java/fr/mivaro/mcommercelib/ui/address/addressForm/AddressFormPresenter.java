/*
 * Drives the address form. It fills the view with the stored address and country, can fill it from
 * the device location, sends the address for validation and stores the result through
 * IAddressManager according to the form type. The constructor registers this object as the view's
 * presenter, and the view calls start once it is ready. A location lookup arms a 15 second timeout
 * before starting LocationService, and the callbacks cancel it when an address arrives, when
 * location is disabled or on error. Most asynchronous callbacks check view.isActive first and
 * return early for a detached view.
 */
package fr.mivaro.mcommercelib.ui.address.addressForm;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.os.Handler;

import fr.mivaro.lapostemobile.api.data.user.Country;
import fr.mivaro.lapostemobile.api.data.user.Title;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.ccu.ui.AlertDialogFragment;
import fr.mivaro.mcommercelib.BoutiqueMainManager;
import fr.mivaro.mcommercelib.base.mngr.address.IAddressManager;
import fr.mivaro.lapostemobile.formaddress.service.LocationService;
import fr.mivaro.mcommercelib.base.model.address.mascadia.AddressValidation;
import fr.mivaro.mcommercelib.base.model.address.mascadia.CodesEtMessages;
import fr.mivaro.mcommercelib.base.utilities.address.AddressUtils;
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse;
import fr.mivaro.mcommercelib.mcm.model.address.MCMAddressModel;
import fr.mivaro.mcommercelib.ui.base.BaseNavigator;

import timber.log.Timber;

public class AddressFormPresenter implements AddressFormContract.Presenter, LocationService.OnLocationCallback {
    private MCMAddressModel addressModel;
    /**
     * Address kind code: 0 or 1 stores a delivery address, 2 or 3 a geocoded one and 4 or 5 a
     * billing one. Any other value stores nothing but still navigates back.
     */
    private int type;
    private final AddressFormContract.View view;
    private Title selectedTitle; // TODO chercher à récupérer la valeur qui a été sauvegardée dans l'adresse (chaine) ou alors comparer la chaine de addressModel.title et des titres
    private Country selectedCountry;
    /**
     * Result of the last successful reverse geocode. Once it is set, getCurrentLocation reuses it
     * instead of asking the location service again.
     */
    private Address geoCodedAddress;
    private IAddressManager addressManager;
    private final BaseNavigator navigator;
    /**
     * Set only when validation returns suggestions, so a later start can flag the fields the
     * response marks.
     */
    private AddressValidation addressValidation;

    private Handler locationTimeoutHandler;
    private Runnable locationTimeoutRunnable;

    /**
     * Location timeout in milliseconds: 15000 ms is 15 seconds.
     */
    private static final int DELAY_MILLIS = 15000;
    private final LocationService locationService;

    public AddressFormPresenter(MCMAddressModel addressModel, int type, AddressFormContract.View view,
                                LocationService locationService, IAddressManager manager,
                                BaseNavigator navigator) {
        this.addressModel = addressModel;
        this.type = type;
        this.view = view;
        this.addressManager = manager;
        this.navigator = navigator;

        // Registration happens in the constructor because the view calls presenter.start from
        // onCreateView.
        view.setPresenter(this);
        // The country defaults to the France constant, and no code in this class changes it.
        selectedCountry = AddressUtils.FRANCE_COUNTRY;

        this.locationService = locationService;
    }

    @Override
    public void start() {
        if (selectedCountry != null) {
            view.populateCountry(selectedCountry.getName());
        }

        view.populateAddress(addressModel);

        // Stays null until suggestions have been shown, so a first start shows no field errors.
        if (addressValidation != null) {
            checkMascadiaErrors(addressValidation.getRetour().getCodesEtMessages());
        }
    }

    @Override
    public void getCurrentLocation() {
        // The timeout is armed before init so that a callback arriving at once already has a
        // handler to cancel. A cached address skips the service entirely.
        if (geoCodedAddress == null) {
            view.setLoadingIndicator(true);
            setTimeoutToGetLocation(DELAY_MILLIS);
            locationService.init(this);
        } else {
            view.populateAddress(AddressUtils.getAddressFromGeocode(geoCodedAddress));
        }
    }

    @Override
    public void openCart() {

        // redirection vers le panier
        navigator.navigateToCartDetails();
        //=== TRACKING
        BoutiqueMainManager.getInstance().getTracker().trackCartHeader();
    }

    private void setTimeoutToGetLocation(int millis) {
        // Fires only if the view is still attached and no geocoded address has arrived, and then
        // reports a timeout through onErrorGettingLocation. Each call creates a new Handler and
        // replaces the stored runnable, so cancelling removes only the latest one.
        locationTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                if (!view.isActive()) {
                    return;
                }

                if (geoCodedAddress == null) {
                    onErrorGettingLocation("Error getting location: Timeout");
                }
            }
        };
        locationTimeoutHandler = new Handler();
        locationTimeoutHandler.postDelayed(locationTimeoutRunnable, millis);
    }

    private void cancelTimeoutToGetLocation() {
        // Does nothing when no timeout was ever armed.
        if (locationTimeoutHandler != null) {
            locationTimeoutHandler.removeCallbacks(locationTimeoutRunnable);
        }
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void submitToMascadia(Context context) {
        view.setLoadingIndicator(true);
        // Sends the view's version of addressModel. The valid and error outcomes both store that
        // address and leave the form, and only the not-valid outcome shows suggestions instead.
        addressManager.validateAddress(context, view.getAddress(addressModel), new IAddressManager.ValidateAddressCallback() {

            @Override
            public void onValidAddress(AddressValidation addressValidation) {

                if (!view.isActive()) {
                    return;
                }
                view.setLoadingIndicator(false);

                addressCreated(view.getAddress(addressModel));
            }

            @Override
            public void onNoValidAddress(AddressValidation addressValidation) {

                if (!view.isActive()) {
                    return;
                }
                view.setLoadingIndicator(false);

                showAddressSuggested(addressValidation);
            }

            @Override
            public void onError(ErrorResponse errorResponse) {

                if (!view.isActive()) {
                    return;
                }
                view.setLoadingIndicator(false);

                // TODO comment faire pour valider quand même sans que l'utilisateur ne puisse corriger par la suite ?
                addressCreated(view.getAddress(addressModel));
            }
        });
    }

    @Override
    public void addressCreatedGeneric(MCMAddressModel addressCreated) {
        // Maps type to a store: for example, type 5 calls setBillingAddress and type 1 calls
        // setDeliveryAddress. Navigation back to address management happens in every case.
        switch (type) {
            case 4:
            case 5:
                addressManager.setBillingAddress(addressCreated);
                break;
            case 0:
            case 1:
                addressManager.setDeliveryAddress(addressCreated);
                break;
            case 2:
            case 3:
                addressManager.setGeocodedAddress(addressCreated);
                break;
            default:
                break;
        }
        navigator.returnToAddressManagement();
    }

    /**
     * Same type mapping as addressCreatedGeneric, used for the outcomes of submitToMascadia.
     */
    private void addressCreated(MCMAddressModel addressCreated) {
        switch (type) {
            case 4:
            case 5:
                addressManager.setBillingAddress(addressCreated);
                break;
            case 0:
            case 1:
                addressManager.setDeliveryAddress(addressCreated);
                break;
            case 2:
            case 3:
                addressManager.setGeocodedAddress(addressCreated);
                break;
            default:
                break;
        }
        navigator.returnToAddressManagement();
    }

    /**
     * Keeps the validation so that a later start can flag fields, then shows suggestions for the
     * current form address together with the form type.
     */
    private void showAddressSuggested(AddressValidation addressValidation) {
        this.addressValidation = addressValidation;
        navigator.showSuggestedAddresses(view.getAddress(addressModel), addressValidation, type);
    }

    @Override
    public void setTitle(Title title) {
        this.selectedTitle = title;
    }

    @Override
    public Title getSelectedTitle() {

        return selectedTitle;
    }

    @Override
    public Country getSelectedCountry() {
        return selectedCountry;
    }

    /**
     * Shows or clears the title error, and returns true only once a title has been chosen through
     * setTitle.
     */
    public boolean validateTitle() {
        boolean titleOk = selectedTitle != null;
        if (!titleOk) {
            view.showTitleError(true);
        } else {
            view.showTitleError(false);
        }
        return titleOk;
    }

    /**
     * Edit errors to be displayed to user regarding the mascadia response fanions
     * @param codesEtMessages mascadia response fanions
     */
    private void checkMascadiaErrors(CodesEtMessages codesEtMessages) {

        Timber.d("Ligne4 feu = " + codesEtMessages.getLigne4().getFeu());
        if ((Integer.valueOf(codesEtMessages.getLigne4().getFeu())) == -1) {
            view.showStreetNumberError(true, R.string.mc_error_numero_feu_lig4_0);
        }
        Timber.d("Ligne6 feu = " + codesEtMessages.getLigne6().getFeu());
        if ((Integer.valueOf(codesEtMessages.getLigne6().getFeu())) == -1) {
            view.showPostCodeError(true, R.string.mc_error_address_postalcode);
            view.showCityError(true, R.string.mc_error_address_city);
        }
    }

    // ==== LOCATIONSERVICE =======================================================================================================================================

    @Override
    public void onGetCurrentLocation(Location location) {
        // A detached view still stops updates and the timeout, so nothing keeps running for a
        // closed form.
        if (!view.isActive()) {
            locationService.disableLocationUpdates();
            cancelTimeoutToGetLocation();
            return;
        }

        // A non-null location stops updates and cancels the timeout; the form is filled only in
        // onGetCurrentAddress. A null location asks to enable location unless the view reports
        // that prompt is already showing.
        if (location != null) {
            locationService.disableLocationUpdates();
            cancelTimeoutToGetLocation();
        } else {
            if (!view.isShowSettingLocation()) {
                view.requestEnableLocation();
            }
        }
    }

    @Override
    public void onGetCurrentAddress(Address currentAddress) {
        if (!view.isActive()) {
            return;
        }

        // Caching the address lets later getCurrentLocation calls fill the form directly. It also
        // makes a pending timeout do nothing, since the runnable checks for a null address.
        geoCodedAddress = currentAddress;
        cancelTimeoutToGetLocation();
        view.populateAddress(AddressUtils.getAddressFromGeocode(geoCodedAddress));
        view.setLoadingIndicator(false);
    }

    @Override
    public void onErrorGettingAddress(ErrorResponse error) {

    }

    @Override
    public void onErrorGettingLocation(String err) {
        Timber.e(err);

        view.setLoadingIndicator(false);
        cancelTimeoutToGetLocation();

        // Both buttons of the error dialog go back, leaving the form.
        navigator.launchAlertDialog(R.string.mc_error_location_msg, R.string.mc_error_location_title, R.string.mc_ok,
                -1, true, new AlertDialogFragment.AlertDialogListener() {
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

    /**
     * Stops waiting and asks the view to enable location. geoCodedAddress stays null, so the next
     * getCurrentLocation tries the service again.
     */
    @Override
    public void onLocationDisabled() {
        if (!view.isActive()) {
            return;
        }

        cancelTimeoutToGetLocation();
        view.setLoadingIndicator(false);
        view.requestEnableLocation();
    }
}
