/*
 * Lays out a shipment timeline header on a view. The first timeline entry supplies the start
 * message and date, the fifth supplies the end message and date, and the view then decides whether
 * its date container shows. Null or empty timelines hide the whole header.
 */
package fr.mivaro.lapostemobile.newsuivi.viewmodel

import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment
import fr.mivaro.lapostemobile.newsuivi.ui.customs.ICustomTimeLineView
import fr.mivaro.lapostemobile.newsuivi.ui.utils.formatDateEEEEdMMMM
import fr.mivaro.lapostemobile.utils.extensions.capitalizeWords
import java.util.Date
import java.util.Locale

class CustomTimeLineViewModel(private val view: ICustomTimeLineView) {

    fun layoutHeader(shipment: Shipment) {
        // A null list reaches the elvis branch and hides the header, the same as an empty one.
        shipment.timeLines?.let { timeLines ->
            if (timeLines.isNotEmpty()) {
                // Either a date or a non-blank label keeps the start block; with only a date, the
                // message is set to an empty string.
                if (timeLines[0].date != null || !timeLines[0].shortLabel.isNullOrBlank()) {
                    view.setStartDeliveryMessage(timeLines[0].shortLabel.orEmpty())
                    layoutStartDate(timeLines[0].date)
                } else {
                    view.hideStartDeliveryContainer()
                }
                // The end block is laid out whether or not the start block was hidden.
                layoutEndDateBlock(shipment)
                layoutBlockDate()
            } else {
                view.hideHeader()
            }
        } ?: view.hideHeader()
    }

    private fun layoutEndDateBlock(shipment: Shipment) {
        // The fifth entry (index 4) is read as the end of delivery; a missing entry or null label
        // leaves the end message as it was.
        shipment.timeLines?.let { timeLines ->
            timeLines.getOrNull(4)?.shortLabel?.let {
                view.setEndDeliveryMessage(it)
            }
        }
        shipment.timeLines?.getOrNull(4)?.date?.let {
            view.setEndDeliveryDate(it.formatDateEEEEdMMMM().capitalizeWords())
        } ?: view.hideEndDate()
    }

    private fun layoutStartDate(entryDate: Date?) {
        entryDate?.let {
            view.showStartDate()
            // capitalize(Locale.FRANCE) uppercases only the first character, unlike the end date's
            // capitalizeWords.
            view.setStartDeliveryDate(
                entryDate.formatDateEEEEdMMMM()
                    .capitalize(Locale.FRANCE)
            )
        } ?: view.hideStartDate()
    }

    private fun layoutBlockDate() {
        view.showOrHideDateContainer()
    }
}
