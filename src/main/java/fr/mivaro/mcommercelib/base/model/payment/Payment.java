/*
 * Wraps a PaymentResponse and answers its command number and payment means by delegating each
 * getter to it, so a null response makes both getters throw NullPointerException.
 */
package fr.mivaro.mcommercelib.base.model.payment;

/**
 * Class to handle data payment
 */
public class Payment {
    private PaymentResponse mPaymentResponse;

    public Payment(PaymentResponse paymentResponse) {
        mPaymentResponse = paymentResponse;
    }

    public String getCommandNumber() {
        return mPaymentResponse.getCommandNumber();
    }

    public String getPaiymentMeans() {
        return mPaymentResponse.getPaiymentMeans();
    }

}
