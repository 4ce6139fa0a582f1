/*
 * Turns one Colissimo cart item into display strings for a detail screen and publishes them
 * through LiveData. setUpDatas is the entry point: it calls the title, characteristics, address
 * and mode builders, packs their results into a ColissimoCartDetailsViewState and posts it, so
 * observers get one complete state per call. The builders read string resources from the passed
 * activity and keep no state besides the single LiveData field. Address text is built line by line
 * by two private helpers, skipping missing parts.
 */
package fr.mivaro.lapostemobile.features.cart.colissimoCartDetail

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.api.data.order.Colissimo.ConfigurationInfos
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.DeliveryModeColis
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.DepositModeColis
import fr.mivaro.lapostemobile.features.shoppage.domain.models.CartItemModel
import fr.mivaro.lapostemobile.features.shoppage.domain.models.MainCharacteristicsModel
import fr.mivaro.lapostemobile.globals.BaseViewModel
import fr.mivaro.lapostemobile.utils.ConverterUtils

import java.util.Locale

class ColissimoCartDetailsViewModel : BaseViewModel() {

    /**
     * Holds the latest state from setUpDatas; postValue allows calls from any thread, and
     * observers are notified on the main thread.
     */
    val colissimoDetailsCartViewStateLiveData = MutableLiveData<ColissimoCartDetailsViewState>()

    fun setUpDatas(cartItemModel: CartItemModel, context: FragmentActivity){
        val colissimoDetailsCartViewState = ColissimoCartDetailsViewState(
            title = buildTitle(
                cartItemModel.colissimoDeliveryAddress,
                context
            ),
            characteristics = buildCharacteristics(
                cartItemModel,
                context
            ),
            senderAddress = buildAddress(cartItemModel.colissimoSenderAddress),
            recipientAddress = buildAddress(cartItemModel.colissimoDeliveryAddress),
            depositMode = formatDepositMode(cartItemModel.colissimoDepositMode, context),
            deliveryMode = formatDeliveryMode(cartItemModel.colissimoDeliveryMode, context)
        )
        colissimoDetailsCartViewStateLiveData.postValue(colissimoDetailsCartViewState)
    }

    /**
     * Returns rows in the order price, type, weight. totalPriceFormatted must be non-null here
     * because of the !! assertion.
     */
    fun buildCharacteristics(cartItemModel: CartItemModel, context: FragmentActivity): ArrayList<MainCharacteristicsModel>{
        val carac : ArrayList<MainCharacteristicsModel> = ArrayList()
           // Price
        val priceCharac = MainCharacteristicsModel(R.drawable.ic_price_characteristic,
            context.getString(R.string.colissimo_price_cart_detail), cartItemModel.totalPriceFormatted!!)
        carac.add(priceCharac)
           // Type
        val typeCharacCapitalized = cartItemModel.colissimoTypeColis.lowercase(Locale.FRANCE).let {
            it.replaceFirstChar { c ->  c.uppercase(Locale.ROOT) }
        }

        val typeCharac = MainCharacteristicsModel(R.drawable.ic_type_colissimo,
            context.getString(R.string.colissimo_type_cart_detail), typeCharacCapitalized)
        carac.add(typeCharac)
           // Capacity
        val capacityCharac = MainCharacteristicsModel(R.drawable.ic_contenance_colissimo,
            context.getString(R.string.colissimo_capacity_cart_detail), ConverterUtils.convertGramsToKilograms(cartItemModel.weight.toString()) + " Kg")
        carac.add(capacityCharac)

        return carac
    }

    /**
     * With a null address, companyName is null, so the name branch runs with two empty parts and
     * the format argument is a lone space.
     */
    fun buildTitle(address: ConfigurationInfos.Address?, context: FragmentActivity): String{

        var firstName = ""
        var lastName = ""
        // This check stops toString from turning a null first name, or a null address, into the
        // text "null".
        if( !address?.firstName.isNullOrEmpty() )
        {
            firstName = address?.firstName.toString()
        }
        if( !address?.lastName.isNullOrEmpty() )
        {
            lastName = address?.lastName.toString()
        }
        // If no company, we use firstName+lastName as title
        return if (address?.companyName.isNullOrEmpty()) {
            context.resources.getString(R.string.colissimo_title_cart_detail, "$lastName $firstName")
        } else{
            // else we use company name
            context.resources.getString(R.string.colissimo_title_cart_detail, address?.companyName.toString())
        }
    }

