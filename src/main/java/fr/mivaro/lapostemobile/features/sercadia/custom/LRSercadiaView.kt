/*
 * A popin shown below a header that compares the address the user typed with suggested addresses,
 * letting them keep their entry, go back to edit it, or choose a suggestion. setUpUi binds the
 * views, renders the entered address, builds the list adapter, sets the title and button state
 * from the number of suggestions, and wires the click handlers. Row taps come back through
 * onSercaItemSelected, which stores the chosen address that the choose button later passes to the
 * listener. Before a suggestion is handed over, the entered address's first name, last name,
 * civility and ISO code are written onto it.
 */
package fr.mivaro.lapostemobile.features.sercadia.custom

import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.mivaro.lapostemobile.lrmobile.R
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.accessor.AppAccessorFromLR
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.ui.custom.CustomPopinBelowHeader
import fr.mivaro.lapostemobile.sercadia.domain.SercaAddress
import fr.mivaro.lapostemobile.ui.custominformation.CustomInformationsView
import fr.mivaro.lapostemobile.utils.dpToPx
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.show

class LRSercadiaView(
    private val addressesReturned: List<SercaAddress>?,
    private val enteredAddress: SercaAddress,
    private val listener: IValidateSercaLR,
    private val headerHeight: Float = 0f
) : CustomPopinBelowHeader(), SercaValidationLRAdapter.OnSercaItemCallback {

    companion object {
        fun newInstance(
            addressesReturned: List<SercaAddress>?,
            enteredAddress: SercaAddress,
            listener: IValidateSercaLR,
            heightHeaderAddress: Int
        ): LRSercadiaView {
            // The header height arrives as an Int and is stored as a Float; getOffsetHeight
            // truncates it back, so no value is lost.
            return LRSercadiaView(
                addressesReturned = addressesReturned,
                enteredAddress = enteredAddress,
                listener = listener,
                headerHeight = heightHeaderAddress.toFloat()
            )
        }

        const val TAG = "LRSercadiaView"
    }

    override val layoutResource: Int
        get() = R.layout.lr_serca_view_layout

    private lateinit var infoSercaError: CustomInformationsView
    private lateinit var tvSercaAddress: TextView
    private lateinit var tvSercaListTitle: TextView
    private lateinit var rvSercaList: RecyclerView
    private lateinit var btnKeepEntry: TextView
    private lateinit var btnUpdateEntry: TextView
    private lateinit var btnChooseEntry: TextView
    private lateinit var clRootSerca: ConstraintLayout

    // compensiv element under header
    private lateinit var vCompensiveHeader: View

    override fun getDraggable(): Boolean = true

    private lateinit var sercaLRAdapter: SercaValidationLRAdapter
    /**
     * These two fields are only set together in onSercaItemSelected and are never reset, so a
     * selection stays in effect while the popin is open.
     */
    private var isItemSelected: Boolean = false
    private var selectedAddress: SercaAddress? = null

    /**
     * Also used in setUpUi to test whether the content overflows the space below the header.
     */
    override fun getOffsetHeight(): Int {
        return headerHeight.toInt()
    }

    override fun hideClosePicto(): Boolean {
        return false
    }

    override fun setUpUi(item: RelativeLayout) {
        // Must run first because every later step reads the lateinit view fields, which throw
        // UninitializedPropertyAccessException if read before assignment.
        initViews(item)
        // Posting defers the check until after layout, when the root's height is measured; read
        // earlier, the height would still be zero. Example: with a 2000 px screen and a 300 px
        // offset, content taller than 1700 px is adjusted, and the spacer gets 300 minus 20 dp.
        clRootSerca.post {
            clRootSerca.apply {
                if (this.height > this@LRSercadiaView.resources.displayMetrics.heightPixels - getOffsetHeight()) {
                    Log.d(TAG, "Content must be adjust")
                    adjustContentBelowHeader()
                    val p = item.findViewById<View>(R.id.vCompensiveHeader).layoutParams
                    p.height = getOffsetHeight() - dpToPx(20).toInt()
                    setPadding(dpToPx(16).toInt(), 0, dpToPx(16).toInt(), 0)
                    vCompensiveHeader.layoutParams = p
                }
            }
        }

        // Resize the popin when the keyboard is shown
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        renderEnteredAddress()
        initAddressesAdapter()
        renderAddressesReturned()
        initListeners()

        AppAccessorFromLR.appAccessor().trackSercaScreen()
    }

    private fun renderAddressesReturned() {
        when {
            // With no suggestions the list and the update button are hidden. The choose button is
            // styled as active and relabelled as the update action, and its handler then only
            // dismisses.
            addressesReturned.isNullOrEmpty() -> {
                rvSercaList.hide()
                tvSercaListTitle.text =
                    requireContext().getString(R.string.lr_serca_no_suggestions)
                btnUpdateEntry.hide()
                renderValidButton()
                btnChooseEntry.text = requireContext().getString(R.string.lr_update_entry)
            }
            // A single suggestion needs no tap, so the choose button is made active at once and
            // its handler validates index 0 directly.
            addressesReturned.size == 1 -> {
                tvSercaListTitle.text = requireContext().getString(R.string.lr_serca_suggestion)
                renderValidButton()
            }
            else -> {
                // With several suggestions the choose button keeps its default look until
                // onSercaItemSelected activates it.
                tvSercaListTitle.text = requireContext().getString(R.string.lr_serca_suggestions)
            }
        }
    }

    /**
     * The apartment goes after a space on the building line, or on the street line if there is no
     * building. Example: street "1 Main St", no building, apartment "B2" gives "1 Main St B2",
     * then "postal city", then the country, on separate lines.
     */
    private fun renderEnteredAddress() {
        val builder = StringBuilder()
        builder.append(enteredAddress.street)
        if (!enteredAddress.building.isNullOrEmpty()) {
            builder.append("\n")
            builder.append(enteredAddress.building)
        }
        if (!enteredAddress.apartment.isNullOrEmpty()) {
            builder.append(" ")
            builder.append(enteredAddress.apartment)
        }
        builder.append("\n")
            .append(enteredAddress.postalCode)
            .append(" ")
            .append(enteredAddress.city)
            .append("\n")
            .append(enteredAddress.country)
            .toString()
            .apply { tvSercaAddress.text = this }
    }

    private fun initViews(item: RelativeLayout) {
        clRootSerca = item.findViewById(R.id.clRootSerca)
        tvSercaAddress = item.findViewById(R.id.txt_serca_address)
        tvSercaListTitle = item.findViewById(R.id.txt_serca_list_title)
        rvSercaList = item.findViewById(R.id.rv_serca_list)
        infoSercaError = item.findViewById(R.id.serca_info_view)
        btnKeepEntry = item.findViewById(R.id.btnKeepEntry)
        btnUpdateEntry = item.findViewById(R.id.btnUpdateEntry)
        btnChooseEntry = item.findViewById(R.id.btnChooseEntry)
        vCompensiveHeader = item.findViewById(R.id.vCompensiveHeader)
    }

    private fun initListeners() {
        // Passes the unmodified entered address and does not dismiss the popin itself.
        btnKeepEntry.setOnClickListener {
            listener.onValidateSerca(enteredAddress)
            AppAccessorFromLR.appAccessor().trackClickSercaKeepEntry()
        }

        btnUpdateEntry.setOnClickListener {
            dismiss()
        }

        // Branches are tested in order, so the single-suggestion case is handled before any
        // selection check. With several suggestions and no tap yet, an error banner asks the user
        // to select one.
        btnChooseEntry.setOnClickListener {
            when {
                addressesReturned.isNullOrEmpty() -> {
                    dismiss()
                }
                addressesReturned.size == 1 -> {
                    // Mutates the suggestion object in place, so the entered identity fields also
                    // remain on the shared list item.
                    addressesReturned[0].apply {
                        firstName = enteredAddress.firstName
                        lastName = enteredAddress.lastName
                        civility = enteredAddress.civility
                        isoCode = enteredAddress.isoCode
                    }
                    listener.onValidateSerca(addressesReturned[0])
                }
                !isItemSelected -> {
                    infoSercaError.show()
                    val message =
                        resources.getString(R.string.lr_serca_select_address)
                    infoSercaError.showInfo(
                        message,
                        "",
                        R.drawable.ic_alert_error,
                        false,
                        null,
                        CustomInformationsView.InfoStatus.ERROR,
                        true
                    )
                }
                // Reached only when isItemSelected is true, which happens only after
                // selectedAddress has been assigned.
                selectedAddress != null -> {
                    selectedAddress?.apply {
                        firstName = enteredAddress.firstName
                        lastName = enteredAddress.lastName
                        civility = enteredAddress.civility
                        isoCode = enteredAddress.isoCode
                        listener.onValidateSerca(this)
                    }
                }
            }
        }
    }

    private fun initAddressesAdapter() {
        sercaLRAdapter = SercaValidationLRAdapter(addressesReturned, requireContext(), this)
        rvSercaList.layoutManager = LinearLayoutManager(rvSercaList.context, LinearLayoutManager.VERTICAL, false)
        rvSercaList.adapter = sercaLRAdapter
    }

    /**
     * selectedItem indexes addressesReturned, and the !! throws if that list is null. Every item's
     * isSelected is cleared before the chosen one is set, so exactly one row is flagged.
     * notifyDataSetChanged then redraws all rows. Any error banner left by the choose button is
     * hidden.
     */
    override fun onSercaItemSelected(selectedItem: Int) {
        addressesReturned!!.apply {
            this[selectedItem].also {
                selectedAddress = it
            }
            isItemSelected = true
            if (infoSercaError.isVisible) {
                infoSercaError.hide()
            }
            renderValidButton()
            forEach { it.isSelected = false }
            this[selectedItem].isSelected = true
        }
        sercaLRAdapter.notifyDataSetChanged()
    }

    /**
     * Applies the configured text colour and background to mark the choose button as usable. It is
     * called whenever a choice can be made without another tap.
     */
    private fun renderValidButton() {
        btnChooseEntry.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                AppAccessorFromLR.appAccessor().configButtonSercadia.textColor
            )
        )
        btnChooseEntry.background = ContextCompat.getDrawable(
            requireContext(),
            AppAccessorFromLR.appAccessor().configButtonSercadia.backgroundDrawable
        )
    }
}
