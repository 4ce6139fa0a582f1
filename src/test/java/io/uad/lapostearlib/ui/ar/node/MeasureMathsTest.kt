package io.uad.lapostearlib.ui.ar.node

import org.robolectric.RuntimeEnvironment
import android.content.Context
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.collision.Ray
import com.google.ar.sceneform.math.Vector3
import io.uad.lapostearlib.ui.ar.enums.LpBaseType
import io.uad.lapostearlib.ui.ar.enums.LpConstructionType
import io.uad.lapostearlib.ui.ar.node.base.LpBaseNode
import io.uad.lapostearlib.ui.ar.node.base.measurement.LpPolygonMeasurement
import io.uad.lapostearlib.ui.ar.node.cylinder.LpCylinderNode
import io.uad.lapostearlib.ui.ar.node.cylinder.LpCylinderNode.LpCylinderNodeState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The measure maths of the AR module: a rectangle (2D) and a box (3D) drawn on a floor anchor, from the
 * points the camera ray is aimed at, as LaPosteArFragment drives the cylinder node frame by frame.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MeasureMathsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private var ray: Ray? = null

    /** The floor anchor, somewhere in the world, with the plane node and the cylinder under it as the fragment sets them. */
    private fun cylinderOnFloor(type: LpConstructionType): LpCylinderNode {
        val floor = Node().apply { worldPosition = Vector3(1f, -0.8f, 2f) }
        val plane = LpPlaneNode(context).apply { parent = floor }
        return LpCylinderNode(
            context = context,
            lpConstructionType = type,
            baseNode = LpBaseNode.createARBase(context, { ray }, LpBaseType.RECTANGLE.baseConstructor),
            cameraRay = { ray },
        ).apply {
            parent = plane
            startDrawing()
        }
    }

    /** Aims the camera from above at a floor point (x, z, in the floor's space) and places it. */
    private fun LpCylinderNode.tapFloor(x: Float, z: Float) {
        val target = Vector3(1f + x, -0.8f, 2f + z)
        ray = Ray(Vector3.add(target, Vector3(0.05f, 1.2f, 0.3f)), Vector3.subtract(target, Vector3.add(target, Vector3(0.05f, 1.2f, 0.3f))))
        updateScreenPosition()
        validatePosition()
    }

    private fun LpCylinderNode.drawBase() {
        tapFloor(0f, 0f)
        tapFloor(0.4f, 0f)
        tapFloor(0.25f, 0.3f) // any point on the far side: the rectangle keeps right angles
    }

    @Test
    fun rectangleSidesAreaAndPerimeterFromTheThreePoints() {
        val cylinder = cylinderOnFloor(LpConstructionType.RECTANGLE)
        cylinder.drawBase()

        assertEquals(LpCylinderNodeState.FINISHED, cylinder.state)
        val base = cylinder.measurement.lpBaseMeasurement as LpPolygonMeasurement
        assertEquals(listOf(0.4f, 0.3f, 0.4f, 0.3f), base.lengths.map { Math.round(it * 1000) / 1000f })
        assertEquals(0.12f, base.area, 1e-4f)
        assertEquals(1.4f, base.perimeter, 1e-4f)
        assertEquals(0f, cylinder.measurement.volume, 0f)
    }

    @Test
    fun boxHeightAndVolumeFromTheLevelingPoint() {
        val cylinder = cylinderOnFloor(LpConstructionType.CUBE)
        cylinder.drawBase()
        assertEquals(LpCylinderNodeState.LEVELING, cylinder.state)

        // the camera looks at the far side of the base, 25 cm above the floor
        val aimed = Vector3(1.2f, -0.8f + 0.25f, 2f + 0.3f)
        val eye = Vector3(1.2f, 0f, 3.5f)
        ray = Ray(eye, Vector3.subtract(aimed, eye))
        cylinder.updateScreenPosition()
        cylinder.validatePosition()

        assertEquals(LpCylinderNodeState.FINISHED, cylinder.state)
        assertEquals(0.25f, cylinder.measurement.height, 1e-4f)
        assertEquals(0.03f, cylinder.measurement.volume, 1e-4f)
    }

    @Test
    fun cancellingStepsBackThroughTheConstruction() {
        val cylinder = cylinderOnFloor(LpConstructionType.CUBE)
        cylinder.drawBase()

        cylinder.cancelLastStep() // leaves the leveling: the base is open again, with its first side
        assertEquals(LpCylinderNodeState.DRAWING_BASE, cylinder.state)
        assertEquals(2, cylinder.baseNode.vertexNodes.size)

        cylinder.cancelLastStep()
        cylinder.cancelLastStep()
        assertEquals(0, cylinder.baseNode.vertexNodes.size)
        assertEquals(0f, (cylinder.measurement.lpBaseMeasurement as LpPolygonMeasurement).area, 0f)
    }
}
