/*
 * Notification media type string constants; JvmName sets the Java facade class name.
 */
@file:JvmName("ShipmentNotificationKt")

package fr.mivaro.lapostemobile.lrmobile.business.domain.model

const val NOTIFICATION_MEDIA_TYPE_PUSH = "push"
const val NOTIFICATION_MEDIA_TYPE_EMAIL = "email"
