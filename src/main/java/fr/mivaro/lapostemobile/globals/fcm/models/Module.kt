/*
 * A named entry with an enable flag, a message text and a nullable hideNotification flag.
 */
package fr.mivaro.lapostemobile.globals.fcm.models

data class Module(
    val enable: Boolean,
    val message: String,
    val name: String,
    val hideNotification: Boolean?
)
