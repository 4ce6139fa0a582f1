/*
 * Turns a CartItemModel that holds a reexContrat into a ReexDetailsViewState and publishes it
 * through reexDetailsViewStateLiveData. In setUpDatas, private extension functions map the status
 * and activation mode to display text. It also formats both addresses into multi-line strings and
 * builds the characteristics list, then posts everything as a single value. The Context is used
 * only to resolve string resources for the activation fields.
 */
package fr.mivaro.lapostemobile.features.shoppage.domain

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder

import androidx.lifecycle.MutableLiveData

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.api.data.order.NewAddress
import fr.mivaro.lapostemobile.api.data.order.OldAddress
import fr.mivaro.lapostemobile.features.shoppage.domain.models.Activation
import fr.mivaro.lapostemobile.features.shoppage.domain.models.CartItemModel
import fr.mivaro.lapostemobile.features.shoppage.domain.models.MainCharacteristicsModel
import fr.mivaro.lapostemobile.features.shoppage.domain.models.ReexStatus
import fr.mivaro.lapostemobile.globals.BaseViewModel
import fr.mivaro.lapostemobile.utils.createIndentedText

import java.util.Locale

class ReexDetailsViewModel : BaseViewModel() {
    /**
     * Observers receive each state posted by setUpDatas. postValue may be called from any thread,
     * and if several posts happen before the main thread dispatches, only the last one is
     * delivered.
     */
    val reexDetailsViewStateLiveData = MutableLiveData<ReexDetailsViewState>()

    /**
     * Requires reexContrat, reexName, beneficiary and totalPriceFormatted to be non-null; if any
     * is null, a NullPointerException is thrown before anything is posted. A null address does not
     * throw and gives an empty string.
     */
    fun setUpDatas(ctx : Context, cartItemModel: CartItemModel) {
        reexDetailsViewStateLiveData.postValue(
            ReexDetailsViewState(
                title = cartItemModel.reexContrat!!.reexName!!,
                status = cartItemModel.reexContrat!!.status.getStatus(),
                characteristics = buildCharacteristics(cartItemModel),
                senderAddress = cartItemModel.reexContrat!!.reexOldAddress.buildOldAddress(),
                recipientAddress = cartItemModel.reexContrat!!.reexNewAddress.buildNewAddress(),
                beneficiary = cartItemModel.reexContrat!!.beneficiary!!,
                modeActivation = cartItemModel.reexContrat!!.modeActivation.getModeActivation(ctx),
                modeActivationList = cartItemModel.reexContrat!!.modeActivation.getModeActivationList(ctx),
                modeActivationEnd = cartItemModel.reexContrat!!.modeActivation.getModeActivationEndText(ctx),
            )
        )
    }

    private fun ReexStatus.getStatus(): String = ReexStatus.toText(this)

    private fun Activation.getModeActivation(ctx : Context) = when (this) {
        Activation.POSTEACTIVATION -> ctx.getString(R.string.postal_activation)
        Activation.ONLINEACTIVATION -> ctx.getString(R.string.online_activation)
        Activation.CONTACTCLIENTSERVICE -> ctx.getString(R.string.contact_client_service)
    }

