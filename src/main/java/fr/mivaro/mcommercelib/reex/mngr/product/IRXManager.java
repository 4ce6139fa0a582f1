package fr.mivaro.mcommercelib.reex.mngr.product;

import android.content.Context;

import fr.mivaro.lapostemobile.api.data.order.OrderEntry;
import fr.mivaro.lapostemobile.api.data.order.ReexContract;
import fr.mivaro.mcommercelib.reex.model.Price;
import fr.mivaro.mcommercelib.reex.model.REEXModel;
import fr.mivaro.mcommercelib.reex.model.RXHonorText;

/**
 * REEX (mail forwarding) contract calls of the order detail: activation of a temporary contract
 * with the code the customer received, and a new code sent again. Callbacks run on the main thread.
 */
public interface IRXManager {

    void resendCodeActivation(Context context, String email, String contractNumber, String token, ResendActivationCallBack callback);

    void activationContratByCode(Context context, String email, String contractNumber, String activationCode, String token, ActivateReexCallBack callback);

    void getHonorText(Context context, String type, HonorCallBack callback);

    void loadReexContratAndShowActivationPopIn(Context context, String email, String token, ReexContractCallBack callback);

    void addReexProductToCart(Context context, REEXModel model, String email, String contractType, String token, AddToCartCallBack callback);

    void getRxPriceForDateRang(Context context, String productCode, String startDate, String endDate, PriceForDateRangCallBack callback);

    /** Called only when the customer has a contract that waits for its activation. */
    interface ReexContractCallBack {
        void onReexContractLoaded(ReexContract contract);
    }

    interface HonorCallBack {
        void onHonorSuccessResponse(RXHonorText honorText);

        void onHonorErrorResponse();
    }

    interface AddToCartCallBack {
        /**
         * The token was refused: the customer must log in again.
         */
        void onUserAuthentificationNeeded();

        void onAddToCartSuccessResponse(OrderEntry entry);

        void onAddToCartErrorResponse();
    }

    interface PriceForDateRangCallBack {
        void onRxPriceForDateRangSuccessResponse(Price price);

        void onRxPriceForDateRangErrorResponse();
    }

    interface ResendActivationCallBack {
        void onResendCodeSuccessResponse();

        void onResendCodeErrorResponse();
    }

    interface ActivateReexCallBack {
        /**
         * @param isSuccessful true when the code was accepted, false when the server refused it
         */
        void onActivationSuccessResponse(boolean isSuccessful);

        /**
         * The server could not be reached.
         */
        void onActivationErrorResponse();
    }
}
