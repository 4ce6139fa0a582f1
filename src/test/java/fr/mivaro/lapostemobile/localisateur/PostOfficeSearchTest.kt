/*
 * Checks PostOfficeRepository against BackendServer under Robolectric: office search near a
 * position, search by town or postal code, office detail by site code, and pickup points near a
 * position. setUp builds a fresh repository before each test, with a remote manager that finds no
 * pickups, so those results depend only on the bureau services. The pickup test builds its own
 * repository around a LocationRemoteManager. Answers arrive through Rx Single observers or
 * callback observers, and await turns each into a plain value or an AssertionError.
 */
package fr.mivaro.lapostemobile.localisateur

import backend.BackendServer
import fr.mivaro.lapostemobile.config.LPConfigProvider
import fr.mivaro.lapostemobile.database.DatabaseManager
import fr.mivaro.lapostemobile.localisateur.domain.PickupLocation
import fr.mivaro.lapostemobile.localisateur.domain.model.OpeningHoursLimitHours
import fr.mivaro.lapostemobile.localisateur.domain.model.PostalElement
import fr.mivaro.lapostemobile.localisateur.domain.model.PostalElementType
import fr.mivaro.lapostemobile.localisateur.manager.newmanager.ILocationRemoteManager
import fr.mivaro.lapostemobile.localisateur.manager.newmanager.LocationRemoteManager
import fr.mivaro.lapostemobile.localisateur.domain.model.PickupType
import fr.mivaro.lapostemobile.localisateur.repository.PostOfficeRepository
import fr.mivaro.lapostemobile.localisateur.service.auth.AuthService
import fr.mivaro.lapostemobile.localisateur.service.bureaux.BureauService
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.atomic.AtomicReference

