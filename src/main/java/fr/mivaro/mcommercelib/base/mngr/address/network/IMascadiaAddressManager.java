/*
 * Contract for checking an address: callers pass query parameters and get the wrapped HTTP
 * response through an RxJava Observer.
 */
package fr.mivaro.mcommercelib.base.mngr.address.network;

import android.content.Context;

import fr.mivaro.mcommercelib.base.model.address.mascadia.AddressValidation;

import io.reactivex.Observer;

import java.util.Map;

import retrofit2.Response;

public interface IMascadiaAddressManager {
    void validateAddress(Context context, Map<String, String> queryParams, Observer<Response<AddressValidation>> observer);
}
