/*
 * Runs step 1 through Step1ViewModel. The country spinners write each change to the view model.
 * The next button reads the typed weight and has the view model accept it. It moves to step 2 only
 * when the view model also says step 2 can be reached. The price summary view listens only between
 * onResume and onPause. The screen refills itself from the view model's step1Data, so coming back
 * shows the countries and weight chosen before.
 */
package fr.mivaro.lapostemobile.colissimo.features.step1

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import fr.mivaro.lapostemobile.colissimo.R
import fr.mivaro.lapostemobile.colissimo.data.ColissimoDataManager
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.Country
import fr.mivaro.lapostemobile.colissimo.features.base.BaseActivity
import fr.mivaro.lapostemobile.colissimo.features.base.showWeightRefused
import fr.mivaro.lapostemobile.colissimo.features.base.typedWeight
import fr.mivaro.lapostemobile.colissimo.features.base.StepActivity
import fr.mivaro.lapostemobile.colissimo.features.customs.summaryprice.SummaryPriceView
import fr.mivaro.lapostemobile.colissimo.features.home.SpinnerArrayAdapter
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/**
 * Step 1 of the Colissimo flow: departure and arrival countries and the weight. The app's subclass
 * supplies header, footer, loader and error views and the router scheme.
 */
abstract class Step1Activity : BaseActivity(), StepActivity {

    private lateinit var viewModel: Step1ViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_step1)
        viewModel = Step1ViewModel(getRouterSchemeClass())
        getHeaderView(findViewById<Toolbar>(R.id.mainToolbar))
        findViewById<FrameLayout>(R.id.conditions_layout).addView(getFooterView())
        val data = viewModel.step1Data
        // The selected ids are passed as lambdas that read data's fields at each call. The spinner
        // guard therefore compares with the value stored after the last change, not with the one
        // present at creation.
        setCountries(R.id.departure_country_spinner, viewModel.departureCountryList, { data.departureCountryId }) {
            viewModel.setDepartureCountry(this, it)
        }
        setCountries(R.id.arrival_country_spinner, viewModel.arrivalCountryList, { data.arrivalCountryId }) {
            viewModel.setArrivalCountry(this, it)
        }
        // A stored weight of 0 means none was entered, so the field is left empty.
        if (data.weight > 0) findViewById<EditText>(R.id.weight_edit).setText(data.weight.toString())
        summaryPrice().setPercentage(16)
        summaryPrice().setImage(ColissimoDataManager.getColissimo().formatColis)
        findViewById<View>(R.id.goToStep2Btn).setOnClickListener { onNext() }
    }

    override fun onResume() {
        super.onResume()
        // Paired with the unregister in onPause, so the summary view follows price changes only
        // while the screen is shown.
        summaryPrice().register()
    }

    override fun onPause() {
        super.onPause()
        summaryPrice().unregister()
    }

    private fun summaryPrice() = findViewById<SummaryPriceView>(R.id.summary_price_step1)

    private fun setCountries(spinnerId: Int, countries: List<Country>, selectedId: () -> String, onSelected: (String) -> Unit) {
        val spinner = findViewById<Spinner>(spinnerId)
        spinner.adapter = SpinnerArrayAdapter(this, R.layout.spinner_item, countries)
        // When no country matches the stored id, indexOfFirst gives -1 and the first country is
        // selected.
        spinner.setSelection(countries.indexOfFirst { it.countryId == selectedId() }.coerceAtLeast(0))
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (countries[position].countryId != selectedId()) onSelected(countries[position].countryId)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private fun onNext() {
        val error = findViewById<TextView>(R.id.tv_msg_error)
        // typedWeight shows the empty-field error itself and returns null, so nothing else happens
        // in that case.
        val weight = typedWeight(error) ?: return
        viewModel.setWeight(this, weight, object : SingleObserver<Boolean> {
            override fun onSubscribe(d: Disposable) {}
            // A failed check is dropped: no message is shown and the screen stays as it is.
            override fun onError(e: Throwable) {}
            override fun onSuccess(accepted: Boolean) {
                if (accepted && viewModel.canGoToStep2()) {
                    error.visibility = View.GONE
                    viewModel.navigateToStep2(this@Step1Activity, comingFromRecapitulationScreen(intent))
                } else {
                    // When the weight is accepted but step 2 cannot be reached yet, the same
                    // refusal text is shown. It is chosen only by comparing the weight with
                    // maxWeight.
                    error.showWeightRefused(weight, viewModel.maxWeight)
                }
            }
        })
    }
}
