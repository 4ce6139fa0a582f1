/*
 * Implements the fourth step of the Colissimo flow, where the user enters an address through a
 * generic form that the activity builds once and reuses. The view model holds the address. On each
 * resume it is refilled from the connected account's profile, or reset to the departure country
 * for anonymous users, and then pushed into the form. Form callbacks turn the submitted or
 * accepted address back into a ColissimoAddress, store it in the view model and move on to step 5.
 * Header, footer and loader views are handed to a shared ColissimoViewsManager.
 */
package fr.mivaro.lapostemobile.ui.colissimo

import android.Manifest
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat

import com.calvitro.mobile.lib.commerce.data.order.lp_colissimo.CountryAddress

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.ccu.LoginInscriptionCcuv2Activity
import fr.mivaro.lapostemobile.ccu.models.UserObject
import fr.mivaro.lapostemobile.ccu.models.UserSetting
import fr.mivaro.lapostemobile.colissimo.data.ColissimoDataManager
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.ColissimoAddress
import fr.mivaro.lapostemobile.colissimo.features.base.IRouterSchemeClass
import fr.mivaro.lapostemobile.colissimo.features.step4.Step4Activity
import fr.mivaro.lapostemobile.config.LPConfigProvider
import fr.mivaro.lapostemobile.formaddress.Base.GenericFormCallback
import fr.mivaro.lapostemobile.formaddress.custom.FormKeys
import fr.mivaro.lapostemobile.formaddress.custom.GenericForm
import fr.mivaro.lapostemobile.formaddress.mascadia.response.AddressValidation
import fr.mivaro.lapostemobile.formaddress.models.GenericAddressModel
import fr.mivaro.lapostemobile.globals.LPAccountManager
import fr.mivaro.lapostepro.tags.TagsManagerColis

import org.apache.commons.lang3.text.WordUtils

class Step4ImplActivity : Step4Activity() {
    /**
     * Null until getFormAddress first runs. onResume dereferences it with !!, so the form must be
     * built before the first resume.
     */
    private var genericForm: GenericForm? = null
    private var formKeysArrayList: ArrayList<FormKeys>? = null
    private val viewsManager: ColissimoViewsManager = ColissimoViewsManager()

    /**
     * Builds the form only on the first call and returns the same view afterwards, so entries and
     * callback are set up once.
     */
    override fun getFormAddress(): View {
        if (genericForm == null) {
            genericForm = LayoutInflater.from(this).inflate(R.layout.layout_generic_form_colissimo, null) as GenericForm
            // Passes the view model's international-country flag to the form.
            genericForm!!.setNationalForm(viewModel.getCountryIsInternational())

            formKeysArrayList = ArrayList()
            formKeysArrayList!!.add(FormKeys.Civility)
            formKeysArrayList!!.add(FormKeys.FirstName.isRequired(true))
            formKeysArrayList!!.add(FormKeys.LastName.isRequired(true))
            formKeysArrayList!!.add(FormKeys.CurrentPositionButton)
            formKeysArrayList!!.add(FormKeys.Street)
            formKeysArrayList!!.add(FormKeys.PostalCode)
            formKeysArrayList!!.add(FormKeys.Locality)
            // The country entry is not editable, so the country comes only from the address model
            // given to initEntries.
            formKeysArrayList!!.add(FormKeys.Country.setEditable(false))

            // The phone number is required only when the view model reports that customs
            // formalities are needed.
            if (viewModel.checkIfCustomsFormalitiesNeeded()) {
                //set false if step 3 do not say customs papers are needed.

                formKeysArrayList!!.add(FormKeys.PHONE_NUMER.isRequired(true).setGenericPhone(true))
            } else {
                formKeysArrayList!!.add(FormKeys.PHONE_NUMER.isRequired(false).setGenericPhone(true))
            }

            // Passes the list size at this point, which is the index this entry takes: 9 here,
            // after the nine keys above. The second Title below gets 12, so the two uses of the
            // same key differ by index.
            formKeysArrayList!!.add(FormKeys.Title.setValue(formKeysArrayList!!.size, getString(R.string.title_additionnal_information)))
            formKeysArrayList!!.add(FormKeys.SubTitle.setValue(formKeysArrayList!!.size, getString(R.string.subtitle_additionnal_information)))
            formKeysArrayList!!.add(FormKeys.ComplementaryAddress)
            formKeysArrayList!!.add(FormKeys.Title.setValue(formKeysArrayList!!.size, getString(R.string.title_notification_email)))
            formKeysArrayList!!.add(FormKeys.SubTitle.setValue(formKeysArrayList!!.size, getString(R.string.subtitle_notification_email)))
            formKeysArrayList!!.add(FormKeys.Email.isRequired(false))
            formKeysArrayList!!.add(FormKeys.ValidateButton)

            // The initial model comes from whatever address the view model holds at build time.
            genericForm!!.initEntries(
                    formKeysArrayList,
                    ColissimoDataHelper.getGenericAddressModelFromColissimoAddress(viewModel.getAddress()),
                    genericFormCallback, null)
        }
        return genericForm!!
    }

