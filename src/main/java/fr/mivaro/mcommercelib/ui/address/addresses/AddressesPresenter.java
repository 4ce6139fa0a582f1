/*
 * Drives the checkout address screen: it shows the delivery, geocoded and billing addresses held
 * by the address manager and, when the user continues, pushes the chosen address to the cart.
 * start fills the view and, if no delivery address is stored yet, loads the cart to take its
 * delivery address from there. Continuing runs a chain of cart calls, each started from the
 * previous success callback: assign the delivery address, assign the billing address, fetch
 * delivery modes, set the first mode, then navigate to cart validation. The loading indicator
 * stays on across that chain and is cleared on its last step or on the error branches whose view
 * is still active.
 */
package fr.mivaro.mcommercelib.ui.address.addresses;

import android.util.Log;

import fr.mivaro.lapostemobile.api.data.order.DeliveryMode;
import fr.mivaro.lapostemobile.api.data.user.Address;

import fr.mivaro.lapostemobile.globals.LPAccountManager;
import fr.mivaro.mcommercelib.base.mngr.address.IAddressManager;
import fr.mivaro.mcommercelib.base.mngr.cart.ICartManager;
import fr.mivaro.mcommercelib.base.model.cart.CartModel;
import fr.mivaro.mcommercelib.base.utilities.address.AddressUtils;
import fr.mivaro.mcommercelib.helper.ErrorHelper;
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse;
import fr.mivaro.mcommercelib.mcm.model.address.MCMAddressModel;
import fr.mivaro.mcommercelib.ui.base.BaseNavigator;

import java.util.List;

import timber.log.Timber;

public class AddressesPresenter implements AddressesContract.Presenter {
    private static final String TAG = "AddressesPresenter";
    private final ICartManager cartManager;
    private final AddressesContract.View view;
    private final BaseNavigator navigator;
    private final IAddressManager addressManager;

    /**
     * Starts true, so unless the view calls setSameBillingAddressAsDelivery(false) the delivery
     * address is also sent as the billing address and checkToContinue never requires a separate
     * billing address.
     */
    private boolean isSameBillingAddress = true;

    public AddressesPresenter(AddressesContract.View view, ICartManager cartManager, IAddressManager addressManager, BaseNavigator navigator) {
        this.view = view;
        this.cartManager = cartManager;
        this.addressManager = addressManager;
        this.navigator = navigator;
        // Registers itself with the view during construction, so the view holds its presenter as
        // soon as the presenter is built.
        view.setPresenter(this);
    }

    @Override
    public void start() {
        // Only a missing delivery address triggers the cart request; an address already held by
        // the manager is shown as it is, without asking the cart.
        if (addressManager.getDeliveryAddress() == null) {
            getDefaultAddress(LPAccountManager.getInstance().isUserConnected(this.view.getContext()));
        }

        // Runs at once with whatever the manager already holds; when the cart request above
        // succeeds with an address, the callback calls populateAddresses again to show it.
        populateAddresses();
    }

    /**
     * Get default address from cart
     *
     * @param isLoggedIn Whether the user is logged in
     */
    private void getDefaultAddress(boolean isLoggedIn) {
        view.setLoadingIndicator(true);

        // The cart is fetched with the current login state; on success the cart's delivery address
        // is converted by AddressUtils and stored in the address manager, where
        // continueCheckoutWithDeliveryAddress later reads it.
        cartManager.getCartMergingIfNeeded(isLoggedIn, new ICartManager.GetCartCallback() {
            @Override
            public void onCartLoaded(CartModel cart) {
                // Skips every view update, including clearing the loading indicator, once the view
                // is no longer active.
                if (!view.isActive())
                    return;

                // A null cart or a cart without a delivery address leaves the manager untouched,
                // so the screen only stops loading.
                if (cart != null && cart.getDeliveryAddress() != null) {
                    MCMAddressModel mcmAddress = AddressUtils.getAddressModelFromHybris(cart.getDeliveryAddress());
                    addressManager.setDeliveryAddress(mcmAddress);
                    populateAddresses();
                }

                view.setLoadingIndicator(false);
            }

            @Override
            public void onErrorLoadingCart(ErrorResponse errorResponse) {
                view.setLoadingIndicator(false);

                // ErrorHelper picks which callback applies; both callbacks route to the
                // navigator's internet-connection error screen.
                ErrorHelper.processError(errorResponse, new ErrorHelper.ErrorCallBack() {
                    @Override
                    public void onErrorInternetConnection() {
                        if (navigator != null)
                            navigator.showErrorInternetConnection();
                    }

                    @Override
                    public void onInvalidToken() {
                        if (navigator != null)
                            navigator.showErrorInternetConnection();
                    }
                });
            }
        });
    }

