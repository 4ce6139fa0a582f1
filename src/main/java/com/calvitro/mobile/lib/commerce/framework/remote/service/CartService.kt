package com.calvitro.mobile.lib.commerce.framework.remote.service

/**
 * Same "errors" array shape the voucher handler reads; its type is "UnknownError".
 */
const val DEFAULT_ERROR_WITH_HYBRIS_FORMAT = "" +
    "{\"errors\" : [{ " +
    "\"codeError\" : \"UNKNOWN_ERROR\"," +
    " \"message\" : \"Server did not provide an error\"," +
    " \"type\" : \"UnknownError\" " +
    "} ]}"
const val VOUCHER_OPERATION_ERROR = "VoucherOperationError"
