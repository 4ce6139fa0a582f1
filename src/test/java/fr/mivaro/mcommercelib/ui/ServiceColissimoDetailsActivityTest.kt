/*
 * Starts the service detail screen with a cart entry that Gson builds from JSON and that is passed
 * as an intent extra, then gathers the text of every visible TextView to check what the screen
 * renders. The two tests change only the parcel type and the deposit mode, and check how each
 * becomes a label or hides a row. The plain Application in Config keeps the app's own Application
 * class from running.
 */
package fr.mivaro.mcommercelib.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.api.data.order.OrderEntry
import fr.mivaro.mcommercelib.ui.product.productDetails.ServiceColissimoDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The Colissimo service detail of a cart entry, as Android starts it with the entry in its extras. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ServiceColissimoDetailsActivityTest {

    /**
     * Only the type and the deposit mode are templated. Weight 2.5, hand-to-hand delivery, the
     * formatted price and both addresses stay fixed, so assertions can match them literally.
     */
    private fun entry(type: String, deposit: String) = Gson().fromJson(
        """{"entryNumber":0,"options":{"colissimoColisData":{"typeColis":"$type","poidsColis":2.5,
           "modeDepot":"$deposit","modeLivraison":"MAIN_PROPRE","totalNetPriceColis":{"formattedValue":"12,90 €"},
           "expediteurAddress":{"title":"M.","firstName":"Jean","lastName":"Dupont","line1":"1 rue de la Paix",
             "postalCode":"75002","town":"Paris","country":{"name":"France"}},
           "deliveryAddress":{"companyName":"Atelier Martin","line1":"5 quai Saint-Antoine","postalCode":"69002",
             "town":"Lyon","country":{"name":"France"}}}}}""", OrderEntry::class.java)

    private fun start(entry: OrderEntry): ServiceColissimoDetailsActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ServiceColissimoDetailsActivity::class.java)
            .putExtra("args_cart_entry", entry)
        return Robolectric.buildActivity(ServiceColissimoDetailsActivity::class.java, intent).setup().get()
    }

    private fun texts(a: ServiceColissimoDetailsActivity): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            // Depth-first walk from the decor view. Only each TextView's own visibility is
            // checked, not its parents'.
            if (v is TextView && v.visibility == View.VISIBLE) out.add(v.text.toString())
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(a.window.decorView)
        return out
    }

    @Test
    fun showsParcelAddressesAndModes() {
        val a = start(entry("ROULEAU", "BUREAU_POSTE"))
        val shown = texts(a)
        // "ROULEAU" is shown as "TUBE", followed by the weight.
        assertTrue(shown.any { it.contains("TUBE - 2.5") })
        assertTrue(shown.contains("12,90 €"))
        // The sender block joins title, names, street, postal code with town, and country with
        // newlines; the country is the last line.
        assertTrue(shown.any { it.startsWith("M. Jean Dupont") && it.endsWith("75002 Paris\nFrance") })
        assertTrue(shown.any { it.startsWith("Atelier Martin\n5 quai Saint-Antoine") })
        assertTrue(shown.contains(a.getString(R.string.in_poste_office_summary)))
        assertTrue(shown.contains(a.getString(R.string.in_person)))
    }

    @Test
    fun unknownDepositModeHidesItsRowAndEmptyTypeIsStandard() {
        // An empty type and the "GUICHET" deposit mode.
        val shown = texts(start(entry("", "GUICHET")))
        assertTrue(shown.any { it.contains("STANDARD - 2.5") })
        // A count of zero shows the unrecognised deposit mode does not fall back to the mailbox
        // label.
        assertEquals(0, shown.count { it == RuntimeEnvironment.getApplication().getString(R.string.in_mail_box) })
    }
}
