/*
 * Shows an error banner with a message and hides it again five seconds later, using an RxJava
 * timer observed on the main thread. The timer is held in a composite disposable, so a new error
 * cancels the pending hide of the previous one.
 */
package fr.mivaro.lapostemobile.newsuivi.ui.customs

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import fr.mivaro.lapostemobile.newsuivi.databinding.ViewCustomErrorBinding
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.show
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

class CustomErrorView  @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: ViewCustomErrorBinding

    val disposables: CompositeDisposable = CompositeDisposable()
    init {
        binding = ViewCustomErrorBinding.inflate(
            LayoutInflater.from(context), this, true
        )
    }


    /**
     * A method to show error view with error message, hidden again after five seconds
     * @param errorMsg the message to display
     */
    fun showError(errorMsg:String){
        binding.layoutSuiviSearchError.show()
        binding.textViewError.text = errorMsg
        // Clearing cancels the earlier timer, so a second error shown three seconds after the
        // first stays visible for a full five seconds.
        disposables.clear()
        disposables.add(Observable.timer(5, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                binding.layoutSuiviSearchError.hide()
            })
    }

    fun clear(){
        // Disposing cancels any pending hide timer.
        disposables.dispose()
    }
}
