/*
 * Drives the Colissimo home screen through HomeViewModel. onCreate fills the static slides,
 * advantage cards and FAQ, wires the buttons, then loads the configuration behind the loader. Only
 * when that load succeeds are the country spinners and the starting price shown. Country changes
 * and the recalculate button each ask the view model, which updates its home data and reports back
 * through observer(), and the price text is then redrawn from that data. Every call's error takes
 * the same path: the view model handles it, the loader is dismissed and the error view is shown.
 */
package fr.mivaro.lapostemobile.colissimo.features.home

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import fr.mivaro.lapostemobile.colissimo.R
import fr.mivaro.lapostemobile.colissimo.data.apimodel.LPExpandChildItem
import fr.mivaro.lapostemobile.colissimo.data.apimodel.LPImageTextItem
import fr.mivaro.lapostemobile.colissimo.data.apimodel.LPRecyclerChildItem
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.Country
import fr.mivaro.lapostemobile.colissimo.features.base.BaseActivity
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/**
 * Home page of the Colissimo flow: what the service offers, and a first price for the chosen
 * countries and weight. The app's subclass says whether the user is logged in and opens the cart.
 */
abstract class HomePageActivity : BaseActivity() {

    abstract fun isUserConnected(): Boolean

    abstract fun navigateToCart()

    private lateinit var viewModel: HomeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_colissimo_home)
        viewModel = HomeViewModel(getRouterSchemeClass())
        getHeaderView(findViewById<Toolbar>(R.id.mainToolbar))
        findViewById<ViewPager>(R.id.home_slides).adapter =
            ViewPagerAdapter(this, intArrayOf(R.drawable.ic_send_colissimo, R.drawable.ic_illus_colis))
        val cards = findViewById<RecyclerView>(R.id.home_advantages)
        cards.layoutManager = LinearLayoutManager(this)
        cards.adapter = CustomRecyclerViewAdapter(arrayListOf(
            LPRecyclerChildItem(R.drawable.ic_recap_mode_depot, getString(R.string.home_colis_deposit_title), getString(R.string.home_colis_deposit_desc)),
            LPRecyclerChildItem(R.drawable.ic_recap_mode_livraison, getString(R.string.home_colis_delivery_title), getString(R.string.home_colis_delivery_desc))))
        val faq = getString(R.string.home_colis_faq_title)
        findViewById<ExpandableListView>(R.id.home_faq).setAdapter(ExpandViewAdapter(this, listOf(faq), hashMapOf(faq to arrayListOf(
            LPExpandChildItem(null, listOf<Any>(LPImageTextItem(getString(R.string.home_colis_faq_answer), R.drawable.ic_recap_poids)))))))
        // This is checked only here, so a login made while the screen stays open is not reflected
        // until the activity is recreated.
        findViewById<View>(R.id.access_cart_btn).visibility = if (isUserConnected()) View.VISIBLE else View.GONE
        findViewById<View>(R.id.access_cart_btn).setOnClickListener { navigateToCart() }
        findViewById<Button>(R.id.recalculate_btn).setOnClickListener { onWeightEntered() }
        findViewById<Button>(R.id.start_btn).setOnClickListener {
            // A weight above the minimal one already gives what step 1 asks for.
            if (viewModel.getHomePageData().weight > viewModel.mMinWeight) viewModel.navigateToStep2(this)
            else viewModel.navigateToStep1(this)
        }
        showLoaderView()
        // The loader shown just before is dismissed on either outcome: here when a result arrives,
        // or in observer's onError on failure.
        viewModel.initColissimoConfiguration(this, observer { loaded ->
            dismissLoaderView()
            if (loaded) showConfiguration() else showErrorView()
        })
    }

    private fun showConfiguration() {
        val data = viewModel.getHomePageData()
        setCountries(R.id.departure_country_spinner, viewModel.getDepartureCountryList(), data.departureCountryId) {
            viewModel.setDepartureCountry(this, it, observer { showPrice() })
        }
        setCountries(R.id.arrival_country_spinner, viewModel.getArrivalCountryList(), data.arrivalCountryId) {
            viewModel.setArrivalCountry(this, it, observer { showPrice() })
        }
        showPrice()
    }

    /**
     * The initial selection is the index of selectedId, or 0 when no country matches, since
     * indexOfFirst returns -1. The listener is attached afterwards, but the spinner still reports
     * its selection. onItemSelected therefore compares against the view model's current id:
     * re-reporting the stored country makes no call, and only a real change asks for a new price.
     */
    private fun setCountries(spinnerId: Int, countries: List<Country>, selectedId: String, onSelected: (String) -> Unit) {
        val spinner = findViewById<Spinner>(spinnerId)
        spinner.adapter = SpinnerArrayAdapter(this, R.layout.spinner_item, countries)
        spinner.setSelection(countries.indexOfFirst { it.countryId == selectedId }.coerceAtLeast(0))
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (countries[position].countryId != selectedCountry(spinnerId)) onSelected(countries[position].countryId)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * Read from the view model on every call, so the comparison sees the country stored by the
     * last change rather than the one from onCreate.
     */
    private fun selectedCountry(spinnerId: Int): String =
        if (spinnerId == R.id.departure_country_spinner) viewModel.getHomePageData().departureCountryId
        else viewModel.getHomePageData().arrivalCountryId

    private fun onWeightEntered() {
        // Commas become dots so "1,5" parses as 1.5. An empty or unreadable field becomes 0.0 and
        // is still passed to the view model.
        val weight = findViewById<EditText>(R.id.weight_edit).text.toString().replace(",", ".").toDoubleOrNull() ?: 0.0
        viewModel.setWeight(this, weight, observer { accepted ->
            val error = findViewById<TextView>(R.id.tv_msg_error)
            error.visibility = if (accepted) View.GONE else View.VISIBLE
            // The text is set even when the view is hidden. A weight below the minimum gets the
            // minimum message and any other refused weight gets the maximum one. For example, with
            // a minimum of 0.1, an empty field (0.0) gets the minimum message.
            error.text = getString(if (weight < viewModel.getMinWeight()) R.string.min_weight_correction else R.string.max_weight_correction)
            showPrice()
        })
    }

    private fun showPrice() {
        // The formatted price has its dot turned into a comma, so a formatted 4.50 shows as 4,50.
        findViewById<TextView>(R.id.minimal_price_txt).text =
            getString(R.string.home_colis_price_from, decimalFormat.format(viewModel.getHomePageData().minimalPrice).replace(".", ","))
    }

    private fun observer(onResult: (Boolean) -> Unit) = object : SingleObserver<Boolean> {
        override fun onSubscribe(d: Disposable) {}
        override fun onSuccess(result: Boolean) = onResult(result)
        override fun onError(e: Throwable) {
            viewModel.handleError(e)
            dismissLoaderView()
            showErrorView()
        }
    }
}
