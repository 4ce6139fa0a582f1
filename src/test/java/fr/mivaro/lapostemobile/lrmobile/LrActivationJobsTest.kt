package fr.mivaro.lapostemobile.lrmobile

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import backend.BackendServer
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.api.awaitMain
import fr.mivaro.lapostemobile.features.lrmobile.LRMainActivityImpl
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.ui.LRSecondStepFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** LR activation as the ACTIVATE shortcut opens it (LRMainActivityImpl.open): step 1 with a typed barcode. */
@RunWith(RobolectricTestRunner::class)
class LrActivationJobsTest {

    @Before fun backend() { BackendServer.start() }

    @After fun stop() { stopKoin() }

    private fun openLr() = Robolectric.buildActivity(
        LRMainActivityImpl::class.java, Intent(RuntimeEnvironment.getApplication(), LRMainActivityImpl::class.java)
    ).setup().get()

    private fun LRMainActivityImpl.current(): Fragment? =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment

    private fun LRMainActivityImpl.typeAndValidate(code: String) {
        awaitMain("first step") { findViewById<EditText>(R.id.tvSearchCode) }.setText(code)
        findViewById<TextView>(R.id.ibSearchValidate).performClick()
    }

    @Test
    fun knownLetterGoesOnToTheDestinationStep() {
        val lr = openLr()
        lr.typeAndValidate("3L00000000017")
        awaitMain("second step") { lr.current() as? LRSecondStepFragment }
    }

    @Test
    fun unknownOrWrongCodeShowsTheError() {
        val lr = openLr()
        lr.typeAndValidate("3L99999999999")
        val alert = lr.findViewById<TextView>(R.id.infoTextAlert)
        awaitMain("server error") { alert.text.toString().takeIf { it.isNotEmpty() } }
        assertEquals(lr.getString(R.string.lr_not_valid_server), alert.text.toString())

        lr.typeAndValidate("ABC1234567890")
        assertEquals(lr.getString(R.string.lr_valid_code_error), alert.text.toString())
    }

    @Test
    fun alreadyActiveLetterSaysSoAndStaysOnStepOne() {
        val lr = openLr()
        lr.typeAndValidate("3L00000000031")
        val alert = lr.findViewById<TextView>(R.id.infoTextAlert)
        awaitMain("already used") { alert.text.toString().takeIf { it.isNotEmpty() } }
        assertEquals(lr.getString(R.string.lr_already_used), alert.text.toString())
        assertEquals(null, lr.current() as? LRSecondStepFragment)
    }
}
