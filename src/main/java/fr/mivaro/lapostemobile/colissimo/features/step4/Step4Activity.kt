/*
 * Abstract step-four screen of the parcel flow. Subclasses supply the address form, the login
 * state, the login and sign-up navigation, and the prefill from the user's profile. onCreate
 * builds the Step4ViewModel before it calls the init steps, because those steps read from it. It
 * then fills the recap rows for format, countries, weight and size. Each row's edit action sends
 * the user back to step 1, 2 or 3. The price summary view is registered in onResume and
 * unregistered in onPause.
 */
package fr.mivaro.lapostemobile.colissimo.features.step4

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import fr.mivaro.lapostemobile.colissimo.R
import fr.mivaro.lapostemobile.colissimo.data.ColissimoDataManager
import fr.mivaro.lapostemobile.colissimo.data.repository.CustomsFormalitiesRepository
import fr.mivaro.lapostemobile.colissimo.features.base.BaseActivity
import fr.mivaro.lapostemobile.colissimo.features.base.StepActivity
import fr.mivaro.lapostemobile.colissimo.framework.AndroidResourceProvider
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.show
import fr.mivaro.lapostepro.tags.TagsManagerColis

import kotlinx.android.synthetic.main.activity_step4.*

abstract class Step4Activity : BaseActivity(), StepActivity {

    // Assigned in onCreate before any method reads it, so subclasses may use it once onCreate has
    // run.
    protected lateinit var viewModel: Step4ViewModel

    private lateinit var toolbar: Toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_step4)
        viewModel = Step4ViewModel(
            getRouterSchemeClass(),
            CustomsFormalitiesRepository(
                AndroidResourceProvider(
                    this
                )
            )
        )
        // The subclass form must be added to the container here before initData, because
        // setAddressFromUserInfo may fill that form.
        initViews()
        initListeners()
        initData()
        setFormatColisView()
        setDepartureArrivalCountryView()
        setWeightView()
        setTypeColisView()
        TagsManagerColis.getATInternet().trackScreen(50, "eservice", "colissimo_en_ligne", "e4_coordonnees_expediteur")
    }

    override fun onPause() {
        super.onPause()
        // Pairs with register in onResume, so the summary is only registered while the screen is
        // in the foreground.
        summary_price_step4.unregister()
    }

    override fun onResume() {
        super.onResume()
        // Checked again on every resume, so the login panel follows the current login state each
        // time the screen comes back.
        checkConnectUserViewVisibility()
        setOnClickListenerConnectUserButton()
        summary_price_step4.register()

        // Posted so it runs after layout. It moves focus to the form and scrolls the container to
        // the very top.
        form_address_sender_container.post {
            form_address_sender_container.requestFocus()
            nestedScrollView.fullScroll(View.FOCUS_UP)
            nestedScrollView.scrollTo(0, 0)
        }
    }

    private fun initData() {
        // The form is prefilled only for a logged-in user with no valid stored address, so an
        // address already held in the use case is not overwritten.
        if (isUserConnected() && !isAddressAlreadyExisting())
            setAddressFromUserInfo()

        summary_price_step4.setPercentage(64)
        summary_price_step4.setImage(ColissimoDataManager.getColissimo().formatColis)
    }

    abstract fun displayUserConnectionView(): Boolean

    abstract fun getFormAddress(): View

    private fun initViews() {
        conditions_layout_step4.addView(getFooterView())
        toolbar = findViewById(R.id.mainToolbarStep4)
        getHeaderView(toolbar)
        form_address_sender_container.addView(getFormAddress())
        form_address_sender_container.clearFocus()
        checkConnectUserViewVisibility()
    }

    // The panel is visible only when the user is logged out and the subclass asks for it;
    // otherwise it is removed from the layout.
    private fun checkConnectUserViewVisibility() {
        if (!isUserConnected() && displayUserConnectionView())
            view_connect_user.visibility = View.VISIBLE
        else
            view_connect_user.visibility = View.GONE
    }

    private fun initListeners() {
        setOnClickListenerConnectUserButton()
        // Tapping the summary opens the preferences panel and its dimmed background; the format
        // row's down chevron hides both again.
        summary_price_step4.setOnClickListener {
            colisPreferencesContainer.show()
            background_dialog.show()
        }
    }

    private fun setOnClickListenerConnectUserButton() {
        // The login and sign-up clicks are wired unless the user is logged in and the subclass
        // hides the panel.
        if (!isUserConnected() || displayUserConnectionView()) {
            connect_user_button.setOnClickListener {
                navigateToUserConnection()
            }
            inscription_user_button.setOnClickListener {
                navigateToUserInscription()
            }
        }
    }

    abstract fun isUserConnected(): Boolean
    abstract fun navigateToUserConnection()
    abstract fun navigateToUserInscription()
    abstract fun setAddressFromUserInfo()

    fun isAddressAlreadyExisting(): Boolean {
        return viewModel.isAddressAlreadyExisting()
    }

    private fun setFormatColisView() {
        format_colis.setValue(
            image = viewModel.getImage(viewModel.getFormatColis()),
            bodyDescription = "VOTRE COLIS : "
        )
        format_colis.setDownChevronListener {
            colisPreferencesContainer.hide()
            background_dialog.hide()
        }
        // Every dot in the formatted total becomes a comma, so a total formatted as "12.50" shows
        // as "12,50".
        format_colis.setPrice(
            decimalFormat.format(viewModel.getTotalPriceColis()).replace(".", ",")
        )
    }

    private fun setDepartureArrivalCountryView() {
        departure_arrival_country.setValue(
            image = R.drawable.ic_recap_depart_arrivee,
            bodyTile = departure_arrival_country.resources.getString(R.string.departure_arrival),
            bodyDescription = viewModel.getDepartureCountry() + System.getProperty("line.separator") + viewModel.getArrivalCountry()
        )
        departure_arrival_country.setEditListener {
            // Editing the countries returns to step 1.
            viewModel.navigateToStep(this, 1)
        }
    }

    private fun setWeightView() {
        // The description is the weight's Double text plus the kg label, e.g. 2.5 shows as "2.5
        // kg".
        weight_step3.setValue(
            image = R.drawable.ic_recap_poids,
            bodyTile = resources.getString(R.string.weight_summary),
            bodyDescription = "" +
                    viewModel.getWeightColis().toString() + " " +
                    resources.getString(R.string.kg)
        )
        weight_step3.setEditListener {
            // Editing the weight returns to step 3.
            viewModel.navigateToStep(this, 3)
        }
    }

    private fun setTypeColisView() {
        ccs_type_colis.setValue(
            image = R.drawable.ic_recap_taille,
            bodyTile = resources.getString(R.string.height_summary),
            bodyDescription = viewModel.getFormatColis()
        )
        ccs_type_colis.setEditListener {
            // Editing the parcel size returns to step 2.
            viewModel.navigateToStep(this, 2)
        }
    }

}
