/*
 * Keeps the list of shipment filters picked on the filter screen, turns it into a
 * GetShipmentsByCustomerFilter and reports how many shipments match. Filters enter and leave
 * through activateFilter and desactivateFilter, which edit activeFilters and post that same list
 * to activeFiltersLiveData. applyFilterAndUpdateResultNumber then builds a fresh filter from the
 * list together with title, initDate and endDate. It runs the use case on subscribeScheduler and
 * delivers the count or the error message on observeScheduler. Date picks update the view and,
 * once a start date exists, keep one DateType entry in the list.
 */
package fr.mivaro.lapostemobile.newsuivi.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import fr.mivaro.lapostemobile.newsuivi.domain.model.SenderOrReceiver
import fr.mivaro.lapostemobile.newsuivi.domain.model.ShipmentType
import fr.mivaro.lapostemobile.newsuivi.domain.model.filter.GetShipmentsByCustomerFilter
import fr.mivaro.lapostemobile.newsuivi.interactor.GetShipmentsByCustomerUseCase
import fr.mivaro.lapostemobile.newsuivi.ui.activities.SuiviFilterView
import fr.mivaro.lapostemobile.newsuivi.ui.base.BaseViewModel
import fr.mivaro.lapostemobile.newsuivi.ui.base.ISuiviRouterSchemeClass
import fr.mivaro.lapostemobile.newsuivi.ui.utils.formatDateDdMmYyyy
import fr.mivaro.lapostemobile.newsuivi.ui.utils.getDateAtZeroHours

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Calendar
import java.util.Date

