/*
 * Carries an error as an integer type code plus a message. Static codes run from 0 to 13, two
 * factories build the no-connection and time-out errors, and each predicate compares the type to
 * one code. getErrorName turns a raw code back into a label. The type is fixed at construction;
 * only the message can change afterwards.
 */
package fr.mivaro.lapostemobile.api.data.product;

import java.io.Serializable;

public class ErrorResponse implements Serializable
{
    public static final int    NO_INTERNET_CONNECTION = 1;
    public static final int    INVALID_TOKEN = 2;
    public static final int    ERROR_UNKNOWN_PRODUCT = 3;
    public static final int    INVALID_ACCOUNT = 4;
    public static final int    INACTIVE_ACCOUNT = 5;
    public static final int    MTEL_FORBIDDEN = 6;
    public static final int    MTEL_WRONG_BOARD = 7;
    public static final int    MTEL_FRAUD = 8;
    public static final int    MTEL_REQUEST_INFOS_ALREADY_DONE = 9;
    public static final int    MTEL_UNAUTHORIZED_FRAUD_REQUEST_INFOS = 10;
    public static final int    TIME_OUT_EXCEPTION = 11;
    public static final int    CCU_SERVICE_ERROR = 12;
    public static final int    RGPD_CUSTOMER_ERROR = 13;
    /**
     * Zero is the fallback code; the other constants fill 1 to 13 without gaps.
     */
    public static final int    UNKNOWN_ERROR = 0;

    private int type;
    private String message;

    /**
     * Pairs NO_INTERNET_CONNECTION with a fixed English message, so isNoInternetConnection is true
     * for the result.
     */
    public static ErrorResponse newInstanceNoInternet() {
        return new ErrorResponse(NO_INTERNET_CONNECTION, "No internet connection");
    }

    public static ErrorResponse newInstanceTimeOutException(){
        return new ErrorResponse(TIME_OUT_EXCEPTION, "TimeOutException");
    }

    public ErrorResponse(int type, String message) {
        this.type = type;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Replaces only the text; the type code and therefore every predicate stay as they were.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isNoInternetConnection() {
        return this.type == NO_INTERNET_CONNECTION;
    }

    public boolean isProductNotFound() {
        return this.type == ERROR_UNKNOWN_PRODUCT;
    }

    /**
     * True for MTEL_FORBIDDEN alone, not for MTEL_WRONG_BOARD or MTEL_FRAUD.
     */
    public boolean isProductMTELOutGoing() {
        return this.type == MTEL_FORBIDDEN;
    }

    public boolean isProductMTELWrongBoard() {
        return this.type == MTEL_WRONG_BOARD;
    }

    /**
     * Maps codes 0 to 10 to the names of their constants, for example 7 gives "MTEL_WRONG_BOARD".
     * Any other value, including 11, 12 and 13, gives "DEFAULT". It is static and takes a raw
     * code, such as the getType() of an instance.
     */
    public static String getErrorName(int errorCode) {
        String resultName;
        switch (errorCode) {
            case UNKNOWN_ERROR:
                resultName = "UNKNOWN_ERROR";
                break;
            case NO_INTERNET_CONNECTION:
                resultName = "NO_INTERNET_CONNECTION";
                break;
            case INVALID_TOKEN:
                resultName = "INVALID_TOKEN";
                break;
            case ERROR_UNKNOWN_PRODUCT:
                resultName = "ERROR_UNKNOWN_PRODUCT";
                break;
            case INVALID_ACCOUNT:
                resultName = "INVALID_ACCOUNT";
                break;
            case INACTIVE_ACCOUNT:
                resultName = "INACTIVE_ACCOUNT";
                break;
            case MTEL_FORBIDDEN:
                resultName = "MTEL_FORBIDDEN";
                break;
            case MTEL_WRONG_BOARD:
                resultName = "MTEL_WRONG_BOARD";
                break;
            case MTEL_FRAUD:
                resultName = "MTEL_FRAUD";
                break;
            case MTEL_REQUEST_INFOS_ALREADY_DONE:
                resultName = "MTEL_REQUEST_INFOS_ALREADY_DONE";
                break;
            case MTEL_UNAUTHORIZED_FRAUD_REQUEST_INFOS:
                resultName = "MTEL_UNAUTHORIZED_FRAUD_REQUEST_INFOS";
                break;
            default:
                resultName = "DEFAULT";
                break;
        }
        return resultName;
    }
}
