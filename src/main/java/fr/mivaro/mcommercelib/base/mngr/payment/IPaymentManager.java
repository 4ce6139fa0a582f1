/*
 * Declares how a client runs and checks a payment, with the payment-method codes and currency code
 * callers compare against. executePayment takes a base URL, a secure-path flag and an order id,
 * and hands its outcome to ExecutePaymentCallback as an RxJava Single, which the caller still has
 * to consume. processPayment reports either a PaymentResponse or an ErrorResponse through
 * ProcessPaymentCallback.
 */
package fr.mivaro.mcommercelib.base.mngr.payment;

import fr.mivaro.mcommercelib.base.mngr.BoutiqueBaseCallback;
import fr.mivaro.mcommercelib.base.mngr.payment.domain.PaymentResponseDomain;
import fr.mivaro.mcommercelib.base.model.payment.PaymentResponse;
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse;

import io.reactivex.Single;

/**
 * Payment manager interface
 */
public interface IPaymentManager {

    public static final String SCELLIUS_PAYMENT = "SCELLIUS";

    public static final String CB_CARD = "CB";
    public static final String VISA_CARD = "VISA";
    public static final String MASTERCARD_CARD = "MASTERCARD";
    public static final String PAYLIB_CARD = "PAYLIB";
    public static final String PAYPAL_CARD = "PAYPAL";
    /**
     * Unlike the upper-case codes around it, this value is lower case, and String.equals
     * comparisons are case-sensitive.
     */
    public static final String CREDIT_CARD = "credit_card";
    public static final String CREDITS = "CREDITS";

    /**
     * Fields of an interface are implicitly public static final, so this constant is public even
     * without the modifier.
     */
    static final String CURRENCY_EURO = "EUR";

    void executePayment(String baseUrl, boolean securePath, String orderId, ExecutePaymentCallback callback);

    /**
     * Reads the payment result behind the confirmation URL the payment page ends on.
     */
    void processPayment(String url, ProcessPaymentCallback callback);

    /**
     * A nested interface is implicitly public and static, like ExecutePaymentCallback below.
     */
    interface ProcessPaymentCallback {
        void onPaymentSuccessful(PaymentResponse response);

        void onPaymentFailure(ErrorResponse errorResponse);
    }

    public interface ExecutePaymentCallback extends BoutiqueBaseCallback{
        void onPaymentResult(Single<PaymentResponseDomain> paymentResponse);
    }

}
