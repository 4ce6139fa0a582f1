/*
 * Singleton cases that mark a retrieval point as serving retrieval or deposit.
 */
package fr.mivaro.lapostemobile.localisateur.domain.model

sealed class RetrievalDeposit {
    object Retrieval : RetrievalDeposit()
    object Deposit : RetrievalDeposit()
}
