/*
 * Declares the request tag and the callback for loading a sponsorship code, with success and Error
 * outcomes.
 */
package fr.mivaro.mcommercelib.pemo;

import fr.mivaro.lapostemobile.api.data.error.Error;
import fr.mivaro.lapostemobile.api.data.user.SponsorshipCode;

public interface IPemoSponsorshipManager {

    String GET_SPONSORSHIP_CODE = "get_sponsorship_code";

    interface GetSponsorshipCallback {
        void onCodeLoaded(SponsorshipCode sponsorshipCode);

        void onError(Error error);
    }
}
