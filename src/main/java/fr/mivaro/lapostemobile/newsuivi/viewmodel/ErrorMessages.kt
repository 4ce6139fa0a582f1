/*
 * Error categories, each carrying a lowercase operation name as its message.
 */
package fr.mivaro.lapostemobile.newsuivi.viewmodel

enum class ErrorMessages(val message: String) {
    CREATE("create"),
    DELETE("delete"),
    UPDATE("update"),
    GET("get"),
    LOADING("loading")
}
