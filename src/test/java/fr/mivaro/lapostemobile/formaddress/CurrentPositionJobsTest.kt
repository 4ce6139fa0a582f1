/*
 * Checks that the address form can be filled from the device's position. A signed-in user opens
 * the postal-address screen and the form's getCurrentLocation is called. The fetch-address service
 * is then run by hand with a fixed position. The test then waits on the main thread until the
 * geocoded fields show up. The location mode is set before the screen is built, and the service
 * runs only after the form has asked for the location.
 */
package fr.mivaro.lapostemobile.formaddress

import android.content.Intent
import android.location.Location
import android.provider.Settings
import android.widget.EditText
import backend.BackendServer
import fr.mivaro.lapostemobile.api.awaitMain
import fr.mivaro.lapostemobile.ccu.ModifyAdressPostaleActivity
import fr.mivaro.lapostemobile.formaddress.custom.GenericForm
import fr.mivaro.lapostemobile.formaddress.service.FetchAddressIntentService
import fr.mivaro.lapostemobile.testing.signIn
import fr.mivaro.lapostemobile.testing.signOut
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The address form's current position: the device's position, reverse-geocoded by the declared service, fills the form. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [fr.mivaro.lapostemobile.localisateur.DeviceGeocoder::class])
class CurrentPositionJobsTest {
    /**
     * Runs after every test, so no session or dependency container carries over into the next
     * test.
     */
    @After
    fun stop() {
        signOut()
        // Koin keeps one global context per process, and the next test's application must be able
        // to start it again.
        org.koin.core.context.stopKoin()
    }

    @Test
    fun theCurrentPositionFillsTheAddressForm() {
        val app = RuntimeEnvironment.getApplication()
        // The app's calls go to this local backend, including the calls made during sign-in.
        BackendServer.start()
        // Signing out first gives a fresh session even if an earlier test left a user signed in.
        signOut()
        signIn()
        // High accuracy is written into the secure settings the platform reads for location mode,
        // so location counts as switched on.
        Settings.Secure.putInt(app.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY)
        val a = Robolectric.buildActivity(ModifyAdressPostaleActivity::class.java).setup().get()
        a.findViewById<GenericForm>(R.id.form).getCurrentLocation()
        // Play services' last known position, handed to the service as its location client does
        val position = Location("fused").apply { latitude = 48.8606; longitude = 2.3376 }
        // Only create and handleIntent are run, with no real start, so the intent is handled at
        // once on this thread.
        Robolectric.buildIntentService(FetchAddressIntentService::class.java, Intent(app, FetchAddressIntentService::class.java)
            .putExtra("com.google.android.gms.location.sample.locationaddress.LOCATION_DATA_EXTRA", position)).create().handleIntent()
        // Waits until the postal code field reads 75001. Street and locality are read only after
        // that.
        awaitMain("position filled in") { a.findViewById<EditText>(R.id.postal_code).text.toString().takeIf { it == "75001" } }
        assertEquals("99 RUE DE RIVOLI", a.findViewById<EditText>(R.id.street_id).text.toString())
        assertEquals("PARIS", a.findViewById<EditText>(R.id.locality_id).text.toString())
    }
}
