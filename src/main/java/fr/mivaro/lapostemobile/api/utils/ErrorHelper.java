/*
 * Turns an ErrorList carried in a Response into an ErrorResponse that pairs a numeric category
 * with a message. The public parser reads the first error and matches its type string against the
 * constants below, or its code string when the type is null, falling back to category 0.
 * processError then sends categories 1 and 2 to ErrorCallBack. generateErrorList goes the other
 * way and builds a one-entry ErrorList from a message and a number.
 */
package fr.mivaro.lapostemobile.api.utils;

import android.text.TextUtils;

import fr.mivaro.lapostemobile.api.data.error.Error;
import fr.mivaro.lapostemobile.api.data.error.ErrorList;
import fr.mivaro.lapostemobile.api.data.product.ErrorResponse;

import java.util.ArrayList;
import java.util.List;

public class ErrorHelper {


    /**
     * The switch statements below compare these values with exact, case-sensitive String equality
     * against the type and code of an Error, so they must match character for character.
     */
    private static final String HYBRIS_ERROR_UNKNOW_PRODUCT = "UnknownIdentifierError";

    private static final String HYBRIS_WRONG_MTEL_ON_CART = "TypePlanche.invalide";
    private static final String HYBRIS_MTEL_UNAUTHORIZED_FRAUD_REQUEST_INFOS = "UNAUTHORIZED_FRAUD_REQUEST_INFOS";
    private static final String HYBRIS_MTEL_REQUEST_INFOS_ALREADY_DONE = "FRAUD_REQUEST_INFOS_ALREADY_DONE";
    private static final String HYBRIS_MTEL_OUTGOING_STOCK = "max.outgoing.stamp";
    private static final String HYBRIS_FRAUD_MTEL = "UNAUTHORIZED_FRAUD_LEVEL";
    private static final String HYBRIS_CCU_SERVICE_ERROR = "CCU_SERVICE_ERROR";

    private static final String HYBRIS_INACTIVE_ACCOUNT = "InactiveUserAccountError";
    private static final String HYBRIS_INVALID_ACCOUNT = "InvalidUserAccountError";
    private static final String HYBRIS_INVALID_TOKEN = "InvalidTokenError";
    private static final String HYBRIS_RGPD_CUSTOMER_ERROR = "RGPDCustomerError";
    private static final String HYBRIS_WS_API_MOBILE_ERROR = "WSApiMobileError";

    private static final String HYBRIS_ERROR_NO_CONNECTION = "NoConnectionError";

    /**
     * Only the first error of the list is examined and later entries are ignored. A null response,
     * null data, or a null or empty error list all give category 0 with the message "Unknown
     * Error".
     */
    public static ErrorResponse parseHybrisError(Response<ErrorList> response) {


        Error hybrisError = null;
        if (response != null && response.getData()!= null && response.getData().getErrors() != null && !response.getData().getErrors().isEmpty()) {
            hybrisError = response.getData().getErrors().get(0);
        } else {
            return new ErrorResponse(0, "Unknown Error");
        }

        return parseHybrisError(hybrisError);
    }
    /**
     * With a type, the type picks the category and the error's own message is kept, except for the
     * coded cases under WSApiMobileError. Without a type, the code picks the category and the
     * message is blank.
     */
    private static ErrorResponse parseHybrisError(Error hybrisError) {

        if (hybrisError == null) {
            return new ErrorResponse(0, "Unknown Error");
        } else if (hybrisError.getType() != null) {

            switch (hybrisError.getType()) {

                // For example, type "InvalidTokenError" gives category 2, which processError turns
                // into an onInvalidToken call.
                case HYBRIS_INVALID_ACCOUNT:
                    return new ErrorResponse(4, hybrisError.getMessage());

                case HYBRIS_INVALID_TOKEN:
                    return new ErrorResponse(2, hybrisError.getMessage());

                case HYBRIS_INACTIVE_ACCOUNT:
                    return new ErrorResponse(5, hybrisError.getMessage());

                case HYBRIS_ERROR_NO_CONNECTION:
                    return new ErrorResponse(1, hybrisError.getMessage());

                case HYBRIS_ERROR_UNKNOW_PRODUCT:
                    return new ErrorResponse(3, hybrisError.getMessage());

                case HYBRIS_RGPD_CUSTOMER_ERROR:
                    return new ErrorResponse(13, hybrisError.getMessage());
                // The category comes from the error's code. A null code is replaced by an empty
                // string because switching on a null String throws NullPointerException. The four
                // known codes give 8, 10, 9 and 12 with an empty message, and any other code gives
                // 0 with the error's message. Every branch returns, so nothing falls through to
                // the outer default.
                case HYBRIS_WS_API_MOBILE_ERROR:
                    switch (hybrisError.getCodeError() != null ? hybrisError.getCodeError() : ""){
                        case HYBRIS_FRAUD_MTEL:
                            return new ErrorResponse(8, "");
                        case HYBRIS_MTEL_UNAUTHORIZED_FRAUD_REQUEST_INFOS:
                            return new ErrorResponse(10, "");
                        case HYBRIS_MTEL_REQUEST_INFOS_ALREADY_DONE:
                            return new ErrorResponse(9, "");
                        case HYBRIS_CCU_SERVICE_ERROR:
                            return new ErrorResponse(12, "");
                        default:
                            return new ErrorResponse(0, hybrisError.getMessage());

                    }
                default:
                    return new ErrorResponse(0, hybrisError.getMessage());

            }

        }// errors without a type are parsed from their code
        else {
            // TextUtils.isEmpty treats a null code and an empty code alike. Only the two codes
            // below get their own categories, 7 and 6; every other path here gives 0 with an empty
            // message.
            if (!TextUtils.isEmpty(hybrisError.getCodeError())) {
                switch (hybrisError.getCodeError()) {
                    case HYBRIS_WRONG_MTEL_ON_CART:
                        return new ErrorResponse(7, "");
                    case HYBRIS_MTEL_OUTGOING_STOCK:
                        return new ErrorResponse(6, "");
                    default:
                        return new ErrorResponse(0, "");
                }

            } else {
                return new ErrorResponse(0, "");
            }
        }

    }

    /**
     * Hooks for the two categories that processError handles itself.
     */
    public interface  ErrorCallBack {
        void onErrorInternetConnection();

        void onInvalidToken();

    }

    /**
     * Returns true only for category 1 or 2 with a non-null callback, after calling the matching
     * hook. For null arguments or any other category, such as 4, it calls nothing and returns
     * false, leaving the caller to handle the error.
     */
    public static boolean processError(ErrorResponse errorResponse, ErrorCallBack errorCb) {
        if (errorResponse == null || errorCb == null)  {
            return false;
        }
        switch (errorResponse.getType()) {
            // no internet connection
            case 1:
                if (errorCb != null) {
                    errorCb.onErrorInternetConnection();
                }
                return true;

            // invalid token
            case 2:
                if (errorCb != null) {
                    errorCb.onInvalidToken();
                }

                return true;
        }
        return false;
    }
    /**
     * The category number is stored as its decimal string (1 becomes "1") inside a new ErrorList
     * that holds exactly one Error.
     */
    public static ErrorList generateErrorList(String message, int errorType){

        ErrorList errorList = new ErrorList();
        String type = String.valueOf(errorType);
        List<Error> errors = new ArrayList<>();
        errors.add(new Error(message, type));
        errorList.setErrors(errors);

        return errorList;

    }


}