    override fun isUserConnected(): Boolean {
        return LPAccountManager.getInstance()!!.isUserConnected(this)
    }

    override fun navigateToUserInscription() {
        val intent = Intent(this, LoginInscriptionCcuv2Activity::class.java)
        // Registration opens the sign-in URL and asks the login screen to return once logged in.
        intent.putExtra("URL_TO_LOAD", LPConfigProvider.get(this).getSignInUrl(this))
        intent.putExtra("return_when_logged_in", true)
        startActivity(intent)
    }

    override fun navigateToUserConnection() {
        val intent = Intent(this@Step4ImplActivity, LoginInscriptionCcuv2Activity::class.java)
        // Same target screen as registration, but with the login URL and an extra login type.
        intent.putExtra("URL_TO_LOAD", LPConfigProvider.get(this).getLoginUrl(this))
        intent.putExtra("return_when_logged_in", true)
        intent.putExtra("LOGIN_TYPE", "LOGIN_MAIN")
        this@Step4ImplActivity.startActivity(intent)
    }

    override fun setAddressFromUserInfo() {
        val address = ColissimoAddress()
        val userSettings = UserSetting.getInstance()
        val mCCU = userSettings.userInfo
        // A null account ISO code becomes an empty string before the comparison, and the code is
        // lowercased first.
        val departureIsocodeEqualsToCountryIsoCodeFromAccount =
                viewModel.isDepartureCountryEqualsToCountryAccount(mCCU.countryIsoCode.orEmpty().lowercase())
        // Profile address fields are copied only when the account has a usable postal code, ISO
        // code and locality, and its country matches the departure country. Otherwise only
        // civility and names are copied, and the country falls back to the departure country.
        if (ccuAddressNotEmpty(mCCU)&&departureIsocodeEqualsToCountryIsoCodeFromAccount) {
            if (!TextUtils.isEmpty(mCCU.getTitle()))
                address.civility = mCCU.getTitle()

            if (!TextUtils.isEmpty(mCCU.getFirstName()))
                address.firstname = WordUtils.capitalize(mCCU.getFirstName())

            if (!TextUtils.isEmpty(mCCU.getName()))
                address.lastname = WordUtils.capitalize(mCCU.getName())

            // Street, city, postal code, phone and country are copied only when the account has a
            // country ISO name.
            if (!TextUtils.isEmpty(mCCU.getCountryIsoName())) {
                if (!TextUtils.isEmpty(mCCU.getAddress_sna4()))
                    address.address = mCCU.getAddress_sna4()
                if (!TextUtils.isEmpty(mCCU.getLocality()))
                    address.city = mCCU.getLocality()
                if (!TextUtils.isEmpty(mCCU.getPostalCode()))
                    address.postalCode = mCCU.getPostalCode()
                if (!TextUtils.isEmpty(mCCU.getPhoneNumber()))
                    address.phoneNumber = mCCU.getPhoneNumber()
                val isoCode = mCCU.countryIsoCode
                val isoName = mCCU.countryIsoName
                address.country = CountryAddress(isoCode, isoName)
            }

            if (!TextUtils.isEmpty(mCCU.mail))
                address.email = mCCU.mail
        } else {
            //by default is the params departure country
            ColissimoDataManager.getDepartureCountryById(ColissimoDataManager.colissimo.departureCountryId)?.also {
                // If no departure country matches the stored id, the address keeps no country.
                address.country = CountryAddress(it.isocode!!, it.name!!)
            }

            if (!TextUtils.isEmpty(mCCU.getTitle()))
                address.civility = mCCU.getTitle()

            if (!TextUtils.isEmpty(mCCU.getFirstName()))
                address.firstname = WordUtils.capitalize(mCCU.getFirstName())

            if (!TextUtils.isEmpty(mCCU.getName()))
                address.lastname = WordUtils.capitalize(mCCU.getName())
        }
        // Only stores the address. onResume is what pushes it into the form.
        viewModel.setAddress(address)
    }