    /**
     * Populate Addresses
     */
    private void populateAddresses() {
        MCMAddressModel geoCodedAddress = addressManager.getGeocodedAddress();
        MCMAddressModel deliveryAddress = addressManager.getDeliveryAddress();
        MCMAddressModel billingAddress = addressManager.getBillingAddress();

        // Each block is independent: a null address leaves that part of the view as it was, so the
        // screen can show any combination of the three addresses.
        if (deliveryAddress != null)
            view.populateDeliveryAddress(deliveryAddress);

        if (geoCodedAddress != null)
            view.populateCurrentLocationAddress(geoCodedAddress, isDeliveryAddressSelected());

        if (billingAddress != null) {
            view.populateBillingAddress(billingAddress);
        }
    }

    /**
     * Whether the Delivery address is selected, based on the last added address type
     *
     * @return Whether the Delivery address is selected
     */
    private boolean isDeliveryAddressSelected() {
        // Returns false only when the last added address type is 2 or 3.
        return addressManager.getLastAddedAddressType() != 2
                && addressManager.getLastAddedAddressType() != 3;
    }

    @Override
    public void closeCart() {
        navigator.closeCartCheckout();
    }

    /**
     * Continue process with delivery address selected
     */
    @Override
    public void continueCheckoutWithDeliveryAddress() {
        // Both continue methods share setDeliveryAddressToCart and differ only in which manager
        // address, read at click time, is sent as the delivery address.
        setDeliveryAddressToCart(addressManager.getDeliveryAddress());
    }

    /**
     * Continue process with the geocode address
     */
    @Override
    public void continueCheckoutWithGeocodeAddress() {
        setDeliveryAddressToCart(addressManager.getGeocodedAddress());
    }

    /**
     * Check if the billing address should be the same as the Delivery address
     *
     * @param isSameAddress Whether the billing address is the same address as Delivery
     */
    @Override
    public void setSameBillingAddressAsDelivery(boolean isSameAddress) {
        // Only stores the choice; it takes effect when the user continues, in checkToContinue and
        // in the billing step after the delivery address is assigned.
        this.isSameBillingAddress = isSameAddress;
    }

    @Override
    public void goBack() {
        navigator.goBack();
    }

    @Override
    public void goHome() {
        navigator.goToHome();
    }

    /**
     * Whether a billing address is set
     *
     * @return Whether the billing address is set
     */
    @Override
    public boolean isBillingAddressAvailable() {
        return addressManager.getBillingAddress() != null;
    }

    /**
     * Set delivery type of the delivery address to cart
     *
     * @param address Address to assign as delivery address
     */
    private void setDeliveryAddressToCart(final MCMAddressModel address) {
        // Stops before any network call when a separate billing address is required but missing;
        // the view then shows its mandatory alert and the loading indicator is never turned on.
        if (!checkToContinue())
            return;

        view.setLoadingIndicator(true);

        // The address is converted to the cart's address type first; only the success callback
        // moves on to the billing step, so billing is never sent before delivery.
        cartManager.assignDeliveryAddressToCart(AddressUtils.getHybrisAddress(address), new ICartManager.AssignAddressToCartCallback() {
            @Override
            public void onAddressAssigned(Address hybrisAddress) {
                // Chooses the billing address: the stored one only when it exists and the user
                // asked for a separate address, otherwise the same address just assigned for
                // delivery. Example: same=true with a stored billing address still sends the
                // delivery address; same=false with a stored billing address sends the stored one.
                if (addressManager.getBillingAddress() != null && !isSameBillingAddress) {
                    setBillingAddressToCart(addressManager.getBillingAddress());
                } else {
                    setBillingAddressToCart(address);
                }
            }

            @Override
            public void onErrorAssigningAddress(ErrorResponse errorResponse) {
                // With an inactive view the error is dropped without logging or navigation.
                if (!view.isActive())
                    return;

                view.setLoadingIndicator(false);

                // When processError returns true the method returns after the callbacks have run;
                // otherwise the error is only logged.
                if (ErrorHelper.processError(errorResponse, new ErrorHelper.ErrorCallBack() {
                    @Override
                    public void onErrorInternetConnection() {
                        if (navigator != null) {
                            navigator.showErrorInternetConnection();
                        }
                    }

                    @Override
                    public void onInvalidToken() {
                        if (navigator != null) {
                            navigator.showErrorInternetConnection();
                        }
                    }
                }))
                    return;

                Timber.e("setDeliveryAddressToCart onError: %s", errorResponse);
            }
        });
    }

    /**
     * Set delivery type of the billing address to cart
     */
    private void setBillingAddressToCart(MCMAddressModel address) {
        // Runs only after the delivery address has been assigned; on success it moves on to
        // fetching the delivery modes for that cart.
        cartManager.assignBillingAddressToCart(AddressUtils.getHybrisAddress(address), new ICartManager.AssignAddressToCartCallback() {
            @Override
            public void onAddressAssigned(Address hybrisAddress) {
                getDeliveryModes();
            }

            @Override
            public void onErrorAssigningAddress(ErrorResponse errorResponse) {
                if (!view.isActive())
                    return;

                view.setLoadingIndicator(false);

                if (ErrorHelper.processError(errorResponse, new ErrorHelper.ErrorCallBack() {
                    @Override
                    public void onErrorInternetConnection() {
                        if (navigator != null) {
                            navigator.showErrorInternetConnection();
                        }
                    }

                    @Override
                    public void onInvalidToken() {
                        if (navigator != null) {
                            navigator.showErrorInternetConnection();
                        }
                    }
                }))
                    return;

                Log.d(TAG, "setBillingAddressToCart onError: " + errorResponse);
            }
        });
    }

