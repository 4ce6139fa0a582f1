package fr.mivaro.lapostemobile.features.newcolissimo

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.api.awaitMain
import fr.mivaro.lapostemobile.config.LPConfigProvider
import fr.mivaro.lapostemobile.features.newcolissimo.activities.ColissimoMainActivity
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.Colissimo
import fr.mivaro.lapostemobile.features.shortcuts.ShortcutsActivity
import fr.mivaro.lapostemobile.ui.edittext.CustomAutoCompleteText
import fr.mivaro.lapostemobile.ui.edittext.CustomEditText
import fr.mivaro.lapostemobile.ui.radiogroup.CustomRadioGroup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Sending a parcel: the services menu opens the Colissimo wizard, whose steps talk to the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ColissimoJobsTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        BackendServer.start()
        LPConfigProvider.initContext(app)
        ColissimoManager.colissimo = Colissimo() // as in a new process: no parcel under way
    }

    @After
    fun stop() {
        stopKoin()
    }

    private fun View.findText(text: String): View? {
        if (this is TextView && this.text.toString() == text) return this
        if (this is android.view.ViewGroup) for (i in 0 until childCount) getChildAt(i).findText(text)?.let { return it }
        return null
    }

    /** The services menu's "Envoyer un Colissimo" entry loads the settings and countries, then opens the wizard. */
    private fun openWizard(): ColissimoMainActivity {
        val menu = Robolectric.buildActivity(ShortcutsActivity::class.java).setup().get()
        val list = awaitMain("menu") { menu.findViewById<RecyclerView>(R.id.rvShorcuts)?.takeIf { it.childCount > 0 } }
        var entry = list.findText("Envoyer un Colissimo")!!
        while (!entry.hasOnClickListeners()) entry = entry.parent as View
        entry.performClick()
        val intent = awaitMain("wizard started") { shadowOf(app).nextStartedActivity }
        assertEquals(ColissimoMainActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(ColissimoMainActivity::class.java, intent).setup().get()
    }

    private fun ColissimoMainActivity.step() =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_coli) as NavHostFragment).navController.currentDestination!!.id

    /** Step 1: the default countries (France to France), "next" checks the max weight and customs. */
    private fun toStep2(): ColissimoMainActivity {
        val wizard = openWizard()
        assertEquals(R.id.coli_firstStepFragment, wizard.step())
        wizard.findViewById<View>(R.id.nextStep).performClick()
        awaitMain("step 2") { wizard.step().takeIf { it == R.id.coli_secondStepFragment } }
        return wizard
    }

    /** Step 2: weight 2,5 kg typed, the formats priced for it by the backend, the first format chosen. */
    private fun toStep3(): ColissimoMainActivity {
        val wizard = toStep2()
        val weight = wizard.findViewById<EditText>(R.id.editWeight)
        weight.requestFocus()
        weight.setText("2,5")
        weight.onEditorAction(EditorInfo.IME_ACTION_DONE)
        val formats = awaitMain("formats") { wizard.findViewById<RecyclerView>(R.id.recycler_list_format).takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        formats.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        formats.layout(0, 0, 1080, formats.measuredHeight)
        assertNotNull("${weight.text}", formats.findText("Standard"))
        formats.getChildAt(0).performClick()
        wizard.findViewById<View>(R.id.nextStep).performClick()
        awaitMain("step 3") { wizard.step().takeIf { it == R.id.coli_third_step_form } }
        return wizard
    }

    @Test
    fun menuOpensWizardAndStep1CountriesLeadToStep2() {
        toStep2()
        assertEquals("FR", ColissimoManager.colissimo.arrivalCountry?.isocode)
    }

    @Test
    fun step2WeightAndFormatAreKeptForTheParcel() {
        toStep3()
        assertEquals(2500, ColissimoManager.colissimo.weight)
        assertEquals("F_STD", ColissimoManager.colissimo.formatColissimo)
    }

    /** Step 3: the sender's form, as a user fills it in (the phone goes into the field's own input). */
    private fun fillSender(wizard: ColissimoMainActivity, lastName: String, street: String) {
        wizard.findViewById<CustomRadioGroup>(R.id.crgMrsMr).setSelectedItem(0)
        wizard.findViewById<CustomEditText>(R.id.cetLastName).setText(lastName)
        wizard.findViewById<CustomEditText>(R.id.cetFirstName).setText("Claire")
        wizard.findViewById<CustomEditText>(R.id.cetPostalCode).setText("75001")
        wizard.findViewById<CustomEditText>(R.id.cetCity).setText("PARIS")
        wizard.findViewById<CustomAutoCompleteText>(R.id.cetStreetNumber).setText(street)
        wizard.findViewById<View>(R.id.cetPhoneNumber).findViewById<EditText>(R.id.inputPhoneNumber).setText("0612345678")
        wizard.findViewById<View>(R.id.nextStep).performClick()
    }

    @Test
    fun step3SenderAddressCheckedByTheBackendLeadsToTheAlertStep() {
        val wizard = toStep3()
        fillSender(wizard, "Martin", "12 RUE DE RIVOLI")
        awaitMain("alert step") { wizard.step().takeIf { it == R.id.coli_third_step_alert } }
        assertEquals("75001", ColissimoManager.colissimo.senderAddress.postalCode)
    }

    @Test
    fun step3RefusesAFormWithoutLastName() {
        val wizard = toStep3()
        fillSender(wizard, "", "12 RUE DE RIVOLI")
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        assertEquals(R.id.coli_third_step_form, wizard.step())
    }
}
