package fr.mivaro.lapostemobile.features.suivi

import fr.mivaro.lapostemobile.features.suivi.modeldb.ShipmentsHistoryRealmObject
import io.realm.Realm
import io.realm.RealmChangeListener
import io.realm.RealmResults

class SuiviRepository {

    val realm: Realm = Realm.getDefaultInstance()

    private var suggestionResults: RealmResults<ShipmentsHistoryRealmObject>? = null

    private fun watchSuggestions(changeListener: RealmChangeListener<RealmResults<ShipmentsHistoryRealmObject>>) {
        suggestionResults?.removeAllChangeListeners()
        val results = realm.where(ShipmentsHistoryRealmObject::class.java).findAllAsync()
        results.addChangeListener(changeListener)
        suggestionResults = results
    }

    fun addShipmentSuggestion(shipmentNum : String) {
        //add suggestion with shipmentNum

        //check if the search is already in the database
        var oldSearches = realm.where(ShipmentsHistoryRealmObject::class.java).equalTo("shipmentNum", shipmentNum).findFirst()

        // A number already in history is left as it is, so searching it again neither duplicates
        // it nor changes its position.
        if (oldSearches == null){
            //this is a new search
            realm.executeTransaction { r ->
                val list = r.where(ShipmentsHistoryRealmObject::class.java).findAll()
                // Delete oldest search if list size is maxed: max number of search item hard coded
                val maxSearchItemToKeep = 3
                // Capacity is three: with three stored, the one with the lowest id (its creation
                // time) is deleted before the insert, so the count stays at three.
                if (list.size == maxSearchItemToKeep) {
                    list.minByOrNull { it.id ?: 0L }?.deleteFromRealm()
                }

                // Add new item to the query suggestion list
                val newItem = r.createObject(ShipmentsHistoryRealmObject::class.java, System.currentTimeMillis())
                newItem.shipmentNum = shipmentNum

            }
        }
    }

    fun getShipmentSuggestion(changeListener: RealmChangeListener<RealmResults<ShipmentsHistoryRealmObject>>)
    {
        // The listener fires once the async query has loaded, then again on every later change to
        // the results.
        watchSuggestions(changeListener)
    }

    fun deleteHistoryItem(searchHistoryRealmObject : ShipmentsHistoryRealmObject, changeListener: RealmChangeListener<RealmResults<ShipmentsHistoryRealmObject>>){
        realm.executeTransaction { r ->
            try {
                val result = r.where(ShipmentsHistoryRealmObject::class.java).equalTo("id", searchHistoryRealmObject.id).findFirst()
                result?.deleteFromRealm()
            } catch (e: Exception) {
                println("Error ${e.message}")
            }
        }

        // Re-queries asynchronously so the listener gets the list as it is after the deletion.
        watchSuggestions(changeListener)
    }

    companion object {
        const val TAG = "SuiviRepository"
    }
}
