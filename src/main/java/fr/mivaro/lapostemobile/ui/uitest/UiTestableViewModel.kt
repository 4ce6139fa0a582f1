/*
 * Gives each subclass a counting idling resource, named after its runtime class, that UI tests can
 * wait on.
 */
package fr.mivaro.lapostemobile.ui.uitest

import androidx.lifecycle.ViewModel
import androidx.test.espresso.idling.CountingIdlingResource
import com.example.newsjsonviewer.uitest.IdlingResourceProvider

abstract class UiTestableViewModel : ViewModel() {

	private val idlingResource: CountingIdlingResource?

	init {
		idlingResource = IdlingResourceProvider.provideIdlingResource(javaClass.name)
	}

	fun getIdlingResource(): CountingIdlingResource? = idlingResource

	/**
	 * Subclasses call this when work starts and decrementIdlingResource when it ends; with no
	 * resource, both calls do nothing.
	 */
	protected fun incrementIdlingResource() {
		idlingResource?.increment()
	}

	protected fun decrementIdlingResource() {
		idlingResource?.decrement()
	}

}
