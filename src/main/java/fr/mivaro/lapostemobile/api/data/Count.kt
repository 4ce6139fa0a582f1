/*
 * Holds a total count as a Long, zero until assigned.
 */
package fr.mivaro.lapostemobile.api.data

class Count {
    var xTotalCount: Long = 0
}
