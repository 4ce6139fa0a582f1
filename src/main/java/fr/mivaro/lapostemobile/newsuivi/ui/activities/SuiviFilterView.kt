/*
 * Declares a view that shows start and end dates and adds a date tag.
 */
package fr.mivaro.lapostemobile.newsuivi.ui.activities

import java.util.Date

interface SuiviFilterView {
    fun setInitDateText(initDate: Date)
    fun setEndDateText(endDate: Date)
    fun addDateTagToLayout()
}
