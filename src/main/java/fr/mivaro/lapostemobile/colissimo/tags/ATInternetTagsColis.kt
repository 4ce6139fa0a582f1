/*
 * Wraps one AT Internet tracker for screen views, click gestures, custom-variable hits and order
 * tracking. initAtInternet must run before any other call, because it stores the context and
 * configures the shared tracker that every method reads. Screen and click names are built by
 * joining cleaned-up parts with "::". Screen, click and payment sends first attach the stored
 * email as the identified visitor. trackPayment fills a cart and an order, attaches the cart to
 * one screen view, sends it, then unsets the cart.
 */
package fr.mivaro.lapostemobile.colissimo.tags

import android.content.Context

import com.atinternet.tracker.ATInternet
import com.atinternet.tracker.Cart
import com.atinternet.tracker.CustomVar
import com.atinternet.tracker.Tracker

import fr.mivaro.lapostemobile.ccu.models.UserSetting
import fr.mivaro.lapostemobile.colissimo.R
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences
import fr.mivaro.mcommercelib.base.model.cart.CartModel

import java.text.Normalizer

/**
 * A Tag Helper for logging view events and click events
 *
 * How to use it:
 *  - Check that you have got context
 *  - Init the tracker: can be done in the Application class: fun initAtInternet(applicationContext)
 *  - Send tags:
 *    trackScreen(1, "Category", "SubCategory", "Screenname") -> level2 = 1, Screen Name = Category::SubCategory::Screenname
 *    trackClick(2, "Category", "SubCategory", "Screenname") -> level2 = 2, Click Name = Category::SubCategory::Screenname
 *    trackHit("Hitnumber", "1") -> Screen Name = Hitnumber, custom variable 1 = 1
 */
object ATInternetTagsColis {

    /**
     * Both lateinit fields are set only through initAtInternet; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    private lateinit var proTracker: Tracker

    private const val DELIMITER = "::"
    private const val DELIVERY_TAG = "colissimo"

    fun initAtInternet(context: Context) {
        this.context = context
        init()
    }

    private fun init() {
        val instance = ATInternet.getInstance()
        proTracker = instance.defaultTracker
        proTracker.setOfflineMode(Tracker.OfflineMode.required, null, true)
        proTracker.setDefaultListener()
        // The site id resource is parsed with toInt, so a non-numeric value makes initialisation
        // throw NumberFormatException.
        proTracker.setSiteId(context.getString(R.string.attag_site_id).toInt(), null, true)
        proTracker.setLog(context.getString(R.string.attag_sub_domain), null, true)
        proTracker.setIdentifierType(Tracker.IdentifierType.androidId, null, true)
        proTracker.setCrashDetectionEnabled(true, null)
    }

    /**
     * The first part is always appended, even when it formats to empty; later parts are appended
     * only when non-empty after formatting. An empty vararg returns "".
     */
    private fun buildTag(vararg tags: String): String {
        val tag = StringBuilder()
        if (tags.size == 0)
            return ""
        tag.append(formatTag(tags[0]))
        for (i in 1 until tags.size)
            if (formatTag(tags[i]).isNotEmpty())
                tag.append(DELIMITER).append(formatTag(tags[i]))

        // Strips the leading delimiter left by an empty first part: ("", "Mon Colis", "Suivi")
        // gives "::Mon_Colis::Suivi", then "Mon_Colis::Suivi".
        return if (tag.toString().startsWith(DELIMITER)) tag.substring(2, tag.toString().length) else tag.toString()
    }

    /**
     * Order matters: hyphens are dropped, whitespace runs become one underscore, then accents go,
     * so "Étape - un" becomes "Étape_un" and finally "Etape_un".
     */
    private fun formatTag(tag: String) = tag.replace("-", "").replace("\\s+".toRegex(), "_").removeSpecialChars()

    /**
     * NFD splits accented letters into a base letter plus combining marks, which the regex then
     * deletes.
     */
    private fun String.removeSpecialChars() =
        Normalizer.normalize(this, Normalizer.Form.NFD).replace("[\\p{InCombiningDiacriticalMarks}]".toRegex(), "")


    fun trackScreen(level: Int, vararg tags: String) {
        setClientId()
        proTracker.Screens().add(buildTag(*tags)).setLevel2(level).sendView()
    }

