/*
 * Supplies the Colissimo step 5 screen with its address form, header, footer, loader and routing,
 * on top of Step5Activity. The form is a GenericForm that is inflated once and then cached. Its
 * field list depends on the view model's country flag and a remote-config switch, and it is seeded
 * from the address the view model holds. When the form reports a chosen, kept or verified address,
 * navigateToStep6 converts it back to a ColissimoAddress, stores it in the view model and moves
 * on. The error views only close the loader.
 */
package fr.mivaro.lapostemobile.ui.colissimo

import android.Manifest
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.ColissimoAddress
import fr.mivaro.lapostemobile.colissimo.features.base.IRouterSchemeClass
import fr.mivaro.lapostemobile.colissimo.features.step5.Step5Activity
import fr.mivaro.lapostemobile.fcm.LPFireBaseRemoteConfigManager
import fr.mivaro.lapostemobile.formaddress.Base.GenericFormCallback
import fr.mivaro.lapostemobile.formaddress.custom.FormKeys
import fr.mivaro.lapostemobile.formaddress.custom.GenericForm
import fr.mivaro.lapostemobile.formaddress.mascadia.response.AddressValidation
import fr.mivaro.lapostemobile.formaddress.models.GenericAddressModel
import fr.mivaro.lapostepro.tags.TagsManagerColis

import java.util.ArrayList

class Step5ImplActivity : Step5Activity(){

    /**
     * Created with the activity and used by every header, footer and loader override below.
     */
    private val viewsManager=ColissimoViewsManager()

    /**
     * Stays null until getFormAddress first runs, then holds the cached form.
     */
    private var genericForm : GenericForm?=null
    private var formKeysArrayList:ArrayList<FormKeys>? = null


    /**
     * Stores a new address that holds only the arrival country, replacing any address already in
     * the view model, so every other field starts empty.
     */
    override fun setArrivalCountry() {
        val address = ColissimoAddress()
        address.country = viewModel.getArrivalCountry()
        viewModel.setAddress(address)
    }

    /**
     * Returns the raw remote-config string, while getFormAddress treats only the value "1" as on.
     */
    override fun shouldShowColissimoBanner():String {
        val lpFireBaseRemoteConfigManager = LPFireBaseRemoteConfigManager.getInstance()
        return lpFireBaseRemoteConfigManager.shouldSHowColissimoAlert
    }

    /**
     * Builds the form on the first call only. Later calls, including those from
     * setColissimoAddressIntoGenericFormContents, return the same view, so the field list keeps
     * the country flag and remote config as they were at the first build.
     */
    override fun getFormAddress(): View {
        if(genericForm == null){

            // This value from getCountryIsInternational drives setNationalForm, whether the phone
            // is required and generic, and whether the International entry is added.
            val isNationalForm = viewModel.getCountryIsInternational()

            val lpFireBaseRemoteConfigManager = LPFireBaseRemoteConfigManager.getInstance()
            // Any value other than exactly "1" leaves the phone recommendation alert off.
            val areEqual = lpFireBaseRemoteConfigManager.shouldSHowColissimoAlert == "1"
            // The layout is inflated without a parent, and the cast throws if its root is not a
            // GenericForm.
            genericForm = LayoutInflater.from(this).inflate(R.layout.layout_generic_form_colissimo,
                    null) as GenericForm

            genericForm!!.setNationalForm(isNationalForm)

            formKeysArrayList = ArrayList<FormKeys>()

            formKeysArrayList!!.add(FormKeys.AccountTypeProPart.isAppPro(false))
            formKeysArrayList!!.add(FormKeys.Civility)
            formKeysArrayList!!.add(FormKeys.FirstName)
            formKeysArrayList!!.add(FormKeys.LastName)
            formKeysArrayList!!.add(FormKeys.CompanyName.setMaxLength(40))
            formKeysArrayList!!.add(FormKeys.Street)
            formKeysArrayList!!.add(FormKeys.PostalCode)
            formKeysArrayList!!.add(FormKeys.Locality)
            formKeysArrayList!!.add(FormKeys.Country.setEditable(false))
            formKeysArrayList!!.add(FormKeys.PHONE_NUMER.isRequired(isNationalForm).setGenericPhone(isNationalForm))
            // Text, title and subtitle entries get the current list size, which is the index they
            // are about to take. Ten entries come before this one, so it gets 10. The next title
            // gets 11 and the subtitle 12. ComplementaryAddress sits at 13, so the second title
            // and subtitle get 14 and 15.
            formKeysArrayList!!.add(FormKeys.GenericText.setValue(formKeysArrayList!!.size, getString(R.string.highly_recommended_phone))
                    .shouldShowAlert(areEqual))

            formKeysArrayList!!.add(FormKeys.Title.setValue(formKeysArrayList!!.size, getString(R.string.title_additionnal_information)))
            formKeysArrayList!!.add(FormKeys.SubTitle.setValue(formKeysArrayList!!.size, getString(R.string.subtitle_additionnal_information)))

            formKeysArrayList!!.add(FormKeys.ComplementaryAddress)

            formKeysArrayList!!.add(FormKeys.Title.setValue(formKeysArrayList!!.size, getString(R.string.title_notification_email_sender)))
            formKeysArrayList!!.add(FormKeys.SubTitle.setValue(formKeysArrayList!!.size, getString(R.string.subtitle_notification_email_sender)))

            formKeysArrayList!!.add(FormKeys.Email.isRequired(false))
            // When the flag is false the list ends with Email and then ValidateButton.
            if(isNationalForm) {
                formKeysArrayList!!.add(FormKeys.International)
            }
            formKeysArrayList!!.add(FormKeys.ValidateButton)

            // The form is seeded from whatever address the view model holds right now, and it
            // reports user actions through genericFormCallback.
            genericForm!!.initEntries(formKeysArrayList, ColissimoDataHelper.getGenericAddressModelFromColissimoAddress(viewModel.getAddress()),genericFormCallback,null)
        }
        return genericForm!!
    }


