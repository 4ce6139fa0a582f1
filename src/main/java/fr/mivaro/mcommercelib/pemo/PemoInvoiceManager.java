/*
 * Requests the invoice for the current cart and a card barcode. getInvoice only builds the cart
 * selector and hands MainManager a lambda; the private invoice method runs when that lambda is
 * invoked. It then issues the commerce request and maps the returned data, or the parsed error
 * message, onto the GetInvoiceCallback.
 */
package fr.mivaro.mcommercelib.pemo;

import android.content.Context;

import fr.mivaro.lapostemobile.api.data.error.ErrorList;
import fr.mivaro.lapostemobile.api.data.payment.Invoice;
import fr.mivaro.lapostemobile.api.query.SpecificCart;
import com.calvitro.mobile.lib.commerce.response.ResponseReceiver;
import com.calvitro.mobile.lib.http.response.Response;

import fr.mivaro.mcommercelib.BoutiqueMainManager;
import fr.mivaro.mcommercelib.base.mngr.MainManager;
import fr.mivaro.mcommercelib.helper.ErrorHelper;

public class PemoInvoiceManager implements IPemoInvoiceManager {

    private static final String PEMO_GET_INVOICE = "pemo_get_invoice";


    @Override
    public void getInvoice(Context context, String cardBarCode, GetInvoiceCallback callback) {
        SpecificCart specificCart = new SpecificCart();
        // The cart is always the current one; the caller has no way to pick another.
        specificCart.setCartId(SpecificCart.CartId.CURRENT.getValue());

        MainManager mainManager = MainManager.Companion.getInstance(context);


        // Nothing is sent here: the request is wrapped in a lambda and given to MainManager with
        // the callback, so it runs only when MainManager invokes it.
        mainManager.refreshTokenBeforeApiCall(callback,
                () -> invoice(specificCart, cardBarCode, callback));
    }

    private void invoice(SpecificCart specificCart, String cardBarCode, GetInvoiceCallback callback) {
        BoutiqueMainManager.getInstance().getCommerceServiceHelper().getInvoice(new ResponseReceiver<Invoice>() {
            @Override
            public void onResponse(Response<Invoice> value) {
                callback.onInvoiceObtained(value.getData());
            }

            @Override
            public void onError(Response<ErrorList> e) {
                callback.onErrorGettingInvoice(ErrorHelper.parseHybrisError(e).getMessage());
            }
        }, PEMO_GET_INVOICE, cardBarCode, specificCart);

    }


}
