/*
 * Shows the detail of one postal or merchant place in the locator: a header with icon, type, name,
 * address and a choose button, an accessibility block and the week's opening hours. onViewCreated
 * looks up the views, applies the host activity's typefaces and then calls observeViewModel, which
 * subclasses implement to feed states into render. render moves between loading (spinner only),
 * content (fill everything, then reveal both containers) and error (a toast). The view model
 * belongs to the host DClocatorActivity, so this fragment only works inside that activity.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.ui.fragments.locatordetail

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment

import fr.mivaro.lapostemobile.deliverycolissimo.R
import fr.mivaro.lapostemobile.deliverycolissimo.databinding.DcLayoutPostOfficeListDetailsHeaderBinding
import fr.mivaro.lapostemobile.deliverycolissimo.databinding.DcSlidingDetailsLocalisateurBinding
import fr.mivaro.lapostemobile.deliverycolissimo.databinding.DcStoreWeekOpeningHoursContainerBinding
import fr.mivaro.lapostemobile.deliverycolissimo.domain.model.WeekDayOpeningHours
import fr.mivaro.lapostemobile.deliverycolissimo.ui.activities.DClocatorActivity
import fr.mivaro.lapostemobile.deliverycolissimo.viewmodel.DClocatorViewModel
import fr.mivaro.lapostemobile.utils.address.PostalOrMerchant
import fr.mivaro.lapostemobile.utils.extensions.getDrawableLegacy
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.show
import fr.mivaro.lapostemobile.utils.extensions.toast

/**
 * Subclasses must assign binding and dcLayoutPostOfficeListDetailsHeaderBinding before
 * super.onViewCreated runs, because setFontForContainer reads both during view setup.
 */
abstract class DCpostalPlacesBaseDetailFragment : Fragment() {

    private lateinit var headerRootContainer: ViewGroup
    private lateinit var bodyRootContainer: ViewGroup

    private lateinit var postalElementName: TextView
    private lateinit var locAddress: TextView
    private lateinit var ivLogoLaposte: ImageView
    private lateinit var tvTypePoint: TextView
    protected lateinit var binding: DcSlidingDetailsLocalisateurBinding
    protected lateinit var dcLayoutPostOfficeListDetailsHeaderBinding: DcLayoutPostOfficeListDetailsHeaderBinding
    protected lateinit var dcStoreWeekOpeningHoursContainerBinding: DcStoreWeekOpeningHoursContainerBinding

    private lateinit var loader: ProgressBar
    private lateinit var accessContainer: ViewGroup
    private lateinit var blockAccess: ViewGroup
    private lateinit var currentActivity : DClocatorActivity

    /**
     * Resolved on first access from the host activity, so the fragment and the activity share one
     * view model instance.
     */
    protected val viewModel by lazy { initViewModel() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loader = view.findViewById(R.id.moreDetailsPB)
        headerRootContainer = view.findViewById(R.id.container_office_details_header)
        bodyRootContainer = view.findViewById(R.id.container_office_details_body)
        postalElementName = headerRootContainer.findViewById(R.id.postal_element_detail_name)
        locAddress = headerRootContainer.findViewById(R.id.loc_address)
        ivLogoLaposte = headerRootContainer.findViewById(R.id.iv_logo_laposte)
        tvTypePoint = headerRootContainer.findViewById(R.id.tv_type_point)

        // The unchecked cast throws ClassCastException if the fragment is hosted by any other
        // activity.
        currentActivity = activity as DClocatorActivity
        accessContainer = bodyRootContainer.findViewById(R.id.accessContainer)
        blockAccess = bodyRootContainer.findViewById(R.id.block_access)
        // Fonts are applied before observing starts, so the first rendered state already uses the
        // activity's typefaces.
        initUiByApp()
        initViewModel()
        observeViewModel()
        initListener()
    }

    private fun initListener() {
        // detailCurrentDomain is read when the button is tapped, not when the content was
        // rendered, so it reflects the view model's state at click time.
        binding.containerOfficeDetailsHeader.buttonOfficeDetailsGoTo.setOnClickListener {
            (activity as DClocatorActivity).onSelectedDeliveryPoint(viewModel.detailCurrentDomain)
        }
    }

