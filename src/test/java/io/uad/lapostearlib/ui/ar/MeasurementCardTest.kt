/*
 * Robolectric tests of the measurement card's text in the French locale, which is why the expected
 * figures use decimal commas. A bare FragmentActivity hosts CardFragment, whose show turns a list
 * of side lengths and a height into base and cylinder measurements and hands them to
 * updateRectangleBaseMeasurementCard. Each test sets State.step before calling show, since the
 * expected text differs between drawing and validated.
 */
package io.uad.lapostearlib.ui.ar

import android.os.Looper
import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import io.uad.lapostearlib.R
import io.uad.lapostearlib.ui.ar.enums.ARStep
import io.uad.lapostearlib.ui.ar.enums.LpConstructionType
import io.uad.lapostearlib.ui.ar.node.base.measurement.LpPolygonMeasurement
import io.uad.lapostearlib.ui.ar.node.cylinder.LpCylinderNode.LpCylinderNodeState
import io.uad.lapostearlib.ui.ar.node.cylinder.measurement.LpCylinderMeasurement
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The measurement card of the AR screen: which sides are named length and width, units, and the totals once validated. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, qualifiers = "fr-rFR")
class MeasurementCardTest {

    /** The AR screen's UI base, fed with measurements as the AR fragment feeds it every frame. */
    class CardFragment : LaPosteArUiFragment() {
        /**
         * Perimeter is the sum of the sides and area the first two sides multiplied, a missing
         * side counting 0; volume is area times height. Sides 0.4, 0.3, 0.4, 0.3 with height 0.25
         * give 1.4 m, 0.12 m² and 0.03 m³, shown as 140 cm, 1200 cm² and 30000 cm³.
         */
        fun show(lengths: List<Float>, height: Float, state: LpCylinderNodeState, type: LpConstructionType) {
            val base = LpPolygonMeasurement(lengths.sum(), (lengths.getOrNull(0) ?: 0f) * (lengths.getOrNull(1) ?: 0f), lengths, listOf())
            currentConstructionType = type
            updateRectangleBaseMeasurementCard(LpCylinderMeasurement(base.area * height, height, base), base, state, type)
        }
        /**
         * The AR hooks do nothing, so the fragment runs with no AR scene and only the card code is
         * exercised.
         */
        override fun startARNextStep() {}
        override fun onAddButtonClick() {}
        override fun initArFragment(view: View) {}
        override fun cancelPreviousStep() = false
        override fun reset(constructionType: LpConstructionType, resetPlane: Boolean) {}
    }

    private fun card(): Pair<CardFragment, FragmentActivity> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = CardFragment()
        // commitNow adds the fragment synchronously, so its views exist once card returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return fragment to activity
    }

    private fun text(activity: FragmentActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun whileDrawingTheLongerSideIsTheLengthAndTheMissingOnesAreZero() {
        val (fragment, activity) = card()
        State.step = ARStep.DRAWING
        fragment.show(listOf(0.3f), 0f, LpCylinderNodeState.DRAWING_BASE, LpConstructionType.CUBE)

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.clParcelSize).visibility)
        // Compared after Html.fromHtml, so both sides are plain rendered text.
        assertEquals(Html.fromHtml("Longueur : 30,00 cm x Largeur : 0,00 cm x Hauteur : 0,00 cm").toString(), text(activity, R.id.tvMeasurement))

        fragment.show(listOf(0.3f, 6.2f), 0f, LpCylinderNodeState.DRAWING_BASE, LpConstructionType.RECTANGLE)
        // With sides 0.3 and 6.2 the longer one, 6.2, is named Longueur; the unit follows the
        // size, 30,00 cm against 6,20 m.
        assertEquals("Largeur : 30,00 cm x Longueur : 6,20 m", text(activity, R.id.tvMeasurement))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tvArea).visibility)
    }

    @Test
    fun validatedMeasuresShowTheirTotals() {
        val (fragment, activity) = card()
        State.step = ARStep.VALIDATED
        fragment.show(listOf(0.4f, 0.3f, 0.4f, 0.3f), 0f, LpCylinderNodeState.FINISHED, LpConstructionType.RECTANGLE)
        assertEquals("Périmètre : 140,00 cm", text(activity, R.id.tvPerimeter))
        assertEquals("Surface : 1200,00 cm²", text(activity, R.id.tvArea))

        fragment.show(listOf(0.4f, 0.3f, 0.4f, 0.3f), 0.25f, LpCylinderNodeState.FINISHED, LpConstructionType.CUBE)
        assertEquals("Longueur : 40,00 cm x Largeur : 30,00 cm x Hauteur : 25,00 cm", text(activity, R.id.tvMeasurement))
        assertEquals("Volume : 30000,00 cm³", text(activity, R.id.tvVolume))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tvArea).visibility)
    }
}
