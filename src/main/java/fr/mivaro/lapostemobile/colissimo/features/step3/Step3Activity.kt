/*
 * Runs step 3 through Step3ViewModel, whose formalities come from a repository that reads the
 * app's resources. The screen shows the chosen countries with a link back to step 1 and prefills a
 * known weight. On next, it validates the typed weight, then asks the view model whether the
 * countries need customs formalities and stores the answer. It then opens either the formalities
 * screen or step 4, passing on in both cases whether the screen was opened from the summary.
 */
package fr.mivaro.lapostemobile.colissimo.features.step3

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import fr.mivaro.lapostemobile.colissimo.R
import fr.mivaro.lapostemobile.colissimo.data.repository.CustomsFormalitiesRepository
import fr.mivaro.lapostemobile.colissimo.features.base.BaseActivity
import fr.mivaro.lapostemobile.colissimo.features.base.showWeightRefused
import fr.mivaro.lapostemobile.colissimo.features.base.typedWeight
import fr.mivaro.lapostemobile.colissimo.features.base.StepActivity
import fr.mivaro.lapostemobile.colissimo.features.customs.CustomCellSummary
import fr.mivaro.lapostemobile.colissimo.features.customs.summaryprice.SummaryPriceView
import fr.mivaro.lapostemobile.colissimo.framework.AndroidResourceProvider
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/**
 * Step 3 of the Colissimo flow: the exact weight of the parcel, then the customs formalities when
 * the countries need them, else step 4. The app's subclass supplies header, footer, loader and
 * error views and the router scheme.
 */
abstract class Step3Activity : BaseActivity(), StepActivity {

    private lateinit var viewModel: Step3ViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_step3)
        // The repository is built with this activity as its resource provider, so the formalities
        // table is read from this app's resources.
        viewModel = Step3ViewModel(getRouterSchemeClass(), CustomsFormalitiesRepository(AndroidResourceProvider(this)))
        getHeaderView(findViewById<Toolbar>(R.id.mainToolbar))
        findViewById<FrameLayout>(R.id.conditions_layout).addView(getFooterView())
        val countries = findViewById<CustomCellSummary>(R.id.departure_arrival_country)
        countries.setValue(R.drawable.ic_recap_depart_arrivee, getString(R.string.departure_arrival),
            viewModel.departureCountry + System.getProperty("line.separator") + viewModel.arrivalCountry)
        countries.setEditListener { viewModel.navigateToStep(this, 1) }
        // Only a non-null, positive stored weight is written back into the field.
        viewModel.weightColis?.takeIf { it > 0 }?.let { findViewById<EditText>(R.id.weight_edit).setText(it.toString()) }
        summaryPrice().setPercentage(48)
        summaryPrice().setImage(viewModel.formatColis ?: "")
        findViewById<View>(R.id.goToStep4Btn).setOnClickListener { onNext() }
    }

    override fun onResume() {
        super.onResume()
        summaryPrice().register()
    }

    override fun onPause() {
        super.onPause()
        summaryPrice().unregister()
    }

    private fun summaryPrice() = findViewById<SummaryPriceView>(R.id.summary_price_step3)

    private fun onNext() {
        val error = findViewById<TextView>(R.id.tv_msg_error)
        val weight = typedWeight(error) ?: return
        viewModel.setWeight(this, weight, object : SingleObserver<Boolean> {
            override fun onSubscribe(d: Disposable) {}
            override fun onError(e: Throwable) {}
            override fun onSuccess(accepted: Boolean) {
                // A refused weight keeps the user on this step with the maximum or minimum
                // message.
                if (!accepted) {
                    error.showWeightRefused(weight, viewModel.getMaxWeight())
                    return
                }
                error.visibility = View.GONE
                // The answer is stored on the view model before navigating, and it alone picks the
                // next screen.
                val customs = viewModel.checkIfCustomsFormalitiesNeeded()
                viewModel.setHasCustomFormalites(customs)
                val fromSummary = comingFromRecapitulationScreen(intent)
                if (customs) viewModel.navigateToStep3_1(this@Step3Activity, fromSummary)
                else viewModel.navigateToStep4(this@Step3Activity, fromSummary)
            }
        })
    }
}