    private fun initUiByApp() {
        val regularFontName = currentActivity.fontTextRegular
        val boldFontName = currentActivity.fontTextBold

        // Only the body tree is walked; the header gets its fonts through the explicit binding
        // assignments at the top of setFontForContainer.
        setFontForContainer(regularFontName, boldFontName, bodyRootContainer)
    }

    private fun setFontForContainer(
        regularFontName: Typeface,
        boldFontName: Typeface,
        contentLayout: ViewGroup
    ) {
        dcLayoutPostOfficeListDetailsHeaderBinding.tvTypePoint.typeface = regularFontName
        dcLayoutPostOfficeListDetailsHeaderBinding.postalElementDetailName.typeface = boldFontName
        binding.containerOfficeDetailsHeader.buttonOfficeDetailsGoTo.typeface = boldFontName
        // Walks the tree depth first: every TextView, including Button since it extends TextView,
        // gets the regular face, and each nested ViewGroup is recursed into.
        for (i in 0 until contentLayout.childCount) {
            val child = contentLayout.getChildAt(i)
            if (child is TextView) {
                child.typeface = regularFontName
            } else if (child is ViewGroup) {
                setFontForContainer(regularFontName, boldFontName, child)
            }
        }
    }

    protected fun render(viewState: DCpostalPlaceDetailItemViewState) {
        when (viewState) {
            // Loading is compared directly because it is a single object, while Content and Error
            // carry data and are matched by type.
            DCpostalPlaceDetailItemViewState.Loading -> renderLoading()
            is DCpostalPlaceDetailItemViewState.Content -> renderContent(viewState.content)
            is DCpostalPlaceDetailItemViewState.Error -> renderError(viewState.message)
        }
    }

    private fun renderContent(content: DCPostalPlaceDetailItemViewContent) {
        renderHeader(content)
        renderAccessibility(content.accessibilityInfo)
        renderWeekOpeningHoursBlock(content)
        // The loader is hidden only after all three blocks are filled, so the containers never
        // appear half populated.
        hide(loader)
        show(headerRootContainer)
        show(bodyRootContainer)
    }

    private fun renderWeekOpeningHoursBlock(content: DCPostalPlaceDetailItemViewContent) {
        // With an empty list the seven day views keep whatever text they had before.
        if (content.openingHoursObject.isNotEmpty()) {
            changeTextViewOpeningHourWithDay(
                R.id.tv_hours_monday,
                content.openingHoursObject,
                "MONDAY"
            )
            changeTextViewOpeningHourWithDay(
                R.id.tv_hours_tuesday,
                content.openingHoursObject,
                "TUESDAY"
            )
            changeTextViewOpeningHourWithDay(
                R.id.tv_hours_wednesday,
                content.openingHoursObject,
                "WEDNESDAY"
            )
            changeTextViewOpeningHourWithDay(
                R.id.tv_hours_thursday,
                content.openingHoursObject,
                "THURSDAY"
            )
            changeTextViewOpeningHourWithDay(
                R.id.tv_hours_friday,
                content.openingHoursObject,
                "FRIDAY"
            )
            changeTextViewOpeningHourWithDay(
                R.id.tv_hours_saturday,
                content.openingHoursObject,
                "SATURDAY"
            )
            changeTextViewOpeningHourWithDay(
                R.id.tv_hours_sunday,
                content.openingHoursObject,
                "SUNDAY"
            )
        }
    }

    /**
     * Looks the view up in the activity's hierarchy rather than this fragment's view, and does
     * nothing when the fragment is detached (activity is null).
     */
    private fun changeTextViewOpeningHourWithDay(
        textViewId: Int,
        listHourItem: ArrayList<WeekDayOpeningHours>,
        day: String
    ) = activity?.let {
        // The day name, for example "MONDAY", is passed to the view model, which picks that day's
        // entry out of the list and formats it.
        it.findViewById<TextView>(textViewId).setText(viewModel.getHourOfDay(listHourItem, day))
    }

