/*
 * Turns server error responses into ErrorResponse objects with a numeric type, and sends the
 * common types to a callback. The public parseHybrisError takes the first Error of the response's
 * ErrorList and hands it to the private overload. That overload matches the error's type string
 * against fixed constants and, for some cases, its code string. processError then routes
 * NO_INTERNET_CONNECTION and INVALID_TOKEN results to an ErrorCallBack. generateErrorList builds
 * an ErrorList holding one item from a type and a number.
 */
package fr.mivaro.mcommercelib.helper;

import android.text.TextUtils;

import fr.mivaro.lapostemobile.api.data.error.Error;
import fr.mivaro.lapostemobile.api.data.error.ErrorList;
import com.calvitro.mobile.lib.http.response.Response;

import fr.mivaro.mcommercelib.mcm.model.ErrorResponse;

import java.util.ArrayList;
import java.util.List;

public class ErrorHelper {
    private static final String HYBRIS_INVALID_TOKEN = "InvalidTokenError";
    private static final String HYBRIS_INACTIVE_ACCOUNT = "InactiveUserAccountError";
    private static final String HYBRIS_INVALID_ACCOUNT = "InvalidUserAccountError";
    private static final String HYBRIS_ERROR_NO_CONNECTION = "NoConnectionError";
    private static final String HYBRIS_ERROR_UNKNOW_PRODUCT = "UnknownIdentifierError";
    private static final String HYBRIS_WRONG_MTEL_ON_CART = "TypePlanche.invalide";
    private static final String HYBRIS_MTEL_OUTGOING_STOCK = "max.outgoing.stamp";
    private static final String HYBRIS_FRAUD_MTEL = "UNAUTHORIZED_FRAUD_LEVEL";
    private static final String HYBRIS_MTEL_REQUEST_INFOS_ALREADY_DONE = "FRAUD_REQUEST_INFOS_ALREADY_DONE";
    private static final String HYBRIS_MTEL_UNAUTHORIZED_FRAUD_REQUEST_INFOS = "UNAUTHORIZED_FRAUD_REQUEST_INFOS";

    private static final String HYBRIS_WS_API_MOBILE_ERROR = "WSApiMobileError";

    private static final String HYBRIS_RGPD_CUSTOMER_ERROR = "RGPDCustomerError";

    private static final String HYBRIS_CCU_SERVICE_ERROR = "CCU_SERVICE_ERROR";


    /**
     * A null response, null data, or a null or empty error list all end as UNKNOWN_ERROR with the
     * message "Unknown Error". Apart from a null response, these reach that result by passing null
     * to the private overload.
     */
    public static ErrorResponse parseHybrisError(Response<ErrorList> error) {

        if (error == null) {
            return new ErrorResponse(ErrorResponse.UNKNOWN_ERROR, "Unknown Error");
        }

        // Only the first error is read; any further errors in the list are ignored.
        final Error errorItem = error.getData() != null && error.getData().getErrors() != null && !error.getData().getErrors().isEmpty() ?
                error.getData().getErrors().get(0) : null;

        return parseHybrisError(errorItem);
    }

