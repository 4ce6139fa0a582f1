/*
 * Reduces a phone number and an email to one flag for an RxJava combining step: true only when
 * both hold something other than spaces and control characters, with no format check.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.step4

import io.reactivex.rxjava3.functions.BiFunction

internal object AlertRecipientFormValidator : BiFunction<CharSequence, CharSequence, Boolean> {
    override fun apply(phoneNumber: CharSequence, email: CharSequence): Boolean {
        val phoneNumberParameterText = phoneNumber.toString()
        val emailParameterText = email.toString()

        val isPhoneNumberValid = validatePhoneNumber(phoneNumberParameterText)
        val isEmailValid = validateEmail(emailParameterText)

        return isPhoneNumberValid && isEmailValid
    }

    private fun validatePhoneNumber(phoneNumberString: String): Boolean {
        // The full-length subSequence is the whole string, and the trim drops leading and trailing
        // characters up to ' ', so " \t " becomes "" and fails.
        val phoneNumberStringTrimmed = phoneNumberString.subSequence(
            0,
            phoneNumberString.length,
        ).trim { it <= ' ' }.toString()
        return phoneNumberStringTrimmed.isNotEmpty()
    }

    private fun validateEmail(emailString: String): Boolean {
        val emailStringTrimmed = emailString.subSequence(
            0,
            emailString.length,
        ).trim { it <= ' ' }.toString()
        return emailStringTrimmed.isNotEmpty()
    }
}