    private fun renderAccessibility(accessibilityInfo: String?) {
        // A null value hides the block. A blank but non-null value still shows the block, but with
        // an empty container, because createTextViewWithBullet returns null for blank text.
        accessibilityInfo?.let {
            show(blockAccess)
            setAccessibilityInformation(it)
        } ?: run {
            hide(blockAccess)
        }
    }

    private fun setAccessibilityInformation(accessibilityInfo: String) {
        // Clears earlier entries so that re-rendering does not stack duplicate bullets.
        accessContainer.removeAllViews()
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // The margin and the padding below are raw pixel values, not dp.
        params.topMargin = 10
        if (createTextViewWithBullet(accessibilityInfo) != null) {
            accessContainer.addView(createTextViewWithBullet(accessibilityInfo), params)
        }
    }

    private fun createTextViewWithBullet(text: String?): TextView? {
        val item = TextView(context)
        if (text != null && !text.isBlank()) {
            // The text is inserted into the bullet_with_text string resource, which supplies the
            // bullet formatting.
            val boulletText = resources.getString(R.string.bullet_with_text, text)
            item.setPadding(0, 10, 0, 10)
            item.textSize = 13f
            item.text = boulletText
            return item
        }
        return null
    }

    private fun renderHeader(viewState: DCPostalPlaceDetailItemViewContent) {

        renderElementTypeIcon(viewState.postalOrMerchant)
        tvTypePoint.text = viewState.elementTypeText

        postalElementName.text = viewState.title
        locAddress.text = viewState.address

        // For Colissimo the button is always enabled. Otherwise only closedTotally == true
        // disables it and greys it out; false or null enables it.
        if (viewModel.isColissimo()) initButtonOfficeDetails()
        else {
            if (viewState.closedTotally == true) {
                binding.containerOfficeDetailsHeader.buttonOfficeDetailsGoTo.isEnabled = false
                binding.containerOfficeDetailsHeader.buttonOfficeDetailsGoTo.setBackgroundResource(R.drawable.btn_round_localisateur_grey)
            } else {
                initButtonOfficeDetails()
            }
        }
    }

    private fun renderElementTypeIcon(elementType: PostalOrMerchant) {
        val iconId = when (elementType) {
            PostalOrMerchant.Postal -> R.drawable.dc_ic_map_marker_post_office
            PostalOrMerchant.Merchant -> R.drawable.dc_ic_map_marker_merchant
        }

        // When there is no context the drawable is null, which clears the icon.
        ivLogoLaposte.setImageDrawable(context?.let { getDrawableLegacy(it, iconId) })
    }

    abstract fun observeViewModel()

    /**
     * The view visibility is left unchanged, so after a Loading state the spinner stays visible
     * and the content stays hidden.
     */
    private fun renderError(message: String) {
        context?.toast(message)
    }

    private fun renderLoading() {
        show(loader)
        hide(headerRootContainer)
        hide(bodyRootContainer)
    }

    private fun initButtonOfficeDetails() {
        binding.containerOfficeDetailsHeader.buttonOfficeDetailsGoTo.isEnabled = true
        // Zero means the activity gives no custom background, so the default rounded drawable is
        // used; any other value is used as a drawable resource id.
        if (currentActivity.backgroundBtnChooseBp == 0) {
            binding.containerOfficeDetailsHeader.buttonOfficeDetailsGoTo.setBackgroundResource(R.drawable.btn_round_localisateur)
        } else {
            binding.containerOfficeDetailsHeader.buttonOfficeDetailsGoTo.setBackgroundResource(currentActivity.backgroundBtnChooseBp)
        }
        // A zero text colour leaves the button's existing colour in place.
        if (currentActivity.colorTextBtnChooseBp != 0) {
            binding.containerOfficeDetailsHeader.buttonOfficeDetailsGoTo.setTextColor(
                currentActivity.colorTextBtnChooseBp)

        }
        binding.containerOfficeDetailsHeader.buttonOfficeDetailsGoTo.text = resources.getString(R.string.choose_office)
    }

    /**
     * A null activity raises IllegalArgumentException, and an activity of another type raises
     * ClassCastException from the cast.
     */
    private fun initViewModel(): DClocatorViewModel =
        (activity as DClocatorActivity?)?.viewModel
            ?: throw IllegalArgumentException("Invalid Activity")


}
