/*
 * Checks a notice code and a postal code, returning null when accepted or one of the three
 * constructor messages otherwise; empty input gets the no-input message before any format check.
 */
package fr.mivaro.lapostemobile.rocs2.fragments

/**
 * Class to validate notice code and then postal code entered by user.
 */
class RC2MainFragmentTextValidator(
    private val noInputMessage: String,
    private val invalidNoticeCode: String,
    private val invalidPostalCode: String
) {

    fun validateNoticeCode(noticeCode: String): String? {
        if (noticeCode.isEmpty()) return noInputMessage
        return if (noticeCode.noticeCodeFormat()) null else invalidNoticeCode
    }

    fun validatePostalCode(postalCode: String): String? {
        if (postalCode.isEmpty()) return noInputMessage
        return if (postalCode.postalCodeFormat()) null else invalidPostalCode
    }

    /**
     * Whole-string match of 11 to 15 ASCII letters or digits, so a 10-character code fails.
     */
    private fun String.noticeCodeFormat(): Boolean = matches("[a-zA-Z0-9]{11,15}".toRegex())

    private fun String.postalCodeFormat(): Boolean = matches("[0-9]{5}".toRegex())
}
