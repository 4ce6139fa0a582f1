/*
 * Shows the details of one Colissimo cart entry in a popin placed below a header. newInstance
 * stores the header offset and the entry in the fragment arguments. setUpUi inflates the binding,
 * starts observing the view model's state and then passes it the entry from those arguments. Each
 * emitted state is rendered section by section, and the offset is read back by getOffsetHeight.
 */
package fr.mivaro.lapostemobile.features.cart.colissimoCartDetail

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.databinding.LayoutDetailsColissimoBinding
import fr.mivaro.lapostemobile.features.custom.CustomPopinBelowHeader
import fr.mivaro.lapostemobile.features.shoppage.domain.models.CartItemModel
import fr.mivaro.lapostemobile.features.shoppage.domain.models.MainCharacteristicsModel
import fr.mivaro.lapostemobile.utils.extensions.hide
import java.util.ArrayList
import org.koin.androidx.viewmodel.ext.android.viewModel

class ColissimoCartDetailsView() : CustomPopinBelowHeader() {
    companion object {
        const val TAG = "ColissimoCartDetailsView"
        const val COLISSIMO_ARGS = "colissimo_bundle"

        /** The callers pass the header offset in whole pixels. */
        fun newInstance(offsetSize: Int, colissimoEntry: CartItemModel) = newInstance(offsetSize.toFloat(), colissimoEntry)

        /**
         * Stores the offset as a Float under a literal key. getOffsetHeight reads that same key
         * and casts to Float, so the key and the type must stay matched in both places. The entry
         * must be Serializable to go into the Bundle.
         */
        fun newInstance(
            offsetSize: Float,
            colissimoEntry: CartItemModel
        ): CustomPopinBelowHeader {
            val view = ColissimoCartDetailsView()
            val bundle = Bundle()
            bundle.putFloat("offset_popin_height_header", offsetSize)
            bundle.putSerializable(COLISSIMO_ARGS, colissimoEntry)
            view.arguments = bundle
            return view
        }
    }

    private lateinit var viewContainer: RelativeLayout
    /**
     * Resolved through Koin's viewModel delegate, so the instance is tied to this fragment's
     * scope.
     */
    val vm: ColissimoCartDetailsViewModel by viewModel()
    private lateinit var binding: LayoutDetailsColissimoBinding
    override fun getLayoutResource(): Int = R.layout.layout_details_colissimo


    /**
     * The binding is inflated first because every render step writes into it. requireArguments
     * throws if no arguments were set, so this view must be built through newInstance.
     */
    override fun setUpUi(item: RelativeLayout) {
        binding = LayoutDetailsColissimoBinding.inflate(layoutInflater, item, true)
        adjustContentBelowHeader()
        viewContainer = item
        initObserveViewModel()
        vm.setUpDatas(
            requireArguments().get(COLISSIMO_ARGS) as CartItemModel,
            requireActivity()
        )
    }

    private fun initObserveViewModel() {
        vm.colissimoDetailsCartViewStateLiveData.observe(viewLifecycleOwner) {
            render(it)
        }
    }

    /**
     * Runs on every state the LiveData delivers while the view lifecycle is active. Each section
     * is handled separately, so an empty field affects only its own label and value.
     */
    private fun render(datas: ColissimoCartDetailsViewState) {
        renderTitle(datas.title)
        renderCharacteristics(datas.characteristics)
        renderSenderAddress(datas.senderAddress)
        renderRecipientAddress(datas.recipientAddress)
        renderModeDepot(datas.depositMode)
        renderModeDelivery(datas.deliveryMode)
        renderSlipsDownloadButton()
    }

    /**
     * The download button is set to GONE whatever the state contains.
     */
    private fun renderSlipsDownloadButton() {
        binding.btnDownloadSlip.visibility = View.GONE
    }

    private fun renderTitle(title: String) {
        binding.tvColissimoTitle.text = title
    }

    /**
     * Fills the characteristics block with the list, then applies value styling (bold font, size
     * 15, dark grey) and the value and title margins.
     */
    private fun renderCharacteristics(characteristics: ArrayList<MainCharacteristicsModel>) {
        binding.clCharacteristicsColissimo.fetchingContent(characteristics)
        binding.clCharacteristicsColissimo.updateValueCharacteristicsDesign(
            R.font.roboto_bold,
            15,
            R.color.darkgrey
        )
        binding.clCharacteristicsColissimo.updateMarginsValueCharacteristics(10f)
        binding.clCharacteristicsColissimo.updateMaringsTitleCharacteristics(40f)
    }

    /**
     * For example, an empty sender address hides both the title and the text. A non-empty address
     * only sets the text. The three methods below follow the same pattern.
     */
    private fun renderSenderAddress(senderAddress: String) {
        if (senderAddress.isNotEmpty()) {
            binding.tvColissimoSenderAddress.text = senderAddress
        } else {
            binding.tvColissimoSenderAddressTitle.hide()
            binding.tvColissimoSenderAddress.hide()
        }
    }

    private fun renderRecipientAddress(recipientAddress: String) {
        if (recipientAddress.isNotEmpty()) {
            binding.tvColissimoRecipientAddress.text = recipientAddress
        } else {
            binding.tvColissimoRecipientAddressTitle.hide()
            binding.tvColissimoRecipientAddress.hide()
        }
    }

    private fun renderModeDepot(depotMode: String) {
        if (depotMode.isNotEmpty()) {
            binding.tvColissimoDepotValue.text = depotMode
        } else {
            binding.tvColissimoDepotTitle.hide()
            binding.tvColissimoDepotValue.hide()
        }
    }

    private fun renderModeDelivery(deliveryMode: String) {
        if (deliveryMode.isNotEmpty()) {
            binding.tvColissimoDeliveryModeValue.text = deliveryMode
        } else {
            binding.tvColissimoDeliveryTitle.hide()
            binding.tvColissimoDeliveryModeValue.hide()
        }
    }

    /**
     * Reads back the Float written by newInstance, and toInt truncates it toward zero, so 56.7f
     * becomes 56.
     */
    override fun getOffsetHeight(): Int {
        val value = requireArguments().get("offset_popin_height_header") as Float
        return value.toInt()
    }

    override fun getDraggable(): Boolean = true

    override fun hideClosePicto(): Boolean = false
}
