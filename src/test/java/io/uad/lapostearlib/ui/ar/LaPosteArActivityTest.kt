/*
 * Robolectric tests that build LaPosteArActivity and check, only through its views, which dialog
 * and tool it shows and whether it finishes. Each test grants or withholds the camera permission,
 * builds the activity, then lets main-looper work run, using waitFor for views that change later.
 */
package io.uad.lapostearlib.ui.ar

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.TextView
import io.uad.lapostearlib.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The AR measure screen on this host, which has no AR camera: the code's own fallbacks. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LaPosteArActivityTest {

    /**
     * Polls the condition for up to 5 s, idling the paused main looper between checks so posted
     * work runs; on timeout it returns without failing, and the assertions after it report the
     * problem.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun deviceWithoutArShowsTheRulerAndTheNotCompatibleDialog() {
        // Granted up front because this test expects the not-compatible dialog, not the
        // camera-access one checked in the next test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // Unlike the other tests, this one starts the activity with the intent built by
        // ActivityHelper.
        val activity = Robolectric.buildActivity(LaPosteArActivity::class.java,
            LaPosteArActivity.ActivityHelper().getIntent(RuntimeEnvironment.getApplication())).setup().get()
        val dialog = activity.findViewById<View>(R.id.dialog)
        waitFor { dialog.visibility == View.VISIBLE }

        assertEquals("Votre appareil n'est pas compatible avec la réalité augmentée.",
            activity.findViewById<TextView>(R.id.tvDialogTitle).text.toString())
        // The ruler is awaited on its own since it may appear after the dialog; both are then
        // checked visible together.
        waitFor { activity.findViewById<View>(R.id.flRuler).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.flRuler).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.dialog).visibility)

        // isFinishing turns true as soon as finish() is called, so no lifecycle step is needed
        // before the check.
        activity.findViewById<View>(R.id.btDialogNegative).performClick() // "Quitter"
        assertTrue(activity.isFinishing)
    }

    @Test
    fun refusedCameraKeepsTheRulerAndExplainsWhy() {
        val controller = Robolectric.buildActivity(LaPosteArActivity::class.java).setup()
        val activity = controller.get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as LaPosteArFragment
        // The refusal is driven by hand: no permission was granted here, and -1 is
        // PackageManager.PERMISSION_DENIED.
        fragment.onRequestPermissionsResult(1, arrayOf(Manifest.permission.CAMERA), intArrayOf(-1))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.dialog).visibility)
        assertEquals("Accès à l'appareil photo", activity.findViewById<TextView>(R.id.tvDialogTitle).text.toString())
        activity.findViewById<View>(R.id.btDialogPositive).performClick() // "Rester": the ruler stays
        assertEquals(View.GONE, activity.findViewById<View>(R.id.dialog).visibility)
        assertTrue(!activity.isFinishing)
    }

    @Test
    fun turningThePhoneKeepsOneMeasureScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // recreate() destroys and rebuilds the activity as a rotation does; the restored fragments
        // must not be joined by a second LaPosteArFragment.
        val activity = Robolectric.buildActivity(LaPosteArActivity::class.java).setup().recreate().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, activity.supportFragmentManager.fragments.count { it is LaPosteArFragment })
    }

    @Test
    fun choosingTheRulerAsksFirstThenSwitchesToIt() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(LaPosteArActivity::class.java).setup().get()
        waitFor { activity.findViewById<View>(R.id.dialog).visibility == View.VISIBLE }
        // Closing this dialog first means the title read after the ruler click comes from the
        // change of measure.
        activity.findViewById<View>(R.id.btDialogPositive).performClick() // "Rester" on the not-compatible dialog

        activity.findViewById<View>(R.id.ivChoiceTypeButton).performClick()
        val types = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvChoiceType)
        // Measured and laid out by hand at 1080 by up to 400 px so the list creates its rows; with
        // no children, first would throw NoSuchElementException.
        types.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST))
        types.layout(0, 0, 1080, 400)
        val ruler = (0 until types.childCount).map { types.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvTitle).text == "Règle" }
        ruler.performClick()

        assertEquals("Changer de mesure ?", activity.findViewById<TextView>(R.id.tvDialogTitle).text.toString())
        activity.findViewById<View>(R.id.btDialogPositive).performClick() // "Changer"
        assertEquals(io.uad.lapostearlib.ui.ar.enums.ARStep.STOPPED, State.step)
        assertEquals(io.uad.lapostearlib.ui.ar.enums.LpConstructionType.RULER,
            (types.adapter as ConstructionTypeAdapter).currentType)
    }
}
