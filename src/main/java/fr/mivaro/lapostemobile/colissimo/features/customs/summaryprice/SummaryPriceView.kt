/*
 * A price summary widget that inflates the progress dialog layout and shows a progress percentage,
 * a parcel-type image and a euro price. register subscribes it to SummaryPriceViewModel. Each
 * emitted price is written into the shared ColissimoDataManager record, then formatted with two
 * decimals and displayed. unregister disposes that subscription through the Disposable the
 * observer handed to the view model.
 */
package fr.mivaro.lapostemobile.colissimo.features.customs.summaryprice

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import fr.mivaro.lapostemobile.colissimo.R
import fr.mivaro.lapostemobile.colissimo.data.ColissimoDataManager

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.text.DecimalFormat

class SummaryPriceView : RelativeLayout {

    private var viewModel = SummaryPriceViewModel()

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context)
                .inflate(R.layout.custom_progress_dialog, this, true)
    }

    fun setPercentage(percentage: Int) {
        val bar = findViewById(R.id.circle_progress_bar) as ProgressBar
        bar.progress = percentage
    }

    fun setImage(type: String) {
        // Empty or STANDARD, VOLUMINEUX and ROULEAU each pick a drawable; any other type leaves
        // the current image unchanged.
        if(type.isEmpty() || type == "STANDARD") (findViewById(R.id.image) as ImageView).setImageResource(R.drawable.ic_standard_recap)
        else if(type == "VOLUMINEUX") (findViewById(R.id.image) as ImageView).setImageResource(R.drawable.ic_volumineux_recap)
        else if(type == "ROULEAU") (findViewById(R.id.image) as ImageView).setImageResource(R.drawable.ic_tube_recap)
    }

    fun getPriceTotal(): Double? {
        // Reads the shared total that onNext in register keeps updated.
        return ColissimoDataManager.getColissimo().totalPrice
    }

    fun setPrice(price: String) {
        val textView = findViewById(R.id.price_txt) as TextView
        textView.text = price + " " + resources.getString(R.string.euro)
    }

    fun register() {
        viewModel.subscribe(object : Observer<Double> {
            override fun onSubscribe(d: Disposable) {
                // The Disposable is only obtainable here, so it is stored on the view model for
                // unregister to dispose.
                viewModel.disposable = d
            }

            override fun onNext(price: Double) {
                ColissimoDataManager.getColissimo().totalPrice = price
                // The pattern forces two decimals, e.g. 12.5 becomes 12.50, using the default
                // locale's decimal separator.
                setPrice(DecimalFormat("#0.00").format(price))
            }

            override fun onError(e: Throwable) {
                Log.e("SummaryPriceView", "error on observer summary price view", e)
            }

            override fun onComplete() {

            }
        })
    }

    fun unregister() {
        viewModel.unsubsribe()
    }
}
