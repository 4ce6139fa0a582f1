/*
 * Declares the internal KEY0 constant that AmazonPushNotificationsEncoder puts first when building
 * keyTwo.
 */
@file:JvmName("AmazonPushNotificationsEncoderKt")

package fr.mivaro.lapostemobile.newsuivi.framework.remote.amazonpushnotifications.utils

internal const val KEY0 = "KEY0_PLACEHOLDER"
