package fr.mivaro.lapostemobile.utils.places

/**
 * Default query values shared by the PlacesApi autocomplete endpoint.
 */
object ConstantsPlaces {
    //radius for search in meters
    const val PLACE_AUTOCOMPLETE_RADIUS = "3500"

    //component for search
    const val PLACE_AUTOCOMPLETE_COMPONENT = "country:fr"
}
