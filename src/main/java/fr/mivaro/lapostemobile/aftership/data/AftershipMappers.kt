/*
 * Converts AfterShip response entities into domain models through extension functions. Tags pass
 * through DeliveryStatuses.mappingTag, checkpoint lists through mapCheckpoints and couriers
 * through mapToCourier, and other fields are copied unchanged. Null or empty lists become null,
 * except courier lists, which become the no-argument DetectCouriers().
 */
package fr.mivaro.lapostemobile.aftership.data

import fr.mivaro.lapostemobile.aftership.data.model.CheckpointEntity
import fr.mivaro.lapostemobile.aftership.data.model.CourierEntity
import fr.mivaro.lapostemobile.aftership.data.model.DetectCourierEntity
import fr.mivaro.lapostemobile.aftership.data.model.GetTrackingEntity
import fr.mivaro.lapostemobile.aftership.domain.model.AdditionalTrackingFields
import fr.mivaro.lapostemobile.aftership.domain.model.Checkpoint
import fr.mivaro.lapostemobile.aftership.domain.model.Courier
import fr.mivaro.lapostemobile.aftership.domain.model.CreateTrackingDomain
import fr.mivaro.lapostemobile.aftership.domain.model.DeliveryStatuses
import fr.mivaro.lapostemobile.aftership.domain.model.DetectCouriers
import fr.mivaro.lapostemobile.aftership.domain.model.MultiTransporterShipment

/**
 * Arguments are positional, so their order must match the MultiTransporterShipment constructor.
 * Inserting or moving one shifts every later value without a compile error wherever the types
 * agree. Only data.tracking is read.
 */
fun GetTrackingEntity.mapToMultiTransporterShipment(): MultiTransporterShipment {
    return MultiTransporterShipment(
        data.tracking.id, data.tracking.created_at,
        data.tracking.updated_at,
        data.tracking.last_updated_at,
        data.tracking.tracking_number,
        data.tracking.slug,
        data.tracking.active,
        data.tracking.android,
        data.tracking.custom_fields,
        data.tracking.customer_name,
        data.tracking.delivery_time,
        data.tracking.destination_country_iso3,
        data.tracking.courier_destination_country_iso3,
        data.tracking.emails,
        data.tracking.expected_delivery,
        data.tracking.ios,
        data.tracking.note,
        data.tracking.order_id,
        data.tracking.order_id_path,
        data.tracking.order_date,
        data.tracking.origin_country_iso3,
        data.tracking.shipment_package_count,
        data.tracking.shipment_pickup_date,
        data.tracking.shipment_delivery_date,
        data.tracking.shipment_type,
        data.tracking.shipment_weight,
        data.tracking.shipment_weight_unit,
        data.tracking.signed_by,
        data.tracking.smses,
        data.tracking.source,
        DeliveryStatuses.mappingTag(data.tracking.tag),
        data.tracking.subtag,
        data.tracking.subtag_message,
        data.tracking.title,
        data.tracking.tracked_count,
        data.tracking.last_mile_tracking_supported,
        data.tracking.language,
        data.tracking.unique_token,
        mapCheckpoints(data.tracking.checkpoints),
        data.tracking.subscribed_smses,
        data.tracking.subscribed_emails,
        data.tracking.return_to_sender,
        data.tracking.order_promised_delivery_date,
        data.tracking.delivery_type,
        data.tracking.pickup_location,
        data.tracking.pickup_note,
        data.tracking.courier_tracking_link,
        data.tracking.first_attempted_at,
        data.tracking.courier_redirect_link,
        data.tracking.tracking_account_number,
        data.tracking.tracking_origin_country,
        data.tracking.tracking_destination_country,
        data.tracking.tracking_key,
        data.tracking.tracking_postal_code,
        data.tracking.tracking_ship_date,
        data.tracking.tracking_state,
        data.tracking.on_time_status,
        data.tracking.on_time_difference,
        data.tracking.order_tags,
        data.tracking.aftership_estimated_delivery_date
    )
}

/**
 * Returns null, not an empty list, for null or empty input. Otherwise it returns a new list of the
 * same size and order, so three entities give three Checkpoints.
 */
fun mapCheckpoints(checkpointsEntity: List<CheckpointEntity>?): List<Checkpoint>? {
    return if (checkpointsEntity.isNullOrEmpty()) null
    else ArrayList<Checkpoint>().apply {
        // isNullOrEmpty smart-casts checkpointsEntity to non-null in this branch.
        checkpointsEntity.forEach {
            add(it.mapToCheckpoint())
        }
    }
}

/**
 * Copies fields by position into Checkpoint. Only tag is converted, and raw_tag is kept as
 * received.
 */
fun CheckpointEntity.mapToCheckpoint(): Checkpoint {
    return Checkpoint(
        created_at,
        slug,
        checkpoint_time,
        location,
        city, state, zip, coordinates,
        country_iso3, country_name,
        message,
        DeliveryStatuses.mappingTag(tag),
        subtag,
        subtag_message, raw_tag
    )
}

/**
 * Keeps only the first detected courier, so a response listing two couriers yields the first one
 * and an empty list yields null.
 */
fun DetectCourierEntity.mapToSingleCourier(): Courier? {
    return if(data.couriers.isNotEmpty()) data.couriers[0].mapToCourier() else null
}

/**
 * An empty or null courier list gives DetectCouriers() rather than throwing, so callers get a
 * success with no couriers instead of an error.
 */
fun DetectCourierEntity.mapToCouriersDomain(): DetectCouriers {
    return if (data.couriers.isNullOrEmpty()) DetectCouriers()
    else DetectCouriers(ArrayList<Courier>().apply {
        data.couriers.forEach {
            add(it.mapToCourier())
        }
    })
}

/**
 * Only the slug of the created tracking is kept, and every other response field is dropped.
 */
fun GetTrackingEntity.mapToCreateTrackingDomain(): CreateTrackingDomain {
    return CreateTrackingDomain(
        slug = data.tracking.slug)
}

fun CourierEntity.mapToCourier(): Courier {
    return Courier(
        slug, name, default_language, support_languages, service_from_country_iso3
    )
}

/**
 * Maps each field name through AdditionalTrackingFields.mappingField, keeping input order. Null or
 * empty input gives null.
 */
fun mapFields(fields: List<String>?): List<AdditionalTrackingFields>? {
    return if (fields.isNullOrEmpty()) null
    else ArrayList<AdditionalTrackingFields>().apply {
        fields.forEach {
            add(AdditionalTrackingFields.mappingField(it))
        }
    }
}
