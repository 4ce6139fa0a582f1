/*
 * Fetches the user's sponsorship code through a lazily created shared instance. getInstance builds
 * the manager on first use and returns that same object afterwards. getSponsorshipCode sends the
 * commerce request and forwards either the loaded code or the first reported error to the
 * GetSponsorshipCallback.
 */
package fr.mivaro.mcommercelib.pemo;

import fr.mivaro.lapostemobile.api.data.error.ErrorList;
import fr.mivaro.lapostemobile.api.data.user.SponsorshipCode;
import com.calvitro.mobile.lib.commerce.response.ResponseReceiver;
import com.calvitro.mobile.lib.http.response.Response;

import fr.mivaro.mcommercelib.BoutiqueMainManager;
import fr.mivaro.mcommercelib.base.ILPManager;
import fr.mivaro.mcommercelib.base.LPAbstractManager;

public class PemoSponsorshipManager extends LPAbstractManager implements ILPManager {

    /**
     * Error keys exposed as public static strings; nothing in this class reads them.
     */
    public static String InvalidUserAccountError = "InvalidUserAccountError";
    public static String InactiveUserAccountError = "InactiveUserAccountError";
    public static String DEFAULT = "DEFAULT";

    private static PemoSponsorshipManager pemoSponsorshipManager = null;


    public static PemoSponsorshipManager getInstance() {
        if (pemoSponsorshipManager == null)
            return pemoSponsorshipManager = new PemoSponsorshipManager();
        else
            return pemoSponsorshipManager;
    }


    public boolean getSponsorshipCode(IPemoSponsorshipManager.GetSponsorshipCallback callback) {
        // The boolean returned is whatever the helper returns. Unlike the invoice and present-code
        // managers, no MainManager step comes before this request.
        return BoutiqueMainManager.getInstance().getCommerceServiceHelper().getSponsorshipCode(new ResponseReceiver<SponsorshipCode>() {
            @Override
            public void onResponse(Response<SponsorshipCode> value) {
                callback.onCodeLoaded(value.getData());
            }

            @Override
            public void onError(Response<ErrorList> e) {
                // Only the first error in the list is forwarded, as an Error object rather than a
                // parsed message.
                callback.onError(e.getData().getErrors().get(0));

            }
        }, "get_sponsorship_code", null, false, null, null);
    }

}
