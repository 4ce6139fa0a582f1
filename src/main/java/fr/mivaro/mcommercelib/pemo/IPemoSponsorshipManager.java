package fr.mivaro.mcommercelib.pemo;

import com.calvitro.mobile.lib.commerce.data.error.Error;
import com.calvitro.mobile.lib.commerce.data.user.SponsorshipCode;

public interface IPemoSponsorshipManager {

    /**
     * Tag string naming the sponsorship code request.
     */
    String GET_SPONSORSHIP_CODE = "get_sponsorship_code";

    interface GetSponsorshipCallback {
        void onCodeLoaded(SponsorshipCode sponsorshipCode);

        void onError(Error error);
    }
}
