/*
 * Exercises favourite post offices against BackendServer. Office details come from
 * PostOfficeRepository, and one of them is stored through FavouritesDatabaseService on the app's
 * FavoriteTableHelper. The repository's later lookups must then mark that office as favourite, and
 * stop doing so once it is removed. setUp starts the server and initialises LPConfigProvider
 * before it builds the services. The second test asks the remote favourites service for a customer
 * who has none. await turns callback results into plain values by pumping the main looper.
 */
package fr.mivaro.lapostemobile.localisateur

import backend.BackendServer
import fr.mivaro.lapostemobile.config.LPConfigProvider
import fr.mivaro.lapostemobile.database.DatabaseManager
import fr.mivaro.lapostemobile.database.FavoriteTableHelper
import fr.mivaro.lapostemobile.domain.model.FavouriteType
import fr.mivaro.lapostemobile.framework.remote.database.FavouritesDatabaseService
import fr.mivaro.lapostemobile.framework.remote.favourites.FavouritesRemoteService
import fr.mivaro.lapostemobile.localisateur.domain.PickupLocation
import fr.mivaro.lapostemobile.localisateur.domain.model.PostalElement
import fr.mivaro.lapostemobile.localisateur.domain.model.PostalElementType
import fr.mivaro.lapostemobile.localisateur.manager.newmanager.ILocationRemoteManager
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

/**
 * Adding and removing a favourite office: kept in SQLite through FavoriteTableHelper, listed by the favourites
 * service, and seen by the office searches; the CCU favourites list of a customer who has none is empty.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FavouriteOfficesTest {

    private lateinit var offices: PostOfficeRepository
    private lateinit var helper: FavoriteTableHelper
    /**
     * Wraps the same helper that the repository is given, so a row written here is what the
     * repository reads when it marks favourites.
     */
    private lateinit var local: FavouritesDatabaseService

    @Before
    fun setUp() {
        // Started first, before the config and the services that the tests send requests through.
        BackendServer.start()
        val app = RuntimeEnvironment.getApplication()
        // Initialised before the services are built; the second test also reads ccuSynchro from
        // it.
        LPConfigProvider.initContext(app)
        helper = DatabaseManager.getInstance(app).favoriteHelper
        local = FavouritesDatabaseService(helper)
        // This manager answers any position or address with an empty list, so the repository gets
        // no pickup points from it.
        val noPickups = object : ILocationRemoteManager {
            override fun getPickupsByPosition(lat: Double, lon: Double): Single<List<PickupLocation>> = Single.just(emptyList())
            override fun getPickupsByAddress(searchAddress: String): Single<List<PickupLocation>> = Single.just(emptyList())
        }
        offices = PostOfficeRepository(AuthService(app), BureauService(app), helper, noPickups)
    }

    /**
     * Runs call with an observer that stores either the success value or the error in one slot,
     * then polls that slot. It idles the main looper every 20 ms for up to 10 s, because results
     * can be delivered on the main thread. An error is rethrown as an AssertionError so the test
     * fails with its cause.
     */
    private fun <T> await(call: (SingleObserver<T>) -> Unit): T {
        val result = AtomicReference<Any>()
        call(object : SingleObserver<T> {
            override fun onSubscribe(d: Disposable) {}
            override fun onSuccess(t: T & Any) { result.set(t) }
            override fun onError(e: Throwable) { result.set(e) }
        })
        val end = System.currentTimeMillis() + 10_000
        while (result.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        val value = result.get()
        if (value is Throwable) throw AssertionError(value)
        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    /**
     * Fetches an office's full detail by site code. isFavorite on the result reflects the database
     * at the moment of the call, so calling it again after a change sees the change.
     */
    private fun detail(id: String) = await<PostalElement> { offices.getLocationDetailsBySiteCode(id, PostalElementType.PostOffice, it) }

    @Test
    fun addedFavouriteIsListedAndMarkedThenRemoved() {
        // databaseModel is the detail's row form, and inserting it is how this test adds the
        // favourite.
        local.insertFavourite(detail("751020").databaseModel!!)

        // single() also proves that the insert made exactly one LOC_BP row.
        val listed = local.getAllFavouritesByType("LOC_BP").single()
        assertEquals("751020", listed.id)
        assertEquals("Paris Bourse", listed.name)
        // The stored row keeps the name and coordinates of the detail it came from.
        assertEquals(48.8695, listed.latitude, 1e-6)
        assertTrue(detail("751020").isFavorite)
        // A position search near both offices. sortedBy puts 751020 first because false sorts
        // before true, so the expected list reads the favourite first and then 751010, which is
        // not a favourite.
        val near = await<List<PostalElement>> { offices.getPostOfficesByPosition(48.87, 2.34).subscribe(it) }
        assertEquals(listOf(true, false), near.filter { it.id == "751020" || it.id == "751010" }.sortedBy { it.id != "751020" }.map { it.isFavorite })

        // After removal the table holds no LOC_BP row, and a fresh detail lookup is no longer
        // marked.
        local.removeFavourite("751020")
        assertTrue(local.getAllFavouritesByType("LOC_BP").isEmpty())
        assertFalse(detail("751020").isFavorite)
    }

    @Test
    fun customerWithoutFavouritesGetsAnEmptyListFromTheSync() {
        // Built on the configured ccuSynchro base with "/" appended.
        val remote = FavouritesRemoteService(LPConfigProvider.get().ccuSynchro + "/")
        // blockingGet waits on the call itself, so no looper pumping is needed here.
        assertTrue(remote.getFavoriteOffices("client-sans-favori", FavouriteType.PostOffice, "Bearer jeton").blockingGet().isEmpty())
    }
}
