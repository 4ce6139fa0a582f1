/*
 * Extends AbstractOrder with the billing, payment, status and content fields of a placed order,
 * all of them nullable. Its toString appends a consignments block to the parent's text, listing
 * the trackingId and digitalStampNumber of each consignment.
 */
package fr.mivaro.lapostemobile.api.data.order

import fr.mivaro.lapostemobile.api.data.user.Address

import java.util.Date

class Order : AbstractOrder() {

    var billingAddress: Address? = null

    var paymentAddress: Address? = null

    var braintreeToken: String? = null

    var consignments: List<Consignment>? = null

    var created: Date? = null

    var deliveryStatus: String? = null

    var deliveryStatusDisplay: String? = null

    var entryGroups: List<EntryGroups>? = null

    var guestCustomer: Boolean? = null

    var invoiceID: String? = null
        /**
         * The setter is private, as it is for printStamps, so outside code can read these values
         * but not assign them.
         */
        private set

    var paymentChoicesForm: String? = null

    var paymentCustomData: String? = null

    var paymentForm: String? = null
    var printStamps: Boolean? = null
        private set

    var status: String? = null

    var statusDisplay: String? = null

    var statusPhila: StatusPhila? = null

    var totalUnitCount: Int? = null

    var unconsignedEntries: List<OrderEntry>? = null

    override fun toString(): String {
        // This local string shadows the property, so the list is reached through
        // this.consignments.
        var consignments = "\nconsignments: [\n"
        // When consignments is null, the appended text is just "\nconsignments: [\n]".
        if (this.consignments != null) {
            val count = this.consignments!!.size
            var i = 0
            while (i < count) {
                val consignment = this.consignments!![i]
                consignments += "\t{\n"
                consignments += "\t\t\t\t" + "trackingId: " + consignment.trackingId + "\n"
                consignments += "\t\t\t\t" + "digitalStampNumber: " + consignment.digitalStampNumber + "\n"
                consignments += "\t\t\t{\n"
                ++i
            }
        }
        consignments += "]"

        return super.toString() + consignments
    }
}
