package fr.mivaro.lapostemobile.newsuivi.framework.remote

import io.reactivex.functions.Action

/** Wrapper class that allows to transform a Kotlin function to a RxJava Action. */
internal class ActionFunctionWrapper(private val function: () -> Unit) : Action {
    /**
     * Any exception from function propagates through run to the RxJava caller.
     */
    override fun run() = function()
}