    override fun getHeaderView(toolbar: Toolbar) {
        viewsManager.initHeaderView(this, toolbar)
    }

    override fun getFooterView(): View = viewsManager.getFooterView(this)

    override fun showLoaderView() {
        viewsManager.showLoaderView(supportFragmentManager)
    }

    override fun dismissLoaderView() {
        viewsManager.dismissLoaderView()
    }

    override fun getRouterSchemeClass(): IRouterSchemeClass = RouterSchemeImpl()

    override fun showErrorView() {
        dismissLoaderView()
    }

    override fun dismissErrorView() {
        dismissLoaderView()
    }

    override fun onResume() {
        super.onResume()
        // Registered here and unregistered only in onDestroy, so the two calls are not paired per
        // resume.
        genericForm?.register()

        if (isUserConnected()) {
            // An address already in the view model is kept, so user edits survive leaving and
            // returning to the screen.
            if (!isAddressAlreadyExisting()) {
                setAddressFromUserInfo()
            }
            genericForm!!.updateModel(ColissimoDataHelper.getGenericAddressModelFromColissimoAddress(viewModel.getAddress()))
        } else {
            // Anonymous users get a fresh address on every resume, so earlier entries are
            // discarded and only the departure country is filled.
            val address = ColissimoAddress()
            val departureCountry = ColissimoDataManager.getDepartureCountryById(ColissimoDataManager.colissimo.departureCountryId)!!
            address.country = CountryAddress(departureCountry.isocode!!, departureCountry.name!!)
            viewModel.setAddress(address)
            genericForm!!.updateModel(ColissimoDataHelper.getGenericAddressModelFromColissimoAddress(viewModel.getAddress()))
        }
    }

    override fun onDestroy() {
        genericForm?.unregister()
        super.onDestroy()
    }

    private val genericFormCallback = object : GenericFormCallback {

        override fun getToMascadiaActivity(addressValidation: AddressValidation, checkCPCity: Boolean, color: Int) {
            // Only records a tracking screen. No navigation happens here.
            TagsManagerColis.ATInternet.trackScreen(50, "eservice", "colissimo_en_ligne", "sercadia")
        }

        override fun getSubmitAddress(addressModel: GenericAddressModel, verifiedAddress: Boolean) {
            // Submissions with an unverified address do nothing here.
            if (verifiedAddress) {
                navigateToStep5(addressModel)
            }
        }

        override fun onModifiyMascadiaAddress(addressModel: GenericAddressModel) {}

        // Taking the suggested address and keeping the typed one both continue to step 5 with the
        // model received.
        override fun onSuggestionMascadiaAaddress(addressModel: GenericAddressModel) {
            navigateToStep5(addressModel)
        }

        override fun onConserveMascadiaAddress(addressModel: GenericAddressModel) {
            navigateToStep5(addressModel)
        }

        override fun askLocationCurrent() {
            // Asks for both coarse and fine location at once. The result comes back to this
            // activity under request code 1229.
            ActivityCompat.requestPermissions(
                    this@Step4ImplActivity,
                    arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION),
                    1229)
        }

        override fun onUpdateAddressChecked(shouldUpdateAddress: Boolean) {
            //Nothing to do
        }
    }

    /**
     * Stores the converted address before navigating, so step 5 reads the final value. It also
     * passes whether this screen was opened from the recapitulation screen.
     */
    private fun navigateToStep5(addressModel: GenericAddressModel) {
        val address = ColissimoDataHelper.getColissimoAddressFromGenericAddressModel(addressModel)
        viewModel.setAddress(address)
        viewModel.navigateToStep5(this, comingFromRecapitulationScreen(intent))
    }

    private fun ccuAddressNotEmpty(mCCU: UserObject?): Boolean {
        // True only when postal code, country ISO code and locality are all non-null and non-blank
        // after trimming. For example, a postal code of "  " makes it false.
        return if (mCCU != null && mCCU.getPostalCode() != null && !TextUtils.isEmpty(mCCU.getPostalCode().trim())
                && mCCU.getCountryIsoCode() != null && !TextUtils.isEmpty(mCCU.getCountryIsoCode().trim())
                && mCCU.getLocality() != null && !TextUtils.isEmpty(mCCU.getLocality().trim()))
            true
        else false
    }

    /**
     * Always true, so this step always offers the connection view.
     */
    override fun displayUserConnectionView(): Boolean {
        return true
    }
}
