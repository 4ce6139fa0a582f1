/*
 * Contract for a delivery timeline view: paired hide and show calls toggle the header, dates and
 * delivery containers, while setters fill the message and date texts.
 */
package fr.mivaro.lapostemobile.newsuivi.ui.customs

interface ICustomTimeLineView {
    fun hideHeader()
    fun showHeader()
    fun hideStartDate()
    fun showStartDate()
    fun hideEndDate()
    fun showEndDate()
    fun hideStartDeliveryContainer()
    fun showStartDeliveryContainer()
    fun hideEndDeliveryContainer()
    fun showEndDeliveryContainer()
    fun setStartDeliveryMessage(text: String)
    fun setEndDeliveryMessage(text: String)
    fun setEndDeliveryMessageExpectedDate()
    fun setStartDeliveryDate(text: String)
    fun setEndDeliveryDate(text: String)
    fun showOrHideDateContainer()
}
