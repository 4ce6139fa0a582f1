/*
 * Runs the customs step of the parcel flow. The user picks a nature in listNaturePackage, fills a
 * list of articles in a RecyclerView, and the list is saved so the parcel can go to the cart.
 * State is shared with ColissimoManager.colissimo (declared weight, saved customs,
 * bundleUniqueId). It is also held locally in articleList, which is handed to each new adapter and
 * summed for the weight and value totals. Submitting runs validForm, which checks the visible
 * header field and then calls the adapter's checkForm. The adapter's answer arrives in
 * onCheckFormItemIsFinished, which either scrolls to the problem or asks Step5ViewModel to save. A
 * successful save reloads the cart through CartViewModel and opens CartActivity; a failure shows
 * an error dialog.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.step5

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.urbanairship.UAirship
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.databinding.FragmentColisFifthStepBinding
import fr.mivaro.lapostemobile.features.cart.CartActivity
import fr.mivaro.lapostemobile.features.cart.CartViewModel
import fr.mivaro.lapostemobile.features.newcolissimo.ColissimoManager
import fr.mivaro.lapostemobile.features.newcolissimo.activities.ColissimoMainActivity
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.ArticleCustom
import fr.mivaro.lapostemobile.features.newcolissimo.utils.RegexFormat
import fr.mivaro.lapostemobile.features.newcolissimo.utils.isValidField
import fr.mivaro.lapostemobile.globals.BaseActivity
import fr.mivaro.lapostemobile.tags.NgTagsRepository
import fr.mivaro.lapostemobile.ui.custominformation.CustomInformationsView
import fr.mivaro.lapostemobile.ui.dialog.CustomDialog
import fr.mivaro.lapostemobile.ui.spinnerwithtwoholder.ICustomSpinnerWithTwoHolder
import fr.mivaro.lapostemobile.utils.ConverterUtils
import fr.mivaro.lapostemobile.utils.ViewUtils
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.show
import fr.mivaro.lapostemobile.utils.isInternetAvailable
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Serves as the callback for listNaturePackage (onItemSelected) and for every ObjectCustomsAdapter
 * built in showListItems, which all receive this fragment.
 */
class ColiFifthStepCustoms : Fragment(), ICustomSpinnerWithTwoHolder, ObjectCustomsAdapter.OnObjectCustomsCallback {
    private val step5VM: Step5ViewModel by viewModel()
    private val cartViewModel: CartViewModel by viewModel()

    /**
     * Set in onCreateView; any access before that throws UninitializedPropertyAccessException.
     */
    lateinit var binder: FragmentColisFifthStepBinding

    private var objectCustomsAdapter: ObjectCustomsAdapter? = null
    /**
     * Replaced as a whole in showListCustoms and grown in addItemToList. Its sum of unitWeight ×
     * quantity is treated as grams when the total weight is displayed.
     */
    private var articleList: ArrayList<ArticleCustom> = arrayListOf()
    private var layoutManager: LinearLayoutManager? = null

    /**
     * True only when every article reports enabledAddToCart; it is recomputed in onChangeEditText.
     * It gates the add-item button and is read by the moreInfoEditTextLiveData observer.
     */
    private var formListObjectValidation = false
    /**
     * Settled by validForm before the adapter check, so that onCheckFormItemIsFinished scrolls to
     * the top instead of saving.
     */
    private var headerError = false
    /**
     * Stops cartObserversViewModel from adding another pair of observers when navigateToCart runs
     * again after a later successful save.
     */
    private var cartObserversRegistered = false
    /**
     * Holds the dialog being shown so its own listener can dismiss it; both error popins reuse
     * this field and the same tag.
     */
    private lateinit var customPopinDialog: CustomDialog
    private lateinit var colissimoMainActivity: ColissimoMainActivity
    /**
     * The label's original colours, captured the first time the button is greyed so that the
     * active state can restore them.
     */
    private var addToCartTextColors: ColorStateList? = null

