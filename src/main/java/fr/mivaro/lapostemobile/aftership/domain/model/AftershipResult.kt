/*
 * Carries the outcome of a tracking operation as a status, optional data and optional message. The
 * success and error factories fill these fields consistently, and the nested AftershipErrors enum
 * maps each error kind to a French user-facing message and back, so an error kind can travel as
 * the message string and be recovered later with parse.
 */
package fr.mivaro.lapostemobile.aftership.domain.model

data class AftershipResult<out T>(val status: Status, val data: T?, val message: String?) {

    enum class Status {
        SUCCESS,
        ERROR
    }

    companion object {

        /**
         * A success result never carries a message.
         */
        fun <T> success(data: T): AftershipResult<T> {
            return AftershipResult(Status.SUCCESS, data, null)
        }

        /**
         * An error result always carries a message; data stays null unless partial data is passed
         * in.
         */
        fun <T> error(message: String, data: T? = null): AftershipResult<T> {
            return AftershipResult(Status.ERROR, data, message)
        }
    }

    enum class AftershipErrors {
        NoCourierAvailable, MissingPostalCode, Generic, NotFound, ServerError, TooManyRequestsError, AftershipShipmentEmpty;

        /**
         * Returns the French message shown for this error; parse is the inverse for these same
         * strings.
         */
        fun toText(): String {
            return when (this) {
                NoCourierAvailable -> "Aucuns transporteurs disponibles pour ce suivi."
                MissingPostalCode -> "Il faut le code postal pour le MT"
                NotFound -> "Le numéro saisi n'est pas reconnu."
                Generic -> "Une erreur est survenue, merci de réessayer ultérieurement."
                TooManyRequestsError -> "Limite de requêtes atteinte."
                ServerError -> "Un problème technique est survenu, merci de réessayer ultérieurement."
                AftershipShipmentEmpty -> "Impossible de récupérer les informations, merci de réessayer ultérieurement."
                else -> "DetectCourierFailed"
            }
        }

        companion object {
            /**
             * Requires an exact match with one of the toText strings; any other message, for
             * example one not built from this enum, throws IllegalArgumentException.
             */
            fun parse(text: String): AftershipErrors {
                return when (text) {
                    "Aucuns transporteurs disponibles pour ce suivi." -> NoCourierAvailable
                    "Il faut le code postal pour le MT" -> MissingPostalCode
                    "Le numéro saisi n'est pas reconnu." -> NotFound
                    "Une erreur est survenue, merci de réessayer ultérieurement." -> Generic
                    "Limite de requêtes atteinte." -> TooManyRequestsError
                    "Impossible de récupérer les informations, merci de réessayer ultérieurement." -> AftershipShipmentEmpty
                    "Un problème technique est survenu, merci de réessayer ultérieurement." -> ServerError
                    else -> throw IllegalArgumentException("Only NoCourierAvailable, MissingPostalCode, NotFound, ServerError, LimitRequestsError, AftershipShipmentEmpty, Generic allowed")
                }
            }
        }
    }

}
