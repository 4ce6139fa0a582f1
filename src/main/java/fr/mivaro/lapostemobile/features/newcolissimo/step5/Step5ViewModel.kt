/*
 * Backs the customs step of a parcel order. It reads and writes the shared shipment held in
 * ColissimoManager.colissimo, which earlier steps must already have filled in. It feeds the step's
 * screen with the nature spinner, a default article row and a debounced text stream.
 * saveListArticlesCustom stores the customs data and then sends the parcel to the cart. A
 * connected user first gets a refreshed token, while a guest sends an empty one. An existing
 * bundleUniqueId selects an update instead of an add, and the outcome is reported through
 * addColissimoToCartLiveData.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.step5

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jakewharton.rxbinding4.widget.textChanges
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.api.remote.repository.ColissimoRepo
import fr.mivaro.lapostemobile.api.utils.Status
import fr.mivaro.lapostemobile.databinding.FragmentColisFifthStepBinding
import fr.mivaro.lapostemobile.features.newcolissimo.ColissimoManager
import fr.mivaro.lapostemobile.features.newcolissimo.domain.mapper.ColissimoManagerToAddCartMapper
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.ArticleCustom
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.Customs
import fr.mivaro.lapostemobile.globals.BaseViewModel
import fr.mivaro.lapostemobile.globals.LPAccountManager
import fr.mivaro.lapostemobile.lpmcv3library.domain.managers.Mcv3Manager
import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel
import fr.mivaro.lapostemobile.lpmcv3library.domain.repository.Mcv3Repository
import fr.mivaro.lapostemobile.ui.edittext.CustomEditText
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class Step5ViewModel : BaseViewModel() {
    private var colissimoRepository = ColissimoRepo()
    val moreInfoEditTextLiveData = MutableLiveData<Boolean>()
    /**
     * Set to true only on success with non-null data, and to false on an error status or a failed
     * token refresh. Other outcomes leave it unchanged.
     */
    val addColissimoToCartLiveData = MutableLiveData<Boolean>()


    fun getArrivalCountry(): String {
        // Throws if the arrival country or its name is still null, so a country must be chosen
        // before this step.
        return ColissimoManager.colissimo.arrivalCountry?.name!!
    }

    fun getListNaturePackage(context: Context, binder: FragmentColisFifthStepBinding) {
        val countries: List<String> = getColisNatureList(context)

        ColissimoManager
            .colissimo
            .customs
            ?.shipmentNature
            ?.let {
                // If the saved nature matches no entry, indexOfFirst yields -1 and that value goes
                // to setSpinner unchanged.
                val initialIndex: Int =
                    countries.indexOfFirst { nature ->
                        nature.equals(ColissimoManager.colissimo.customs?.shipmentNature, ignoreCase = true)
                    }
                binder.listNaturePackage.setSpinner(countries, initialIndex)
            }
            ?: binder.listNaturePackage.setSpinner(countries, 0)
    }

    fun getDefaultItem(): ArrayList<ArticleCustom> {
        // Starts the article list with one entry that carries the parcel's weight. All other
        // values are fixed defaults.
        return arrayListOf(ArticleCustom(
            "",
            "",
            "",
            ColissimoManager.colissimo.weight,
            0.0,
            1,
            false
        ))
    }

    fun getTextChangesObservable(formEditTextLayout: CustomEditText): Observable<CharSequence> {
        return formEditTextLayout.editText.textChanges()
            .doOnNext {
                formEditTextLayout.setCurrentText("")
                formEditTextLayout.hideError()
                moreInfoEditTextLiveData.postValue(formEditTextLayout.text.trim().isNotEmpty())
            }
            .debounce(1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun clearLiveData() {
    }

    private fun isUserConnected(activity: FragmentActivity): Boolean {
        // A missing account manager counts as not connected.
        return LPAccountManager.instance?.isUserConnected(activity) ?: false
    }

    private fun addOrUpdateColissimoToCart(context: FragmentActivity) {
        if (isUserConnected(context)) {
            Mcv3Manager.instance?.refreshToken(
                object: Mcv3Repository.Companion.RefreshTokenListener {
                    override fun onRefreshTokenSuccess(accessToken: String?, idToken: String?) {
                        // An update needs both a token and an existing bundle id. Otherwise a new
                        // cart entry is added.
                        if (accessToken != null && ColissimoManager.colissimo.bundleUniqueId != null) {
                            val token = "Bearer $accessToken"
                            updateColissimoToCart(token)
                        } else {
                            val token = "Bearer $accessToken"
                            setColissimoToCart(token)
                        }
                    }

                    override fun onRefreshTokenFailed(error: ErrorModel) {
                        // A refresh failure reports false without any cart request.
                        addColissimoToCartLiveData.postValue(false)
                    }
                }
            )
        } else if (ColissimoManager.colissimo.bundleUniqueId != null) {
            updateColissimoToCart("")
        } else {
            setColissimoToCart("")
        }
    }

    private fun setColissimoToCart(token: String) {
        // viewModelScope runs on the main dispatcher, so setting value directly is allowed. The
        // request is cancelled if the view model is cleared.
        viewModelScope.launch {
            val response = colissimoRepository.addColissimoToCart(token, true, ColissimoManagerToAddCartMapper().mapToColissimoToAdd())

            when (response.status) {
                Status.SUCCESS -> {
                    // A success with null data emits nothing, so observers keep waiting.
                    if (response.data != null) {
                        addColissimoToCartLiveData.value = true
                    }
                }
                Status.ERROR -> {
                    addColissimoToCartLiveData.value = false
                }
                else -> {}
            }
        }
    }

    private fun updateColissimoToCart(token: String) {
        viewModelScope.launch {
            val response = colissimoRepository.updateColissimoToCart(
                token,
                true,
                ColissimoManager.colissimo.bundleUniqueId ?: "",
                ColissimoManagerToAddCartMapper().mapToColissimoToAdd()
            )

            when (response.status) {
                Status.SUCCESS -> {
                    // Same result handling as setColissimoToCart.
                    if (response.data != null) {
                        addColissimoToCartLiveData.value = true
                    }
                }
                Status.ERROR -> {
                    addColissimoToCartLiveData.value = false
                }
                else -> {}
            }
        }
    }

    fun saveListArticlesCustom(activity: FragmentActivity, typePackage: String, precision: String, returnerReason: String, articleList: ArrayList<ArticleCustom>) {
        // Replaces the whole customs object before the cart call, so later reads through
        // getPrecision and getReasonYourReturn see the new values.
        ColissimoManager.colissimo.customs =
            Customs(typePackage, precision, returnerReason, articleList)
        addOrUpdateColissimoToCart(activity)
    }

    fun getPrecision(): String {
        // Returns an empty string until customs have been saved.
        return ColissimoManager.colissimo.customs?.precision ?: ""
    }

    fun getReasonYourReturn(): String {
        return ColissimoManager.colissimo.customs?.reasonYourReturn ?: ""
    }

    fun isFromDouane() {
        // Only sets the flag to true. Nothing here resets it.
        ColissimoManager.colissimo.isFromDouane = true
    }

    fun getColisNatureList(context: Context): List<String> {
        // Null entries are dropped. The array's order defines the spinner positions used in
        // getListNaturePackage.
        return context.resources.getStringArray(R.array.coli_nature_your_package).filterNotNull().toList()
    }

}
