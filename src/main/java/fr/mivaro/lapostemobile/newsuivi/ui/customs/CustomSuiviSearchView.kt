/*
 * Provides a shipment-tracking search box inside a ConstraintLayout that checks a typed or
 * previously used code against a format rule, then fetches the matching Shipment and reports it to
 * a listener. The view reads its XML flags at construction, and those flags restyle the layout and
 * decide whether a popup of past codes is shown. A search goes from searchSuivi through
 * Suivi2MainManager's token refresh into getShipment, which runs the use case on the io scheduler
 * and delivers on the main thread. If that fails, depending on GetShipmentUseCase flags, a
 * postal-code dialog can start a second lookup through searchShipmentWithPostalCode. Callers must
 * call setSearchListener and setGetShipmentUseCase before any search, and clean() cancels the
 * pending requests held in compositeDisposable.
 */
package fr.mivaro.lapostemobile.newsuivi.ui.customs

import android.content.Context
import android.content.res.TypedArray
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.jakewharton.rxbinding.widget.RxTextView

import fr.mivaro.lapostemobile.aftership.AftershipHelper
import fr.mivaro.lapostemobile.ccu.Base.NetworkManager
import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel
import fr.mivaro.lapostemobile.newsuivi.R
import fr.mivaro.lapostemobile.newsuivi.databinding.ViewCustomSuiviSearchBinding
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment
import fr.mivaro.lapostemobile.newsuivi.framework.remote.ApiCallback
import fr.mivaro.lapostemobile.newsuivi.framework.remote.Suivi2BaseCallback
import fr.mivaro.lapostemobile.newsuivi.framework.remote.Suivi2MainManager
import fr.mivaro.lapostemobile.newsuivi.interactor.GetShipmentUseCase
import fr.mivaro.lapostemobile.newsuivi.ui.base.ISuiviRouterSchemeClass
import fr.mivaro.lapostemobile.newsuivi.ui.base.SuiviRouter
import fr.mivaro.lapostemobile.newsuivi.ui.utils.checkSuiviFormat
import fr.mivaro.lapostemobile.newsuivi.ui.utils.checkSuiviFormatAllowForeigners
import fr.mivaro.lapostemobile.utils.extensions.getDrawableLegacy
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.setBottomMarginInDpWhenParentConstraintLayout
import fr.mivaro.lapostemobile.utils.extensions.setLeftMarginInDpWhenParentConstraintLayout
import fr.mivaro.lapostemobile.utils.extensions.setMarginGoneTopInDpWhenParentConstraintLayout
import fr.mivaro.lapostemobile.utils.extensions.setRightMarginInDpWhenParentConstraintLayout
import fr.mivaro.lapostemobile.utils.extensions.setTopMarginInDpWhenParentConstraintLayout
import fr.mivaro.lapostemobile.utils.extensions.show

import io.reactivex.Scheduler
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Locale

/**
 * This custom view displays the shipment search box.
 * It is also in charge of displaying the previous requests history.
 *
 * @param loaderCallbacks this is a Kotlin interface wich has two tasks when it is called:
 * showLoader() and hideLoader(). They are responsible to show/hide the loader
 *
 * @param embeddedInMenu true to use the embedded layout, all margins will be set to 0
 *
 * @param embeddedInHub true to use the embedded layout with the Colissimo hub theme
 *
 * @param showHints true for show the pop up hint list
 *
 * @param allowForeignCodes true to also accept foreign shipment code formats
 */
