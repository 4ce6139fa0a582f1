/*
 * Hosts a shipment-tracking search field with a search button, a barcode button and a collapsible
 * list of past searches. Typed text, history taps, barcode results and setSuiviNumber all start
 * searches on SuiviViewModel. The view passes itself to the view model at construction and when
 * asking for suggestions or deleting history, and receives results through the SingleObserver and
 * RealmChangeListener methods. A success navigates to the shipment detail. A failure either asks
 * the host for a postal code or shows an error. Both searchViewCallBack and loaderCallbacks must
 * be assigned before any user interaction, because most uses dereference them with !!.
 */
package fr.mivaro.lapostemobile.features.suivi.custom

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import fr.mivaro.lapostemobile.aftership.domain.model.AftershipResult
import fr.mivaro.lapostemobile.databinding.CustomSuiviSearchViewBinding
import fr.mivaro.lapostemobile.features.suivi.SuiviRouterSchemeImpl
import fr.mivaro.lapostemobile.features.suivi.UserInfoProviderImpl
import fr.mivaro.lapostemobile.features.suivi.activities.SuiviActivity
import fr.mivaro.lapostemobile.features.suivi.adapters.SearchHistoryAdapter
import fr.mivaro.lapostemobile.features.suivi.adapters.SearchHistoryCallback
import fr.mivaro.lapostemobile.features.suivi.modeldb.ShipmentsHistoryRealmObject
import fr.mivaro.lapostemobile.features.suivi.viewmodel.SuiviViewModel
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment
import fr.mivaro.lapostemobile.newsuivi.interactor.GetAndRegisterShipmentUseCase
import fr.mivaro.lapostemobile.newsuivi.interactor.GetNotifiedShipmentUseCase
import fr.mivaro.lapostemobile.newsuivi.interactor.UseCasesFactory
import fr.mivaro.lapostemobile.newsuivi.ui.base.SuiviRouter
import fr.mivaro.lapostemobile.newsuivi.ui.customs.LoaderCallbacks
import fr.mivaro.lapostemobile.newsuivi.ui.utils.SereniteDataUtils
import fr.mivaro.lapostemobile.tags.NgTagsRepository
import fr.mivaro.lapostemobile.ui.ICustomScanBarView
import fr.mivaro.lapostemobile.utils.ViewUtils
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import io.realm.RealmChangeListener
import io.realm.RealmResults
import java.io.Serializable

/**
 * One instance acts as the shipment result observer, the Realm history listener, the history row
 * click target and the scan result receiver, so all of these paths update the same binder and
 * lastSearch.
 */
class CustomSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context, attrs,
    defStyleAttr
), SingleObserver<Shipment>,
    ICustomScanBarView, RealmChangeListener<RealmResults<ShipmentsHistoryRealmObject?>?>,
    SearchHistoryAdapter.OnItemClickListener, SearchHistoryCallback {

    /**
     * INITIAL shows the barcode button, empties the field and settles the history list, while
     * EDITION swaps the barcode button for the search button.
     */
    enum class SearchState {
        INITIAL, EDITION
    }

    /**
     * Only updateState and the barcode click use a safe call; text changes, search results and
     * errors throw if this is still null.
     */
    var searchViewCallBack: SearchViewCallBack? = null
    var loaderCallbacks: LoaderCallbacks? = null
    private lateinit var shipmentViewModel: SuiviViewModel
    var currentShipmentKey: String = ""
    /**
     * Rebuilt from scratch on every history change; when it is empty, INITIAL hides the history at
     * once instead of animating it.
     */
    private val lastSearch: MutableList<ShipmentsHistoryRealmObject> = emptyList<ShipmentsHistoryRealmObject>().toMutableList()
    private val router: SuiviRouter = SuiviRouter(SuiviRouterSchemeImpl())
    private var barCodeScannerImplView: BottomSheetDialogFragment? = null
    private lateinit var binder: CustomSuiviSearchViewBinding
    fun permissionCallback() {}
    override fun onSubscribe(d: Disposable) {}
    /**
     * The context must be a SuiviActivity or the vibration cast throws, and the shipment must be
     * Serializable at runtime to go into the bundle under "extra_shipment_detail" for route 0.
     */
    override fun onSuccess(shipment: Shipment) {
        loaderCallbacks!!.hideLoader()
        ViewUtils.vibratePhone(context as SuiviActivity)
        router.navigateTo(
            context, 0,
            Bundle()
                .apply { putSerializable("extra_shipment_detail", shipment as Serializable) })
    }

    /**
     * Only an exact match with the MissingPostalCode text asks for a postal code, which the host
     * can then pass to searchShipmentWithPostalCode; a null message just hides the loader and
     * shows nothing.
     */
    override fun onError(e: Throwable) {
        loaderCallbacks!!.hideLoader()
        val error = e.message
        if (error != null) {
            if (
                error ==
                AftershipResult.AftershipErrors.MissingPostalCode.toText()
            ) {
                searchViewCallBack!!.onPostalCodeRequired()
            } else {
                searchViewCallBack!!.onShowErrorMessage(error)
            }
        }
    }

    /**
     * Each call builds a new factory and a new UserInfoProviderImpl on this view's context.
     */
    private fun buildGetShipmentUseCase(): GetAndRegisterShipmentUseCase {
        return UseCasesFactory().makeGetAndRegisterShipmentUseCase(
            true,
            UserInfoProviderImpl(context), context
        )
    }

    private fun buildGetNotifiedShipmentUseCase(): GetNotifiedShipmentUseCase {
        return UseCasesFactory().makeGetNotfiedShipmentUseCase(UserInfoProviderImpl(context), context)
    }

    /**
     * The binding is inflated first because every later step touches binder, and the view model is
     * created before the listeners that call it. updateState(INITIAL) runs while
     * searchViewCallBack is still null, and its clearText fires the text watcher with empty text,
     * which only reaches the branch that uses no callback.
     */
    init {
        binder = CustomSuiviSearchViewBinding.inflate(LayoutInflater.from(context), this, true)
        shipmentViewModel = SuiviViewModel(
            context,
            buildGetShipmentUseCase(),
            this,
            buildGetNotifiedShipmentUseCase()
        )
        initListener()
        binder.tvSuiviCode.requestFocus()
        updateState(SearchState.INITIAL)
        binder.searchHistory.layoutManager = LinearLayoutManager(context)
        // The adapter starts with the empty lastSearch and the current text; onChange later hands
        // it the list and text again.
        val adapter = SearchHistoryAdapter(lastSearch, binder.tvSuiviCode.text.toString(), this)
        adapter.setOnItemClickListener(this@CustomSearchView)
        binder.searchHistory.adapter = adapter
    }

    fun setKey(key: String) {
        currentShipmentKey = key
    }

    private fun initListener() {
        // A tap on the field enters EDITION and asks the view model for suggestions straight away.
        binder.tvSuiviCode.setOnClickListener {
            updateState(SearchState.EDITION)
            searchViewCallBack!!.onTextClicked()
            shipmentViewModel.getShipmentSuggestion(this)
        }
        binder.tvSuiviCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            // The search button is activated only above two characters: "AB" leaves it off and
            // "ABC" turns it on. Every non-empty change also hides the error, keeps the cursor at
            // the end and requests suggestions again.
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                if (!text.isNullOrEmpty()) {
                    binder.ibSearchSuivi.isActivated = text.toString().length > 2
                    binder.errorContainer.visibility = View.GONE
                    searchViewCallBack!!.onTextClicked()
                    binder.tvSuiviCode.setSelection(binder.tvSuiviCode.text.length)
                    shipmentViewModel.getShipmentSuggestion(this@CustomSearchView)
                } else {
                    binder.ibSearchSuivi.isActivated = false
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // An active button starts a search; an inactive one (empty, or two characters or fewer)
        // collapses the history and shows the error container instead.
        binder.ibSearchSuivi.setOnClickListener {
            NgTagsRepository.trackClickButtonSearchFromSearchShipment()
            if (binder.ibSearchSuivi.isActivated) {
                val textToSearch = binder.tvSuiviCode.text.toString()
                loaderCallbacks!!.showLoader()
                // A stored Sérénité key switches to the notified shipment search
                if (SereniteDataUtils.key != "") {
                    shipmentViewModel.searchNotifiedShipment(textToSearch, key = SereniteDataUtils.key)
                } else {
                    shipmentViewModel.searchShipment(textToSearch, false)
                }
                // The number is stored as a suggestion as soon as the search starts, whatever its
                // result.
                shipmentViewModel.addShipmentSuggestion(textToSearch)
            } else {
                slideUp(binder.searchHistoryContainer, false)
                binder.errorContainer.visibility = VISIBLE
            }
        }
        binder.ivBarcode.setOnClickListener {
            NgTagsRepository.tackClickOpenScanFromSearchShipment()
            searchViewCallBack?.onScanCodeClicked()
        }
    }

    /**
     * In INITIAL with history, slideUp calls showBlockSuiviHome at the end of its animation.
     * Without history, the container is hidden and the callback runs at once. Either way the field
     * is then cleared.
     */
    fun updateState(state: SearchState) {
        when (state) {
            SearchState.INITIAL -> {
                binder.ibSearchSuivi.visibility = GONE
                binder.ivBarcode.visibility = VISIBLE
                if (lastSearch.size > 0) {
                    slideUp(binder.searchHistoryContainer, true)
                } else {
                    binder.searchHistoryContainer.visibility = GONE
                    searchViewCallBack?.showBlockSuiviHome()
                }
                clearText()
            }
            SearchState.EDITION -> {
                binder.ibSearchSuivi.visibility = VISIBLE
                binder.ivBarcode.visibility = GONE
            }

            else -> {}
        }
    }

    fun clearText() {
        binder.tvSuiviCode.setText("")
    }

    /**
     * Re-runs the search on the number still in the field, so the field must not be changed
     * between the postal code error and this call.
     */
    fun searchShipmentWithPostalCode(postalCode: String) {
        loaderCallbacks!!.showLoader()
        shipmentViewModel.searchShipmentWithPostalCode(binder.tvSuiviCode.text.toString(), postalCode)
    }

    /**
     * setText fires the text watcher first. The search then starts directly, without the search
     * button's length check, and an empty result only clears the field.
     */
    override fun onBarcodeResult(resultText: String) {
        binder.tvSuiviCode.setText(resultText)
        if (resultText.isNotEmpty()) {
            loaderCallbacks!!.showLoader()
            shipmentViewModel.searchShipment(binder.tvSuiviCode.text.toString(), false)
            shipmentViewModel.addShipmentSuggestion(binder.tvSuiviCode.text.toString())
        }
    }

    /**
     * A null result set is ignored, and a null row would throw at the !!. The adapter gets a
     * reversed view of lastSearch along with the current text, and the container expands only if
     * it is not already visible.
     */
    override fun onChange(element: RealmResults<ShipmentsHistoryRealmObject?>?) {
        if (element != null) {
            lastSearch.clear()
            for (history in element) {
                lastSearch.add(history!!)
            }
            if (lastSearch.size > 0) {
                if (binder.searchHistoryContainer.visibility != VISIBLE) {
                    slideDown(binder.searchHistoryContainer)
                }
                (binder.searchHistory.adapter as SearchHistoryAdapter).updateHistoryList(lastSearch.asReversed(), binder.tvSuiviCode.text.toString())
            } else {
                slideUp(binder.searchHistoryContainer, false)
            }
        }

    }

    /**
     * The number goes through the text watcher and then straight to searchShipment; unlike the
     * search button, this path does not call addShipmentSuggestion, and a null shipmentNum throws.
     */
    override fun onItemClicked(item: ShipmentsHistoryRealmObject) {
        NgTagsRepository.trackClickPropositionsShipmentFromSearchShipment()
        binder.tvSuiviCode.setText(item.shipmentNum)
        binder.tvSuiviCode.setSelection(binder.tvSuiviCode.text.length)
        loaderCallbacks!!.showLoader()
        shipmentViewModel.searchShipment(item.shipmentNum!!, false)
    }

    override fun onDeleteHistoryItemClicked(searchHistoryRealmObject: ShipmentsHistoryRealmObject) {
        shipmentViewModel.deleteHistoryItem(searchHistoryRealmObject, this)
    }

    override fun onScanViewDismiss() {

    }

    /**
     * performClick runs the search button listener, so numbers of two characters or fewer show the
     * error instead of searching.
     */
    fun setSuiviNumber(suiviId: String) {
        binder.tvSuiviCode.setText(suiviId)
        binder.ibSearchSuivi.performClick()
    }

    // Expands the view from a height of 1 up to its measured height, then wraps its content
    private fun slideDown(v: View) {
        // The view is measured at the parent's exact width with unbounded height to get its full
        // content height, which is only meaningful once the parent has been laid out.
        v.measure(
            MeasureSpec.makeMeasureSpec((v.parent as View).width,
                MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        val targetHeight = v.measuredHeight
        val layoutParams =
            v.layoutParams
        // The view starts one pixel tall and transparent, then becomes visible so the animation
        // can grow it.
        layoutParams.height = 1
        v.alpha = 0f
        v.visibility = VISIBLE
        val animation: Animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                Log.e("interpolatedTime ", "interpolatedTime = $interpolatedTime")
                // The view turns opaque once 5% of the 500 ms has passed, about 25 ms in.
                if (interpolatedTime > 0.05f && v.alpha == 0f) {
                    v.alpha = 1f
                }
                // With a target of 400 px, height is 200 px at t = 0.5; at the end it becomes
                // WRAP_CONTENT so later list changes can resize it.
                v.layoutParams.height = if (interpolatedTime == 1f) LayoutParams.WRAP_CONTENT
                else (targetHeight * interpolatedTime).toInt()
                v.requestLayout()
            }

            override fun willChangeBounds(): Boolean {
                return true
            }
        }
        animation.duration = 500
        animation.fillAfter = true
        v.startAnimation(animation)
    }

    // Collapses the view to zero height and hides it at the end
    fun slideUp(v: View, stateInitial: Boolean) {
        // Starts from the last measured height, so 400 px gives 300 px at t = 0.25. The final step
        // only hides the view and leaves the last computed height in place, which slideDown resets
        // to 1 before expanding.
        val initialHeight = v.measuredHeight
        val animation: Animation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                if (interpolatedTime == 1f) {
                    v.visibility = GONE
                } else {
                    v.layoutParams.height =
                        initialHeight - (initialHeight * interpolatedTime).toInt()
                    v.requestLayout()
                }
            }

            override fun willChangeBounds(): Boolean {
                return true
            }
        }
        animation.duration = 500
        v.startAnimation(animation)
        // v.animation is the animation just started; the listener is attached before its first
        // frame, so its end callback still fires.
        v.animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                // Only collapses requested by INITIAL reveal the home block; other collapses pass
                // false.
                if (stateInitial) {
                    searchViewCallBack?.showBlockSuiviHome()
                }
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
    }
}