    /**
     * Output is the name lines, then the street line, then the postal code and town line and the
     * country, each part skipped when missing; a null address returns an empty string.
     */
    fun buildAddress(address: ConfigurationInfos.Address?): String{
        var adressAsString = ""
        if (address != null) {
            adressAsString += manageAdressName(address)

            if (!address.line1.isNullOrEmpty())
                adressAsString += address.line1 + "\n"
            adressAsString += managePostalCode(address)
        }
        return adressAsString
    }

    /**
     * Unknown deposit codes map to an empty string rather than failing.
     */
    fun formatDepositMode(depositMode: String, context: FragmentActivity): String {
        return when (depositMode) {
            DepositModeColis.D_BP.value -> context.getString(R.string.colissimo_at_the_post_office)
            DepositModeColis.D_BAL.value -> context.getString(R.string.colissimo_in_the_mailbox)
            else -> ""
        }
    }

    /**
     * Same scheme for the three delivery codes; the mailbox label is shared with the deposit mode.
     */
    fun formatDeliveryMode(deliveryMode: String, context: FragmentActivity): String {
        return when (deliveryMode) {
            DeliveryModeColis.L_PR.value -> context.getString(R.string.colissimo_in_the_pickup_store)
            DeliveryModeColis.L_BAL.value -> context.getString(R.string.colissimo_in_the_mailbox)
            DeliveryModeColis.L_CS.value -> context.getString(R.string.colissimo_in_the_cs)
            else -> ""
        }
    }

    /**
     * A company name replaces the person's name entirely. Only the first letter of each used name
     * is uppercased, and the rest is kept. Example: lastName "ab", firstName "cd" gives "Ab Cd\n",
     * and lastName alone gives "Ab\n".
     */
    private fun manageAdressName(address: ConfigurationInfos.Address) : String{
        // check firstname exist
        val testIfFirstNameIsNullOrEmpty = address.firstName.isNullOrEmpty()
        // check lastname exist
        val testIfLastNameIsNullOrEmpty = address.lastName.isNullOrEmpty()
        // check companyname exist
        val testIfCompanyNameIsNullOrEmpty = address.companyName.isNullOrEmpty()
        var nom =""

        if (!testIfCompanyNameIsNullOrEmpty){
            var companyName = address.companyName.toString()
            if (companyName.isNotEmpty()) {
                companyName = companyName[0].uppercase() + companyName.substring(1)
            }
            nom += "$companyName\n"
        } else {
            val sb = StringBuilder()
            if (!testIfLastNameIsNullOrEmpty) {
                var lastName = address.lastName.toString()
                if (lastName.isNotEmpty()) {
                    lastName = lastName[0].uppercase() + lastName.substring(1)
                }
                // The last name ends with a space when a first name follows, and with a newline
                // otherwise.
                sb.append(if (testIfFirstNameIsNullOrEmpty) "$lastName\n" else "$lastName ")
            }
            if (!testIfFirstNameIsNullOrEmpty) {
                var firstName = address.firstName.toString()
                if (firstName.isNotEmpty()) {
                    firstName = firstName[0].uppercase() + firstName.substring(1)
                }
                sb.append("$firstName\n")
            }
            nom += sb.toString()
        }

        return nom
    }

    /**
     * Writes "postalCode town" on one line, or whichever of the two exists. Example: "12345" and
     * "Town" with country "X" give "12345 Town\nX".
     */
    private fun managePostalCode(address: ConfigurationInfos.Address) : String{
        // check zipcode exist
        val testIfZipCodeIsNullOrEmpty = address.postalCode.isNullOrEmpty()
        // check city exist
        val testIfCityIsNullOrEmpty = address.town.isNullOrEmpty()
        var adress = ""
        if (!testIfZipCodeIsNullOrEmpty || !testIfCityIsNullOrEmpty){
        //only the zipcode is set
            if (!testIfZipCodeIsNullOrEmpty && testIfCityIsNullOrEmpty)
                adress += address.postalCode + "\n"
        //zipcode and city are set
            else if( (!testIfZipCodeIsNullOrEmpty) && !testIfCityIsNullOrEmpty){
                adress += address.postalCode + " "
                adress += address.town + "\n"
            }
            else if (testIfZipCodeIsNullOrEmpty && !testIfCityIsNullOrEmpty)
                adress += address.town + "\n"
        }
        //check if contry is empty
        if (address.country != null && !address.country?.name.isNullOrEmpty())
            adress += address.country?.name

        return adress
    }
}
