/*
 * Keeps the delivery, billing and geocoded addresses of the checkout in one shared instance, and
 * checks an address with the remote address service. validateAddress turns the address into a map
 * of trimmed query values, hands it to the network manager and maps its single response onto the
 * three callback outcomes. A non-2xx status, an empty body or a transport error all become
 * onError. A 2xx body goes to onValidAddress unless the street line or the post code and city line
 * carries a negative "feu", in which case it goes to onNoValidAddress.
 */
package fr.mivaro.mcommercelib.base.mngr.address;

import android.content.Context;

import fr.mivaro.mcommercelib.base.mngr.address.network.IMascadiaAddressManager;
import fr.mivaro.mcommercelib.base.mngr.address.network.MascadiaNetWorkManager;
import fr.mivaro.mcommercelib.base.model.address.mascadia.AddressValidation;
import fr.mivaro.mcommercelib.base.model.address.mascadia.CodesEtMessages;
import fr.mivaro.mcommercelib.base.model.address.mascadia.Ligne;
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse;
import fr.mivaro.mcommercelib.mcm.model.address.MCMAddressModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * Shared address manager of the older shop: holds the checkout addresses in memory and checks an
 * address with Mascadia (query keys as in its "saisie" block).
 */
public class LPBaseAddressManager implements IAddressManager {

    /**
     * Created lazily by getInstance, so every screen of the session reads and writes the same
     * addresses.
     */
    private static LPBaseAddressManager instance;

    /**
     * Created with the manager, so it lives as long as the singleton.
     */
    private final IMascadiaAddressManager mascadiaManager = new MascadiaNetWorkManager();

    private MCMAddressModel deliveryAddress;
    private MCMAddressModel billingAddress;
    private MCMAddressModel geocodedAddress;
    /**
     * Starts at 0 and is overwritten by each setter, even when that setter is passed null.
     */
    private int lastAddedAddressType;

    /**
     * The lock stops two threads from building two instances on the first call.
     */
    public static synchronized LPBaseAddressManager getInstance() {
        if (instance == null) {
            instance = new LPBaseAddressManager();
        }
        return instance;
    }

    @Override
    public MCMAddressModel getDeliveryAddress() {
        return deliveryAddress;
    }

    @Override
    public void setDeliveryAddress(MCMAddressModel address) {
        deliveryAddress = address;
        lastAddedAddressType = 1;
    }

    @Override
    public MCMAddressModel getBillingAddress() {
        return billingAddress;
    }

    @Override
    public void setBillingAddress(MCMAddressModel address) {
        billingAddress = address;
        lastAddedAddressType = 5;
    }

    @Override
    public MCMAddressModel getGeocodedAddress() {
        return geocodedAddress;
    }

    @Override
    public void setGeocodedAddress(MCMAddressModel address) {
        geocodedAddress = address;
        lastAddedAddressType = 3;
    }

    @Override
    public int getLastAddedAddressType() {
        return lastAddedAddressType;
    }

    /**
     * The service answers through the Observer given here. onSubscribe and onComplete are empty,
     * so onNext and onError alone drive the callback.
     */
    @Override
    public void validateAddress(Context context, MCMAddressModel address, final ValidateAddressCallback callback) {
        Map<String, String> query = new HashMap<>();
        put(query, "civilite", address.getTitle());
        put(query, "nom", address.getLastName());
        put(query, "prenom", address.getFirstName());
        put(query, "ligne2", address.getApartment());
        put(query, "ligne3", address.getBuilding());
        put(query, "ligne4", address.getStreetNumber());
        put(query, "ligne5", address.getComplementaryAddress());
        // Joins post code and city with one space and drops a missing part. "75001" and "Paris"
        // give "75001 Paris", a null post code with "Lyon" gives "Lyon", and both null give "",
        // which put then leaves out.
        put(query, "ligne6", (address.getPostCode() == null ? "" : address.getPostCode() + " ") + (address.getCity() == null ? "" : address.getCity()));
        put(query, "ligne7", address.getCountry());

        mascadiaManager.validateAddress(context, query, new Observer<Response<AddressValidation>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Response<AddressValidation> response) {
                AddressValidation validation = response.body();
                // A non-2xx status or an empty body is reported as an unknown error whose message
                // ends with the status code, so 503 gives a message ending in "503".
                if (!response.isSuccessful() || validation == null) {
                    callback.onError(new ErrorResponse(ErrorResponse.UNKNOWN_ERROR, "Mascadia error " + response.code()));
                } else if (isValid(validation)) {
                    callback.onValidAddress(validation);
                } else {
                    callback.onNoValidAddress(validation);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A transport failure carries only the exception's message, which may be null.
                callback.onError(new ErrorResponse(ErrorResponse.UNKNOWN_ERROR, e.getMessage()));
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Trims before storing, so "  12 " is sent as "12". A value made only of spaces is left out,
     * the same as null.
     */
    private static void put(Map<String, String> query, String key, String value) {
        // Retrofit refuses null query values.
        if (value != null && !value.trim().isEmpty()) {
            query.put(key, value.trim());
        }
    }

    /**
     * The street line (4) and the post code/city line (6) carry a negative "feu" when Mascadia
     * could not confirm them (the lines the address form marks in error).
     */
    private static boolean isValid(AddressValidation validation) {
        // A response without a retour block or without its codes block counts as valid.
        if (validation.getRetour() == null || validation.getRetour().getCodesEtMessages() == null) {
            return true;
        }
        CodesEtMessages codes = validation.getRetour().getCodesEtMessages();
        return !isRed(codes.getLigne4()) && !isRed(codes.getLigne6());
    }

    private static boolean isRed(Ligne ligne) {
        // Trims before testing, so " -1" counts as flagged. A missing line or a missing feu counts
        // as not flagged.
        return ligne != null && ligne.getFeu() != null && ligne.getFeu().trim().startsWith("-");
    }
}
