/*
 * Applies a gift code to the current cart and reports how many items it added, or an error
 * message. applyPresentCode puts the code into a QueryPresentCode, builds the current-cart
 * selector, and passes MainManager a lambda. applyCode runs when that lambda is invoked, sends the
 * commerce request, and turns its outcome into an ApplyPresentCodeCallback call.
 */
package fr.mivaro.mcommercelib.pemo;

import android.content.Context;

import fr.mivaro.lapostemobile.api.data.error.ErrorList;
import fr.mivaro.lapostemobile.api.data.product.ApplyPresentCodeResult;
import fr.mivaro.lapostemobile.api.query.QueryPresentCode;
import fr.mivaro.lapostemobile.api.query.SpecificCart;
import com.calvitro.mobile.lib.commerce.response.ResponseReceiver;
import com.calvitro.mobile.lib.http.response.Response;

import fr.mivaro.mcommercelib.BoutiqueMainManager;
import fr.mivaro.mcommercelib.base.mngr.MainManager;
import fr.mivaro.mcommercelib.helper.ErrorHelper;

public class PemoPresentCodeManager implements IPemoPresentCodeManager {
    private static final String PEMO_APPLY_PRESENT_CODE = "pemo_apply_present_code";

    @Override
    public void applyPresentCode(Context context, String presentCode, ApplyPresentCodeCallback callback) {
        QueryPresentCode query = new QueryPresentCode();
        query.setCodeGift(presentCode);
        SpecificCart specificCart = new SpecificCart();
        specificCart.setCartId(SpecificCart.CartId.CURRENT.getValue());

        MainManager mainManager = MainManager.Companion.getInstance(context);


        // The lambda captures the query and cart built above, so the request goes out only when
        // MainManager invokes it.
        mainManager.refreshTokenBeforeApiCall(callback,
                () -> applyCode(specificCart, query, presentCode, callback));
    }

    private void applyCode(SpecificCart specificCart, QueryPresentCode query, String presentCode, ApplyPresentCodeCallback callback) {
        BoutiqueMainManager.getInstance().getCommerceServiceHelper().applyPresentCode(new ResponseReceiver<ApplyPresentCodeResult>() {
            @Override
            public void onResponse(Response<ApplyPresentCodeResult> value) {
                // Only the quantity added reaches the caller; the other fields of
                // ApplyPresentCodeResult are dropped.
                callback.onPresentCodeApplied(value.getData().getQuantityAdded());
            }

            @Override
            public void onError(Response<ErrorList> e) {
                // An error response is reduced to a single message through
                // ErrorHelper.parseHybrisError before it reaches the caller.
                callback.onErrorApplyingPresentCode(ErrorHelper.parseHybrisError(e).getMessage());
            }
        }, PEMO_APPLY_PRESENT_CODE, query, specificCart);

    }
}