open class CustomSuiviSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    val containerCustomSearchBox: ViewGroup
    val layoutSuiviSearchError: ViewGroup
    val ibSearchSuivi: ImageView
    val tvSuiviCode: EditText
    val ivBarcode: ImageView
    private val layoutSearchFooter: ViewGroup
    private val rootSearchView: ViewGroup
    val layoutSearchError: ViewGroup

    private var embeddedInMenu = false
    private var embeddedInHub = false
    private var showHints = false
    private var isShouldShowError = false
    private lateinit var getShipmentUseCase: GetShipmentUseCase
    private lateinit var hintsWindowPopUp: CustomHintsWindowPopUp
    /**
     * Receives every search outcome, whether success, offline, token failure, invalid format or
     * request error; searchSuivi refuses to run while it is null.
     */
    private var callbackObserver: SingleObserver<Shipment>? = null
    private var router: SuiviRouter? = null
    /**
     * The use case is subscribed on the io pool and observed on the main thread, so the listener
     * and the loader callbacks can safely touch views.
     */
    private val subscribeScheduler: Scheduler = Schedulers.io()
    private val observeScheduler: Scheduler = AndroidSchedulers.mainThread()
    var loaderCallbacks: LoaderCallbacks? = null
    /**
     * Holds the shipment request subscriptions so that clean() can cancel any that are still
     * running.
     */
    private val compositeDisposable = CompositeDisposable()
    private var binding: ViewCustomSuiviSearchBinding
    val labelOtherShipment: TextView
    private val labelEnterNumero: TextView
    var showRoundedSearchButton = false
    var isFromScanMode = false
    /**
     * Nullable so that a value set in code wins over XML: initAttributes fills it from the
     * attribute only while it is still null. Both null and false select the stricter
     * checkSuiviFormat.
     */
    var allowForeignCodes: Boolean? = null
    /**
     * Wall-clock milliseconds of the last time the hints popup was opened from focus or click;
     * readable from outside but written only here.
     */
    var editTextGetFocusTime = 0L
        private set

    init {
        // Inflating with attachToParent true puts the children under this view, so the
        // findViewById calls below can find them.
        binding = ViewCustomSuiviSearchBinding.inflate(LayoutInflater.from(context), this, true)
        // Attributes must be read before the layout calls on the next lines, because
        // embeddedInMenu and embeddedInHub decide which of them run.
        initAttributes(attrs)
        containerCustomSearchBox = findViewById(R.id.containerCustomSearchBox)
        layoutSuiviSearchError = findViewById(R.id.layoutSuiviSearchError)
        ibSearchSuivi = findViewById(R.id.ibSearchSuivi)
        tvSuiviCode = findViewById(R.id.tvSuiviCode)
        ivBarcode = findViewById(R.id.ivBarcode)
        layoutSearchFooter = findViewById(R.id.layoutSearchFooter)
        rootSearchView = findViewById(R.id.rootSearchView)
        labelOtherShipment = findViewById(R.id.labelOtherShipment)
        labelEnterNumero = findViewById(R.id.labelEnterNumero)
        layoutSearchError = findViewById(R.id.layoutSearchError)

        // The hub mode first gets the same embedded adaptations as the menu mode and then its own
        // styling on top of them.
        if (embeddedInMenu || embeddedInHub) adaptLayoutForEmbeddedMode()
        if (embeddedInHub) designForColissimoHub()

        ibSearchSuivi.setOnClickListener { searchSuivi(isFromScanView = false) }
        initWatcherValidationButton()
        // Acts only when showHints is set: gaining focus with at least one stored hint opens the
        // popup, and any other focus change closes it. The popup is assigned further down in this
        // init block and is read only when a listener runs.
        tvSuiviCode.setOnFocusChangeListener { v, hasFocus ->
            if (showHints) {
                if (hasFocus && hintsWindowPopUp.isAnyHintStored()) {
                    hintsWindowPopUp.show()
                    editTextGetFocusTime = System.currentTimeMillis()
                } else hintsWindowPopUp.dismiss()
            }
        }
        // A tap on a field that already has focus raises no focus change, so this listener reopens
        // the popup after it was dismissed, for example by a search.
        tvSuiviCode.setOnClickListener { v: View ->
            if (showHints && v.hasFocus() && hintsWindowPopUp.isAnyHintStored()) {
                hintsWindowPopUp.show()
                editTextGetFocusTime = System.currentTimeMillis()
            }
        }

        // Choosing a stored hint runs a full search with that text as the code; onSubscribe and
        // onError are ignored.
        hintsWindowPopUp =
            CustomHintsWindowPopUp(containerCustomSearchBox, object : SingleObserver<String> {
                override fun onSubscribe(d: Disposable) {}
                override fun onSuccess(value: String) {
                    searchSuivi(suiviIdArg = value, isFromScanView = false)
                }

                override fun onError(e: Throwable) {}
            })
        errorCrossListener()
        textEditChangedListener()
    }

    /**
     * The error cross clears the typed code and then hides itself.
     */
    private fun errorCrossListener() {
        binding.ivError.setOnClickListener {
            tvSuiviCode.setText("")
            binding.ivError.hide()
        }
    }

    /**
     * Records the requested state and shows or hides the cross; the text watcher calls this with
     * false on every edit.
     */
    fun showCross(visible: Boolean) {
        isShouldShowError = visible
        if (visible) binding.ivError.show() else binding.ivError.hide()
    }

    /**
     * Every flag defaults to false when the attribute is absent, and the TypedArray is recycled in
     * finally even if a read throws.
     */
    private fun initAttributes(attrs: AttributeSet?) {
        val typedArray: TypedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CustomSuiviSearchView,
            0, 0
        )

        try {
            isShouldShowError =
                typedArray.getBoolean(R.styleable.CustomSuiviSearchView_fieldErrorMsg, false)
            embeddedInMenu =
                typedArray.getBoolean(R.styleable.CustomSuiviSearchView_embeddedInMenu, false)
            showHints =
                typedArray.getBoolean(R.styleable.CustomSuiviSearchView_showHints, false)
            embeddedInHub =
                typedArray.getBoolean(R.styleable.CustomSuiviSearchView_embeddedInHub, false)
            if (allowForeignCodes == null)
                allowForeignCodes =
                    typedArray.getBoolean(R.styleable.CustomSuiviSearchView_allowForeignCodes, false)
            // The hub style always uses the rounded search button, which
            // initWatcherValidationButton uses to choose its drawables.
            if (embeddedInHub) {
                showRoundedSearchButton = true
            }
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * this method wheanted to make the layout responsive to change from a margin and a bg_color
     * to no margin and transparent bg_color
     */
    fun adaptLayoutForEmbeddedMode() {
        rootSearchView.setBackgroundColor(
            ContextCompat.getColor(
                context,
                android.R.color.transparent
            )
        )
        rootSearchView.setPadding(0, 0, 0, 0)

        labelOtherShipment.hide()
        labelEnterNumero.hide()
        layoutSuiviSearchError.setTopMarginInDpWhenParentConstraintLayout(4)
        containerCustomSearchBox.setTopMarginInDpWhenParentConstraintLayout(0)
        containerCustomSearchBox.setBottomMarginInDpWhenParentConstraintLayout(0)
        containerCustomSearchBox.setLeftMarginInDpWhenParentConstraintLayout(0)
        containerCustomSearchBox.setRightMarginInDpWhenParentConstraintLayout(0)

        containerCustomSearchBox.setMarginGoneTopInDpWhenParentConstraintLayout(4)

        // Filter text input replaces whatever input type the layout declares for the field.
        tvSuiviCode.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_FILTER
        layoutSearchFooter.hide()
    }

    /**
     * Applies hub styling, including a rounded white box, black icons, a hub placeholder and a
     * transparent error area. The barcode icon gets 21 pixels of right padding, because setPadding
     * takes pixels.
     */
    private fun designForColissimoHub() {
        containerCustomSearchBox.background = getDrawableLegacy(context, R.drawable.bg_round_corners_20_white)
        layoutSuiviSearchError.setTopMarginInDpWhenParentConstraintLayout(0)
        ibSearchSuivi.setImageResource(R.drawable.search_24dp_black_default)
        layoutSuiviSearchError.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
        tvSuiviCode.hint = context.getString(R.string.colissimo_hub_search_view_placeholder)
        ivBarcode.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT)
        ivBarcode.setImageResource(R.drawable.scan_24dp_black)
        ivBarcode.setPadding(0,0,21,0)
    }

    /**
     * RxTextView.textChanges emits the current text as soon as it is subscribed, so the button
     * state is right from the start. Each change then enables or disables the search button and
     * picks one of four backgrounds: valid or invalid, rounded or not.
     */
    private fun initWatcherValidationButton() {
        RxTextView.textChanges(tvSuiviCode).subscribe {
            if (validateShipmentCode(it.toString())) {
                ibSearchSuivi.isEnabled = true
                if (showRoundedSearchButton) {
                    ibSearchSuivi.background = getDrawableLegacy(context, R.drawable.bg_round_corners_20_yellow_transparent_border)
                } else {
                    ibSearchSuivi.background = getDrawableLegacy(context, R.drawable.bg_round_right_corners)
                }
            } else {
                ibSearchSuivi.isEnabled = false
                if (showRoundedSearchButton) {
                    ibSearchSuivi.background = getDrawableLegacy(context, R.drawable.bg_round_corners_20_grey_transparent_border)
                } else {
                    ibSearchSuivi.background = getDrawableLegacy(context, R.drawable.bg_round_right_corners_disabled)
                }
            }
        }
    }

    /**
     * With suiviIdArg null the typed text is searched; otherwise that value is written into the
     * field and searched. The two require checks throw IllegalArgumentException when the listener
     * or the use case has not been set.
     */
    fun searchSuivi(suiviIdArg: String? = null, isFromScanView: Boolean) {
        require(
            callbackObserver != null
        ) { "The callback for the search view was not been set" }
        require(
            ::getShipmentUseCase.isInitialized
        ) { "getShipmentUseCase was not set into Search View" }
        // When offline, the listener gets the error before any UI change, so the loader is never
        // shown and the scan flag is left unchanged.
        if (!NetworkManager.isConnectInternet(context)) {
            callbackObserver!!.onError(Throwable("La connexion internet semble interrompue. Veuillez vérifier votre connexion et réessayer"))
            return
        }
        // Stored so that a later postal-code retry from getShipment can pass on whether the search
        // came from the scanner.
        isFromScanMode = isFromScanView
        hideError()
        loaderCallbacks?.showLoader()

        if (showHints)
            hintsWindowPopUp.dismiss()

        val suiviId: String = if (suiviIdArg == null) {
            tvSuiviCode.text.trim().toString()
        } else {
            // Writing the argument into the field runs the text watchers, which hide the cross and
            // update the search button for the new code.
            tvSuiviCode.setText(suiviIdArg,  TextView.BufferType.EDITABLE)
            suiviIdArg
        }
        // The id sent and stored is normalised: for example, " ab12cd\n" becomes "AB12CD" after
        // trimming, upper-casing in French and removing newlines.
        val upperCaseId = suiviId.trim().uppercase(Locale.FRENCH).replace("\n", "")

        // A code is saved as a hint before it is validated, so codes that fail the format check
        // are saved as well.
        if (upperCaseId.isNotEmpty() and showHints)
            hintsWindowPopUp.storeHint(upperCaseId)

        // The request is sent only for a code that passes the format check; otherwise the loader is
        // hidden and the listener receives an IllegalArgumentException with a user-facing message.
        if (validateShipmentCode(suiviId))
            // The fetch runs from invokeApiCall once Suivi2MainManager has refreshed the token. If
            // the refresh fails, the loader is hidden and the listener gets a generic Throwable.
            Suivi2MainManager.getInstance(context)?.refreshTokenBeforeApiCall(
                object : Suivi2BaseCallback {
                    override fun onRefreshTokenFailed(error: ErrorModel) {
                        loaderCallbacks?.hideLoader()
                        callbackObserver?.onError(Throwable("refresh token failed"))
                    }
                },
                object : ApiCallback {
                    override fun invokeApiCall() {
                        getShipment(upperCaseId)
                    }
                })
        else {
            loaderCallbacks?.hideLoader()
            callbackObserver?.onError(IllegalArgumentException("Merci de renseigner un numéro de suivi ou d'avis de passage valide."))
        }
    }

    /**
     * Success hides the loader and forwards the Shipment. On error, the use case flags decide:
     * with the SSU message flag the error goes straight to the listener; otherwise, with the
     * multi-transporter flag, a postal-code dialog opens and the listener hears nothing until that
     * retry ends.
     */
    private fun getShipment(suiviId: String) {
        val single = getShipmentUseCase.get(suiviId)
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
        compositeDisposable.add(
            single.subscribe(
                { shipments ->
                    onSearchSuccess(shipments)
                },
                { error ->
                    loaderCallbacks?.hideLoader()
                    if (getShipmentUseCase.showSsuErrorMessageActive())
                        callbackObserver!!.onError(error)
                    else if (getShipmentUseCase.isCallMultiTransporterWhenNoResultActive()) {
                        val compareFragment =
                            ShipmentPostalCodeDialog.newInstance(
                                onPostalCodeSubmit = { postalCode ->
                                    searchShipmentWithPostalCode(
                                        suiviId,
                                        postalCode,
                                        isFromScanMode = isFromScanMode
                                    )
                                }
                            )
                        // Casting the context requires the view to be hosted directly by an
                        // AppCompatActivity; any other context throws ClassCastException here.
                        compareFragment.show(
                            (context as AppCompatActivity).supportFragmentManager,
                            "ask_for_postal_code_fragment"
                        )
                    } else {
                        callbackObserver!!.onError(error)
                    }
                }
            )
        )
    }

    /**
     * Used by the postal-code dialog. It shows the loader again because getShipment hid it on the
     * first failure, then repeats the same token-refresh-then-call sequence.
     */
    internal fun searchShipmentWithPostalCode(
        suiviId: String,
        postalCode: String,
        isFromScanMode: Boolean
    ) {
        loaderCallbacks?.showLoader()
        Suivi2MainManager.getInstance(context)?.refreshTokenBeforeApiCall(
            object : Suivi2BaseCallback {
                override fun onRefreshTokenFailed(error: ErrorModel) {
                    loaderCallbacks?.hideLoader()
                    callbackObserver?.onError(Throwable("refresh token failed"))
                }
            },
            object : ApiCallback {
                override fun invokeApiCall() {
                    getShipmentsWithPostCode(suiviId, postalCode)
                }
            })
    }

    private fun getShipmentsWithPostCode(suiviId: String, postalCode: String) {
        // The postal code is stored on AftershipHelper only while this request runs, and it is
        // reset on both success and error.
        AftershipHelper.setPostalCode(postalCode)
        compositeDisposable.add(
            getShipmentUseCase.get(suiviId, postalCode)
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe(
                    { shipments ->
                        AftershipHelper.setPostalCode("")
                        onSearchSuccess(shipments)
                    },
                    { exception ->
                        AftershipHelper.setPostalCode("")
                        loaderCallbacks?.hideLoader()
                        // Only RuntimeException failures reach the listener, rebuilt as a new
                        // RuntimeException with the same message.
                        if (exception is RuntimeException) {
                            callbackObserver!!.onError(RuntimeException(exception.message))
                        }
                    }
                )
        )
    }

    /**
     * Shared success path for both lookups; the loader is hidden before the listener runs.
     */
    private fun onSearchSuccess(result: Shipment) {
        loaderCallbacks?.hideLoader()
        callbackObserver!!.onSuccess(result)
    }

    /**
     * Shows the message in the error area and, when hints are enabled, reopens the hints popup. In
     * hub mode the error area gets a pink rounded background, which hideError resets to
     * transparent.
     */
    fun showError(errorMsg: String) {
        layoutSuiviSearchError.show()
        binding.tvSuiviSearchAlert.text = errorMsg
        if (showHints) hintsWindowPopUp.show()
        if (embeddedInHub)
            layoutSearchError.background = getDrawableLegacy(context, R.drawable.bg_round_all_corner_pink)

    }

    /**
     * Called at the start of every search that passes the connection check, so an earlier message
     * disappears while the new request runs.
     */
    private fun hideError() {
        layoutSuiviSearchError.hide()
        if (embeddedInHub)
            layoutSearchError.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
    }

    /**
     * Drives both the live button state and the check in searchSuivi, so the two always apply the
     * same format rule.
     */
    private fun validateShipmentCode(code: String) : Boolean = when (allowForeignCodes) {
            true -> checkSuiviFormatAllowForeigners(code)
            else -> checkSuiviFormat(code)
        }

    /**
     * Safe to call at any time after construction, because the popup is always created in init.
     */
    fun hideHints() {
        hintsWindowPopUp.dismiss()
    }

    fun setGetShipmentUseCase(getShipmentUseCase: GetShipmentUseCase) {
        this.getShipmentUseCase = getShipmentUseCase
    }

    /**
     * Wraps the scheme in a new SuiviRouter each time, replacing any earlier router.
     */
    fun setRouterScheme(routerScheme: ISuiviRouterSchemeClass) {
        router = SuiviRouter(routerScheme)
    }

    fun setSearchListener(observer: SingleObserver<Shipment>) {
        callbackObserver = observer
    }

    /**
     * CompositeDisposable.clear disposes the running requests but keeps the container usable, so
     * later searches still work.
     */
    fun clean() {
        compositeDisposable.clear()
    }

    /**
     * Any edit to the code hides the error cross; the other two watcher callbacks do nothing.
     */
    private fun textEditChangedListener() {
        tvSuiviCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                showCross(false)
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }
}