    private static ErrorResponse parseHybrisError(Error error) {
        if (error == null) {
            return new ErrorResponse(ErrorResponse.UNKNOWN_ERROR, "Unknown Error");
        }

        // A non-null type decides the result on its own, and an unmatched type yields
        // UNKNOWN_ERROR with the server message. The code checks further down run only when the
        // type is null.
        if (error.getType() != null) {
            switch (error.getType()) {
                case HYBRIS_ERROR_NO_CONNECTION:
                    return new ErrorResponse(ErrorResponse.NO_INTERNET_CONNECTION, error.getMessage());
                case HYBRIS_INVALID_TOKEN:
                    return new ErrorResponse(ErrorResponse.INVALID_TOKEN, error.getMessage());
                case HYBRIS_ERROR_UNKNOW_PRODUCT:
                    return new ErrorResponse(ErrorResponse.ERROR_UNKNOWN_PRODUCT, error.getMessage());
                case HYBRIS_INVALID_ACCOUNT:
                    return new ErrorResponse(ErrorResponse.INVALID_ACCOUNT, error.getMessage());
                case HYBRIS_INACTIVE_ACCOUNT:
                    return new ErrorResponse(ErrorResponse.INACTIVE_ACCOUNT, error.getMessage());
                case HYBRIS_WS_API_MOBILE_ERROR:
                    // A null code is switched on as the empty string because a switch on a null
                    // String throws NullPointerException. The four codes matched here return an
                    // empty message.
                    switch (error.getCodeError() != null ? error.getCodeError() : "") {
                        case HYBRIS_FRAUD_MTEL:
                            return new ErrorResponse(ErrorResponse.MTEL_FRAUD, "");
                        case HYBRIS_MTEL_REQUEST_INFOS_ALREADY_DONE:
                            return new ErrorResponse(ErrorResponse.MTEL_REQUEST_INFOS_ALREADY_DONE, "");
                        case HYBRIS_MTEL_UNAUTHORIZED_FRAUD_REQUEST_INFOS:
                            return new ErrorResponse(ErrorResponse.MTEL_UNAUTHORIZED_FRAUD_REQUEST_INFOS, "");
                        case HYBRIS_CCU_SERVICE_ERROR:
                            return new ErrorResponse(ErrorResponse.CCU_SERVICE_ERROR, "");
                    }
                    // Any other code under this type, including a missing one, falls through to
                    // UNKNOWN_ERROR and keeps the server message.
                    return new ErrorResponse(ErrorResponse.UNKNOWN_ERROR, error.getMessage());
                case HYBRIS_RGPD_CUSTOMER_ERROR:
                    return new ErrorResponse(ErrorResponse.RGPD_CUSTOMER_ERROR, error.getMessage());
                default:
                    return new ErrorResponse(ErrorResponse.UNKNOWN_ERROR, error.getMessage());
            }
        }
        // With no type, only the code is consulted. For example, a code of "max.outgoing.stamp"
        // gives MTEL_FORBIDDEN (6) with an empty message.
        if (!TextUtils.isEmpty(error.getCodeError())) {
            switch (error.getCodeError()) {
                case HYBRIS_WRONG_MTEL_ON_CART:
                    return new ErrorResponse(ErrorResponse.MTEL_WRONG_BOARD, "");
                case HYBRIS_MTEL_OUTGOING_STOCK:
                    return new ErrorResponse(ErrorResponse.MTEL_FORBIDDEN, "");
            }
        }
        // A null type with an empty or unmatched code gives UNKNOWN_ERROR with an empty message,
        // unlike the null-error case above, which uses "Unknown Error".
        return new ErrorResponse(ErrorResponse.UNKNOWN_ERROR, "");
    }

    /**
     * callbacks for common errors globally
     */
    public interface ErrorCallBack {
        void onInvalidToken();

        void onErrorInternetConnection();
    }

    /**
     * this is a dispatcher to process the common errors
     * @param errorInfo the error to dispatch
     * @param errorCallBack the callback notified of a common error
     * @return true for common errors
     */
    public static boolean processError(ErrorResponse errorInfo, ErrorCallBack errorCallBack) {

        // A missing error or a missing callback counts as not common, so the caller must handle it
        // itself.
        if (errorInfo == null || errorCallBack == null)
            return false;

        // Only these two types call the callback and return true; every other type returns false
        // without calling anything.
        switch (errorInfo.getType()) {
            case ErrorResponse.NO_INTERNET_CONNECTION:
                if (errorCallBack != null)
                    errorCallBack.onErrorInternetConnection();
                return true;
            case ErrorResponse.INVALID_TOKEN:
                if (errorCallBack != null)
                    errorCallBack.onInvalidToken();
                return true;
            default:
                return false;
        }
    }

    /**
     * @param type   the error type set on the error object
     * @param number a number converted to text and set on the error object
     * @return A new error list object containing a single error
     */
    public static ErrorList generateErrorList(String type, int number) {
        // The number is passed to the Error as its decimal text. For example, (type, 408) builds a
        // single Error from type and "408".
        ErrorList errorList = new ErrorList();
        List<Error> errors = new ArrayList<>();
        errors.add(new Error(type, String.valueOf(number)));
        errorList.setErrors(errors);
        return errorList;
    }
}
