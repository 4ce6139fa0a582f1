/*
 * Shows a draggable pop-in below the header with the details of one no-glue stamp item, taken from
 * a CartItemModel in the fragment arguments. setUpUi inflates the binding, starts observing
 * NoGlueViewModel, hands it the item, then wires buttons and dialogs; each state the view model
 * emits comes back through render. render picks the layout from the origin argument: from the cart
 * it shows validity and good-to-know text, and from an order it shows the code, its validity date
 * and help buttons, or an error view when the code is empty. The read button spells the stored
 * code aloud and stays disabled while speech runs.
 */
package fr.mivaro.lapostemobile.features.noglue.views

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.speech.tts.UtteranceProgressListener
import android.text.Html
import android.widget.RelativeLayout
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.databinding.LayoutDetailsNoGlueBinding
import fr.mivaro.lapostemobile.features.codeSpelling.TextToSpeechManager
import fr.mivaro.lapostemobile.features.custom.CustomPopinBelowHeader
import fr.mivaro.lapostemobile.features.noglue.NoGlueViewModel
import fr.mivaro.lapostemobile.features.noglue.domain.NoGlueProductViewState
import fr.mivaro.lapostemobile.features.noglue.presentation.adapters.NoGlueCodeMainAdapter
import fr.mivaro.lapostemobile.features.shoppage.domain.models.CartItemModel
import fr.mivaro.lapostemobile.features.shoppage.domain.models.MainCharacteristicsModel
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.accessor.AppAccessorFromLR
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.common.gone
import fr.mivaro.lapostemobile.tags.NgTagsRepository
import fr.mivaro.lapostemobile.ui.dialog.CustomDialog
import fr.mivaro.lapostemobile.utils.isInternetAvailable
import fr.mivaro.lapostemobile.utils.ViewUtils
import fr.mivaro.lapostemobile.utils.customtabs.CustomTabActivityHelper
import fr.mivaro.lapostemobile.utils.customtabs.WebviewFallback
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.show
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel

class NoGlueDetailsView : CustomPopinBelowHeader(true) {

    private val noGlueVM by viewModel<NoGlueViewModel>()

    private lateinit var binder: LayoutDetailsNoGlueBinding
    private lateinit var viewContainer:RelativeLayout
    private lateinit var spellingErrorDialog : CustomDialog
    private lateinit var verifyInternetDialog : CustomDialog
    /**
     * Holds the code from the latest rendered state, so the read button always spells what render
     * last received; it starts empty before any render.
     */
    private var codeStamp : String = ""

    companion object {
        const val NO_GLUE_ARGS = "no_glue_bundle"
        private const val FROM_CART_OR_ORDER_ARGS = "from_cart_or_order_bundle"
        const val TAG = "NoGlueDetailsView"

        /**
         * Only these two origin values change the layout in render; any other string, or a missing
         * one, leaves only the characteristics filled in.
         */
        const val FROM_CART = "from_cart"
        const val FROM_ORDER = "from_order"
        /** The callers pass the header offset in whole pixels. */
        fun newInstance(offsetSize: Int, no_glueEntry: CartItemModel, fromCartOrOrderDetails: String) =
            newInstance(offsetSize.toFloat(), no_glueEntry, fromCartOrOrderDetails)

        /**
         * Stores the offset, item and origin in the arguments; the offset key is a literal that
         * getOffsetHeight reads back, so the two must match.
         */
        fun newInstance(
            offsetSize: Float,
            no_glueEntry: CartItemModel,
            fromCartOrOrderDetails: String
        ): CustomPopinBelowHeader {
            val view = NoGlueDetailsView()
            val bundle = Bundle()
            bundle.putFloat("offset_popin_height_header", offsetSize)
            bundle.putSerializable(NO_GLUE_ARGS, no_glueEntry)
            bundle.putString(FROM_CART_OR_ORDER_ARGS, fromCartOrOrderDetails)
            view.arguments = bundle

            return view
        }
    }


    override fun hideClosePicto(): Boolean  = false
    override fun getDraggable() = true
    /**
     * The stored float is truncated, so an offset of 120.7f gives 120.
     */
    override fun getOffsetHeight() = (requireArguments().get("offset_popin_height_header") as Float).toInt()
    override fun getLayoutResource() = R.layout.layout_details_no_glue

