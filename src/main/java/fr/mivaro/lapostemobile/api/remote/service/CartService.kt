package fr.mivaro.lapostemobile.api.remote.service

const val DEFAULT_ERROR_WITH_HYBRIS_FORMAT = "{\"errors\" : [{ \"codeError\" : \"UNKNOWN_ERROR\", \"message\" : \"Server did not provide an error\", \"type\" : \"UnknownError\" } ]}"
/**
 * Matched against the server's error type and reused as the emitted exception's message.
 */
const val VOUCHER_OPERATION_ERROR = "VoucherOperationError"
