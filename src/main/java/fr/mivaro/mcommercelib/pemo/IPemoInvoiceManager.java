/*
 * Declares the invoice lookup by id. The outcome arrives through a callback that gets either the
 * Invoice or an error string.
 */
package fr.mivaro.mcommercelib.pemo;

import android.content.Context;

import fr.mivaro.lapostemobile.api.data.payment.Invoice;

import fr.mivaro.mcommercelib.base.mngr.BoutiqueBaseCallback;

public interface IPemoInvoiceManager {

    interface GetInvoiceCallback extends BoutiqueBaseCallback {
        void onInvoiceObtained(Invoice invoice);

        /**
         * Errors arrive here as a plain string, not as an Error object.
         */
        void onErrorGettingInvoice(String error);
    }

    void getInvoice(Context context, String invoiceId,  IPemoInvoiceManager.GetInvoiceCallback callback);
}
