/*
 * A serializable error value that pairs an integer type code with a message; ErrorHelper maps
 * server errors onto these codes. Factory methods cover the no-connection and timeout cases, and
 * the is… helpers each test a single code. getErrorName turns a code back into a label.
 */
package fr.mivaro.mcommercelib.mcm.model;

import java.io.Serializable;

public class ErrorResponse implements Serializable {
    /**
     * Expected to be one of the constants below, but the constructor does not check it, so any
     * other value is kept as given.
     */
    private int type;
    private String message;

    /**
     * The codes are distinct values from 0 to 13, declared out of numeric order.
     */
    public static final int NO_INTERNET_CONNECTION = 1;
    public static final int UNKNOWN_ERROR = 0;
    public static final int INVALID_TOKEN = 2;
    public static final int INVALID_ACCOUNT = 4;
    public static final int INACTIVE_ACCOUNT = 5;
    public static final int ERROR_UNKNOWN_PRODUCT = 3;
    public static final int MTEL_WRONG_BOARD = 7;
    public static final int MTEL_FORBIDDEN = 6;
    public static final int MTEL_FRAUD = 8;
    public static final int MTEL_UNAUTHORIZED_FRAUD_REQUEST_INFOS = 10;
    public static final int MTEL_REQUEST_INFOS_ALREADY_DONE = 9;
    public static final int RGPD_CUSTOMER_ERROR = 13;
    public static final int TIME_OUT_EXCEPTION = 11;
    public static final int CCU_SERVICE_ERROR = 12;


    public static ErrorResponse newInstanceNoInternet() {
        return new ErrorResponse(NO_INTERNET_CONNECTION, "No internet connection");
    }

    public static ErrorResponse newInstanceTimeOutException() {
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
     * Only the message can change after construction; the type is fixed.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Each of these checks compares type with a single constant.
     */
    public boolean isNoInternetConnection() {
        return type == NO_INTERNET_CONNECTION;
    }

    public boolean isProductNotFound() {
        return type == ERROR_UNKNOWN_PRODUCT;
    }

    public boolean isProductMTELOutGoing() {
        return type == MTEL_FORBIDDEN;
    }

    public boolean isProductMTELWrongBoard() {
        return type == MTEL_WRONG_BOARD;
    }

    /**
     * TIME_OUT_EXCEPTION (11), CCU_SERVICE_ERROR (12) and RGPD_CUSTOMER_ERROR (13) have no case
     * here, so like any unlisted value they get "DEFAULT".
     */
    public static String getErrorName(int type) {
        switch (type) {
            case ErrorResponse.NO_INTERNET_CONNECTION:
                return "NO_INTERNET_CONNECTION";
            case ErrorResponse.INVALID_TOKEN:
                return "INVALID_TOKEN";
            case ErrorResponse.INVALID_ACCOUNT:
                return "INVALID_ACCOUNT";
            case ErrorResponse.INACTIVE_ACCOUNT:
                return "INACTIVE_ACCOUNT";
            case ErrorResponse.ERROR_UNKNOWN_PRODUCT:
                return "ERROR_UNKNOWN_PRODUCT";
            case ErrorResponse.MTEL_WRONG_BOARD:
                return "MTEL_WRONG_BOARD";
            case ErrorResponse.MTEL_FORBIDDEN:
                return "MTEL_FORBIDDEN";
            case ErrorResponse.MTEL_FRAUD:
                return "MTEL_FRAUD";
            case ErrorResponse.MTEL_UNAUTHORIZED_FRAUD_REQUEST_INFOS:
                return "MTEL_UNAUTHORIZED_FRAUD_REQUEST_INFOS";
            case ErrorResponse.MTEL_REQUEST_INFOS_ALREADY_DONE:
                return "MTEL_REQUEST_INFOS_ALREADY_DONE";
            case ErrorResponse.UNKNOWN_ERROR:
                return "UNKNOWN_ERROR";
            default:
                return "DEFAULT";
        }
    }

}