    override fun setUpUi(item: RelativeLayout) {
        // The binding is attached to the container passed in and must come first, since every
        // later step reads binder.
        binder = LayoutDetailsNoGlueBinding.inflate(layoutInflater, item, true)

        adjustContentBelowHeader()

        viewContainer=item

        // Observing starts before initUI asks the view model for data, so the state it produces
        // reaches render once the view lifecycle is active.
        observeNoGlueVM()
        initUI()
        initListeners()
        // Dialogs are built last; the click listeners only touch them when pressed, after setup
        // has finished.
        initDialogs()
    }

    /**
     * Reads the item back from the arguments by cast and lets the view model turn it into a view
     * state, then stretches the scroll container to fill the pop-in.
     */
    private fun initUI() {
        (requireArguments().get(NO_GLUE_ARGS) as CartItemModel).let { cartItemModel ->
            noGlueVM.setUpNoGlueData(cartItemModel, requireContext())
        }
        binder.nestedViewNoGlue.apply {
            layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
        }
    }



    private fun observeNoGlueVM() {
        // Bound to viewLifecycleOwner, so updates stop once the fragment's view is destroyed.
        noGlueVM.noGlueViewStateLiveData.observe(viewLifecycleOwner) { datas ->
            render(datas)
        }
    }

    private fun initListeners() {
        // Both help buttons check connectivity first and show verifyInternetDialog instead of
        // opening the page when offline.
        binder.btnAccessFaqNoGlue.setOnClickListener {
            if(requireContext().isInternetAvailable()) {
                ViewUtils.openInAppBrowser(requireContext(),"https://help.example/categorie/envoyer-et-receptionner-un-courrier-colis/envoyer-un-courrier/le-timbre-digital")

            }else{
                verifyInternetDialog.show(requireActivity().supportFragmentManager,TAG)
            }
        }
        binder.btnCLientServiceNoGlue.setOnClickListener {
            if(requireContext().isInternetAvailable()) {
                ViewUtils.openInAppBrowser(
                    requireContext(),
                    "https://help.example/particulier/contact/timbre-digital"
                )
            }else{
                verifyInternetDialog.show(requireActivity().supportFragmentManager,TAG)
            }
            // The tracking call runs on every click, whether or not the page was opened.
            NgTagsRepository.trackClickReclamationNoGlue()
        }
        binder.noGlueCodeLectureBtn.setOnClickListener {
            // The listener below disables the button when speech starts and re-enables it when
            // speech ends or fails.
            TextToSpeechManager.speakCharByChar(codeStamp, speechListener)
        }
    }

    private fun initDialogs() {
        // Not cancelable and shown with one button that only dismisses it, so the user must
        // acknowledge the failed reading.
        spellingErrorDialog = CustomDialog.newInstance(
            activityTitle = getString(fr.mivaro.lapostemobile.R.string.error),
            firstButton =  getString(fr.mivaro.lapostemobile.R.string.ok),
            description =getString(fr.mivaro.lapostemobile.R.string.cannot_read_code_retry),
            btnFirstBgColour = AppAccessorFromLR.appAccessor().configButtonDialogExit.backgroundDrawable,
            btnFirstTextColor = AppAccessorFromLR.appAccessor().configButtonDialogExit.textColor,
            isCancelable = false,
            showSecondButton = false,
            listener = object : CustomDialog.CustomDialogListener {
                override fun onClickFirstButton() = spellingErrorDialog.dismiss()
                override fun onClickSecondButton() = Unit
                override fun onDismiss() = Unit

            })

        // Cancelability and button styling are left to CustomDialog's defaults here.
        verifyInternetDialog = CustomDialog.newInstance(activityTitle = getString(fr.mivaro.lapostemobile.R.string.connection_internet),
            firstButton = getString(fr.mivaro.lapostemobile.R.string.ok),
            description = getString(fr.mivaro.lapostemobile.R.string.error_verify_connection_internet_without_retry),
            listener = object : CustomDialog.CustomDialogListener {
                override fun onClickFirstButton() = verifyInternetDialog.dismiss()
                override fun onClickSecondButton() = Unit
                override fun onDismiss() = Unit
            })
    }

