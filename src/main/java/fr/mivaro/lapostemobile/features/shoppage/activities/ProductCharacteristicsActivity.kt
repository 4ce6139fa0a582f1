/*
 * Shows a product's characteristics as table rows plus its HTML description, on a screen that
 * slides in from the right. Callers start it through openCharacteristicsDetails, which puts the
 * product into the intent extras. initUi then reads the product back, builds one table row per
 * characteristic cell from the view model and renders the description. binder is set in
 * onChildInflated, so that must have run before initUi touches the views.
 */
package fr.mivaro.lapostemobile.features.shoppage.activities

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.ViewStub

import androidx.core.text.HtmlCompat

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.databinding.ActivityProductCharacteristicsBinding
import fr.mivaro.lapostemobile.features.shoppage.domain.models.ProductDetailModel
import fr.mivaro.lapostemobile.globals.BaseActivity
import fr.mivaro.lapostemobile.utils.extensions.hide

class ProductCharacteristicsActivity : BaseActivity() {

    companion object {

        const val TAG = "Characteristics"

        private const val PRODUCT_SERIALIZABLE = "productSerializable"

        fun openCharacteristicsDetails(context: Context, product: ProductDetailModel) {
            val intent = Intent(context, ProductCharacteristicsActivity::class.java)
            intent.putExtra(PRODUCT_SERIALIZABLE, product)
            context.startActivity(intent)
            (context as BaseActivity).overridePendingTransition(R.anim.slide_in_from_right, R.anim.no_change)
        }

    }

    private lateinit var binder : ActivityProductCharacteristicsBinding

    override fun getLayoutResource(): Int {
        return R.layout.activity_product_characteristics
    }

    lateinit var product: ProductDetailModel
    var vm = ProductDetailViewModel()

    override fun onChildInflated(view: ViewStub, layoutResource: Int) {
        binder = ActivityProductCharacteristicsBinding.bind(view.inflate())
    }

    override fun initUi() {
        settingHeader()
        hideBottomNavigationBar()
        gettingProduct()
        initListeners()
    }

    private fun settingHeader() {
        hideActionBar()
        // Top padding grows by the status bar height so the header sits below it once the action
        // bar is hidden.
        binder.header.root.setPadding(
            binder.header.root.paddingLeft,
            getStatusBarHeight(),
            binder.header.root.paddingRight,
            binder.header.root.paddingBottom
        )
    }

    private fun gettingProduct() {
        // Without the extra nothing is rendered and product stays uninitialised; an extra of the
        // wrong type is only logged.
        if (intent.extras?.get(PRODUCT_SERIALIZABLE) != null) {
            try {
                product = intent.extras?.get(PRODUCT_SERIALIZABLE) as ProductDetailModel
                render()
            } catch(e:ClassCastException){
                Log.d(TAG,"Getting Product Detail Class cast exception")
            }
        }
    }

    private fun initListeners() {
        binder.header.btnBack.setOnClickListener {
            finish()
        }
    }

    private fun render() {
        createTableCharacteristics(product)
        product.description?.let{
            binder.description.text = HtmlCompat.fromHtml(it,HtmlCompat.FROM_HTML_MODE_LEGACY)
        }

    }

    private fun createTableCharacteristics(product: ProductDetailModel) {
        // The view model turns the product into label and value text pairs; an empty list hides
        // the whole table.
        val cells = vm.getCellCharacteristicsTxt(product,true,this)
        if (cells.isNotEmpty()) {
            for (i in cells.indices) {
                val customTabRow = vm.getTabRow(
                    cells[i].firstTxt,
                    cells[i].secondTxt,
                    R.layout.item_table_characteristics,
                    this
                )
                binder.tableLayoutCharateristics.addView(customTabRow)
            }
        } else {
            binder.tableLayoutCharateristics.hide()
        }
    }

    override fun finish() {
        super.finish()

        // Plays no_change for the screen coming back and slide_out_from_left for this one,
        // mirroring the opening transition.
        overridePendingTransition(R.anim.no_change, R.anim.slide_out_from_left)

    }
}