    /**
     * Builds the steps with createIndentedText and joins them with newlines. POSTEACTIVATION gives
     * two lines, ONLINEACTIVATION gives four, and CONTACTCLIENTSERVICE gives an empty string.
     * toString returns the plain characters, so the view state receives a String rather than the
     * spannable.
     */
    private fun Activation.getModeActivationList(ctx : Context): String {
        val stringsIndent = SpannableStringBuilder()
        return when (this) {
            Activation.POSTEACTIVATION -> {
                val first: SpannableString =
                    createIndentedText(ctx.getString(R.string.postal_activation_list_1), 20, 40)
                val second: SpannableString =
                    createIndentedText(ctx.getString(R.string.postal_activation_list_2), 20, 40)
                stringsIndent.append(first)
                stringsIndent.append("\n")
                stringsIndent.append(second)
                stringsIndent.toString()
            }
            Activation.ONLINEACTIVATION -> {
                val first: SpannableString =
                    createIndentedText(ctx.getString(R.string.online_activation_list1), 20, 40)
                val second: SpannableString =
                    createIndentedText(ctx.getString(R.string.online_activation_list2), 20, 40)
                val third: SpannableString =
                    createIndentedText(ctx.getString(R.string.online_activation_list3), 20, 40)
                val fourth: SpannableString =
                    createIndentedText(ctx.getString(R.string.online_activation_list4), 20, 40)
                stringsIndent.append(first)
                stringsIndent.append("\n")
                stringsIndent.append(second)
                stringsIndent.append("\n")
                stringsIndent.append(third)
                stringsIndent.append("\n")
                stringsIndent.append(fourth)
                stringsIndent.toString()
            }
            Activation.CONTACTCLIENTSERVICE -> ""
        }
    }

    /**
     * Only postal activation has a closing text; every other mode gives an empty string.
     */
    private fun Activation.getModeActivationEndText(ctx : Context) = when (this) {
        Activation.POSTEACTIVATION -> ctx.getString(R.string.postal_activation_end)
        else -> ""
    }


    /**
     * Price always comes first. The start and end dates follow only when they are non-null and
     * non-empty, so the list holds one to three entries, in the order Prix, Début, Fin.
     */
    private fun buildCharacteristics(cartItemModel: CartItemModel): ArrayList<MainCharacteristicsModel> {
        val list = ArrayList<MainCharacteristicsModel>()
        list.add(
            MainCharacteristicsModel(
                image = R.drawable.ic_price_characteristic,
                title = "Prix", label = cartItemModel.totalPriceFormatted!!
            )
        )
        cartItemModel.reexContrat!!.dateStartContrat?.let {
            if (it.isNotEmpty()) {
                list.add(
                    MainCharacteristicsModel(
                        image = R.drawable.ic_date_start,
                        title = "Début", label = it
                    )
                )
            }
        }
        cartItemModel.reexContrat!!.dateEndContrat.let {
            if (!it.isNullOrEmpty()) {
                list.add(
                    MainCharacteristicsModel(
                        image = R.drawable.ic_destination_dark,
                        title = "Fin", label = it
                    )
                )
            }
        }
        return list
    }


    /**
     * A null address yields an empty string. Otherwise the lines are adresseL4, then adresseL2 and
     * adresseL3 when non-empty, then the postcode and the locality uppercased with the French
     * locale, then the country's name, which requires a non-null country. For example, L4 "10 rue
     * des Lilas", an empty L2, L3 "Bât B", postcode "75011" and locality "Paris" give the lines
     * "10 rue des Lilas", "Bât B", "75011 PARIS", then the country's name.
     */
    private fun OldAddress?.buildOldAddress(): String {
        val result = StringBuilder()
        this?.let {
            result.append(it.adresseL4).append("\n")
            if (it.adresseL2.isNotEmpty()) {
                result.append(it.adresseL2).append("\n")
            }
            if (it.adresseL3.isNotEmpty()) {
                result.append(it.adresseL3).append("\n")
            }
            result.append(it.adresseL6CP).append(" ")
                .append(it.adresseL6Localite.toString().uppercase(Locale.FRENCH)).append("\n")
                .append(it.country!!.name)
        }
        return result.toString()
    }

    /**
     * Same line layout and null rules as buildOldAddress, applied to the new address.
     */
    private fun NewAddress?.buildNewAddress(): String {
        val result = StringBuilder()
        this?.let {
            result.append(it.adresseL4).append("\n")
            if (it.adresseL2.isNotEmpty()) {
                result.append(it.adresseL2).append("\n")
            }
            if (it.adresseL3.isNotEmpty()) {
                result.append(it.adresseL3).append("\n")
            }
            result.append(it.adresseL6CP).append(" ")
                .append(it.adresseL6Localite.toString().uppercase(Locale.FRENCH)).append("\n")
                .append(it.country!!.name)
        }
        return result.toString()
    }
}
