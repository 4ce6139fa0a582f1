/*
 * Checks the LR barcode lookup and the activation call without any screen, through NetworkModule's
 * tracking remote shared by TrackingUseCase and PapLRRemoteDataSource. setUp starts BackendServer
 * and hands LPConfigProvider the context before building the remote. Within the activation test,
 * the server keeps a letter's state between calls. After activation, a lookup reports it ACTIVE, a
 * repeat by the same ccuid answers 208, another ccuid gets 409, and an unknown code gets 404.
 */
package fr.mivaro.lapostemobile.lrmobile

import backend.BackendServer
import fr.mivaro.lapostemobile.config.LPConfigProvider
import fr.mivaro.lapostemobile.lrmobile.business.domain.mappers.TrackingMapper
import fr.mivaro.lapostemobile.lrmobile.business.interactors.TrackingUseCase
import fr.mivaro.lapostemobile.lrmobile.di.NetworkModule
import fr.mivaro.lapostemobile.lrmobile.framework.datasource.PapLRRemoteDataSource
import fr.mivaro.lapostemobile.lrmobile.framework.datasource.TrackingRemoteDataSource
import fr.mivaro.lapostemobile.sercadia.domain.GenericAddressModel
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The LR barcode check and activation, through the LR module's network wiring, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LrActivationTest {

    private lateinit var tracking: TrackingUseCase
    private lateinit var papLr: PapLRRemoteDataSource

    @Before
    fun setUp() {
        BackendServer.start()
        LPConfigProvider.initContext(RuntimeEnvironment.getApplication())
        val remote = NetworkModule.provideTrackingRemote()
        tracking = TrackingUseCase(TrackingRemoteDataSource(remote, TrackingMapper()))
        papLr = PapLRRemoteDataSource(remote)
    }

    /**
     * Collects the lookup flow; single() fails unless it emits exactly one result.
     */
    private fun check(code: String) = runBlocking { tracking.executeTrackingShipment(code).toList().single() }

    /**
     * Builds a Paris address whose email is made from the first name.
     */
    private fun address(first: String, last: String) = GenericAddressModel().apply {
        firstName = first; lastName = last; streetNumber = "12 rue de la Paix"; postCode = "75002"
        city = "PARIS"; locality = "PARIS"; country = "France"; email = "$first@example.test"
    }

    private fun activate(code: String, ccuid: String) = runBlocking {
        // The first address is the recipient and the second the sender;
        // activationMakesTheLetterActiveForItsOwnerOnly reads the recipient back as Jean Martin.
        papLr.activateLR(ccuid, address("Jean", "Martin"), address("Marie", "Durand"), code, "token-$ccuid")
    }

    @Test
    fun activableLetterIsFound() {
        val result = check("3L00000000017")
        assertEquals("ACTIVABLE", result.data!!.services!![0].status)
        assertEquals("3L00000000017", result.data!!.idShip)
    }

    @Test
    fun wrongOrUnknownCodesGiveTheirErrors() {
        // An unknown well-formed code is not found, while a code of the wrong form and a short one
        // are both reported as not valid.
        assertEquals("LR_NOT_FOUND_MSG", check("3L99999999999").genericError!!.errorMessage)
        assertEquals("LR_NOT_VALID", check("3P00000000048").genericError!!.errorMessage)
        assertEquals("LR_NOT_VALID", check("ABC").genericError!!.errorMessage)
    }

    @Test
    fun activationMakesTheLetterActiveForItsOwnerOnly() {
        // The first activation is expected to answer 201 (created).
        assertEquals(201, activate("3L00000000024", "ccu-1").code())
        val shipment = check("3L00000000024").data!!
        assertEquals("ACTIVE", shipment.services!![0].status)
        assertEquals("Jean Martin", shipment.contextData!!.papLr!!.recipientAddress!!.name)
        assertEquals(208, activate("3L00000000024", "ccu-1").code())
        assertEquals(409, activate("3L00000000024", "ccu-2").code())
        assertEquals(404, activate("3L99999999999", "ccu-1").code())
    }
}
