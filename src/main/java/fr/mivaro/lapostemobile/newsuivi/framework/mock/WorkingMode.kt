/*
 * Four named modes: immediate, short delay, long delay, or error.
 */
package fr.mivaro.lapostemobile.newsuivi.framework.mock

enum class WorkingMode {
    IMMEDIATE, SHORT_DELAY, LONG_DELAY, ERROR
}
