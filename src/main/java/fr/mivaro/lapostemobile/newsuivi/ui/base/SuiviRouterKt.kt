/*
 * Request code with which SuiviRouter starts the home screen for a result.
 */
@file:JvmName("SuiviRouterKt")

package fr.mivaro.lapostemobile.newsuivi.ui.base

const val OPEN_SHIPMENT_DETAIL_REQUEST: kotlin.Int = 300
