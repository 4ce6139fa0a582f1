package fr.mivaro.lapostemobile.reex

import android.content.Intent
import backend.BackendServer
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.api.awaitMain
import fr.mivaro.lapostemobile.reex.activities.RXMainActivity
import fr.mivaro.lapostemobile.reex.fragments.RXPresentationFragment
import fr.mivaro.lapostemobile.reex.models.RXDataModel
import fr.mivaro.lapostemobile.reex.models.RXHonorModel
import fr.mivaro.lapostemobile.api.data.order.Contact
import fr.mivaro.mcommercelib.reex.model.RXAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Mail forwarding (REEX) as Android starts it with the real app (the reminder's extra): its first step with the prices from the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ReexJobsTest {
    @After
    fun stop() {
        fr.mivaro.lapostemobile.testing.signOut()
        org.koin.core.context.stopKoin()
    }

    @Test
    fun temporaryForwardingShowsItsPresentationWithThePrices() {
        BackendServer.start()
        val intent = Intent(RuntimeEnvironment.getApplication(), RXMainActivity::class.java)
            .putExtra(RXMainActivity.ARG_PREVENT_ME, "reexTEMP")
        val a = Robolectric.buildActivity(RXMainActivity::class.java, intent).setup().get()
        assertTrue(a.supportFragmentManager.findFragmentById(R.id.rx_container) is RXPresentationFragment)
        val temp = RXDataModel.getInstance().rxTempDataModel
        awaitMain("prices") { temp.priceRxTempNationalOneMonth.takeIf { it > 0f } }
        assertEquals(29f, temp.priceRxTempNationalOneMonth)
        assertEquals(119f, temp.priceRxTempNationalTwelveMonths)
        assertFalse(a.isFinishing)
    }

    @Test
    fun aFilledTemporaryFormFromTheShopGoesToTheCartThenOpensIt() {
        assertEquals("TN", fillThenPay(RXDataModel.RXMainType.RX_TEMP, "53")["contractType"].asString)
    }

    @Test
    fun aFilledDefinitiveFormFromTheShopGoesToTheCartThenOpensIt() {
        assertEquals("DN", fillThenPay(RXDataModel.RXMainType.RX_DEF, "54")["contractType"].asString)
    }

    /** Signed in, the form the shop opens, filled as its steps leave it, paid: the contract the cart stand-in got. */
    private fun fillThenPay(main: RXDataModel.RXMainType, typeId: String): com.google.gson.JsonObject {
        BackendServer.start()
        fr.mivaro.lapostemobile.testing.signIn()
        val app = RuntimeEnvironment.getApplication()
        fun address(street: String, cp: String, city: String) = RXAddress().apply { setStreetNumber(street); setPostCode(cp); setLocality(city); setCountry("FRANCE") }
        val model = RXDataModel.getInstance().apply { rxMainType = main; reset() }
        model.rxDefDataModel.apply { setRxdefDuration(RXDataModel.RXDEFDuration.SIX_MONTHS); setPrice_rx_def_national_six_months(59f) }
        model.tempOrDefDataModel.apply {
            setOriginAddress(address("12 RUE DE RIVOLI", "75001", "PARIS"))
            setDestinationAddress(address("3 PLACE BELLECOUR", "69002", "LYON"))
            setBeneficiaries(listOf(Contact("1", "Jean", "Martin", "M", "")))
            setRXHonorModel(RXHonorModel.getInstance())
            setStartedDate(java.util.Date()); setEndDate(java.util.Date(System.currentTimeMillis() + 30L * 86_400_000)); setPrice(29f); setDuration(1)
        }
        shadowOf(app).clearNextStartedActivities()
        val intent = Intent(app, RXMainActivity::class.java).putExtra(RXMainActivity.ARG_COMING_FROM_BOUTIQUE, true).putExtra(RXMainActivity.ARG_REEX_TYPE_ID, typeId)
        val a = Robolectric.buildActivity(RXMainActivity::class.java, intent).setup().get()
        a.findViewById<android.view.View>(R.id.btn_payment).performClick()
        val cart = awaitMain("cart") { shadowOf(app).nextStartedActivity }
        assertEquals(fr.mivaro.mcommercelib.ui.activities.CartActivity::class.java.name, cart.component!!.className)
        val email = fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences.getInstance(app).getString(app, "CURRENT_EMAIL", "")
        val sent = backend.LegacyShippingBackend.REEX_CARTS[email]!!.last()
        assertTrue(sent.toString().contains("BELLECOUR") && sent.toString().contains("RIVOLI") && sent.toString().contains("Martin"))
        return sent
    }

    @Test
    fun remindMeOnAChosenDateSetsTheAlarmWhoseNotificationReopensTheForwarding() {
        BackendServer.start()
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, RXMainActivity::class.java).putExtra(RXMainActivity.ARG_PREVENT_ME, "reexTEMP")
        val a = Robolectric.buildActivity(RXMainActivity::class.java, intent).setup().get()
        val field = a.findViewById<fr.mivaro.lapostemobile.reex.custom.RXCustomInputTextLayout>(R.id.rx_prevent_me_text)
        field.editText.performClick()
        val picker = org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.DatePickerDialog
        val day = java.util.Calendar.getInstance().apply { add(java.util.Calendar.DATE, 3) }
        picker.updateDate(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH), day.get(java.util.Calendar.DAY_OF_MONTH))
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        a.findViewById<android.view.View>(R.id.rx_btn_prevenez_moi).performClick()
        val alarm = shadowOf(app.getSystemService(android.app.AlarmManager::class.java)).nextScheduledAlarm!!
        assertEquals(day.get(java.util.Calendar.DAY_OF_YEAR), java.util.Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }.get(java.util.Calendar.DAY_OF_YEAR))
        fr.mivaro.lapostemobile.reex.service.AlarmReceiver().onReceive(app, shadowOf(alarm.operation).savedIntent)
        val shown = shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).allNotifications.single()
        org.junit.Assert.assertNotNull(app.getSystemService(android.app.NotificationManager::class.java).getNotificationChannel(shown.channelId))
        assertEquals("Votre réexpédition temporaire arrive bientôt à échéance.", shown.extras.getString(android.app.Notification.EXTRA_TEXT))
        assertEquals(RXMainActivity::class.java.name, shadowOf(shown.contentIntent).savedIntents.last().component!!.className)
    }
}
