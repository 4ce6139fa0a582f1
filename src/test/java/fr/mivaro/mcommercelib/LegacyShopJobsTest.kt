/*
 * Drives the shop's categories, catalogue, product detail, image gallery and filter drawer through
 * Robolectric after startShop prepares the app, and asserts on the texts each screen shows.
 * Robolectric does not launch the activity a tap asks for: the test reads that intent back from
 * the shadow application and builds the next activity from it, so screens chain as they would on a
 * device. Work that finishes later is waited out in one of two ways: by sleeping and then idling
 * the main looper, or through awaitMain and awaitText. Koin is stopped after each test so the next
 * test's startShop begins with no container left over.
 */
package fr.mivaro.mcommercelib

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.api.awaitMain
import fr.mivaro.lapostemobile.api.awaitText
import fr.mivaro.lapostemobile.api.startShop
import fr.mivaro.lapostemobile.testing.shownTexts
import fr.mivaro.mcommercelib.ui.activities.BoutiqueActivity
import fr.mivaro.mcommercelib.ui.activities.CategoriesActivity
import fr.mivaro.mcommercelib.ui.activities.ImagesGalleryActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The older shop as Android starts it with the real app: categories, then the catalogue from the commerce stand-in. */
@RunWith(RobolectricTestRunner::class)
class LegacyShopJobsTest {
    /**
     * Runs after every test, including failed ones, because the global Koin context otherwise
     * lives on in the same JVM.
     */
    @After
    fun stop() { org.koin.core.context.stopKoin() }

    /** Opens the categories screen as the app does, taps the first category and gives the intent it starts. */
    private fun firstCategory(check: (CategoriesActivity) -> Unit): android.content.Intent {
        startShop()
        val categories = Robolectric.buildActivity(CategoriesActivity::class.java).setup().get()
        val list = categories.findViewById<RecyclerView>(R.id.categories_list)
        // A RecyclerView binds no view holders until it is measured and laid out, so an exact 1080
        // by 1920 pass is forced here. Without it, findViewHolderForAdapterPosition(0) below would
        // return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // The check runs after layout so that shownTexts sees the bound category rows and not an
        // empty list.
        check(categories)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // nextStartedActivity removes and returns the last intent the application was asked to
        // start; the caller builds the activity from it.
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    }

    @Test
    fun categoriesOpenTheCatalogueOfTheChosenCategory() {
        val next = firstCategory { categories -> assertTrue(shownTexts(categories).containsAll(listOf("Timbres", "Colissimo"))) }
        assertEquals(BoutiqueActivity::class.java.name, next.component!!.className)
        val shop = Robolectric.buildActivity(BoutiqueActivity::class.java, next).setup().get()
        // The catalogue loads asynchronously. Each sleep gives background work time to finish, and
        // the following idle runs whatever it posted to the main thread; the second round also
        // catches work posted during the first.
        Thread.sleep(2000); shadowOf(android.os.Looper.getMainLooper()).idle()
        Thread.sleep(1000); shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(shownTexts(shop).contains("Marianne l'engagée - Lettre verte"))
        // The low-stock stamp (35 left, 15 to order once the client keeps its 20 back) is on sale, sent worldwide.
        val all = fr.mivaro.lapostemobile.api.texts(shop)
        // The full text list is the failure message. "Épuisé" being absent shows the stamp is not
        // marked out of stock.
        assertTrue(all.toString(), all.containsAll(listOf("Stock limité", " - Monde")) && "Épuisé" !in all)
    }

