/*
 * Robolectric tests that drive the shop screen by screen. Home's bottom bar opens the shop,
 * categories list products, and products open their detail, gallery and characteristics pages. The
 * list can be sorted and filtered, and products are added to the cart from the list, the detail
 * page and a deep link. Each new screen is taken from the intent the previous one started, checked
 * for its target class by open() and only then built, so the chain follows what the app itself
 * launches. Cart additions are checked against the backend's own state, read by reflection in
 * guestCarts().
 */
package fr.mivaro.lapostemobile.features.shoppage

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import backend.BackendServer
import backend.CommerceBackend
import fr.mivaro.lapostemobile.features.cart.CartActivity
import fr.mivaro.lapostemobile.features.shoppage.activities.ProductDetailActivity
import fr.mivaro.lapostemobile.features.shoppage.activities.ProductCharacteristicsActivity
import fr.mivaro.lapostemobile.features.shoppage.activities.ProductGalleryActivity
import fr.mivaro.lapostemobile.features.noglue.presentation.activities.NoGlueActivity
import fr.mivaro.lapostemobile.features.noglue.presentation.activities.NoGlueOnBoardingActivity
import fr.mivaro.lapostemobile.features.transverse.noglue.NoGlueDiscoverActivity
import org.junit.Assert.assertTrue
import androidx.recyclerview.widget.RecyclerView
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.api.awaitMain
import fr.mivaro.lapostemobile.api.awaitText
import fr.mivaro.lapostemobile.api.clickText
import fr.mivaro.lapostemobile.api.texts
import fr.mivaro.lapostemobile.api.startShop
import fr.mivaro.lapostemobile.features.homepage.HomePageActivity
import fr.mivaro.lapostemobile.features.shoppage.activities.ShopActivity
import fr.mivaro.lapostemobile.globals.AppModuleViewProvider
import fr.mivaro.lapostemobile.globals.fcm.models.Module
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The shop as the app opens it: Home's bottom bar, the catalogue, products, the cart. */
@RunWith(RobolectricTestRunner::class)
class ShopJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        startShop()
        SecurePreferences.getInstance(app).saveBoolean(app, "showingOnBoarding", true)
    }

    @After
    fun stop() {
        stopKoin()
    }

    /**
     * Fails with both class names when the last started activity is not the expected one; a null
     * intent, meaning nothing was started, throws at the double-bang instead. setup() takes the
     * activity through create, start and resume.
     */
    private fun <A : Activity> open(intent: Intent?, cls: Class<A>): A {
        assertEquals(cls.name, intent!!.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Home, then the Shop entry of the bottom bar. */
    private fun openShop(): ShopActivity {
        val home = Robolectric.buildActivity(HomePageActivity::class.java, HomePageActivity.newIntent(app, false)).setup().get()
        // Lets Home finish its posted start-up work before the bottom bar is tapped.
        shadowOf(Looper.getMainLooper()).idle()
        home.findViewById<View>(R.id.navigation_boutique).performClick()
        // nextStartedActivity takes the intent off the application's queue of started activities,
        // so each call returns a later one.
        return open(shadowOf(app).nextStartedActivity, ShopActivity::class.java)
    }

    /** The backend's guest carts (Home and the shop each ask for one as they open; the product goes to the one current then). */
    private fun guestCarts(): List<CommerceBackend.CartState> {
        // The field is private and static, hence isAccessible and get(null); the read holds the
        // class monitor while the values are copied.
        val carts = CommerceBackend::class.java.getDeclaredField("CARTS").apply { isAccessible = true }
        // distinct() keeps one copy of a cart state stored under more than one key.
        @Suppress("UNCHECKED_CAST")
        return synchronized(CommerceBackend::class.java) { (carts.get(null) as Map<String, CommerceBackend.CartState>).values.distinct() }
    }

    @Test
    fun shopEntryShowsTheCatalogueFromTheBackend() {
        val shop = openShop()
        val shown = awaitText(shop, "Timbres")
        assertTrue(shown.any { it.contains("Emballages et enveloppes") })
    }

    @Test
    fun categoryListsItsProductsAndAProductOpensItsDetail() {
        val shop = openShop()
        clickText(shop, "Beaux timbres de collection")
        val shown = awaitText(shop, "Les oiseaux de nos jardins")
        assertTrue(shown.any { it.contains("Le tour de France des monuments") })
        // The packaging product belongs to another category, so its absence shows the list was
        // narrowed to the tapped one.
        assertTrue(shown.none { it.contains("Enveloppe à bulles") })
        clickText(shop, "Les oiseaux de nos jardins")
        val detail = open(awaitMain("detail") { shadowOf(app).nextStartedActivity }, ProductDetailActivity::class.java)
        val d = awaitText(detail, "Les oiseaux de nos jardins")
        assertTrue(d.any { it.contains("7,20") })
    }

    /** The shop's collection stamps, then the birds stamp's page, as a user taps them. */
    private fun birdsStampDetail(): Activity {
        val shop = openShop()
        clickText(shop, "Beaux timbres de collection")
        clickText(shop, "Les oiseaux de nos jardins")
        return open(awaitMain("detail") { shadowOf(app).nextStartedActivity }, ProductDetailActivity::class.java)
    }

    @Test
    fun productPageShowsItsCharacteristicsAndOpensTheGalleryAndTheCharacteristicsPage() {
        val detail = birdsStampDetail()
        // The texts found while waiting for the label serve as the failure message if France is
        // not among them.
        assertTrue(awaitText(detail, "Destination autorisée").toString(), texts(detail).contains("France"))
        // Looked up inside toolbar_image so that the carousel's own image is the one tapped; the
        // block yields null until it exists.
        awaitMain("carousel image") { detail.findViewById<View>(R.id.toolbar_image).findViewById<View>(R.id.ivCarouselProduct) }.performClick()
        val gallery = open(shadowOf(app).nextStartedActivity, ProductGalleryActivity::class.java)
        assertTrue(gallery.findViewById<View>(R.id.ivCarouselProduct).isShown)
        detail.findViewById<View>(R.id.title_block_characteristics).performClick()
        awaitText(open(shadowOf(app).nextStartedActivity, ProductCharacteristicsActivity::class.java), "Destination autorisée")
    }

    @Test
    fun productDeepLinkOnHomeOpensTheProductPageWhichAddsToTheCart() {
        // The deep link's product parameter is the same code the cart entry is checked for below,
        // and Home itself starts the detail page from it.
        Robolectric.buildActivity(HomePageActivity::class.java, HomePageActivity.newIntent(app, false).setData(android.net.Uri.parse("mailapp://boutique/produit?produit=1000003"))).setup()
        val detail = open(awaitMain("detail") { shadowOf(app).nextStartedActivity }, ProductDetailActivity::class.java)
        assertTrue(awaitText(detail, "Les oiseaux de nos jardins").any { it.contains("7,20") })
        detail.findViewById<View>(R.id.btnAddingProductContainer).performClick()
        // Polls until some guest cart holds an entry, whichever cart it landed in, and takes that
        // cart's entries.
        val held = awaitMain("backend cart") { guestCarts().map { it.entries.toList() }.firstOrNull { it.isNotEmpty() } }
        assertEquals("1000003", held[0].get("code").asString)
        // "Added" fades in and out (the page's add tag, which reads the cart id, runs meanwhile); then the button takes taps again.
        awaitMain("added") { detail.findViewById<View>(R.id.btnAddingProductContainer).takeIf { it.hasOnClickListeners() && detail.findViewById<View>(R.id.tvInitialAddingProduct).isShown } }
    }

    @Test
    fun addToCartFromTheListPutsItInTheBackendCart() {
        val shop = openShop()
        clickText(shop, "Emballages et enveloppes")
        awaitText(shop, "Enveloppe à bulles")
        val list = shop.findViewById<RecyclerView>(R.id.recyclerView_products)
        // The view holder for position 0 is null until that row is laid out, hence the wait for
        // its text above; the cart icon is inside that row.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iconCart).performClick()
        val held = awaitMain("backend cart") { guestCarts().map { it.entries.toList() }.firstOrNull { it.isNotEmpty() } }
        assertEquals("1000005", held[0].get("code").asString)
    }

    @Test
    fun addToCartFromTheDetailPutsItInTheBackendCart() {
        val detail = birdsStampDetail()
        val button = detail.findViewById<fr.mivaro.lapostemobile.features.custom.mvvm.addproduct.CustomAddProductButton>(R.id.btnAddingProduct)
        // The block yields null until idProduct is set, so the tap comes only after the product's
        // id has reached the button.
        awaitMain("the detail's add button") { button.idProduct } // set once the backend's detail is shown
        button.findViewById<View>(R.id.btnAddingProductContainer).performClick()
        val held = awaitMain("backend cart") { guestCarts().map { it.entries.toList() }.firstOrNull { it.isNotEmpty() } }
        assertEquals("1000003", held[0].get("code").asString)
    }

    @Test
    fun noGlueDiscoverPageOpensTheOnboardingFirstThenTheStampSteps() {
        // Set before the discover page is built; with it set, the first buy tap opens the
        // onboarding and the second opens the stamp steps, as asserted below.
        SecurePreferences.getInstance(app).saveBoolean(app, "showingOnBoardingNoGlue", true)
        val discover = Robolectric.buildActivity(NoGlueDiscoverActivity::class.java, Intent(app, NoGlueDiscoverActivity::class.java).putExtra("DISCOVER_ITEM", "noglue")).setup().get()
        discover.findViewById<View>(R.id.tvDiscoverBuyNoGlue).performClick()
        // Only the target class is checked and the onboarding is not built; reading the intent
        // consumes it, so the next read returns the second tap's.
        assertEquals(NoGlueOnBoardingActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        discover.findViewById<View>(R.id.tvDiscoverBuyNoGlue).performClick()
        val noGlue = open(shadowOf(app).nextStartedActivity, NoGlueActivity::class.java)
        awaitText(noGlue, "1,39 €")
        fr.mivaro.lapostemobile.testing.tapText(noGlue, "Acheter un timbre en ligne")
        // The second step reads top down as the first: the product's words, its choice and price, then the button.
        val shown = awaitText(noGlue, "Votre choix")
        // Position of each label in the shown texts, or -1 when the label is absent.
        val order = listOf("Timbre en ligne", "Votre choix", "Lettre verte, distribuée en J+3", "1,39 €", "Ajouter au panier").map { shown.indexOf(it) }
        // A sorted list whose first value is 0 or more means every label is present and in
        // sequence. For example, [2, 3, 5, 6, 8] passes, while a missing last label gives [2, 3,
        // 5, 6, -1], which is not sorted.
        assertTrue(shown.toString(), order.first() >= 0 && order == order.sorted())
        // 'Comment ça marche ?' opens its sheet, which tells how the code is used
        fr.mivaro.lapostemobile.testing.tapText(noGlue, "Comment ça marche ?")
        val sheet = awaitMain("help sheet") { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        // A hidden view gives null, which toString turns into the text null, so the comparison
        // fails rather than throwing.
        assertEquals(listOf("Comment ça marche ?", app.getString(R.string.noglue_step3_description)),
            listOf(R.id.noGlueModalFormatTitle, R.id.noGlueModalFormatDescription).map { sheet.findViewById<android.widget.TextView>(it).takeIf { v -> v.isShown }?.text.toString() })
    }

    @Test
    fun sortingByDescendingPriceReordersTheList() {
        val shop = openShop()
        clickText(shop, "Beaux timbres de collection")
        val before = awaitText(shop, "Le tour de France des monuments")
        assertTrue(before.indexOf("Les oiseaux de nos jardins") < before.indexOf("Le tour de France des monuments")) // newest first
        // The block yields null while the sort button is disabled, so the tap waits until it is
        // enabled.
        awaitMain("sort enabled") { shop.findViewById<View>(R.id.btn_sort).takeIf { it.isEnabled } }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // first throws if no sorting fragment has been added, and requireView throws if it has no
        // view yet.
        val sheet = shop.supportFragmentManager.fragments.first { it is fr.mivaro.lapostemobile.features.custom.mvvm.SortingProductsFragment }.requireView()
        sheet.findViewById<View>(R.id.itemDescendant).performClick()
        sheet.findViewById<View>(R.id.tvApplySorting).performClick()
        awaitMain("sorted by price") { texts(shop).takeIf { t -> t.contains("Les oiseaux de nos jardins") && t.indexOf("Le tour de France des monuments") < t.indexOf("Les oiseaux de nos jardins") } }
    }

    @Test
    fun sortingSheetShownWhenTheShopIsRecreatedClosesInsteadOfCrashing() {
        val shop = openShop()
        clickText(shop, "Beaux timbres de collection")
        awaitText(shop, "Le tour de France des monuments")
        awaitMain("sort enabled") { shop.findViewById<View>(R.id.btn_sort).takeIf { it.isEnabled } }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // recreate replaces the activity with a new instance, so the shop reference now points at
        // the destroyed one.
        shop.recreate()  // a rotation while the sheet shows
        shadowOf(Looper.getMainLooper()).idle()
        // The resumed shop is found through the lifecycle registry; single fails if none, or more
        // than one, is resumed.
        val recreated = androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry.getInstance()
            .getActivitiesInStage(androidx.test.runner.lifecycle.Stage.RESUMED).filterIsInstance<ShopActivity>().single()
        assertTrue(recreated.supportFragmentManager.fragments.none { it is fr.mivaro.lapostemobile.features.custom.mvvm.SortingProductsFragment })
    }

    @Test
    fun aThemeFilterNarrowsTheList() {
        val shop = openShop()
        clickText(shop, "Beaux timbres de collection")
        awaitText(shop, "Le tour de France des monuments")
        awaitMain("filter enabled") { shop.findViewById<View>(R.id.btn_filter).takeIf { it.isEnabled } }.performClick()
        // Null while the view is absent or has no groups; a missing adapter counts as zero groups.
        val facets = awaitMain("facets") { shop.findViewById<android.widget.ExpandableListView>(R.id.rvFilters)?.takeIf { (it.expandableListAdapter?.groupCount ?: 0) > 0 } }
        // An expandable list makes rows for a group's values only while that group is expanded, so
        // every group is opened before a value is tapped by its text.
        for (g in 0 until facets.expandableListAdapter.groupCount) facets.expandGroup(g)
        clickText(shop, "Patrimoine")
        clickText(shop, "Afficher les résultats")
        val shown = awaitText(shop, "Le tour de France des monuments")
        // The birds stamp is left out once the theme is applied, while the monuments stamp stays.
        assertTrue(shown.toString(), shown.none { it.contains("Les oiseaux de nos jardins") })
    }
}
