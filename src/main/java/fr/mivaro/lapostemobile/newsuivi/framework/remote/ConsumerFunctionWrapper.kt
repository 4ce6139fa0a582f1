package fr.mivaro.lapostemobile.newsuivi.framework.remote

import io.reactivex.functions.Consumer

/** Wrapper class that allows to transform a Kotlin function to a RxJava Consumer. */
internal class ConsumerFunctionWrapper(private val function: (Any?) -> Unit) : Consumer<Any?> {
    /**
     * Takes nullable input, so one wrapper serves any emitted item type.
     */
    override fun accept(input: Any?) = function(input)
}
