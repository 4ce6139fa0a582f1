/*
 * Contract for the PEMO network layer: two init-data downloads delivered as JSON strings and a
 * price lookup for destination codes. Each call answers asynchronously through a callback.
 */
package fr.mivaro.mcommercelib.pemo.network;

import android.content.Context;

import fr.mivaro.lapostemobile.api.data.StampPrice;

import fr.mivaro.mcommercelib.pemo.model.PMPrice;

import java.util.List;

public interface IPemoNetworkService {


    String GET_STAMP_PRICE = "get_stamp_price";

    void initCardJson(Context context, PemoNetworkManager.PemoJsonInitCallBack pemomJsonInitCallBack);

    void initStampJson(Context context, PemoNetworkManager.PemoJsonInitCallBack pemomJsonInitCallBack);

    void getPricePemo(Context context, List<String> destinationCountriesCodes, GetPriceCallback priceCallback);

    interface GetPriceCallback {
        void onPriceLoaded(PMPrice price);

        void onError(fr.mivaro.lapostemobile.api.data.error.Error error);
    }

    /**
     * Mirrors GetPriceCallback for StampPrice results; no method declared in this interface takes
     * it.
     */
    interface GetPriceStampCallback {
        void onPriceLoaded(StampPrice price);

        void onError(fr.mivaro.lapostemobile.api.data.error.Error error);
    }


}
