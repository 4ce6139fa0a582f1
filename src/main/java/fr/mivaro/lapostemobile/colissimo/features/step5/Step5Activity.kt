/*
 * Abstract screen for the recipient-address step. Subclasses supply the address form view, how the
 * arrival country is preset, how a saved address fills the form, and a banner flag. onCreate
 * builds a Step5ViewModel first, because every later step reads from it. It then fills a price
 * summary and a set of recap rows with the format, countries, weight, size and sender taken from
 * that model. The summary is registered while the screen is resumed and unregistered when it
 * pauses.
 */
package fr.mivaro.lapostemobile.colissimo.features.step5

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import fr.mivaro.lapostemobile.colissimo.R
import fr.mivaro.lapostemobile.colissimo.data.ColissimoDataManager
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.ColissimoAddress
import fr.mivaro.lapostemobile.colissimo.features.base.BaseActivity
import fr.mivaro.lapostemobile.colissimo.features.base.StepActivity
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.show
import fr.mivaro.lapostepro.tags.TagsManagerColis
import kotlinx.android.synthetic.main.activity_step5.*

abstract class Step5Activity : BaseActivity(), StepActivity {

    // Looked up in initViews and passed to getHeaderView; being lateinit, any read before
    // initViews throws.
    private lateinit var toolbar: Toolbar

    abstract fun getFormAddress(): View

    abstract fun setArrivalCountry()

    abstract fun setColissimoAddressIntoGenericFormContents(address: ColissimoAddress)

    // Returns a string instead of a Boolean: initViews hides the alert banner only when it equals
    // "0", and any other value leaves the banner visible.
    abstract fun shouldShowColissimoBanner(): String

    protected lateinit var viewModel: Step5ViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_step5)
        // Must be assigned before initData and the set*View calls below, since they all read it.
        viewModel = Step5ViewModel(getRouterSchemeClass())
        initData()
        initViews()
        initListeners()
        setFormatColisView()
        setDepartureArrivalCountryView()
        setWeightView()
        setTypeColisView()
        setAdresseDeparture()
        TagsManagerColis.getATInternet().trackScreen(50, "eservice", "colissimo_en_ligne", "e5_coordonnees_destinataire")
    }

    private fun initData() {
        // A valid address already held by the model is put back into the subclass form; otherwise
        // the subclass only presets the arrival country.
        if (isAddressAlreadyExisting()) {
            setColissimoAddressIntoGenericFormContents(viewModel.getAddress())
        } else {
            setArrivalCountry()
        }
        summary_price_step5.setPercentage(80)
        summary_price_step5.setImage(ColissimoDataManager.getColissimo().formatColis)
    }

    private fun initViews() {
        toolbar = findViewById(R.id.mainToolBarStep5)
        getHeaderView(toolbar)
        // The subclass form view is inserted here, and clearFocus is called right after so the
        // container does not keep focus when the screen opens.
        form_address_receiver_container.addView(getFormAddress())
        form_address_receiver_container.clearFocus()
        conditions_layout_step5.addView(getFooterView())
        if (shouldShowColissimoBanner() == "0") {
            alert_banner.hide()
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with unregister in onPause, so the summary only listens while the screen is in
        // the foreground; both calls must stay balanced.
        summary_price_step5.register()
    }

    private fun initListeners() {
        // Tapping the price summary shows the parcel preferences panel and its dimmed background;
        // the down chevron set in setFormatColisView hides both again.
        summary_price_step5.setOnClickListener {
            colisPreferencesContainer.show()
            background_dialog.show()
        }
    }

    override fun onPause() {
        super.onPause()
        summary_price_step5.unregister()
    }

    private fun isAddressAlreadyExisting(): Boolean {
        return viewModel.isAddressAlreadyExisting()
    }

    // Builds the sender label. A "civility firstname lastname" line is added only when both names
    // are non-empty, then a social reason line when that is non-empty, each ending with the
    // platform line separator. For example, civility "M", names "A" and "B" and social reason "X"
    // give "M A B\nX\n". An empty first name leaves only "X\n", and with both parts empty the
    // result is an empty string.
    fun getIdentity(address: ColissimoAddress): String {
        val identityBuilder = StringBuilder()
        if (address.firstname != "" && address.lastname != "") {
            identityBuilder.append(address.civility + " "
                    + address.firstname + " "
                    + address.lastname + System.getProperty("line.separator"))
        }
        if (address.socialReason != "") {
            identityBuilder.append(address.socialReason + System.getProperty("line.separator"))
        }
        return identityBuilder.toString()
    }

    private fun setFormatColisView() {
        format_colis.setValue(
            viewModel.getImage(viewModel.getFormatColis()),
            null,
            "VOTRE COLIS : ",
            null,
            null,
            null
        )
        format_colis.setDownChevronListener {
            colisPreferencesContainer.hide()
            background_dialog.hide()
        }
        // decimalFormat comes from the base class; any dot in its output is replaced by a comma,
        // so a formatted 12.5 becomes 12,5.
        val formattedPrice = decimalFormat.format(viewModel.getTotalPriceColis())
        val price = formattedPrice.replace(".", ",")
        format_colis.setPrice(price)
    }

    private fun setDepartureArrivalCountryView() {
        departure_arrival_country.setValue(
            R.drawable.ic_recap_depart_arrivee,
            resources.getString(R.string.departure_arrival),
            viewModel.departureCountry + System.getProperty("line.separator") + viewModel.arrivalCountryName,
            null,
            null,
            null
        )
        // Each edit action returns to the step that collected the value: 1 for countries, 2 for
        // size, 3 for weight and 4 for sender.
        departure_arrival_country.setEditListener {
            viewModel.navigateToStep(this, 1)
        }
    }

    private fun setWeightView() {
        weight_step3.setValue(
            R.drawable.ic_recap_poids,
            resources.getString(R.string.weight_summary),
            viewModel.weightColis.toString() + " " + resources.getString(R.string.kg),
            null,
            null,
            null
        )
        weight_step3.setEditListener {
            viewModel.navigateToStep(this, 3)
        }
    }

    private fun setTypeColisView() {
        ccs_type_colis.setValue(
            R.drawable.ic_recap_taille,
            resources.getString(R.string.height_summary),
            viewModel.getFormatColis(),
            null,
            null,
            null
        )
        ccs_type_colis.setEditListener {
            viewModel.navigateToStep(this, 2)
        }
    }

    private fun setAdresseDeparture() {
        adresse_departure.setValue(
            R.drawable.ic_recap_expediteur,
            resources.getString(R.string.sender),
            getIdentity(viewModel.getSenderAddress()),
            null,
            null,
            null
        )
        adresse_departure.setEditListener {
            viewModel.navigateToStep(this, 4)
        }
    }
}