    @Test
    fun aProductImageOpensTheGalleryOnThatImage() {
        startShop()
        val app = RuntimeEnvironment.getApplication()
        // getIntentForProductDetail opens the product "1000003" directly, without going through
        // the categories.
        val detail = Robolectric.buildActivity(BoutiqueActivity::class.java, BoutiqueActivity.getIntentForProductDetail(app, "1000003")).setup().get()
        awaitText(detail, "Les oiseaux de nos jardins")
        val pager = detail.findViewById<androidx.viewpager.widget.ViewPager>(R.id.product_detail_view_pager)
        // Pager pages are searched by content description; the lambda yields null until the first
        // image page is attached.
        awaitMain("image") { (0 until pager.childCount).map { pager.getChildAt(it) }.firstOrNull { it.contentDescription == "product_detail_image_viewer0" } }.performClick()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(ImagesGalleryActivity::class.java.name, next.component!!.className)
        val gallery = Robolectric.buildActivity(ImagesGalleryActivity::class.java, next).setup().get()
        gallery.findViewById<View>(R.id.close_button).performClick()
        // isFinishing is true only once the close button has called finish on the gallery.
        assertTrue(gallery.isFinishing)
    }

    @Test
    fun aFilterTickedInTheDrawerNarrowsTheCatalogue() {
        // An empty check: only the intent from tapping the first category is needed here.
        val shop = Robolectric.buildActivity(BoutiqueActivity::class.java, firstCategory { }).setup().get()
        awaitText(shop, "Marianne l'engagée - Lettre verte")
        val drawer = shop.findViewById<android.widget.ExpandableListView>(R.id.lvExp)
        // Layout runs inside the wait because the ExpandableListView creates child rows only when
        // laid out, and its filter groups exist only after the filter data arrives.
        awaitMain("Nature") {
            drawer.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            drawer.layout(0, 0, 1080, 1920)
            (0 until drawer.childCount).mapNotNull { drawer.getChildAt(it).findViewById<android.widget.CheckBox>(R.id.checkbox_item) }.firstOrNull { it.text.startsWith("Nature") }
        }.performClick()
        // The ticked filter takes effect only once the result button is pressed.
        shop.findViewById<View>(R.id.showResult).performClick()
        // Waits until the unfiltered stamp is gone. The next assertion then shows the list was
        // narrowed to the "Nature" product and not simply emptied.
        awaitMain("narrowed") { shownTexts(shop).takeIf { !it.contains("Marianne l'engagée - Lettre verte") } }
        assertTrue(shownTexts(shop).contains("Les oiseaux de nos jardins"))
    }

    @Test
    fun aLoaderUpWhenTheAppGoesToTheBackgroundIsGoneWhenItComesBack() {
        startShop()
        val app = RuntimeEnvironment.getApplication()
        // A slow network: the product check is answered only once the user has left the app.
        val answer = java.util.concurrent.CountDownLatch(1)
        // Wraps every Rx scheduled task. Off the main thread a task blocks on the latch until it
        // is counted down, which holds the product check back. Tasks on the main looper pass
        // straight through; blocking them would stall the test thread itself.
        io.reactivex.plugins.RxJavaPlugins.setScheduleHandler { run -> Runnable { if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) answer.await(); run.run() } }
        try {
            // setup() runs create, start and resume, so the loader is already up when the fragment
            // manager is queried.
            val shop = Robolectric.buildActivity(BoutiqueActivity::class.java, BoutiqueActivity.getIntentForProductDetail(app, "0000000")).setup()
            val fm = shop.get().supportFragmentManager
            val loader = fm.findFragmentByTag("ProgressDialogFragment") as fr.mivaro.mcommercelib.ui.dialogs.ProgressDialogFragment
            assertTrue(loader.isShowing)
            // Pause and stop move the screen to the background before the latch is released on the
            // next line.
            shop.pause().stop()
            answer.countDown()
            // Waits until the loader is dismissed while the activity is still stopped.
            awaitMain("the product check") { loader.takeUnless { it.isShowing } }
            shop.start().resume()
            // Still held by the screen, the loader would come back with its saved state.
            assertEquals(null, fm.findFragmentByTag("ProgressDialogFragment"))
        } finally {
            // Counting down a latch already at zero has no effect, so this only matters when an
            // assertion failed before the earlier countDown; it leaves no worker blocked.
            answer.countDown()
            // Resetting the handler stops later tests' Rx tasks from being wrapped.
            io.reactivex.plugins.RxJavaPlugins.setScheduleHandler(null)
        }
    }
}
