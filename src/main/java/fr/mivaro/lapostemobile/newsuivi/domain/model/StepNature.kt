/*
 * Ranks step severity by numeric code: Incident is -1, Alea 0, Normal 1.
 */
package fr.mivaro.lapostemobile.newsuivi.domain.model

enum class StepNature(val value: Int) {
    Incident(-1),
    Alea(0),
    Normal(1)
}
