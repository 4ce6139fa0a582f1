/*
 * Drives the locator, favourites and office-detail screens through Robolectric against
 * BackendServer, and checks what the screens show. locatorList opens the locator with location
 * granted, waits until its view model has published content twice, then taps custom_switch to
 * bring up the list. rows lays a RecyclerView out so that its children exist; titles, texts and
 * openDetail then read or click them. Each test starts signed out with no LOC_BP favourite in the
 * database, and Koin is stopped after each test. Every wait goes through awaitMain with a label
 * naming what is awaited.
 */
package fr.mivaro.lapostemobile.localisateur

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.api.awaitMain
import fr.mivaro.lapostemobile.database.DatabaseManager
import fr.mivaro.lapostemobile.features.favoriteoffices.FavouriteOfficesActivity
import fr.mivaro.lapostemobile.features.favoriteoffices.FavouriteOfficesNoContentFragment
import fr.mivaro.lapostemobile.gui.extras.BureauxOfficeDetailsActivity
import fr.mivaro.lapostemobile.localisateur.activities.LocatorActivity
import fr.mivaro.lapostemobile.localisateur.activities.LocatorViewState
import fr.mivaro.lapostemobile.testing.shownTexts
import fr.mivaro.lapostemobile.testing.signIn
import fr.mivaro.lapostemobile.testing.signOut
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The locator as the services menu opens it (Navigator.goToLocator starts LocatorActivity): the offices nearest the
 * device's position (testing/DeviceLocation) once the map is ready (testing/DeviceMaps), their detail, the search and
 * favourites. The older screens (favourites, office detail by id) are started by Android as the manifest declares them.
 */
@RunWith(RobolectricTestRunner::class)
class LocatorJobsTest {
    /**
     * A getter, so each use reads the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before fun start() {
        BackendServer.start()
        signOut()
        // Cleared so the detail's button starts on "Ajouter aux favoris" and the favourites list
        // starts empty.
        DatabaseManager.getInstance(app).favoriteHelper.deleteAllFavoriteType("LOC_BP") // no favourite office yet
    }

    @After fun stop() { stopKoin() }

    /**
     * setup() takes the activity through creation up to visible, so its views exist when it
     * returns.
     */
    private fun <A : android.app.Activity> open(type: Class<A>, intent: Intent = Intent(app, type)) =
        Robolectric.buildActivity(type, intent).setup().get()

    /** The rows a list shows, laid out on a tall screen. */
    private fun rows(list: RecyclerView): List<View> {
        // Without a measure and layout pass the RecyclerView creates no child rows. A 1080 by 4000
        // pixel frame leaves room for the rows the tests look for.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        // Only the children that are currently laid out are returned, in on-screen order.
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun titles(list: RecyclerView) = rows(list).map { it.findViewById<TextView>(R.id.office_title).text.toString() }

    /**
     * Waits until locator_list exists, is shown, and its titles pass ok (by default, any non-empty
     * list), then returns the list view itself.
     */
    private fun shownList(a: android.app.Activity, what: String, ok: (List<String>) -> Boolean = { it.isNotEmpty() }) =
        awaitMain(what) { a.findViewById<RecyclerView>(R.id.locator_list)?.takeIf { it.isShown && ok(titles(it)) } }

    /** The locator, location allowed, its list shown: the offices nearest the device's first fix (by the Louvre). */
    private fun locatorList(intent: Intent = Intent(app, LocatorActivity::class.java)): LocatorActivity {
        // Granted before the activity is built, so the locator may use the device's fix from its
        // creation.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The favourites' synchronisation and the offices near the device's fix answer in either order, and the
        // synchronisation's answer puts the map back: the switch is tapped once both have answered.
        val answers = java.util.concurrent.atomic.AtomicInteger()
        // A dynamic proxy implements only the callbacks needed here. On onActivityPostCreated it
        // observes the new LocatorActivity's state and counts each Content state, catching both
        // answers. equals and hashCode answer by identity so that register and unregister find the
        // same callback.
        val watch = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(android.app.Application.ActivityLifecycleCallbacks::class.java)) { p, m, a ->
            when (m.name) {
                "onActivityPostCreated" -> (a[0] as? LocatorActivity)?.getViewModel()?.locatorStateLiveData
                    ?.observeForever { if (it is LocatorViewState.Content) answers.incrementAndGet() }
                "equals" -> return@newProxyInstance p === a[0]
                "hashCode" -> return@newProxyInstance System.identityHashCode(p)
            }
            // Every other callback returns nothing, which is what void methods expect.
            null
        } as android.app.Application.ActivityLifecycleCallbacks
        app.registerActivityLifecycleCallbacks(watch)
        val locator = open(LocatorActivity::class.java, intent)
        // Removed right after creation, so activities opened later are not observed.
        app.unregisterActivityLifecycleCallbacks(watch)
        // Two Content states mean both answers arrived, whichever came first.
        awaitMain("favourites synchronised and offices loaded") { answers.get().takeIf { it >= 2 } }
        locator.findViewById<View>(R.id.custom_switch).performClick()
        shownList(locator, "offices listed")
        return locator
    }

