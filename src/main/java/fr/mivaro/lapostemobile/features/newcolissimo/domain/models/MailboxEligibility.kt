/*
 * Single-field holder for a mailbox-eligibility message string.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.domain.models

class MailboxEligibility(
    var dateMessage: String
)
