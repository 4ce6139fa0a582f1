/*
 * Declares the request tag and the two callback types used for carousel loads in the commerce
 * service.
 */
package fr.mivaro.mcommercelib.pemo;

import fr.mivaro.lapostemobile.api.data.error.Error;
import com.calvitro.mobile.lib.commerce.data.user.Carousel;
import com.calvitro.mobile.lib.commerce.data.user.Carouselv2;

public interface IPemoCarouselManager {

    /**
     * Passed as the request tag by both carousel calls in PemoCarouselManager.
     */
    String GET_CAROUSEL = "get_carousel";

    interface GetCarouselCallbackv2 {
        void onCarouselLoaded(Carouselv2 carousel);

        void onError(Error error);
    }

    interface GetCarouselCallback {
        void onCarouselLoaded(Carousel carousel);

        void onError(Error error);
    }
}