    /** A row's click: the full-screen detail, once filled. */
    private fun openDetail(a: android.app.Activity, list: RecyclerView, title: String, container: Int): Fragment {
        // first() throws if no laid-out row carries that title.
        rows(list).first { it.findViewById<TextView>(R.id.office_title).text == title }.performClick()
        // The detail counts as open only when the container's fragment shows
        // postal_element_detail_name with this title. An earlier fragment, or one not yet filled,
        // keeps the wait going.
        return awaitMain("detail of $title") {
            (a as androidx.fragment.app.FragmentActivity).supportFragmentManager.findFragmentById(container)
                ?.takeIf { f -> f.view?.findViewById<TextView>(R.id.postal_element_detail_name)?.let { it.isShown && it.text == title } == true }
        }
    }

    /**
     * Opens a detail from the locator's list into its full-screen container.
     */
    private fun locatorDetail(locator: LocatorActivity, title: String) =
        openDetail(locator, shownList(locator, "list"), title, R.id.locator_full_screen_fragment_container)

    /**
     * Collects the text of visible, non-empty TextViews depth first. Because walk returns early on
     * a hidden view, every view inside a hidden parent is skipped as well.
     */
    private fun texts(f: Fragment): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotEmpty()) out.add(v.text.toString())
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(f.requireView())
        return out
    }

    @Test
    fun nearestOfficesAreListed() {
        // The first row is the office nearest the fix.
        val shown = titles(shownList(locatorList(), "list"))
        assertEquals("PARIS LOUVRE", shown[0])
        assertTrue(shown.toString(), "PARIS BOURSE" in shown)
    }

    /** Paris Louvre's hours today (seed data), as the detail writes them; none on Sunday. */
    private fun louvreHoursToday() = listOf("09:00 à 12:30\n13:30 à 18:00", "09:00 à 18:00", "09:00 à 18:00", "09:00 à 18:00",
        "09:00 à 18:00", "09:00 à 12:00", null)[java.time.LocalDate.now(java.time.ZoneId.of("Europe/Paris")).dayOfWeek.value - 1]

    /** The screen rebuilt (a rotation) once its offices are loaded: the map waits to be ready before it draws them again. */
    @Test
    fun officesAreListedAgainAfterARotation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val controller = Robolectric.buildActivity(LocatorActivity::class.java).setup()
        // Waits until the map's view state has a value, so the offices are loaded before the
        // rotation.
        awaitMain("offices loaded") { controller.get().getViewModel().mapViewStateLiveData.value }
        // recreate() rebuilds the activity, and get() then returns the new instance, so locator
        // must be read after it.
        controller.recreate()
        val locator = controller.get()
        locator.findViewById<View>(R.id.custom_switch).performClick()
        assertEquals("PARIS LOUVRE", titles(shownList(locator, "offices listed again"))[0])
    }

    @Test
    fun officeDetailShowsAddressHoursAndServices() {
        val detail = locatorDetail(locatorList(), "PARIS LOUVRE")
        val shown = texts(detail)
        // The address is one text: the street, a newline, then the postal code and town.
        assertTrue(shown.toString(), "52 RUE DU LOUVRE\n75001 PARIS" in shown)
        // takeIf turns a hidden hours view into null. On Sunday the expected value is null, so the
        // test passes only if no hours are shown.
        assertEquals(louvreHoursToday(), detail.requireView().findViewById<TextView>(R.id.text_today_opening_hours)
            .takeIf { it.isShown }?.text?.toString())
        assertTrue(shown.toString(), shown.containsAll(listOf("• Distributeur automatique de billets",
            "• Conseiller bancaire sur rendez-vous", "• Automate d'affranchissement")))
        // The office opened by id 751020 lists this service, so its absence here shows that
        // services belong to each office.
        assertTrue(shown.toString(), "• Photocopieur" !in shown)
    }

    @Test
    fun detailGoToStartsDirections() {
        val detail = locatorDetail(locatorList(), "PARIS LOUVRE")
        detail.requireView().findViewById<View>(R.id.button_office_details_go_to).performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        // Directions leave as an ACTION_VIEW intent whose data holds the office's coordinates as
        // the destination.
        assertEquals("http://maps.google.com/maps?daddr=48.865,2.343", started.dataString)
    }

    @Test
    fun detailCalendarOpens() {
        val locator = locatorList()
        locatorDetail(locator, "PARIS LOUVRE").requireView().findViewById<View>(R.id.button_go_calendar).performClick()
        // Waits until LocatorCalendarFragment replaces the detail in the full-screen container and
        // has its view.
        val calendar = awaitMain("calendar") {
            locator.supportFragmentManager.findFragmentById(R.id.locator_full_screen_fragment_container)
                ?.takeIf { it is fr.mivaro.lapostemobile.localisateur.fragments.locatorcalendar.LocatorCalendarFragment && it.view != null }
        }
        // The calendar opens on today: its date and the office's hours that day.
        val shown = texts(calendar)
        // On Sunday there are no hours, so only the date is checked.
        louvreHoursToday()?.let { assertTrue(shown.toString(), it in shown) }
        // The day without a leading zero, the full French month name and a four-digit year. The
        // shown line only has to end with it, so a text before the date is allowed.
        val today = java.text.SimpleDateFormat("d MMMM yyyy", java.util.Locale.FRENCH).format(java.util.Date())
        assertTrue(shown.toString(), shown.any { it.endsWith(today) })
    }

    @Test
    fun searchByPostalCodeListsItsOffices() {
        val locator = locatorList()
        val search = locator.findViewById<EditText>(R.id.edit_locator_search)
        search.setText("75002")
        // IME_ACTION_SEARCH goes through the same editor-action path as the keyboard's search key.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The predicate waits for exactly this list, so the nearby list still on screen does not
        // satisfy it.
        assertEquals(listOf("PARIS BOURSE"), titles(shownList(locator, "75002") { it == listOf("PARIS BOURSE") }))
    }

    @Test
    fun searchByTownListsItsOffices() {
        val locator = locatorList()
        val search = locator.findViewById<EditText>(R.id.edit_locator_search)
        search.setText("Lyon")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals(listOf("LYON BELLECOUR"), titles(shownList(locator, "Lyon") { it == listOf("LYON BELLECOUR") }))
    }

    /** The voice command's town (LPVoiceNavigator's "zipcode" extra) is searched, and the device's fix does not replace it. */
    @Test
    fun aTownHandedOnIsSearchedInsteadOfThePosition() {
        val locator = locatorList(Intent(app, LocatorActivity::class.java).putExtra("zipcode", "Lyon"))
        // The extra's town is written into the search field at start.
        assertEquals("Lyon", locator.findViewById<EditText>(R.id.edit_locator_search).text.toString())
        shownList(locator, "Lyon") { it == listOf("LYON BELLECOUR") }
        // Three seconds of main-looper time give a late fix the chance to replace the search; the
        // list must still hold only Lyon's office.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        assertEquals(listOf("LYON BELLECOUR"), titles(shownList(locator, "list")))
    }

    @Test
    fun searchWithNoResultSaysSo() {
        val locator = locatorList()
        val search = locator.findViewById<EditText>(R.id.edit_locator_search)
        search.setText("Brest")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // A search that finds nothing shows a toast instead of a list, so the wait reads the
        // latest toast's text.
        assertEquals("Il n'y a pas d'éléments pour votre recherche", awaitMain("no result") { ShadowToast.getTextOfLatestToast() })
    }

    @Test
    fun favouriteAddedFromDetailIsListedThenRemoved() {
        val add = locatorDetail(locatorList(), "PARIS LOUVRE").requireView().findViewById<TextView>(R.id.btn_add_remove_fav)
        assertEquals("Ajouter aux favoris", add.text)
        add.performClick()
        // The label switches as soon as the button is clicked.
        assertEquals("Retirer des favoris", add.text)

        // A newly opened screen, so the favourite is read back from storage.
        val favourites = open(FavouriteOfficesActivity::class.java)
        val list = shownList(favourites, "favourites")
        assertEquals(listOf("PARIS LOUVRE"), titles(list))
        assertTrue("Mes bureaux favoris" in shownTexts(favourites))
        val remove = openDetail(favourites, list, "PARIS LOUVRE", R.id.container_fragments_favourite_offices)
            .requireView().findViewById<TextView>(R.id.btn_add_remove_fav)
        assertEquals("Retirer des favoris", remove.text)
        remove.performClick()

        // Reopened after the removal; FavouriteOfficesNoContentFragment is what it shows when
        // there are no favourites.
        val again = open(FavouriteOfficesActivity::class.java)
        awaitMain("no favourites") {
            again.supportFragmentManager.findFragmentById(R.id.container_fragments_favourite_offices) as? FavouriteOfficesNoContentFragment
        }
    }

    @Test
    fun favouritesOnlyFilterListsTheFavourites() {
        val locator = locatorList()
        // Adds the favourite, and back then closes the detail to return to the locator's list.
        locatorDetail(locator, "PARIS LOUVRE").requireView().findViewById<View>(R.id.btn_add_remove_fav).performClick()
        locator.onBackPressed()
        // Restricts the locator's list to favourites.
        locator.findViewById<View>(R.id.image_locator_favourite).performClick()
        assertEquals(listOf("PARIS LOUVRE"), titles(shownList(locator, "favourites only") { it == listOf("PARIS LOUVRE") }))
    }

    @Test
    fun officeDetailOpenedWithItsId() {
        val intent = Intent(app, BureauxOfficeDetailsActivity::class.java).putExtra(BureauxOfficeDetailsActivity.POST_OFFICE_CODESITE, "751020")
        val detail = open(BureauxOfficeDetailsActivity::class.java, intent)
        // The detail fills in asynchronously, so the test waits for the office name before
        // checking the other fields.
        awaitMain("office 751020") { shownTexts(detail).takeIf { "Paris Bourse" in it } }
        assertTrue(shownTexts(detail).containsAll(listOf("29 rue Vivienne", "75002 Paris", "• Photocopieur")))
        assertEquals("29 rue Vivienne", detail.findViewById<TextView>(R.id.postOfficeStreet).text.toString())
        assertEquals("75002 Paris", detail.findViewById<TextView>(R.id.postOfficeCity).text.toString())
    }

    @Test
    fun unknownOfficeIdEndsTheDetail() {
        val intent = Intent(app, BureauxOfficeDetailsActivity::class.java).putExtra(BureauxOfficeDetailsActivity.POST_OFFICE_CODESITE, "999999")
        val detail = open(BureauxOfficeDetailsActivity::class.java, intent)
        // An unknown code site makes the activity finish and show a toast.
        awaitMain("unknown office") { detail.takeIf { it.isFinishing } }
        assertEquals("Ce bureau n'existe pas", ShadowToast.getTextOfLatestToast())
    }

    /**
     * DeviceGeocoder makes the geocoder present and answer a Paris address for any position.
     */
    @Test @Config(shadows = [DeviceGeocoder::class])
    fun retrievalPointsFilteredByDay() {
        val locator = locatorList()
        // The filter menu's choice of retrieval points, reloaded around the map's camera.
        locator.findViewById<View>(R.id.fab).performClick()
        // fab opens the filter menu, and fabLayout3 chooses retrieval points.
        locator.findViewById<View>(R.id.fabLayout3).performClick()
        val all = titles(shownList(locator, "retrieval points") { "TABAC DU LOUVRE" in it })
        assertTrue(all.toString(), "PARIS VAUGIRARD" in all)

        locator.findViewById<View>(R.id.filter_icon).performClick()
        val filter = awaitMain("filter screen") {
            locator.supportFragmentManager.findFragmentById(R.id.locator_full_screen_fragment_container)?.view
        }
        // The radio button inside the row is clicked, not the row itself.
        rows(filter.findViewById(R.id.list_jour))[6].findViewById<View>(R.id.radio_button).performClick() // Samedi
        filter.findViewById<View>(R.id.show_result).performClick()
        // Waits for a list without PARIS VAUGIRARD, which shows that the day filter was applied.
        val saturday = titles(shownList(locator, "open on Saturday") { "PARIS VAUGIRARD" !in it })
        assertTrue(saturday.toString(), "TABAC DU LOUVRE" in saturday)
    }

    /** The account's post-office favourites on the CCU stand-in, after sending it [ids] (as another device would). */
    private fun accountFavourites(customer: String, ids: String = "[]"): String {
        // Posts directly to the local server's favourites synchronisation and returns the raw
        // response body. With the default empty array the call serves to read back the account's
        // list.
        val c = java.net.URL("http://127.0.0.1:8080/ccu/v1/favoris/sync").openConnection() as java.net.HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Authorization", "Bearer t")
        // The JSON is built by string template, so customer and ids are inserted as given.
        c.outputStream.write("""{"customerId":"$customer","typefavo":"LOC_BP","ids":$ids}""".toByteArray())
        return c.inputStream.reader().readText()
    }

    @Test
    fun signedInFavouritesAreSyncedWithTheAccount() {
        // nanoTime makes the email different on each run, so each test signs in with a fresh
        // account.
        signIn("favoris-${System.nanoTime()}@example.test")
        val customer = fr.mivaro.lapostemobile.ccu.models.UserSetting.getInstance().userInfo!!.customerId!!
        // Puts 751020 on the account, with status 1 and the current time, before the app
        // synchronises.
        accountFavourites(customer, """[{"id":"751020","status":"1","timestamp":"${System.currentTimeMillis()}"}]""")
        // Opening the favourites screen brings the account's favourite into the app.
        assertEquals(listOf("PARIS BOURSE"), titles(shownList(open(FavouriteOfficesActivity::class.java), "account favourites")))

        // Adds PARIS LOUVRE, id 751010, from the locator's detail.
        locatorDetail(locatorList(), "PARIS LOUVRE").requireView().findViewById<View>(R.id.btn_add_remove_fav).performClick()
        // Polls the account until 751010 appears; 751020 must still be there too, so the account
        // keeps its earlier favourite.
        val kept = awaitMain("synced") { accountFavourites(customer).takeIf { "751010" in it } }
        assertTrue(kept, "751020" in kept)
    }

    @Test
    fun signedInFavouriteRemovedLeavesTheAccount() {
        signIn("favoris-${System.nanoTime()}@example.test")
        val customer = fr.mivaro.lapostemobile.ccu.models.UserSetting.getInstance().userInfo!!.customerId!!
        // The account starts with PARIS LOUVRE as its only favourite.
        accountFavourites(customer, """[{"id":"751010","status":"1","timestamp":"${System.currentTimeMillis()}"}]""")
        val favourites = open(FavouriteOfficesActivity::class.java)
        openDetail(favourites, shownList(favourites, "account favourites"), "PARIS LOUVRE", R.id.container_fragments_favourite_offices)
            .requireView().findViewById<View>(R.id.btn_add_remove_fav).performClick()
        // Polls until the account no longer holds 751010.
        awaitMain("removed from the account") { accountFavourites(customer).takeIf { "751010" !in it } }
    }
}