    fun trackClick(level: Int, vararg tags: String) {
        setClientId()
        proTracker.Gestures().add(buildTag(*tags)).setLevel2(level).sendTouch()
    }

    /**
     * The name is sent as given, without buildTag cleanup, and no identified visitor is set; the
     * value goes into custom variable slot 1.
     */
    fun trackHit(name: String, value: String) {
        val screen = proTracker
            .Screens()
            .add(name)
        screen
            .CustomVars()
            .add(
                1,
                value,
                CustomVar.CustomVarType.App
            )
        screen.sendView()
    }

    private fun setClientId() {
        val securePreferences = SecurePreferences.getInstance(context)
        val email = securePreferences.getString(context, "CURRENT_EMAIL", "")

        // With no stored email the default "" is returned and no visitor is set.
        if (email.isNotEmpty()) {
            proTracker.IdentifiedVisitor().set(email)
        }
    }

    fun trackPayment(
        level: Int,
        orderId: String,
        cart: CartModel?,
        cardType: String,
        vararg tags: String
    ) {
        // A null cart sends nothing at all.
        if (cart == null) {
            return
        }
        val contextIdentifier = proTracker.Context()
        contextIdentifier.setLevel2(level)
        val trackerCart = proTracker
            .Cart()
            .set(orderId)
        trackProductByType(cart, trackerCart)

        // These stay 0.0 and null unless a main voucher with a non-empty code exists.
        var discountValue_mcme = 0.0
        var discountCouponCode: String? = null

        if (cart.appliedVouchers != null && cart.appliedVouchers.mainVoucher() != null) {
            val voucherCode = cart.appliedVouchers.mainVoucher().voucherCode
            if (voucherCode.isNotEmpty() && cart.appliedVouchers.mainVoucher() != null) {
                cart.appliedVouchers.mainVoucher().also {
                    discountValue_mcme = it.value
                    discountCouponCode =
                        it.name // the name of the voucher is sent instead of its code
                }
            }
        }

        setClientId()
        val order = proTracker
            .Orders()
            .add(orderId, cart.subTotalValue, 3)
        order
            .setNewCustomer(UserSetting.getInstance().isLoginInAppFromRegister)
            .Amount().set(cart.subTotalValue, cart.subTotalValue, cart.totalTaxValue)
            .Delivery().set(
                cart.deliveryCostValue,
                cart.deliveryCostValue,
                DELIVERY_TAG
            )
            .setPaymentMethod(getPaymentID(cardType))
            .Discount().set(discountValue_mcme, discountValue_mcme, discountCouponCode)

        val screen = proTracker
            .Screens()
            .add(buildTag(*tags))
        screen.setCart(trackerCart)
        screen.sendView()
        // Clears the cart from the tracker once the view carrying it has been sent.
        proTracker
            .Cart()
            .unset()
    }

    /**
     * Each entry becomes "[category]::id[name]", where id is codeUniqueColis when present and the
     * product code otherwise, and a missing category gives "[NA]"; e.g. category Envoi, code C1,
     * name Colis gives "[Envoi]::C1[Colis]". A null quantity throws.
     */
    private fun trackProductByType(cartModel: CartModel, trackerCart: Cart) {
        for (oe in cartModel.entries) {
            val categoryName =
                if (oe.product.category != null) "[${oe.product.category}]" else "[NA]"

            val productName = if (oe.orderEntry.codeUniqueColis != null) {
                "$categoryName::${oe.orderEntry.codeUniqueColis}[${oe.product.name}]"
            } else {
                "$categoryName::${oe.product.code}[${oe.product.name}]"
            }

            trackerCart.Products()
                .add(
                    productName,
                    oe.orderEntry.quantity!!.toLong().toString(),
                    oe.product.priceFormatted,
                    oe.product.textTax,
                    oe.product.description
                )
        }
    }

    /**
     * Matching ignores case, so "visa" yields 2; any unlisted means yields 0.
     */
    private fun getPaymentID(paymentMeans: String): Int {
        return when (paymentMeans.uppercase()) {
            "CB" -> 1
            "VISA" -> 2
            "MASTERCARD" -> 3
            "PAYPAL" -> 9
            "PAYLIB" -> 12
            else -> 0
        }
    }
}