    /**
     * If the form does not exist yet, this call first builds it from the view-model address and
     * then replaces its model with the given address.
     */
    override fun setColissimoAddressIntoGenericFormContents(address: ColissimoAddress){
        (getFormAddress() as GenericForm).updateModel(ColissimoDataHelper.getGenericAddressModelFromColissimoAddress(address))
    }

    override fun getHeaderView(toolbar: Toolbar) {
        viewsManager.initHeaderView(this,toolbar)
    }

    override fun getFooterView(): View {
        return viewsManager.getFooterView(this)
    }

    override fun showLoaderView() {
        viewsManager.showLoaderView(supportFragmentManager)
    }

    override fun dismissLoaderView() {
        viewsManager.dismissLoaderView()
    }

    /**
     * There is no separate error view: both error overrides only close the loader.
     */
    override fun showErrorView() {
        dismissLoaderView()
    }

    override fun dismissErrorView() {
        dismissLoaderView()
    }

    override fun getRouterSchemeClass(): IRouterSchemeClass {
       return RouterSchemeImpl()
    }

    /**
     * The edited address is written to the view model before navigation starts. The recap flag is
     * read from this activity's launch intent.
     */
    private fun navigateToStep6(addressModel: GenericAddressModel) {
        viewModel.setAddress(ColissimoDataHelper.getColissimoAddressFromGenericAddressModel(addressModel))
        viewModel.navigateToStep6(this,comingFromRecapitulationScreen(intent))
    }

    /* Generic Form Callback*/
    private val genericFormCallback: GenericFormCallback = object : GenericFormCallback {
        // Taking the suggested address and keeping the typed one both lead to step 6 with the
        // model the form passes.
        override fun onSuggestionMascadiaAaddress(addressModel: GenericAddressModel) {
            navigateToStep6(addressModel)
        }

        override fun onConserveMascadiaAddress(addressModel: GenericAddressModel) {
            navigateToStep6(addressModel)
        }

        // Only records a tracking screen view; no screen is opened here.
        override fun getToMascadiaActivity(addressValidation: AddressValidation, checkCPCity: Boolean, colorID: Int) {
            TagsManagerColis.getATInternet().trackScreen(50, "eservice", "colissimo_en_ligne", "sercadia")
        }

        // Nothing happens when the user chooses to modify the address.
        override fun onModifiyMascadiaAddress(addressModel: GenericAddressModel) {

        }

        // An unverified submit is ignored, so the user stays on this step.
        override fun getSubmitAddress(addressModel: GenericAddressModel, verifiedAddress: Boolean) {
            if (verifiedAddress) {
                navigateToStep6(addressModel)
            }
        }

        override fun onUpdateAddressChecked(shouldUpdateAddress: Boolean) {}

        // Asks for both coarse and fine location. The answer reaches this activity's
        // permission-result callback.
        override fun askLocationCurrent() {
            // 1229: request code of the location permission request
            ActivityCompat.requestPermissions(this@Step5ImplActivity,
                    arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION),
                    1229)
        }
        
    }
    
}
