/*
 * Holds mailbox pickup eligibility dates and hour limits as strings, each paired with a message;
 * only pickingDate may be null.
 */
package fr.mivaro.lapostemobile.api.data.colissimo

data class MailboxEligibilityColis(
    val alertDate: String,
    val alertDateMessage: String,
    val checkAvailable: Boolean,
    val pickingDate: String? = null,
    val pickingDateMaxHour: String,
    val pickingDateMaxHourMessage: String,
    val pickingDateMessage: String,
    val validityTime: String
)