/** The office searches and the office detail, through PostOfficeRepository and the bureau web services of the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PostOfficeSearchTest {

    /**
     * Rebuilt by setUp before each test, so no test sees another test's repository.
     */
    private lateinit var repository: PostOfficeRepository

    @Before
    fun setUp() {
        // The backend is started first, so the calls the tests make have a server to answer them.
        BackendServer.start()
        val app = RuntimeEnvironment.getApplication()
        LPConfigProvider.initContext(app)
        // Both pickup queries answer an empty list at once, so any pickup lookup the repository
        // makes adds nothing to these results.
        val noPickups = object : ILocationRemoteManager {
            override fun getPickupsByPosition(lat: Double, lon: Double): Single<List<PickupLocation>> = Single.just(emptyList())
            override fun getPickupsByAddress(searchAddress: String): Single<List<PickupLocation>> = Single.just(emptyList())
        }
        // The favorites helper comes from the app database, and
        // officeDetailByIdHasTheWeekCalendarAndLimitTimes expects the office not to be marked as a
        // favorite.
        repository = PostOfficeRepository(AuthService(app), BureauService(app), DatabaseManager.getInstance(app).favoriteHelper, noPickups)
    }

    /** Runs the main looper (where Retrofit delivers) until the observer gets its answer. */
    private fun <T> await(call: (SingleObserver<T>) -> Unit): T {
        // Success and error share one slot: a value or a Throwable. Null means no answer yet,
        // which is what the wait loop below polls for.
        val result = AtomicReference<Any>()
        call(object : SingleObserver<T> {
            override fun onSubscribe(d: Disposable) {}
            // T & Any means the delivered value is never null, so a stored null can only mean that
            // nothing has arrived.
            override fun onSuccess(t: T & Any) { result.set(t) }
            override fun onError(e: Throwable) { result.set(e) }
        })
        // The wait is capped at ten seconds of wall-clock time, counted from the subscription.
        val end = System.currentTimeMillis() + 10_000
        while (result.get() == null && System.currentTimeMillis() < end) {
            // Runs the tasks queued on the main looper, where the responses are delivered, then
            // sleeps briefly so the network work can progress.
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        val value = result.get()
        // An onError ends the test as an AssertionError wrapping the cause.
        // unknownOfficeIdIsAnError catches it with runCatching.
        if (value is Throwable) throw AssertionError(value)
        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    @Test
    fun officesNearAPositionComeNearestFirstWithTodaysHours() {
        // The point is in Paris. The five ids are expected in order of distance from it, and the
        // first office carries today's hours as OpeningHoursLimitHours.
        val offices = await<List<PostalElement>> { repository.getPostOfficesByPosition(48.8655, 2.3425).subscribe(it) }
        assertEquals(listOf("751010", "751020", "751150", "692010", "132010"), offices.map { it.id })
        assertEquals("Paris Louvre", offices[0].name)
        assertTrue(offices[0].openingHours is OpeningHoursLimitHours)
        assertEquals(PostalElementType.PostOffice, offices[0].type)
    }

    @Test
    fun aPositionInLyonPutsLyonFirst() {
        // With a point in Lyon, only the first id is checked: the nearest office changes with the
        // position.
        val offices = await<List<PostalElement>> { repository.getPostOfficesByPosition(45.76, 4.83).subscribe(it) }
        assertEquals("692010", offices[0].id)
    }

    @Test
    fun searchByTownOrPostalCode() {
        // The first argument is the town and the second the postal code. Each search fills one and
        // leaves the other empty, and the observer is passed in rather than subscribed.
        val byTown = await<List<PostalElement>> { repository.getPostOfficesByKeyword("lyon", "", it) }
        assertEquals(listOf("692010"), byTown.map { it.id })
        val byCode = await<List<PostalElement>> { repository.getPostOfficesByKeyword("", "75015", it) }
        assertEquals(listOf("751150"), byCode.map { it.id })
    }

    @Test
    fun searchWithNoMatchGivesAnEmptyList() {
        // A town with no office answers an empty list through onSuccess, not an error, so await
        // returns normally.
        val none = await<List<PostalElement>> { repository.getPostOfficesByKeyword("Brest", "", it) }
        assertTrue(none.isEmpty())
    }

    @Test
    fun officeDetailByIdHasTheWeekCalendarAndLimitTimes() {
        val office = await<PostalElement> { repository.getLocationDetailsBySiteCode("751010", PostalElementType.PostOffice, it) }
        assertEquals("52 rue du Louvre", office.address)
        // The calendar holds seven entries, one per day of the week.
        assertEquals(7, office.listeHoursCalender!!.size)
        assertTrue(office.showCalender)
        val hours = office.openingHours as OpeningHoursLimitHours
        // This only checks that the hours in openingHours and the first calendar entry are either
        // both empty or both non-empty.
        assertTrue(hours.horaires.isNotEmpty() == (office.listeHoursCalender!![0].horaires.isNotEmpty()))
        assertFalse(office.isFavorite)
        // The detail carries a database model even though the office is not a favorite.
        assertTrue(office.databaseModel != null)
    }

    @Test
    fun unknownOfficeIdIsAnError() {
        // The unknown id has to reach onError: await rethrows it, and runCatching turns it into a
        // failure result.
        val failure = runCatching {
            await<PostalElement> { repository.getLocationDetailsBySiteCode("999999", PostalElementType.PostOffice, it) }
        }
        assertTrue(failure.isFailure)
    }

    @Test
    fun pickupPointsNearAPositionComeFromThePudoBackendNearestFirst() {
        val app = RuntimeEnvironment.getApplication()
        // The pickup backend URL gets a trailing slash appended, because Retrofit base URLs must
        // end with '/'.
        val pudo = LocationRemoteManager.getInstance(LPConfigProvider.get().pickupPudoBackendUrl + "/", "local-places-key")
        val withPickups = PostOfficeRepository(AuthService(app), BureauService(app), DatabaseManager.getInstance(app).favoriteHelper, pudo)
        val points = await<List<PostalElement>> { withPickups.getPickupsByPosition(48.8690, 2.3412).subscribe(it) }
        // The two points are expected nearest first. The first is a Consigne, and the second's
        // address begins with its street name.
        assertEquals(listOf("CS75002", "PR75001"), points.map { it.id })
        assertEquals(PostalElementType.Pickup(PickupType.Consigne), points[0].type)
        assertTrue(points[1].address.startsWith("rue de Rivoli"))
    }
}