    private val speechListener = object : UtteranceProgressListener() {

        override fun onStart(utteranceId: String?) {
            setupReadCodeMode()
        }

        override fun onDone(utteranceId: String?) {
            setupInitCode()
        }

        @Deprecated(
            "Added to match abstract class", replaceWith = ReplaceWith(""),
            level = DeprecationLevel.WARNING
        )
        // Shows the reading error and re-enables the button so the user can try again.
        override fun onError(utteranceId: String?) {
            spellingErrorDialog.show(requireActivity().supportFragmentManager,TAG)
            setupInitCode()
        }

    }

    private fun setupReadCodeMode() {
        // The button change is posted to the activity's UI thread, so the view is only touched on
        // the main thread whichever thread calls the listener.
        this.requireActivity().runOnUiThread {
            binder.noGlueCodeLectureBtn.isEnabled = false
        }
    }

    private fun setupInitCode() {
        this.requireActivity().runOnUiThread {
            binder.noGlueCodeLectureBtn.isEnabled = true
        }
    }
    /**
     * Builds a custom tab that slides up on open and down on close with a yellow toolbar, then
     * hands it to CustomTabActivityHelper with WebviewFallback.
     */
    fun openInAppBrowser(context: Context, url: String){
        val builder = CustomTabsIntent.Builder()
        val customTabsIntent: CustomTabsIntent = builder.apply {
            setStartAnimations(context, R.anim.slide_in_up, R.anim.no_change)
            setExitAnimations(context, R.anim.no_change, R.anim.slide_out_down)
            setDefaultColorSchemeParams(
                CustomTabColorSchemeParams.Builder().setToolbarColor(ContextCompat.getColor(context,R.color.yellow)).build())
        }.build()

        val uri = Uri.parse(url)
        CustomTabActivityHelper.openCustomTab(context, customTabsIntent, uri, WebviewFallback())
    }

    private fun render(datas: NoGlueProductViewState) {

        // The origin is read from the arguments on every render, so each new state is laid out for
        // the same caller.
        val isFromCartOrOrderDetails = requireArguments().getString(FROM_CART_OR_ORDER_ARGS)
        codeStamp = datas.codeStampNoGlue
        renderCharacteristicsNoGlue(datas.characteristicsNoGlue)

        if(isFromCartOrOrderDetails == FROM_CART){
            binder.tvNoGlueDetailsValidityTitle.show()
            binder.tvNoGlueDetailsValidity.show()

            binder.tvNoGlueGoodToKnowTitle.show()
            binder.tvNoGlueGoodToKnow.show()

            binder.tvNoGlueRecommendationsTitle.gone()
            binder.tvNoGlueRecommendations.gone()

            binder.noGlueCodeGrid.gone()
            binder.noGlueCodeLectureBtn.gone()

            binder.tvNeedHelp.gone()
            binder.btnAccessFaqNoGlue.gone()
            binder.btnCLientServiceNoGlue.gone()
            binder.tvNoGlueDetails.text = getString(R.string.noGlue_digital_details_cart)
            (binder.tvNoGlueDetailsTitle.layoutParams as ConstraintLayout.LayoutParams).apply {
                topToBottom = R.id.tvNoGlueDetailsValidity
            } .also {binder.tvNoGlueDetailsTitle.layoutParams = it}

        }else if(isFromCartOrOrderDetails == FROM_ORDER) {

            // With no code there is nothing to show, so the whole detail block is hidden and the
            // error view replaces it.
            if (datas.codeStampNoGlue.isEmpty()) {
                binder.noGlueDetail.hide()
                binder.noGlueError.show()
            } else {
                binder.tvNeedHelp.show()
                binder.btnAccessFaqNoGlue.show()
                binder.btnCLientServiceNoGlue.show()
                binder.tvNoGlueDetailsValidityTitle.gone()
                binder.tvNoGlueDetailsValidity.gone()
                binder.tvNoGlueGoodToKnowTitle.gone()
                binder.tvNoGlueGoodToKnow.gone()
                binder.tvNoGlueDetails.text = getString(R.string.noGlue_digital_details)
                // All three helpers parse the same date independently, so the code grid, the
                // validity text and the recommendations switch on the same condition.
                renderCodeStampNoGlue(datas.codeStampNoGlue, datas.dateAvailabilityNoGlue)
                renderDateAvailabilityNoGlue(datas.dateAvailabilityNoGlue)
                renderRecommendationsNoGlue(datas.dateAvailabilityNoGlue)
            }
        }
    }

