package fr.mivaro.lapostemobile.api.manager

/** The back ends HttpClientManager builds services for. */
enum class ServiceName {
    /** The commerce OCC API behind the shop BFF ({bff boutique}/occ/v2/). */
    Phoenix,

    /** The order-search GraphQL API on the API gateway. */
    FCM
}
