/*
 * The outcome flag that ApiResult's success and error factories set.
 */
package fr.mivaro.lapostemobile.api.utils

enum class Status {
    SUCCESS, ERROR
}
