package fr.mivaro.lapostemobile.lrmobile.util

import com.jakewharton.rxbinding4.widget.checkedChanges
import com.jakewharton.rxbinding4.widget.textChanges

import fr.mivaro.lapostemobile.ui.edittext.CustomAutoCompleteText
import fr.mivaro.lapostemobile.ui.edittext.CustomEditText
import fr.mivaro.lapostemobile.ui.radiogroup.CustomRadioGroup

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

import java.util.concurrent.TimeUnit

/**
 * Various Util functions for the view for InputControl
 *
 */
class ViewUtils {

    companion object {

        /**
         * RxEditText use RX to monitor all changes for a text field
         * Observable changes in the form field
         * Clears the current text and hides the displayed error on each change
         *
         * @param formEditTextLayout
         */
        fun getTextChangesObservable(
            formEditTextLayout: CustomEditText,
            isAutoComplete: Boolean = false
        ): Observable<CharSequence> {
            // doOnNext runs before debounce, so the text is cleared and the error hidden on every
            // keystroke. Subscribers get only the text left once typing has paused for 1000 ms.
            // debounce emits on RxJava's computation scheduler, so observeOn brings results back
            // to the main thread.
            return formEditTextLayout.editText.textChanges().doOnNext {
                formEditTextLayout.currentText = ""
                formEditTextLayout.hideError()
            }.debounce(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
        }

        fun getTextChangesObservable(
            formEditTextLayout: CustomAutoCompleteText,
            isAutoComplete: Boolean = false
        ): Observable<CharSequence> {
            // This is the same pipeline as the CustomEditText overload, observing the autoComplete
            // view.
            return formEditTextLayout.autoComplete.textChanges().doOnNext {
                formEditTextLayout.currentText = ""
                formEditTextLayout.hideError()
            }.debounce(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
        }

        /**
         * RxRadioGroup use RX to monitor all changes for a radio group
         * Observable changes in the form field
         * Hides the displayed error on each change
         *
         * @param formRadioGrouptLayout
         * @return Observable<Int>
         */
        fun getRadioGroupChangesObservable(
            formRadioGrouptLayout: CustomRadioGroup
        ): Observable<Int> {
            // checkedChanges also emits the current id on subscribe, -1 when nothing is checked.
            // Only the last change within 1000 ms reaches subscribers.
            return formRadioGrouptLayout.radioGroup.checkedChanges().doOnNext {
                formRadioGrouptLayout.hideError()
            }.debounce(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
        }
    }
}
