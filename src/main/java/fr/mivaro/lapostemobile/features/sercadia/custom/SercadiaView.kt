/*
 * Shows a popin below a header where the user confirms the postal address they typed or picks one
 * of the suggested addresses, and reports the outcome through IValidateSerca. setUpUi binds the
 * views, then renders the entered address, fills a RecyclerView with the suggestions and adapts
 * the title and buttons to how many suggestions there are (none, one, several), then wires the
 * three buttons. The adapter calls back onSercaItemSelected, which records the choice in
 * isItemSelected and selectedAddress; the choose button reads that state. Before a suggestion is
 * validated, name, civility and country code are copied onto it from the entered address.
 */
package fr.mivaro.lapostemobile.features.sercadia.custom

import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.features.custom.CustomPopinBelowHeader
import fr.mivaro.lapostemobile.sercadia.domain.SercaAddress
import fr.mivaro.lapostemobile.tags.NgTagsRepository
import fr.mivaro.lapostemobile.ui.custominformation.CustomInformationsView
import fr.mivaro.lapostemobile.utils.dpToPx
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.show

/**
 * addressesReturned may be null or empty, and both cases are handled as "no suggestion";
 * headerHeight defaults to 0, which means no offset below the header.
 */
class SercadiaView(
    private val addressesReturned: List<SercaAddress>?,
    private val enteredAddress: SercaAddress,
    private val listener: IValidateSerca,
    private val headerHeight: Float = 0f
) : CustomPopinBelowHeader(), SercaValidationAdapter.OnSercaItemCallback {


    companion object {
        const val TAG = "SercadiaView"

        fun newInstance(
            addressesReturned: List<SercaAddress>?,
            enteredAddress: SercaAddress,
            listener: IValidateSerca,
            heightHeaderAddress: Float
        ): SercadiaView {
            // heightHeaderAddress becomes headerHeight, which getOffsetHeight turns into the
            // offset.
            return SercadiaView(addressesReturned, enteredAddress, listener, heightHeaderAddress)
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.serca_view_layout
    }

    /**
     * Truncates rather than rounds, so 120.7f gives 120.
     */
    override fun getOffsetHeight(): Int = headerHeight.toInt()

    override fun hideClosePicto(): Boolean = false

    private lateinit var clRootSerca: ConstraintLayout
    private lateinit var tvSercaListTitle: TextView
    private lateinit var tvSercaAddress: TextView
    private lateinit var btnKeepEntry: TextView
    private lateinit var btnUpdateEntry: TextView
    private lateinit var btnChooseEntry: TextView
    private lateinit var infoSercaError: CustomInformationsView
    private lateinit var rvSercaList: RecyclerView
    private lateinit var sercaAdapter: SercaValidationAdapter
    private lateinit var vCompensiveHeader: View

    /**
     * Set to true only in onSercaItemSelected and never reset, so once a row is picked the choose
     * button stops showing the selection error.
     */
    private var isItemSelected = false
    private var selectedAddress : SercaAddress? = null

    public override fun setUpUi(item: RelativeLayout) {
        // Must run first: every lateinit view below is accessed afterwards, and reading one before
        // it is assigned throws UninitializedPropertyAccessException.
        initViews(item)

        // Posted so the check runs after layout, when clRootSerca has a measured height; read
        // synchronously here it would still be 0.
        clRootSerca.post {
            // For example, with a 2000 px screen and a 300 px offset, content taller than 1700 px
            // triggers the adjustment.
            if (clRootSerca.height > resources.displayMetrics.heightPixels - getOffsetHeight()) {
                Log.d(TAG, "Content must be adjust")
                adjustContentBelowHeader()

                val params = item.findViewById<View>(R.id.vCompensiveHeader).layoutParams
                // The spacer takes the header offset minus 20 dp, so 300 px minus a 40 px
                // conversion gives 260 px.
                params.height = getOffsetHeight() - 20.dpToPx().toInt()
                clRootSerca.setPadding(16.dpToPx().toInt(), 0, 16.dpToPx().toInt(), 0)
                // Assigning layoutParams again makes the view pick up the new height.
                vCompensiveHeader.layoutParams = params
            }
        }
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        renderEnteredAddress()
        initAddressesAdapter()
        renderAddressesReturned()
        initListeners()

        NgTagsRepository.trackSercaScreen()
    }

    private fun initViews(item: RelativeLayout) {
        clRootSerca = item.findViewById(R.id.clRootSerca)
        tvSercaAddress = item.findViewById(R.id.txt_serca_address)
        tvSercaListTitle = item.findViewById(R.id.txt_serca_list_title)
        infoSercaError = item.findViewById(R.id.serca_info_view)
        rvSercaList = item.findViewById(R.id.rv_serca_list)
        btnKeepEntry = item.findViewById(R.id.btnKeepEntry)
        btnUpdateEntry = item.findViewById(R.id.btnUpdateEntry)
        btnChooseEntry = item.findViewById(R.id.btnChooseEntry)
        vCompensiveHeader = item.findViewById(R.id.vCompensiveHeader)
    }

    /**
     * Builds street, then building on its own line, with apartment appended after a space. If
     * there is no building, the apartment ends up on the street line. The result is, for example,
     * "1 rue X\nBat A 12\n75001 Paris\nFrance".
     */
    private fun renderEnteredAddress() {
        val addressStringBuilder = StringBuilder()
        addressStringBuilder.append(enteredAddress.street)
        if (!enteredAddress.building.isNullOrEmpty()) {
            addressStringBuilder.append("\n")
            addressStringBuilder.append(enteredAddress.building)
        }
        if (!enteredAddress.apartment.isNullOrEmpty()) {
            addressStringBuilder.append(" ")
            addressStringBuilder.append(enteredAddress.apartment)
        }
        addressStringBuilder
            .append("\n")
            .append(enteredAddress.postalCode)
            .append(" ")
            .append(enteredAddress.city)
            .append("\n")
            .append(enteredAddress.country)

        tvSercaAddress.text = addressStringBuilder.toString()
    }

    /**
     * With no suggestion, the list and update button are hidden and the choose button is restyled
     * and relabelled with the update_entry text; its click then only dismisses. With exactly one
     * suggestion, the choose button is styled as ready at once, since no row needs picking. With
     * several, it keeps its default look until a row is selected.
     */
    private fun renderAddressesReturned() {
        if (addressesReturned.isNullOrEmpty()) {
            rvSercaList.hide()
            tvSercaListTitle.text = requireContext().getString(R.string.serca_no_suggestions)
            btnUpdateEntry.hide()
            renderValidButton()
            btnChooseEntry.text = requireContext().getString(R.string.update_entry)
        } else if (addressesReturned.size == 1) {
            tvSercaListTitle.text = requireContext().getString(R.string.serca_suggestion)
            renderValidButton()
        } else {
            tvSercaListTitle.text = requireContext().getString(R.string.serca_suggestions)
        }
    }

    // Button click listeners
    private fun initListeners() {
        // Validates the entered address unchanged; this listener does not dismiss the popin
        // itself.
        btnKeepEntry.setOnClickListener {
            // Call back parent, validate Serca address entered
            listener.onValidateSerca(enteredAddress)
            listener.onSercaEntryClicked(Entry.KEEP)
            NgTagsRepository.trackClickSercaKeepEntry()
        }
        btnUpdateEntry.setOnClickListener {
            // Close fragment
            listener.onSercaEntryClicked(Entry.UPDATE)
            // Closes without validating anything.
            this.dismiss()
        }
        btnChooseEntry.setOnClickListener {
            // Notified before any branch, so the CHOOSE entry is reported even when a selection
            // error follows.
            listener.onSercaEntryClicked(Entry.CHOOSE)
            // Close fragment WITHOUT any validation if 0 address suggested
            if (addressesReturned.isNullOrEmpty()) {
                this.dismiss()
            } else {
                // Select address suggested if only 1 suggestion
                if (addressesReturned.size == 1) {
                    // Validate Serca address suggested
                    with(addressesReturned[0]) {
                        // Writes into the suggestion object held in addressesReturned, so the list
                        // itself keeps these values.
                        firstName = enteredAddress.firstName
                        lastName = enteredAddress.lastName
                        civility = enteredAddress.civility
                        isoCode = enteredAddress.isoCode
                    }
                    listener.onValidateSerca(addressesReturned[0])
                } else {
                    // Several suggestions
                    if (isItemSelected) {
                        // Validate user choice
                        selectedAddress?.apply {
                            // Copy first and last name, civility and country code from address entered
                            firstName = enteredAddress.firstName
                            lastName = enteredAddress.lastName
                            civility = enteredAddress.civility
                            isoCode = enteredAddress.isoCode
                            // Called inside apply so it runs only when selectedAddress is
                            // non-null.
                            listener.onValidateSerca(this)
                        }
                    } else {
                        // Alert user to choose an address first
                        infoSercaError.show()
                        // The error banner stays visible until onSercaItemSelected hides it.
                        infoSercaError.showInfo(
                            message = resources.getString(R.string.serca_select_address),
                            description = "",
                            icon = R.drawable.ic_alert_error,
                            isTextBold = false,
                            infoSubTextDescription = null,
                            infoStatus = CustomInformationsView.InfoStatus.ERROR,
                            isInfoDrawableShown = true
                        )
                    }
                }
            }
        }
    }

    override fun getDraggable(): Boolean {
        return true
    }

    private fun initAddressesAdapter() {
        // The adapter gets the same list reference that onSercaItemSelected indexes into.
        sercaAdapter = SercaValidationAdapter(addressesReturned, requireContext(), this)
        rvSercaList.layoutManager = LinearLayoutManager(rvSercaList.context, RecyclerView.VERTICAL, false)
        rvSercaList.adapter = sercaAdapter
    }

    /**
     * selectedItem is used as an index into addressesReturned. The method records the choice,
     * clears any visible error and restyles the choose button. It then marks only that entry as
     * selected, so the rows can show which one was picked.
     */
    override fun onSercaItemSelected(selectedItem: Int) {
        addressesReturned!![selectedItem].run {
            selectedAddress = this
            isItemSelected = true
            if (infoSercaError.visibility == View.VISIBLE) {
                infoSercaError.hide()
            }
            renderValidButton()
        }
        // Change UI for selected item only
        addressesReturned.forEach {
            it.isSelected = false
        }
        addressesReturned[selectedItem].isSelected = true
        // Redraws every row, since any previously selected row has to lose its highlight too.
        sercaAdapter.notifyDataSetChanged()
    }

    /**
     * Only changes text colour and background; the button stays clickable either way, and
     * initListeners decides what a click does.
     */
    private fun renderValidButton() {
        with(btnChooseEntry) {
            setTextColor(requireContext().getColor(R.color.darkgrey))
            background = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.bg_round_corners_80_yellow_ng
            )
        }
    }

}
