/*
 * Tracks which form, Part or Pro, the destination type switch shows, and publishes each change
 * through locatorStateLiveData for the screen to observe. onEvent is the single entry point: a
 * load event sets the starting form, a switch move computes the next state from the current form
 * and the move direction, and a back press re-emits the stored state. A load event must come
 * first, because the other two events read the lateinit current state.
 */
package fr.mivaro.lapostemobile.lrmobile.framework.presentation.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import fr.mivaro.lapostemobile.lrmobile.util.DestinationTypeEvents
import fr.mivaro.lapostemobile.lrmobile.util.MovementDirection
import fr.mivaro.lapostemobile.ui.customswitch.DestinationTypeDomainToViewStateMapper
import fr.mivaro.lapostemobile.ui.customswitch.DestinationTypeViewContent
import fr.mivaro.lapostemobile.ui.customswitch.DestinationTypeViewState
import fr.mivaro.lapostemobile.ui.customswitch.FormToShow

class LRSecondStepViewModel : ViewModel() {

    /**
     * Last state sent out; it stays uninitialized until InitialLoad or ProLoad, so SwitchMoved or
     * BackWasPressed before then throws UninitializedPropertyAccessException.
     */
    private lateinit var currentLocatorViewState: DestinationTypeViewState
    private var previousLoadedFragment: FormToShow? = null
    val locatorStateLiveData: MutableLiveData<DestinationTypeViewState> = MutableLiveData()

    private fun onInitialLoadEvent() {
        currentLocatorViewState = initialLocatorContentState()
        // Stores one instance and publishes a second, equal instance; the initial state has no
        // animation direction, while the Pro state animates to the right.
        locatorStateLiveData.value = initialLocatorContentState()
    }

    private fun onProLoadEvent() {
        currentLocatorViewState = proLocatorContentState()
        locatorStateLiveData.value = proLocatorContentState()

    }
    private fun initialLocatorContentState(): DestinationTypeViewState.Content {
        return DestinationTypeViewState.Content(
                DestinationTypeViewContent(
                        formToShow = FormToShow.Part,
                        animateViewToRight = null
                )
        )
    }

    private fun proLocatorContentState(): DestinationTypeViewState.Content {
        return DestinationTypeViewState.Content(
                DestinationTypeViewContent(
                        formToShow = FormToShow.Pro,
                        animateViewToRight = true
                )
        )
    }

    fun onEvent(event: DestinationTypeEvents) {
        when (event) {
            is DestinationTypeEvents.InitialLoad -> onInitialLoadEvent()
            is DestinationTypeEvents.ProLoad -> onProLoadEvent()
            is DestinationTypeEvents.SwitchMoved -> onSwitchFragmentEvent(event.direction)
            DestinationTypeEvents.BackWasPressed -> onBackPressEvent()

        }
    }

    private fun onBackPressEvent() {
        // Re-sends the stored state unchanged so the observer shows the current form again.
        locatorStateLiveData.value = currentLocatorViewState
    }

    private fun onSwitchFragmentEvent(direction: MovementDirection) {
        // The mapper gets the form currently shown and whether the move went right; for example, a
        // right move while Part is shown passes (Part, true).
        val viewState = DestinationTypeViewState.Content(
                DestinationTypeDomainToViewStateMapper().map(getCurrentLoadedFragment(),
                        direction == MovementDirection.Right)
        )
        locatorStateLiveData.value = viewState
        // Runs after publishing and reads the old current state before replacing it, so the form
        // being left is recorded in previousLoadedFragment.
        updateCurrentViewState(viewState)
    }

    private fun getCurrentLoadedFragment() =
            if (currentLocatorViewState is DestinationTypeViewState.Content) {
                (currentLocatorViewState as DestinationTypeViewState.Content).content.formToShow
            } else {
                FormToShow.Part
            }

    private fun updateCurrentViewState(viewState: DestinationTypeViewState.Content) {
        if (currentLocatorViewState is DestinationTypeViewState.Content) {
            previousLoadedFragment = (currentLocatorViewState as DestinationTypeViewState.Content).content.formToShow
        }
        currentLocatorViewState = viewState
    }
}
