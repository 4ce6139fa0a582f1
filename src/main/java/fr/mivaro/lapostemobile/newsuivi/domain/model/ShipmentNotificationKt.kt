/*
 * Holds two media-type string constants, which Java sees as static fields of
 * ShipmentNotificationKt.
 */
@file:JvmName("ShipmentNotificationKt")

package fr.mivaro.lapostemobile.newsuivi.domain.model

const val NOTIFICATION_MEDIA_TYPE_EMAIL = "email"
const val NOTIFICATION_MEDIA_TYPE_PUSH = "push"
