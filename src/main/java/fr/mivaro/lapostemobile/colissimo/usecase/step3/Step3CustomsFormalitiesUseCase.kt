/*
 * Builds and edits the customs-formalities data for step 3. On construction it copies the total
 * weight, content-parcel code and content items from the shared ColissimoDataManager.colissimo
 * into its own step3CustomsFormalitiesData. It also turns the configuration's contents natures and
 * arrival countries into pick lists. After that, the setters and item methods change only this
 * local data, never the shared object. totalWeight and items read straight through to it.
 */
package fr.mivaro.lapostemobile.colissimo.usecase.step3

import fr.mivaro.lapostemobile.colissimo.data.ColissimoDataManager
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.ContentParcelItemData
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.ContentParcelType
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.Country
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.Step3CustomsFormalitiesData
import fr.mivaro.lapostemobile.colissimo.usecase.BaseUseCase

class Step3CustomsFormalitiesUseCase : BaseUseCase() {

    var step3CustomsFormalitiesData = Step3CustomsFormalitiesData()
    var contentParcelTypeList: MutableList<ContentParcelType> = mutableListOf()
    var arrivalCountryList: MutableList<Country> = mutableListOf()

    val totalWeight
        get() = step3CustomsFormalitiesData.totalWeight

    val items
        get() = step3CustomsFormalitiesData.items

    init {
        step3CustomsFormalitiesData.totalWeight = ColissimoDataManager.colissimo.weight
        // The stored code is copied only when non-empty, so an empty stored code leaves the
        // default from Step3CustomsFormalitiesData in place.
        if (ColissimoDataManager.colissimo?.contentParcelCode!!.isNotEmpty()) {
            step3CustomsFormalitiesData.contentParcelCode = ColissimoDataManager.colissimo.contentParcelCode
        }
        // Stored items replace the local list. When none are stored, one blank
        // ContentParcelItemData is appended instead, so the form starts with at least one row.
        if (ColissimoDataManager.colissimo?.contentParcelIems!!.isNotEmpty()) {
            step3CustomsFormalitiesData.items.clear()
            step3CustomsFormalitiesData.items.addAll(ColissimoDataManager.colissimo?.contentParcelIems!!)
        } else {
            step3CustomsFormalitiesData.items.add(ContentParcelItemData())
        }
        // Null entries, or a null code or nom, become empty strings rather than being skipped. A
        // null contentsNatures leaves the list empty.
        ColissimoDataManager.colissimoConfiguration?.contentsNatures?.forEach {
            contentParcelTypeList.add(
                ContentParcelType(
                    it?.code ?: "",
                    it?.nom ?: ""
                )
            )
        }
        arrivalCountryList = mutableListOf()
        // A null isocode or name falls back to an empty string. Each configured country must carry
        // both poidsmin and poidsmax, or the !! throws and construction fails.
        ColissimoDataManager.colissimoConfiguration?.arrivalCountries?.forEach {
            arrivalCountryList.add(
                Country(
                    it?.isocode ?: "",
                    it?.name ?: "",
                    it?.poidsmin!!,
                    it.poidsmax!!
                )
            )
        }
    }

    fun setContentParcelCode(code: String) {
        step3CustomsFormalitiesData.contentParcelCode = code
    }

    fun setWeight(weight: Double) {
        step3CustomsFormalitiesData.totalWeight = weight
    }


    fun addItem() {
        step3CustomsFormalitiesData.items.add(ContentParcelItemData())
    }

    /**
     * position must be within 0 until items.size. Removing the last item leaves the list empty,
     * unlike resetContentParcelItems, which always leaves one blank row.
     */
    fun removeItem(position: Int) {
        step3CustomsFormalitiesData.items.removeAt(position)
    }

    fun resetContentParcelItems() {
        step3CustomsFormalitiesData.items.clear()
        step3CustomsFormalitiesData.items.add(ContentParcelItemData())
    }

    fun getContentParcelItemData(index: Int) = step3CustomsFormalitiesData.items[index]

    /**
     * Replaces the element at index in place, so index must already exist; growing the list is
     * left to addItem.
     */
    fun setContentParcelItemData(index: Int, contentParcelItemData: ContentParcelItemData) {
        step3CustomsFormalitiesData.items[index] = contentParcelItemData
    }

}
