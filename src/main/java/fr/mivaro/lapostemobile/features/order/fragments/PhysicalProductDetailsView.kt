/*
 * Shows a draggable popin, below a header, with one physical product's title, image and
 * characteristics. newInstance stores the header offset, an image-loaded flag and the product in
 * the fragment arguments. setUpUi keeps the container, starts observing the view model, then
 * passes it the product. Every view state the view model then emits goes through render, which
 * looks up each view inside the container again. render reads viewContainer, so no state may be
 * rendered before setUpUi has run.
 */
package fr.mivaro.lapostemobile.features.order.fragments

import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.features.custom.CustomCharacteristicView
import fr.mivaro.lapostemobile.features.custom.CustomPopinBelowHeader
import fr.mivaro.lapostemobile.features.order.domain.models.PhysicalProductViewState
import fr.mivaro.lapostemobile.features.order.viewmodels.PhysicalProductViewModel
import fr.mivaro.lapostemobile.features.shoppage.domain.models.CartItemModel
import fr.mivaro.lapostemobile.features.shoppage.domain.models.MainCharacteristicsModel
import fr.mivaro.lapostemobile.utils.ImageUtils
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.show
import org.koin.androidx.viewmodel.ext.android.viewModel

class PhysicalProductDetailsView : CustomPopinBelowHeader() {

    // Kept in the arguments written by newInstance, so a sheet that Android re-creates keeps them.
    private val headerHeight: Float get() = requireArguments().getFloat(OFFSET_POPIN_HEIGHT_HEADER)
    private val imageCorrectlyLoaded: Boolean get() = requireArguments().getBoolean(IMAGE_CORRECTLY_LOADED_ARGS)

    /**
     * Assigned in setUpUi. Reading it before then throws, so render depends on that call having
     * run first.
     */
    private lateinit var viewContainer: RelativeLayout

    /**
     * Provided through Koin and scoped to this fragment, so the view model outlives view
     * re-creation within the fragment's lifetime.
     */
    private val vm: PhysicalProductViewModel by viewModel()


    override fun getDraggable(): Boolean = true
    override fun getLayoutResource(): Int = R.layout.physical_product_details_layout

    /**
     * The float offset is cut toward zero, so 56.9f gives 56 px.
     */
    override fun getOffsetHeight(): Int = headerHeight.toInt()

    /**
     * The observer is registered before setUpDatas so the state that call produces reaches render.
     * The cast fails if the product argument is missing or has another type.
     */
    override fun setUpUi(item: RelativeLayout) {
        viewContainer = item
        initObserveViewModel()
        vm.setUpDatas(physicalProduct = requireArguments().get(PHYSICAL_PRODUCT_ARGS) as CartItemModel)
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

    }

    private fun initObserveViewModel(){
        // Bound to the view lifecycle, so no render runs once the view is destroyed.
        vm.physicalProductViewStateLiveData.observe(viewLifecycleOwner){
            render(physicalProductViewState = it)
        }
    }

    fun render(physicalProductViewState: PhysicalProductViewState){
        renderTitle(titleProduct = physicalProductViewState.titleProduct)
        renderImageProduct(urlImageProduct = physicalProductViewState.imageProductUrl)
        renderCharacteristics(characteristicsProduct = physicalProductViewState.characteristicsProduct)
    }

    private fun renderTitle(titleProduct:String?){
        viewContainer.findViewById<TextView>(R.id.tvTitlePhyisicalProduct).text = titleProduct

    }

    /**
     * The image block stays visible only when the URL is non-null, non-empty and the image-loaded
     * flag is true. A null URL, an empty URL or a false flag hides it, and nothing is loaded. The
     * URL is expanded with getFullUrlImage before loading, and a failed load shows
     * ic_place_holder.
     */
    private fun renderImageProduct(urlImageProduct:String?){
        val blocImageViewProduct : RelativeLayout = viewContainer.findViewById(R.id.rlBlockImagePhysicalProduct)
        val imageViewProduct : ImageView = viewContainer.findViewById(R.id.ivPhysicalProduct)
        urlImageProduct?.let { url ->
            if(url.isNotEmpty()){
                if(imageCorrectlyLoaded){
                    blocImageViewProduct.show()
                    ImageUtils.loadImageFromUrl(context = requireContext(), url = ImageUtils.getFullUrlImage(url), imageView = imageViewProduct , errorDrawable = R.drawable.ic_place_holder)
                } else{
                    blocImageViewProduct.hide()
                }
            }else{
                blocImageViewProduct.hide()
            }
        }?: run {
            blocImageViewProduct.hide()
        }
    }

    /**
     * Content is supplied before the value style (roboto bold, size 20, dark grey) and the margins
     * (10f for values, 40f for titles) are applied. The same view is looked up for each of the
     * four calls.
     */
    private fun renderCharacteristics(characteristicsProduct:ArrayList<MainCharacteristicsModel>){
        viewContainer.findViewById<CustomCharacteristicView>(R.id.clCharacteristicsPhysicalProduct).fetchingContent(characteristicsProduct)
        viewContainer.findViewById<CustomCharacteristicView>(R.id.clCharacteristicsPhysicalProduct).updateValueCharacteristicsDesign(R.font.roboto_bold,20,R.color.darkgrey)
        viewContainer.findViewById<CustomCharacteristicView>(R.id.clCharacteristicsPhysicalProduct).updateMarginsValueCharacteristics(10f)
        viewContainer.findViewById<CustomCharacteristicView>(R.id.clCharacteristicsPhysicalProduct).updateMaringsTitleCharacteristics(40f)
    }

    override fun hideClosePicto(): Boolean = false

    companion object {
        /**
         * Returns the base popin type. Callers must keep TAG if they need to find the sheet again.
         */
        fun newInstance(offsetSize: Float, imageCorrectlyLoaded: Boolean, physicalProduct: CartItemModel): CustomPopinBelowHeader {
            return PhysicalProductDetailsView().apply {
                arguments = Bundle().apply {
                    putFloat(OFFSET_POPIN_HEIGHT_HEADER, offsetSize)
                    putBoolean(IMAGE_CORRECTLY_LOADED_ARGS, imageCorrectlyLoaded)
                    putSerializable(PHYSICAL_PRODUCT_ARGS, physicalProduct)
                }
            }
        }

        const val PHYSICAL_PRODUCT_ARGS = "physical_product_details_bundle"
        const val IMAGE_CORRECTLY_LOADED_ARGS = "physical_product_image_correctly_loaded"
        const val TAG = "physical_product_details_fragment"

    }
}
