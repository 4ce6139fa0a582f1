/*
 * Sealed set of two singleton objects naming the kinds of address call.
 */
package fr.mivaro.lapostemobile.sercadia.domain

sealed class SercaCall{
    object CheckAddress: SercaCall()
    object SearchAddreess: SercaCall()
}
