/*
 * Three choices for an entry, passed to IValidateSerca.onSercaEntryClicked.
 */
package fr.mivaro.lapostemobile.features.sercadia.custom

enum class Entry {
    KEEP,
    UPDATE,
    CHOOSE
}
