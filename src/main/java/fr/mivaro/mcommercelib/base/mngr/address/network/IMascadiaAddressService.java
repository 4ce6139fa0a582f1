/*
 * Retrofit declaration of the address check: each map entry becomes a query parameter of a GET on
 * mascadia/controleAdresse, resolved against the client's base URL.
 */
package fr.mivaro.mcommercelib.base.mngr.address.network;

import fr.mivaro.mcommercelib.base.model.address.mascadia.AddressValidation;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface IMascadiaAddressService {
    @GET("mascadia/controleAdresse")
    Observable<Response<AddressValidation>> validateAddress(@QueryMap Map<String, String> queryParams);
}