    /**
     * Get Delivery Modes
     */
    private void getDeliveryModes() {
        // Requested only once both addresses are in the cart; the success callback either
        // continues to setDeliveryMode or ends the chain.
        cartManager.getDeliveryModesForCart(new ICartManager.GetDeliveryModesCallback() {
            @Override
            public void onGetDeliveryModes(List<DeliveryMode> deliveryModes) {
                //The first delivery mode is used as the selected one
                if (deliveryModes != null && !deliveryModes.isEmpty())
                    setDeliveryMode(deliveryModes.get(0).getCode());
                else {
                    // A null or empty list ends the chain here: loading stops but no mode is set
                    // and no navigation happens, so the user stays on this screen.
                    if (!view.isActive())
                        return;

                    view.setLoadingIndicator(false);
                }
            }

            @Override
            public void onErrorGettingDeliveryModes(ErrorResponse errorResponse) {
                if (!view.isActive())
                    return;

                view.setLoadingIndicator(false);

                if (ErrorHelper.processError(errorResponse, new ErrorHelper.ErrorCallBack() {
                    @Override
                    public void onErrorInternetConnection() {
                        if (navigator != null) {
                            navigator.showErrorInternetConnection();
                        }
                    }

                    @Override
                    public void onInvalidToken() {
                        if (navigator != null) {
                            navigator.showErrorInternetConnection();
                        }
                    }
                }))
                    return;

                Log.d(TAG, "getPaymentModes onError: " + errorResponse);
            }
        });
    }

    /**
     * Set delivery mode for current cart
     */
    private void setDeliveryMode(String deliveryModeId) {
        // Last step of the chain: on success the loading indicator is cleared and the navigator
        // moves to cart validation.
        cartManager.setDeliveryModeForCart(deliveryModeId, new ICartManager.AssignDeliveryModeCallback() {
            @Override
            public void onDeliveryModeAssigned(String deliveryModeId) {
                if (!view.isActive())
                    return;

                view.setLoadingIndicator(false);
                navigator.navigateToCartValidation();
            }

            @Override
            public void onErrorAssigningDeliveryMode(ErrorResponse errorResponse) {
                if (!view.isActive())
                    return;

                view.setLoadingIndicator(false);

                if (ErrorHelper.processError(errorResponse, new ErrorHelper.ErrorCallBack() {
                            @Override
                            public void onErrorInternetConnection() {
                                if (navigator != null) {
                                    navigator.showErrorInternetConnection();
                                }
                            }

                            @Override
                            public void onInvalidToken() {
                                if (navigator != null) {
                                    navigator.showErrorInternetConnection();
                                }
                            }
                        })
                )
                    return;

                Log.d(TAG, "setDeliveryMode onError: " + errorResponse);
            }
        });
    }

    /**
     * Check if the user try to continue the process without a billing address
     *
     * @return Whether a billing address can continue
     */
    private boolean checkToContinue() {
        //A separate billing address was requested but none was provided
        if (addressManager.getBillingAddress() == null && !isSameBillingAddress) {
            // Example: isSameBillingAddress false with no stored billing address gives this alert
            // and false; with isSameBillingAddress true a billing address is never required, since
            // the delivery address is reused.
            view.showBillingAddressMandatoryAlert();
            return false;
        }

        return true;
    }

    @Override
    public void createNewGeoCodeAddress() {
        navigator.navigateToCurrentLocationScreen();
    }

    @Override
    public void createNewDeliveryAddress() {
        // A new address form is prefilled with the model from AddressUtils.getCCUAddress; the
        // second argument selects the form type, 0 here and 4 for a new billing address.
        MCMAddressModel ccuAddress = AddressUtils.getCCUAddress();
        navigator.navigateToAddressForm(ccuAddress, 0);
    }

    @Override
    public void createNewBillingAddress() {
        MCMAddressModel ccuAddress = AddressUtils.getCCUAddress();
        navigator.navigateToAddressForm(ccuAddress, 4);
    }

    @Override
    public void modifyGeocodeAddress() {
        // Edit actions pass the address currently stored in the manager together with a form type:
        // 3 for geocoded, 5 for billing, 1 for delivery; 3 matches the value
        // CurrentLocationPresenter.modifyAddress uses.
        navigator.navigateToAddressForm(addressManager.getGeocodedAddress(), 3);
    }

    @Override
    public void modifyBillingAddress() {
        navigator.navigateToAddressForm(addressManager.getBillingAddress(), 5);
    }

    @Override
    public void modifyDeliveryAddress() {
        navigator.navigateToAddressForm(addressManager.getDeliveryAddress(), 1);
    }
}
