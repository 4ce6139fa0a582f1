/*
 * Realm record storing a shipment number under a Long primary key; toString prints "id ->
 * shipmentNum".
 */
package fr.mivaro.lapostemobile.features.suivi.modeldb

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class ShipmentsHistoryRealmObject : RealmObject() {

    @PrimaryKey
    var id: Long? = null

    var shipmentNum: String? = null

    override fun toString(): String {
        return "$id -> $shipmentNum"
    }

}
