package com.example.newsjsonviewer.uitest

import androidx.test.espresso.idling.CountingIdlingResource

/**
 * Callers get null for every className, so they must handle a missing resource.
 */
object IdlingResourceProvider {
    // No idling resource is provided for any class
    fun provideIdlingResource(className: String): CountingIdlingResource? {
        return null
    }
}