    /**
     * Either resource receives the raw date string as its format argument; only the surrounding
     * wording changes with validity.
     */
    private fun renderDateAvailabilityNoGlue(dateAvailabilityNoGlue: String) {
        if (isNoGlueDateValid(dateAvailabilityNoGlue)) {
            renderDateNoGlue(R.string.noGlue_validity_until, dateAvailabilityNoGlue)
        } else {
            renderDateNoGlue(R.string.noGlue_not_available, dateAvailabilityNoGlue)
        }
    }

    private fun renderDateNoGlue(
        validity_string_resource: Int,
        dateAvailabilityNoGlue: String
    ) {
        binder.tvNoGlueValidityDate.show()
            // fromHtml renders markup in the resource string after the date has been inserted into
            // it.
            binder.tvNoGlueValidityDate.text = Html.fromHtml(getString(validity_string_resource, dateAvailabilityNoGlue), Html.FROM_HTML_MODE_LEGACY)
            binder.tvNoGlueValidityDate.text = Html.fromHtml(getString(validity_string_resource, dateAvailabilityNoGlue), Html.FROM_HTML_MODE_LEGACY)
    }

    private fun renderRecommendationsNoGlue(
        dateAvailabilityNoGlue: String
    ) {
        val isDateAfter = isNoGlueDateValid(dateAvailabilityNoGlue)

        if (isDateAfter) {
            binder.tvNoGlueRecommendationsTitle.show()
            binder.tvNoGlueRecommendations.show()
        } else {
            binder.tvNoGlueRecommendationsTitle.gone()
            binder.tvNoGlueRecommendations.gone()
        }
    }

    /**
     * Without a valid date both the code grid and the read button are hidden, so an expired code
     * is neither shown nor spoken.
     */
    private fun renderCodeStampNoGlue(
        codeStampNoGlue: String,
        dateAvailabilityNoGlue: String
    ) {
        val isDateAfter = isNoGlueDateValid(dateAvailabilityNoGlue)

        if (isDateAfter) {
            binder.noGlueCodeLectureBtn.show()
            binder.noGlueCodeGrid.show()
            binder.noGlueCodeGrid.layoutManager = LinearLayoutManager(binder.noGlueCodeGrid.context, RecyclerView.HORIZONTAL, false)
            // The code is shown in pairs of characters, so "AB12CD" becomes "AB", "12", "CD" and
            // an odd-length "ABC" becomes "AB", "C".
            binder.noGlueCodeGrid.adapter = NoGlueCodeMainAdapter(codeStampNoGlue.chunked(2))
        } else {
            binder.noGlueCodeGrid.gone()
            binder.noGlueCodeLectureBtn.gone()
        }
    }

    private fun renderCharacteristicsNoGlue(
        characteristicsNoGlue: ArrayList<MainCharacteristicsModel>,
    ){
        // Content is loaded first and then restyled: values use the bold font at size 20 in dark
        // grey, with value margins of 10 and title margins of 40.
        binder.clCharacteristicsNoGlue.fetchingContent(characteristicsNoGlue)

        binder.clCharacteristicsNoGlue.updateValueCharacteristicsDesign(R.font.roboto_bold,20,
            R.color.darkgrey)
        binder.clCharacteristicsNoGlue.updateMarginsValueCharacteristics(10f)
        binder.clCharacteristicsNoGlue.updateMaringsTitleCharacteristics(40f)
    }

    // The code stays valid up to and including its availability date
    private fun isNoGlueDateValid(dateAvailabilityNoGlue: String): Boolean {
        // The date must be two-digit day and month and four-digit year separated by slashes; any
        // other shape, an empty string included, makes LocalDate.parse throw.
        val formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy", Locale.FRANCE)
        val dateValidityNoGlueFormatted = LocalDate.parse(dateAvailabilityNoGlue, formatter)
        // now() uses the device's default time zone, so the day on which a code stops showing
        // depends on the phone's clock and zone.
        val today = LocalDate.now()
        return today.isBefore(dateValidityNoGlueFormatted) || today.isEqual(dateValidityNoGlueFormatted)
    }
}
