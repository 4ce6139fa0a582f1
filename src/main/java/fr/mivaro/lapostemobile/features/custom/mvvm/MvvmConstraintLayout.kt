package fr.mivaro.lapostemobile.features.custom.mvvm

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner

/**
 * MvvmConstraintLayout is the base layout for custom layouts based on MVVM pattern
 * @param context: the context
 * @param attributeSet: the attributes of the view read from an XML file
 */
abstract class MvvmConstraintLayout<V : MvvmCustomViewState, T : MvvmCustomViewModel<V>>(
    context: Context,
    attributeSet: AttributeSet
) : ConstraintLayout(context, attributeSet), MvvmCustomView<V, T> {
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The view's context must be a LifecycleOwner, otherwise attaching it to a window throws.
        val lifecycleOwner: LifecycleOwner =
            context as? LifecycleOwner ?: throw LifecycleOwnerNotFoundException()

        onLifecycleOwnerAttached(lifecycleOwner)
    }

    /**
     * Saves the parent state together with the view model state so both survive recreation.
     */
    override fun onSaveInstanceState(): MvvmCustomViewStateWrapper {
        return MvvmCustomViewStateWrapper(
            super.onSaveInstanceState(),
            viewModel.state
        )
    }

    /**
     * Only a wrapper produced by onSaveInstanceState is restored; the state cast to V is
     * unchecked.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is MvvmCustomViewStateWrapper) {
            viewModel.state = state.state as V
            super.onRestoreInstanceState(state.superState)
        }
    }
}