    companion object {
        /**
         * Given to the activity's step indicator in initData and to moveToPreviousStep when going
         * back.
         */
        private const val CURRENT_STEP = 4
        /**
         * MIN_LENGTH and MAX_LENGTH are the bounds passed to isValidField for both extra header
         * fields.
         */
        private const val MIN_LENGTH = 0
        private const val MAX_LENGTH = 40
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the host is not a ColissimoMainActivity the lateinit stays unset, and initHeader,
        // initData and backToFourthStep then throw.
        if (context is ColissimoMainActivity) {
            colissimoMainActivity = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binder = FragmentColisFifthStepBinding.inflate(inflater, container, false)
        return binder.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
    }

    /**
     * Initiate the user interface programmatically
     */
    private fun initUi() {
        initBackPressedCallback()
        initHeader()
        initListener()
        initData()
        initTextChangesObservable()
        observeViewModel()
        initBtnAddToCart()
    }

    private fun initBtnAddToCart() {
        // A non-null bundleUniqueId selects the save-changes label; otherwise the add-to-cart
        // label is shown.
        if (ColissimoManager.colissimo.bundleUniqueId != null) {
            binder.txtBtnAddToCart.text = resources.getString(R.string.save_changes)
        } else {
            binder.txtBtnAddToCart.text = resources.getString(R.string.add_to_cart)
        }
    }

    private fun observeViewModel() {
        // The button looks inactive when the extra field is not filled or any article is
        // incomplete. This only restyles it; the click listener still runs validForm.
        step5VM.moreInfoEditTextLiveData.observe(this) { isFilled ->
            validateButton(!isFilled || !formListObjectValidation)
        }
        // This receives the result of saveListArticlesCustom. The loader shown in
        // addColissimoToCart is hidden in both cases; true leads to the cart reload, while false
        // or null shows the error dialog.
        step5VM.addColissimoToCartLiveData.observe(this) { success ->
            if (success == true) {
                (requireActivity() as ColissimoMainActivity).hideLoader()
                ViewUtils.vibratePhone(context as ColissimoMainActivity)
                navigateToCart()
            } else {
                (requireActivity() as ColissimoMainActivity).hideLoader()
                showPopinErrorCart()
            }
        }
    }

    private fun navigateToCart() {
        cartObserversViewModel()
        cartViewModel.loadingCart()
    }

    private fun cartObserversViewModel() {
        if (cartObserversRegistered) return
        cartObserversRegistered = true
        // Each emitted cart state clears ColissimoManager before CartActivity is opened with that
        // state.
        cartViewModel.cartViewStateLiveData.observe(this) {
            // clear ColissimoManager and open the cart
            cartViewModel.clearColissimoManager()
            CartActivity.open(requireContext(), it)
        }
        // Only the exact value onErrorLoadingCart shows the dialog; any other error string is
        // ignored here.
        cartViewModel.cartErrorLiveData.observe(this) { cartError ->
            if (cartError == "onErrorLoadingCart") {
                showPopinErrorCart()
            }
        }
    }

    private fun showPopinErrorCart() {
        // A single OK button is offered, and it dismisses the dialog.
        customPopinDialog =
            CustomDialog.newInstance(
                getString(R.string.service_indisponible),
                description = getString(R.string.service_indisponible_description),
                firstButton = getString(R.string.ok),
                showHyperlink = false,
                listener =
                    object : CustomDialog.CustomDialogListener {
                        override fun onClickFirstButton() {
                            customPopinDialog.dismiss()
                        }

                        override fun onClickSecondButton() {}

                        override fun onDismiss() {}
                    },
            )
        customPopinDialog.show(
            (activity as ColissimoMainActivity).supportFragmentManager,
            "CustomDialogFragment",
        )
    }

    /**
     * Initiate the data
     */
    private fun initData() {
        // Marks CURRENT_STEP on the activity, puts the arrival country in the title and hands the
        // binding to the view model for the nature list.
        colissimoMainActivity.moveToCurrentStep(CURRENT_STEP)
        binder.customsFormalitiesId.text =
            getString(R.string.coli_customs_formalities, step5VM.getArrivalCountry())

        step5VM.getListNaturePackage(requireContext(), binder)
    }

    /**
     * Initiate the listener
     */
    private fun initListener() {
        binder.listNaturePackage.setCallback(this)

        binder.moreCustomsStepDescription.setOnClickListener {
            ViewUtils.openInAppBrowser(requireContext(), "https://www.parcel-service.example/shipping/customs-formalities")
        }

        binder.btnAddAnItem.setOnClickListener {
            // Adding is allowed only when every article is valid and their summed weight is below
            // the parcel weight. If the sum equals the parcel weight, a popin explains the limit;
            // every other case does nothing. For example, with a 2000 g parcel, articles totalling
            // 1500 g add a new one and articles totalling 2000 g show the popin.
            if (statedBtnAddItem(formListObjectValidation)) {
                showLoader()
                addItemToList()
            } else if (sumWeightListItem() == ColissimoManager.colissimo.weight) {
                weightLimitReachedPop()
            }
        }

        // validForm only starts the check; saving happens later in onCheckFormItemIsFinished.
        binder.btnAddToCart.setOnClickListener {
            (validForm())
        }
        binder.llConsultFaq.setOnClickListener {
            ViewUtils.openInAppBrowser(requireActivity(), "https://help.parcel-service.example/")
        }
    }

    private fun weightLimitReachedPop() {
        // This popin cannot be cancelled, so the user must press a button; both buttons dismiss
        // it.
        customPopinDialog =
            CustomDialog.newInstance(
                getString(R.string.coli_weight_limit_reached),
                description = getString(R.string.coli_weight_limit_reached_description),
                firstButton = getString(R.string.ok),
                showHyperlink = true,
                isCancelable = false,
                listener =
                    object : CustomDialog.CustomDialogListener {
                        override fun onClickFirstButton() {
                            customPopinDialog.dismiss()
                        }

                        override fun onClickSecondButton() {
                            customPopinDialog.dismiss()
                        }

                        override fun onDismiss() {}
                    },
            )
        customPopinDialog.show(
            (activity as ColissimoMainActivity).supportFragmentManager,
            "CustomDialogFragment",
        )
    }

    /**
     * Add an item to the list
     */
    private fun addItemToList() {
        // The new article receives the weight not yet assigned: the parcel weight minus the sum of
        // unitWeight × quantity. For example, a 2000 g parcel holding one article of 300 g × 2
        // gives 2000 − 600 = 1400. The adapter is then rebuilt through showListItems.
        var weightItemList = 0
        articleList.forEach {
            weightItemList += it.unitWeight * it.quantity
        }
        val newWeight = ColissimoManager.colissimo.weight - weightItemList
        articleList.add(ArticleCustom("", "", "", newWeight, 0.0, 1, false))
        showListItems()
    }

    /**
     * Scroll to the current item
     * @param pos position of the item
     */
    private fun scrollToCurrentItem(pos: Int) {
        // The lookup waits 600 ms because findViewByPosition returns null for a position the
        // layout manager has not laid out. In that case no scroll happens.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                val view = layoutManager?.findViewByPosition(pos)
                if (view != null) {
                    // Get the height of the block before scrolling
                    val headerHeight = binder.blockHeaderCustoms.height

                    // Calculate the scroll position, accounting for the height of the block before
                    val scrollPosition = view.top + headerHeight

                    binder.nestedScrollView.smoothScrollTo(0, scrollPosition)
                }
            },
            600,
        )
    }

    /**
     * [validForm] Validate all fields of the form
     */
    private fun validForm() {
        // headerError is written only by a visible field. onItemSelected shows at most one of the
        // two, so the second block never overwrites the first. If neither is visible, headerError
        // stays false.
        headerError = false
        // An empty field only calls showError without setting a text. A non-empty field must pass
        // isValidField with MIN_LENGTH, MAX_LENGTH and RegexFormat.ALPHA_STREET; if it fails, the
        // format message is set before the error is shown.
        binder.reasonYourReturn.apply {
            if (visibility == View.VISIBLE) {
                if (isEmpty()) {
                    headerError = true
                    showError()
                } else if (!isValidField(text, MIN_LENGTH, MAX_LENGTH, RegexFormat.ALPHA_STREET)) {
                    headerError = true
                    setErrorText(getString(R.string.coli_reason_return_format_error))
                    showError()
                } else {
                    headerError = false
                    hideError()
                }
            }
        }

        // Same rules as reasonYourReturn, with the field's own format message.
        binder.precision.apply {
            if (visibility == View.VISIBLE) {
                if (isEmpty()) {
                    headerError = true
                    showError()
                } else if (!isValidField(text, MIN_LENGTH, MAX_LENGTH, RegexFormat.ALPHA_STREET)) {
                    headerError = true
                    setErrorText(getString(R.string.coli_please_specify_format_error))
                    showError()
                } else {
                    headerError = false
                    hideError()
                }
            }
        }
        // onCheckFormItemIsFinished reads headerError, so headerError must be set before this
        // call. When no nature has been selected yet there is no adapter, the ?. call skips it and
        // the submit ends here.
        objectCustomsAdapter?.checkForm()
    }

    /**
     * Initiate the header component
     */
    private fun initHeader() {
        val header = getString(R.string.send_colissimo)
        // The subtitle is filled with the step number stored on the parcel.
        val subHeader =
            getString(R.string.colis_title_step4, ColissimoManager.colissimo.stepNumber)
        colissimoMainActivity.initHeaderHome(header, subHeader, 0, 0, true, 4)
    }

    /**
     * Initiate the back pressed callback
     */
    private fun initBackPressedCallback() {
        val backPressedCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    backToFourthStep()
                }
            }
        // Registering with viewLifecycleOwner removes the callback when the view is destroyed, so
        // a later screen does not inherit it.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback,
        )
    }

    /**
     * Back to the fourth step
     */
    private fun backToFourthStep() {
        // The step indicator is moved back before the fragment is popped from the navigation
        // stack.
        colissimoMainActivity.moveToPreviousStep(true, CURRENT_STEP)
        findNavController().popBackStack()
    }

    override fun onItemSelected(pos: Int) {
        // Position 0 leaves the list hidden, but it still reaches the else branch below, which
        // hides both extra fields.
        if (pos > 0) {
            showViewCustoms(pos)
        }
        when (pos) {
            // An extra field is shown if 'return' or 'other' is selected
            3 -> {
                reasonForReturn()
            }
            6 -> {
                otherNaturePackage()
            }
            else -> {
                resetViewNaturePackage()
            }
        }
    }

    private fun resetViewNaturePackage() {
        binder.reasonYourReturn.hide()
        binder.precision.hide()
    }

    private fun otherNaturePackage() {
        binder.reasonYourReturn.hide()
        // The field is prefilled with the value the view model holds before it is shown;
        // reasonForReturn does the same for the return reason.
        binder.precision.setText(step5VM.getPrecision())
        binder.precision.show()
    }

    private fun reasonForReturn() {
        binder.reasonYourReturn.setText(step5VM.getReasonYourReturn())
        binder.reasonYourReturn.show()
        binder.precision.hide()
    }

    /**
     * show the view customs item
     */
    private fun showViewCustoms(pos: Int) {
        binder.titleListArticle.show()
        binder.btnAddAnItem.show()
        binder.btnAddToCart.show()
        binder.blockTotals.show()

        // The list is chosen first, because updateValueTotalWeight sums the articleList it
        // produces.
        showListCustoms(pos)
        updateValueTotalWeight()
    }

    private fun showListCustoms(pos: Int) {
        val colisNatureList = step5VM.getColisNatureList(requireContext())
        // For example, if the weight is 2000 and weightSavedFromCard is 2000, and the saved
        // shipmentNature equals colisNatureList[pos], the saved articles are reused. If the weight
        // was changed to 2500, the list restarts from the default item.
        articleList =
            // Check if the weight is the same as the one saved from the card
            if (ColissimoManager.colissimo.weight == ColissimoManager.colissimo.weightSavedFromCard) {
                // Check if the list is not empty and the shipment nature is the same as the selected shipment nature
                if ((!ColissimoManager.colissimo.customs?.articlesCustomList.isNullOrEmpty()) &&
                    ((ColissimoManager.colissimo.customs?.shipmentNature ?: "") == colisNatureList[pos])
                ) {
                    ColissimoManager.colissimo.customs?.articlesCustomList ?: arrayListOf()
                } else {
                    // In case the list is empty or the shipment nature is not the same as the selected shipment nature, we set the list to the default item
                    step5VM.getDefaultItem()
                }
            } else {
                // In case the weight differs from the one saved from the card, we set the list to the default item
                step5VM.getDefaultItem()
            }

        showListItems()
    }

    /**
     * validate the button
     * @param isInactif if the button is inactive
     */
    private fun validateButton(isInactif: Boolean) {
        // Only the background and text colour change; the button stays clickable.
        if (isInactif) {
            binder.btnAddToCart.setBackgroundResource(R.drawable.bg_round_corners_80_neutral)
            if (addToCartTextColors == null) addToCartTextColors = binder.txtBtnAddToCart.textColors
            binder.txtBtnAddToCart.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.darkgrey,
                ),
            )
        } else {
            binder.btnAddToCart.setBackgroundResource(R.drawable.bg_round_corners_80_yellow_ng)
            addToCartTextColors?.let { binder.txtBtnAddToCart.setTextColor(it) }
        }
    }

    /**
     * [statedBtnAddItem] state the boutton is enable or disable after add item
     * @param formListObjectValidation if the item list form is valid
     */
    private fun statedBtnAddItem(formListObjectValidation: Boolean): Boolean =
        formListObjectValidation && (sumWeightListItem() < ColissimoManager.colissimo.weight)

    /**
     * This is the same sum as in addItemToList, as an Int. It is compared with the parcel weight
     * to gate adding items and to show the weight-limit popin.
     */
    private fun sumWeightListItem(): Int {
        var weightItemList = 0
        articleList.forEach {
            weightItemList += it.unitWeight * it.quantity
        }
        return weightItemList
    }

    /**
     * Initiate the text changes observable
     */
    private fun initTextChangesObservable() {
        binder.precision.let { editText ->
            step5VM.getTextChangesObservable(editText).subscribe()
        }
        binder.reasonYourReturn.let { editText ->
            step5VM.getTextChangesObservable(editText).subscribe()
        }
    }

    /**
     * onChangeEditText is called from the VH to listen to the change of the editText
     */
    override fun onChangeEditText(enabledAddItem: Boolean) {
        // Both totals are refreshed on every edit reported by the view holder.
        updateValueTotalWeight()
        updateValueTotal()
        // A visible extra field counts as filled only if it is non-blank after trimming characters
        // up to the space code; a hidden field counts as filled.
        val validateFormOrReturn =
            if (binder.precision.visibility == View.VISIBLE) {
                binder.precision.editText.text!!.trim { it <= ' ' }.isNotEmpty()
            } else {
                true
            }

        val validateFormOrReturn2 =
            if (binder.reasonYourReturn.visibility == View.VISIBLE) {
                binder.reasonYourReturn.editText.text!!.trim { it <= ' ' }.isNotEmpty()
            } else {
                true
            }

        // all() returns true for an empty list, so an empty articleList counts as valid.
        formListObjectValidation = articleList.all {
            it.enabledAddToCart
        }

        // The add-to-cart button looks active only when the articles and both extra fields are
        // valid.
        validateButton(!(formListObjectValidation && validateFormOrReturn && validateFormOrReturn2))
        if (enabledAddItem) {
            // enabled add item action
            binder.txtBtnAddItem.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.grey_3C3C3C,
                ),
            )
            // compoundDrawables returns four slots (left, top, right, bottom); null slots are
            // skipped by ?. and the set is applied again with the tint.
            val compArr = binder.txtBtnAddItem.compoundDrawables
            compArr.forEach { it?.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(requireContext(), R.color.grey_3C3C3C), PorterDuff.Mode.SRC_IN) }
            binder.txtBtnAddItem.setCompoundDrawablesWithIntrinsicBounds(compArr[0], compArr[1], compArr[2], compArr[3])

            binder.btnAddAnItem.setBackgroundResource(R.drawable.bg_round_corners_choose_pt_return)
        } else if ((sumWeightListItem() == ColissimoManager.colissimo.weight) || !enabledAddItem) {
            // disable add item action
            binder.txtBtnAddItem.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.neutral_dark,
                ),
            )

            // This branch runs whenever enabledAddItem is false, because the second operand of its
            // condition is then true.
            val compArr = binder.txtBtnAddItem.compoundDrawables
            compArr.forEach { it?.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(requireContext(), R.color.neutral_dark), PorterDuff.Mode.SRC_IN) }
            binder.txtBtnAddItem.setCompoundDrawablesWithIntrinsicBounds(compArr[0], compArr[1], compArr[2], compArr[3])
            binder.btnAddAnItem.setBackgroundResource(R.drawable.bg_round_corners_choose_pt_disable)
        }
    }

    /**
     * The host must be a BaseActivity; the cast throws otherwise.
     */
    fun showLoader() {
        (activity as BaseActivity).showLoader()
    }

    fun hideLoader() {
        (activity as BaseActivity).hideLoader()
    }

    /**
     * Refresh the list once an item has been removed
     */
    override fun onRemoveItemIsFinished() {
        showListItems()
    }

    /**
     * headerError takes priority, and the view scrolls to the top. Otherwise a position other than
     * -1 scrolls to that item, and -1 starts the save.
     */
    override fun onCheckFormItemIsFinished(position: Int) {
        if (headerError) {
            scrollToTop()
        } else if (position != -1) {
            scrollToCurrentItem(position)
        } else if (position == -1) {
            addColissimoToCart()
        }
    }

    private fun addColissimoToCart() {
        // Offline, no request is sent and only the error banner is shown.
        if (isInternetAvailable(requireContext())) {
            (requireActivity() as ColissimoMainActivity).showLoader()

            step5VM.isFromDouane()
            // The result arrives through addColissimoToCartLiveData, which hides the loader shown
            // just above.
            step5VM.saveListArticlesCustom(
                activity = requireActivity(),
                typePackage = binder.listNaturePackage.getCurrentName(),
                precision = binder.precision.text,
                returnerReason = binder.reasonYourReturn.text,
                articleList = articleList,
            )
        } else {
            showingErrorConnexion()
        }
    }

    private fun showingErrorConnexion() {
        // The message is shown in the errorMessage banner with the error status and alert icon.
        binder.errorMessage.showInfo(
            resources.getString(R.string.error_connexion_formats),
            "",
            R.drawable.ic_alert_error,
            true,
            null,
            CustomInformationsView.InfoStatus.ERROR,
        )
    }

    private fun updateValueTotalWeight() {
        var newWeight = 0
        articleList.forEach {
            newWeight += it.unitWeight * it.quantity
        }

        // For example, a converted value of 1.5 is not whole, so it gets three decimals, "1.500";
        // any remaining "." then becomes "," to give "1,500 kg".
        val kgWeight = formatTotal(ConverterUtils.convertGramsToKilograms(newWeight.toString()).toDouble(), true).replace(".", ",")
        binder.weightTotal.text = "$kgWeight ${resources.getString(R.string.kg)}"
    }

    private fun updateValueTotal() {
        var newTotal = 0.0
        articleList.forEach {
            newTotal += it.unitValue * it.quantity
        }
        // For example, an article worth 6.25 with quantity 2 gives 12.5, which is formatted as
        // "12.50".
        val newSumValues = formatTotal(newTotal, false)
        binder.valueTotal.text = "$newSumValues ${resources.getString(R.string.euro_ht)}"
    }

    private fun formatTotal(
        number: Double,
        totalWeight: Boolean,
    ): String {
        // Whole numbers drop decimals: 3.0 gives "3". String.format uses the default locale, so
        // the decimal separator may already be a comma.
        val format =
            if (number % 1.0 == 0.0) {
                String.format("%.0f", number) // No decimals
            } else {
                if (totalWeight) {
                    String.format("%.3f", number) // 3 decimals for totalWeight
                } else {
                    String.format("%.2f", number) // 2 decimals for others
                }
            }
        return format
    }

    private fun scrollToTop() {
        binder.nestedScrollView.smoothScrollTo(0, 0)
    }

    override fun onCheckFormItemIsStart() {
        // The adapter is rebuilt with checkForm set to true.
        showListItems(true)
    }

    private fun showListItems(checkForm: Boolean = false) {
        // A new adapter and layout manager are created on each call, with the current nature
        // position and the shared articleList. Because the layoutManager field is replaced,
        // scrollToCurrentItem looks up views in the current one.
        objectCustomsAdapter =
            ObjectCustomsAdapter(
                requireContext(),
                articleList,
                binder.listNaturePackage.getCurrentPosition().toInt(),
                checkForm,
                this,
            )
        layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binder.recyclerListObjet.layoutManager = layoutManager
        binder.recyclerListObjet.adapter = objectCustomsAdapter
    }

    override fun onStart() {
        // Both analytics screen events are sent before super.onStart.
        UAirship.shared().analytics.trackScreen("ColiFifthStepCustoms")
        NgTagsRepository.trackScreenColisStep4ArrivalCustoms()
        super.onStart()
    }
}
