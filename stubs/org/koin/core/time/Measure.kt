/*
 * Stand-in for org.koin.core.time.MeasureKt of the served koin-core-jvm 3.1.6: that class was compiled when
 * kotlin.time.TimeMark was a class and breaks against Kotlin 2's stdlib, where it is an interface
 * (IncompatibleClassChangeError when Koin loads its modules). The same two functions, in milliseconds, timed with System.nanoTime.
 */
package org.koin.core.time

fun measureDuration(code: () -> Unit): Double {
    val start = System.nanoTime()
    code()
    return (System.nanoTime() - start) / 1_000_000.0
}

fun <T> measureDurationForResult(code: () -> T): Pair<T, Double> {
    val start = System.nanoTime()
    val result = code()
    return Pair(result, (System.nanoTime() - start) / 1_000_000.0)
}
