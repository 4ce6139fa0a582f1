/*
 * Builds the app's common Shipment from a multi-carrier shipment. It fills only the tracking
 * number, product label, city, a flag taken from the negated active field, the events, the title
 * and fixed third-party receiver values, and leaves every other slot null. The checkpoints are
 * reversed, so the city and the first event both come from the list's last checkpoint. The
 * ParseException declared on the shipment and event mappers is never caught here, so it ends the
 * whole mapping.
 */
package fr.mivaro.lapostemobile.newsuivi.domain.mapper

import fr.mivaro.lapostemobile.aftership.domain.model.Checkpoint
import fr.mivaro.lapostemobile.aftership.domain.model.MultiTransporterShipment
import fr.mivaro.lapostemobile.newsuivi.domain.model.Event
import fr.mivaro.lapostemobile.newsuivi.domain.model.RegisteringStatus
import fr.mivaro.lapostemobile.newsuivi.domain.model.SenderOrReceiver
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment
import fr.mivaro.lapostemobile.newsuivi.domain.model.ShipmentSubType
import fr.mivaro.lapostemobile.newsuivi.domain.model.ShipmentType
import fr.mivaro.lapostemobile.newsuivi.ui.utils.formatNetworkDateWithSeconds

import java.text.ParseException

@Throws(ParseException::class)
internal fun MultiTransporterShipment.mapToShipment(): Shipment = Shipment(
    null,
    mapTrackingNumber(title),
    mapProductType(slug),
    mapDeliveryCity(checkpoints),
    !active,
    null,
    null,
    null,
    mapEvents(checkpoints),
    null,
    null,
    null,
    null,
    mapTitle(),
    SenderOrReceiver.RECEIVER,
    ShipmentType.THIRD_PARTY,
    ShipmentSubType.NONE,
    null,
    RegisteringStatus.NonRegistrable,
    null,
    null,
)

/**
 * A null or empty slug gives an empty label, one slug has a fixed display name, and any other slug
 * is upper-cased, e.g. "ups" becomes "UPS".
 */
fun mapProductType(slug: String?) = when {
    slug.isNullOrEmpty() -> ""
    slug == "exapaq" -> "DPD France"
    else -> slug.uppercase()
}

fun mapTrackingNumber(title: String?) = when {
    title.isNullOrEmpty() -> ""
    else -> title
}

/**
 * Takes the city of the last checkpoint; a null list, an empty list or a null city all give an
 * empty string.
 */
fun mapDeliveryCity(checkpoints: List<Checkpoint>?) =
    checkpoints?.let { checkpoints.asReversed().firstOrNull()?.city.orEmpty() }.orEmpty()

@Throws(ParseException::class)
fun mapEvents(checkpoints: List<Checkpoint>?): List<Event> {
    val events = mutableListOf<Event>()
    checkpoints?.asReversed()?.forEach {
        events.add(it.mapToEvent())
    }
    return events
}

@Throws(ParseException::class)
fun Checkpoint.mapToEvent() = Event(
    date = checkpoint_time.formatNetworkDateWithSeconds(),
    description = message.orEmpty(),
    location = city.orEmpty(),
    icon = 1
)

fun mapTitle() = ""
