/*
 * Loads the home carousel in two formats through the shared commerce service helper from
 * BoutiqueMainManager. Both methods send the same GET_CAROUSEL tag, with no query, the flag false
 * and null trailing arguments. Each adapts the helper's ResponseReceiver to the caller's callback.
 * The response data goes straight to onCarouselLoaded, and an ErrorList response becomes an Error
 * whose message is the response's toString. Each boolean result is returned exactly as the helper
 * gave it.
 */
package fr.mivaro.mcommercelib.pemo;

import fr.mivaro.lapostemobile.api.data.error.Error;
import fr.mivaro.lapostemobile.api.data.error.ErrorList;
import com.calvitro.mobile.lib.commerce.data.user.Carousel;
import com.calvitro.mobile.lib.commerce.data.user.Carouselv2;
import com.calvitro.mobile.lib.commerce.response.ResponseReceiver;
import com.calvitro.mobile.lib.http.response.Response;

import fr.mivaro.mcommercelib.BoutiqueMainManager;
import fr.mivaro.mcommercelib.base.ILPManager;
import fr.mivaro.mcommercelib.base.LPAbstractManager;

public class PemoCarouselManager extends LPAbstractManager implements ILPManager {

    private static PemoCarouselManager pemoCarouselManager;

    /**
     * Returns pemoCarouselManager when it is non-null, otherwise a newly constructed
     * PemoCarouselManager.
     */
    public static PemoCarouselManager getInstance() {
        return pemoCarouselManager != null ? pemoCarouselManager : new PemoCarouselManager();
    }

    /**
     * Requests the Carousel model. The final argument list is identical to getCarouselV2's, so the
     * two requests differ only in the helper method and in the response type.
     */
    public boolean getCarousel(final IPemoCarouselManager.GetCarouselCallback callback) {
        return BoutiqueMainManager.getInstance().getCommerceServiceHelper()
                .getCarousel(new ResponseReceiver<Carousel>() {
                    @Override
                    public void onResponse(Response<Carousel> response) {
                        // getData() is passed through without a null check, so the callback must
                        // handle whatever the response holds.
                        callback.onCarouselLoaded(response.getData());
                    }

                    @Override
                    public void onError(Response<ErrorList> response) {
                        Error hError = new Error();
                        hError.setMessage(response.toString());
                        callback.onError(hError);
                    }
                }, IPemoCarouselManager.GET_CAROUSEL, null, false, null, null);
    }

    /**
     * Same flow as getCarousel, but it calls getCarouselv2 and delivers a Carouselv2 to
     * GetCarouselCallbackv2.
     */
    public boolean getCarouselV2(final IPemoCarouselManager.GetCarouselCallbackv2 callback) {
        return BoutiqueMainManager.getInstance().getCommerceServiceHelper()
                .getCarouselv2(new ResponseReceiver<Carouselv2>() {
                    @Override
                    public void onResponse(Response<Carouselv2> response) {
                        callback.onCarouselLoaded(response.getData());
                    }

                    @Override
                    public void onError(Response<ErrorList> response) {
                        // The structured ErrorList is not kept; the caller sees only its string
                        // form inside a new Error.
                        Error hError = new Error();
                        hError.setMessage(response.toString());
                        callback.onError(hError);
                    }
                }, IPemoCarouselManager.GET_CAROUSEL, null, false, null, null);
    }
}
