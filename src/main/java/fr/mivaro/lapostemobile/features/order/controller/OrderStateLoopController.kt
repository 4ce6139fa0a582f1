/*
 * Contract pairing a nullable CountDownTimer with methods to start and cancel a per-order loop.
 */
package fr.mivaro.lapostemobile.features.order.controller

import android.os.CountDownTimer

interface OrderStateLoopController {
    var timer: CountDownTimer?
    fun launchLoop(orderCode: String, orderType: String)
    fun cancelLoop()
}
