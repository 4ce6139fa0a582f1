/*
 * Customises the inherited delivery-point locator screen. It supplies the text colours and fonts,
 * records a tag when the details view opens, and hands the chosen address back to the calling
 * screen before closing. Hooks for the full details view and for showing or dismissing the loader
 * are overridden with empty bodies.
 */
package fr.mivaro.lapostemobile.features.deliverycolissimo

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface

import androidx.core.content.ContextCompat

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.deliverycolissimo.ui.activities.DClocatorActivity
import fr.mivaro.lapostemobile.deliverycolissimo.ui.model.DeliveryAddress
import fr.mivaro.lapostemobile.tags.NgTagsRepository

import java.io.Serializable

class DeliveryColisPageImplActivity: DClocatorActivity() {
    override fun selectedDeliveryPoint(address: DeliveryAddress) {
        val data = Intent()
        // The cast needs DeliveryAddress to be Serializable at runtime; otherwise a
        // ClassCastException is thrown before any result is set.
        data.putExtra("address_delivery_point", address as Serializable)
        // The caller gets RESULT_OK and reads the address from the result Intent under the key
        // address_delivery_point; finish() then closes this screen.
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    /**
     * Opening the details view only sends a tracking tag here.
     */
    override fun openingDetailsFragment(){
        NgTagsRepository.trackColissimoDeliveryDetails()
    }

    override fun openingFullDetailsFragment(){
    }

    override fun getColorTextSearch(): Int {
        return ContextCompat.getColor(this, R.color.dc_grey)
    }

    override fun getColorTextDeliveryPrice(): Int {
        return ContextCompat.getColor(this, R.color.dc_red)
    }

    override fun getColorTextBtnChooseBp(): Int {
        return 0
    }



    override fun getBackgroundBtnChooseBp(): Int {
        return 0
    }

    /**
     * A new Typeface is built from the asset on every call; nothing is cached.
     */
    override fun getFontTextRegular(): Typeface {
        return Typeface.createFromAsset(application.assets, "fonts/roboto_regular.ttf")
    }

    override fun getFontTextBold(): Typeface {
        return Typeface.createFromAsset(application.assets, "fonts/roboto_bold.ttf")
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // This runs after super.onBackPressed(), so the slide-out animation applies to the screen
        // being closed.
        overridePendingTransition(R.anim.no_change, R.anim.slide_out_from_left)
    }

    override fun showLoaderView(){}
    override fun dismissLoaderView(){}
}
