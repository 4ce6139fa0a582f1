/*
 * Gives price lookups behind small callback adapters. getPriceCard sends a list of values through
 * PemoNetworkManager. getPriceTimbre sends a stamp price query through the shared commerce service
 * helper. In both, successful data is passed to the caller unchanged, and each failure is turned
 * into a fresh Error whose message is the toString of the original error or response.
 */
package fr.mivaro.mcommercelib.pemo;

import android.content.Context;

import fr.mivaro.lapostemobile.api.data.StampPrice;
import fr.mivaro.lapostemobile.api.data.error.Error;
import fr.mivaro.lapostemobile.api.data.error.ErrorList;
import fr.mivaro.lapostemobile.api.query.QueryStampPrice;
import com.calvitro.mobile.lib.commerce.response.ResponseReceiver;
import com.calvitro.mobile.lib.http.response.Response;

import fr.mivaro.mcommercelib.BoutiqueMainManager;
import fr.mivaro.mcommercelib.base.ILPManager;
import fr.mivaro.mcommercelib.base.LPAbstractManager;
import fr.mivaro.mcommercelib.pemo.model.PMPrice;
import fr.mivaro.mcommercelib.pemo.network.IPemoNetworkService;
import fr.mivaro.mcommercelib.pemo.network.PemoNetworkManager;

import java.util.List;

public class LPPriceManager extends LPAbstractManager implements ILPManager {

    private static LPPriceManager priceManager;

    /**
     * Returns priceManager when it is non-null, otherwise a newly constructed LPPriceManager.
     */
    public static LPPriceManager getInstance() {
        return priceManager != null ? priceManager : new LPPriceManager();
    }

    /**
     * A new PemoNetworkManager is created for each call. The caller's callback is wrapped so that
     * success passes the PMPrice through and failure is re-expressed as a new Error.
     */
    public void getPriceCard(final Context context, List<String> values, final IPemoNetworkService.GetPriceCallback callback) {
        new PemoNetworkManager().getPricePemo(context, values, new IPemoNetworkService.GetPriceCallback() {
            @Override
            public void onPriceLoaded(PMPrice price) {
                callback.onPriceLoaded(price);
            }

            @Override
            public void onError(Error error) {
                // Only the text of the incoming error is kept, as the message of a new Error
                // object.
                Error hError = new Error();
                hError.setMessage(error.toString());
                callback.onError(hError);
            }
        });
    }

    /**
     * Returns the boolean from the helper's getStampPrice unchanged. The request carries the tag
     * "get_stamp_price" and the query, with the flag false and both trailing arguments null.
     */
    public boolean getPriceTimbre(QueryStampPrice spp, final IPemoNetworkService.GetPriceStampCallback callback) {
        String tag = "get_stamp_price";
        return BoutiqueMainManager.getInstance().getCommerceServiceHelper().getStampPrice(new ResponseReceiver<StampPrice>() {
            @Override
            public void onResponse(Response<StampPrice> response) {
                callback.onPriceLoaded(response.getData());
            }

            @Override
            public void onError(Response<ErrorList> response) {
                // The ErrorList response is flattened into the message of one Error, taken from
                // the response's toString.
                Error hError = new Error();
                hError.setMessage(response.toString());
                callback.onError(hError);
            }
        }, tag, spp, false, null, null);
    }
}