class SuiviFilterViewModel(
    private val getShipmentsByCustomerUseCase: GetShipmentsByCustomerUseCase,
    private val suiviFilterView: SuiviFilterView,
    routerSchemeClass: ISuiviRouterSchemeClass,
    private val subscribeScheduler: Scheduler = Schedulers.io(),
    private val observeScheduler: Scheduler = AndroidSchedulers.mainThread()
) : BaseViewModel(routerSchemeClass) {

    /**
     * Set to the size of the list the use case returns, on the observeScheduler thread.
     */
    val resultNumberLiveData: MutableLiveData<Int> = MutableLiveData()
    /**
     * Nullable because a Throwable may have no message.
     */
    val errorMsgLiveData: MutableLiveData<String?> = MutableLiveData()
    private val _activeFiltersLiveData = MutableLiveData<List<ShipmentFilterType>>()
    val activeFiltersLiveData: LiveData<List<ShipmentFilterType>> = _activeFiltersLiveData
    /**
     * clearAllFilters, desactivateFilterDate and desactivateFilterLabel change this list without
     * posting it, so observers of activeFiltersLiveData are not told.
     */
    val activeFilters = arrayListOf<ShipmentFilterType>()
    /**
     * Replaced with a new instance on every applyFilterAndUpdateResultNumber call.
     */
    var filter = GetShipmentsByCustomerFilter()
    /**
     * Copied into filter only while a Label entry is active.
     */
    var title: String = ""

    /**
     * Read once at construction, so these values do not move past midnight; Calendar.MONTH is
     * zero-based, so on 5 March currentMonthOfYear is 2.
     */
    private val currentDate = Calendar.getInstance()

    val currentYear = currentDate.get(Calendar.YEAR)
    val currentMonthOfYear = currentDate.get(Calendar.MONTH)
    val currentDayOfMonth = currentDate.get(Calendar.DAY_OF_MONTH)
    val currentDateString = formatDateDdMmYyyy(Date())

    /**
     * Both stay null until a date is picked, and desactivateFilterDate leaves them set.
     */
    var initDate: Date? = null
    var endDate: Date? = null

    /**
     * Each call adds one more subscription to compositeDisposable and does not cancel earlier
     * ones.
     */
    private fun getResultNumberAndUpdate(filter: GetShipmentsByCustomerFilter) {
        getShipmentsByCustomerUseCase.get(filter)
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .also {
                compositeDisposable.add(
                    it.subscribe(
                        { shipments ->
                            resultNumberLiveData.value = shipments.size

                        },
                        { error ->
                            errorMsgLiveData.value = error.message
                            error.printStackTrace()
                        })
                )
            }
    }

    /**
     * Neither posts the emptied list nor requests a new count.
     */
    fun clearAllFilters() {
        activeFilters.clear()
    }

    fun anyFilterActive(): Boolean = activeFilters.isNotEmpty()

    fun applyFilterAndUpdateResultNumber() {
        // Starting from a fresh filter means any criterion no longer active falls back to that
        // filter's defaults.
        filter = GetShipmentsByCustomerFilter()

        // Only Delivered gives true and only NonDelivered gives false. Both selected, or neither,
        // gives null.
        if (isStatusDeliveredActive() && !isStatusNonDeliveredActive()) {
            filter.delivered = true
        } else if (!isStatusDeliveredActive() && isStatusNonDeliveredActive()) {
            filter.delivered = false
        } else filter.delivered = null
        // Each active Object type adds its ShipmentType, in the order COLIS, CHRONO, COURRIER.
        // With none active, shipmentTypes stays as a fresh filter has it.
        if (isFilterColissimoActive()) {
            filter.shipmentTypes.add(ShipmentType.COLIS)
        }
        if (isFilterChronoActive()) {
            filter.shipmentTypes.add(ShipmentType.CHRONO)
        }
        if (isFilterCourrierActive()) {
            filter.shipmentTypes.add(ShipmentType.COURRIER)
        }
        // Follows the same rule as status: exactly one of Sender and Receiver selects it, while
        // both or neither give null.
        if (isSenderActive() && !isReceiverActive()) {
            filter.senderOrReceiver = SenderOrReceiver.SENDER
        } else if (!isSenderActive() && isReceiverActive()) {
            filter.senderOrReceiver = SenderOrReceiver.RECEIVER
        } else filter.senderOrReceiver = null

        if (isLabelActive()) {
            filter.title = title
        }
        // Takes the initDate and endDate fields, not the dates stored in the DateType entry.
        if (isDateActive()) {
            filter.initDate = initDate
            filter.endDate = endDate
        }
        getResultNumberAndUpdate(filter)
    }

    private fun isStatusActive(): Boolean =
        activeFilters.any { it is ShipmentFilterType.Status }

    /**
     * Object entries are told apart by the subclass of their type, and several can be active at
     * once.
     */
    fun isFilterColissimoActive(): Boolean = activeFilters.any {
        it is ShipmentFilterType.Object && it.type is ObjectType.Colissimo
    }

    fun isFilterChronoActive(): Boolean = activeFilters.any {
        it is ShipmentFilterType.Object && it.type is ObjectType.Chronopost
    }

    fun isFilterCourrierActive(): Boolean = activeFilters.any {
        it is ShipmentFilterType.Object && it.type is ObjectType.Courrier
    }

    private fun isStatusDeliveredActive(): Boolean = activeFilters.any {
        it is ShipmentFilterType.Status && it.type is StatusType.Delivered
    }

    private fun isStatusNonDeliveredActive(): Boolean = activeFilters.any {
        it is ShipmentFilterType.Status && it.type is StatusType.NonDelivered
    }

    private fun isSenderActive(): Boolean = activeFilters.any {
        it is ShipmentFilterType.SenderOrReceiver && it.type == SenderReceiverType.Sender
    }


    private fun isReceiverActive(): Boolean = activeFilters.any {
        it is ShipmentFilterType.SenderOrReceiver && it.type is SenderReceiverType.Receiver
    }

    private fun isDateActive(): Boolean = activeFilters.any {
        it is ShipmentFilterType.DateType
    }

    fun isLabelActive() = activeFilters.any {
        it is ShipmentFilterType.Label
    }

    /**
     * Kotlin callers use getFilter(), and the JVM name keeps it from clashing with the getter
     * generated for the filter property.
     */
    @JvmName("getFilterCopy")
    fun getFilter(): GetShipmentsByCustomerFilter = filter.copy()

    /**
     * Only stores and shows the start date. The DateType entry and the count change when
     * onEndDateSet runs next.
     */
    fun onInitDateSet(selectedYear: Int, selectedMonth: Int, selectedDay: Int, applyFilter: Boolean = true) {
        val selectedDate = getDateAtZeroHours(selectedYear, selectedMonth, selectedDay)
        initDate = selectedDate
        // Throws if getDateAtZeroHours returns null for the given day.
        suiviFilterView.setInitDateText(selectedDate!!)
    }

    fun onEndDateSet(selectedYear: Int, selectedMonth: Int, selectedDay: Int, applyFilter:Boolean = true) {
        val selectedDate = (getDateAtZeroHours(selectedYear, selectedMonth, selectedDay))
        endDate = selectedDate
        suiviFilterView.setEndDateText(selectedDate!!)

        // The first end date adds a single DateType entry, and later ones update it in place.
        // Before any start date, the end date is only kept.
        if (initDate == null) return
        if (!isDateActive()) {
            // The new entry takes the current initDate and endDate.
            activateFilter(ShipmentFilterType.DateType(initDate!!, endDate!!))
        } else {
            updateDate()
        }
        // With applyFilter false, the list still changes but no count is requested.
        if (applyFilter)
            applyFilterAndUpdateResultNumber()
    }

    /**
     * Overwrites the dates of every DateType entry in place, then reposts the same list.
     */
    private fun updateDate() {
        activeFilters.forEach { filter ->
            if (filter is ShipmentFilterType.DateType) {
                filter.startDate = initDate!!
                filter.endDate = endDate!!
            }
        }
        _activeFiltersLiveData.postValue(activeFilters)
    }

    /**
     * Duplicates are kept: activating an equal entry twice leaves two, and desactivateFilter
     * removes only the first equal one.
     */
    fun activateFilter(filter: ShipmentFilterType) {
        activeFilters.add(filter)
        _activeFiltersLiveData.postValue(activeFilters)
    }

    fun desactivateFilter(filter: ShipmentFilterType) {
        activeFilters.remove(filter)
        _activeFiltersLiveData.postValue(activeFilters)
    }

    /**
     * Removes only the first DateType entry and keeps initDate and endDate, so the next
     * onEndDateSet adds a fresh entry from them.
     */
    fun desactivateFilterDate() {
        val listFilterDate = activeFilters.filterIsInstance<ShipmentFilterType.DateType>()
        if (listFilterDate.isNotEmpty()) {
            activeFilters.remove(listFilterDate[0])
        }
    }

    /**
     * Removes only the first Label entry and leaves title unchanged.
     */
    fun desactivateFilterLabel() {
        val listFilterLabel = activeFilters.filterIsInstance<ShipmentFilterType.Label>()
        if (listFilterLabel.isNotEmpty()) {
            activeFilters.remove(listFilterLabel[0])
        }
    }

    /**
     * Returns the same filter.copy() result as getFilter.
     */
    fun getFilterList():GetShipmentsByCustomerFilter {
        return filter.copy()
    }

}
