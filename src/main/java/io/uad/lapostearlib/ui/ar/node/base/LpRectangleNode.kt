/*
 * Lets the user draw a rectangle on a horizontal plane. Once two corners fix the first side, each
 * camera update projects the cursor onto the perpendiculars through those corners to derive the
 * other two corners. The derived corners and three closing lines live in the floating lists and
 * are refreshed on each update while the state is DRAWING, with a side surface stretched between
 * them. validatePosition moves the floating nodes into the committed vertex and line lists and
 * sets FINISHED, and cancelLastStep undoes either step. With fewer than two vertices, each
 * override defers to the base polygon behavior.
 */
package io.uad.lapostearlib.ui.ar.node.base

import android.content.Context
import com.google.ar.sceneform.collision.Ray
import com.google.ar.sceneform.math.Quaternion
import com.google.ar.sceneform.math.Vector3
import io.uad.lapostearlib.ui.ar.enums.LpOrientation
import io.uad.lapostearlib.ui.ar.enums.LpVectorAxis.X
import io.uad.lapostearlib.ui.ar.enums.LpVectorAxis.Z
import io.uad.lapostearlib.ui.ar.node.LpSideNode
import io.uad.lapostearlib.ui.ar.node.base.measurement.LpPolygonMeasurement
import io.uad.lapostearlib.utils.LpLine2
import io.uad.lapostearlib.utils.Vector2
import io.uad.lapostearlib.utils.findIntersectionPoint
import io.uad.lapostearlib.utils.findIntersectionPoint2

/**
 * getCameraRay is read on every screen update, and a null ray makes that update do nothing.
 */
open class LpRectangleNode(
    context: Context,
    override val getCameraRay: () -> Ray?
) : LpPolygonNode(context = context, getCameraRay = getCameraRay) {

    // Derives the two remaining corners from the first side and the cursor position,
    // then updates the floating lines and the side surface.
    private fun calculateRealPositions(
        worldPosition: Vector3
    ) {
        val vertexOne = vertexNodes[0].worldPosition
        val vertexTwo = vertexNodes[1].worldPosition
        // Together with vectorX this forms (−dz, dx), the first side's direction turned a right
        // angle in the XZ plane with the same length; for example, v1=(0,0,0) and v2=(2,0,0) give
        // an offset of (0,0,2).
        val vectorZ = -(vertexTwo.z - vertexOne.z)
        val vectorX = vertexTwo.x - vertexOne.x

        val offsetValue = Vector3(vectorZ, 0f, vectorX)
        val offsetOne = Vector3.add(vertexOne, offsetValue)
        val offsetTwo = Vector3.add(vertexTwo, offsetValue)
        // Only X and Z are kept, so the corner search runs in the ground plane, and Y is restored
        // afterwards from this node's own height.
        val vector2_vertexOne = Vector2(vertexOne, X, Z)
        val vector2_vertexTwo = Vector2(vertexTwo, X, Z)
        val vector2_offsetOne = Vector2(offsetOne, X, Z)
        val vector2_offsetTwo = Vector2(offsetTwo, X, Z)
        val vector2_worldPosition = Vector2(worldPosition, X, Z)
        // A second point on the line through the cursor parallel to the first side, needed to
        // define that line for the intersection.
        val vector2_worldPositionOne =
            Vector2.add(vector2_worldPosition, Vector2.subtract(vector2_vertexOne, vector2_vertexTwo))
        val height = this.worldPosition.y

        // Crosses the cursor line with the perpendicular through vertexTwo; with the example above
        // and the cursor at (1.5, 3) in XZ, this gives (2, 3), and the search through vertexOne
        // below gives (0, 3).
        val vector2_intersectionPoint1 =
            findIntersectionPoint2(
                LpLine2(vector2_worldPosition, vector2_worldPositionOne),
                LpLine2(vector2_vertexTwo, vector2_offsetTwo)
            )
        val vector3_intersectionPoint1 = if (vector2_intersectionPoint1 != null) {
            Vector3(
                vector2_intersectionPoint1.x,
                height,
                vector2_intersectionPoint1.y
            )
        } else {
            null
        }
        val vector2_intersectionPoint2 =
            findIntersectionPoint2(
                LpLine2(vector2_worldPosition, vector2_worldPositionOne),
                LpLine2(vector2_vertexOne, vector2_offsetOne)
            )
        val vector3_intersectionPoint2 = if (vector2_intersectionPoint2 != null) {
            Vector3(
                vector2_intersectionPoint2.x,
                height,
                vector2_intersectionPoint2.y
            )
        } else {
            null
        }

        // Intersection 1 updates slot 0 and intersection 2 updates slot 1, adding a node when the
        // slot is empty; a null intersection leaves its slot unchanged.
        vector3_intersectionPoint1?.let { vector3 ->
            val vertexNode = floatingVertexNodes.getOrNull(0)
            if (vertexNode != null) {
                updateFloatingVertexNode(vertexNode, vector3)
            }
            if (vertexNode == null) {
                addFloatingVertexNode(vector3)
            }
        }

        vector3_intersectionPoint2?.let { vector3 ->
            val vertexNode = floatingVertexNodes.getOrNull(1)
            if (vertexNode != null) {
                updateFloatingVertexNode(vertexNode, vector3)
            }
            if (vertexNode == null) {
                addFloatingVertexNode(vector3)
            }
        }

        // The three floating lines close the outline in order: vertexTwo to floating corner 0,
        // corner 0 to corner 1, then corner 1 back to vertexOne; they index both floating vertices
        // directly.
        floatingLineNodes.getOrNull(0)?.let { lineNode ->
            updateFloatingLine(lineNode, vertexNodes[1], floatingVertexNodes[0].localPosition)
        } ?: addFloatingLine(
            lastNode = vertexNodes[1],
            worldPosition = floatingVertexNodes[0].localPosition
        )

        floatingLineNodes.getOrNull(1)?.let { lineNode ->
            updateFloatingLine(lineNode, floatingVertexNodes[0], floatingVertexNodes[1].localPosition)
        } ?: addFloatingLine(
            lastNode = floatingVertexNodes[0],
            worldPosition = floatingVertexNodes[1].localPosition
        )

        floatingLineNodes.getOrNull(2)?.let { lineNode ->
            updateFloatingLine(lineNode, floatingVertexNodes[1], vertexNodes[0].localPosition)
        } ?: addFloatingLine(
            lastNode = floatingVertexNodes[1],
            worldPosition = vertexNodes[0].localPosition
        )

        val vertexNode1Position = vertexNodes[0].localPosition
        val vertexNode2Position = vertexNodes[1].localPosition
        val floatingVertex1Position = floatingVertexNodes[0].localPosition
        val floatingVertex2Position = floatingVertexNodes[1].localPosition

        // vector1 spans the first side and vector2 the side from vertexOne to its derived corner;
        // their lengths become the surface's X width and Z depth.
        val vector1 = Vector3.subtract(vertexNode1Position, vertexNode2Position)
        val vector2 = Vector3.subtract(vertexNode1Position, floatingVertex2Position)

        // Looking along vector2 lays the surface's Z depth on that side.
        val rotation = Quaternion.lookRotation(vector2, Vector3.up())
        // The midpoint of the diagonal from vertexOne to the opposite corner is the rectangle's
        // center; for example, (0,0) and (2,3) in XZ give (1,1.5).
        val position =
            Vector3.add(vertexNode1Position, floatingVertex1Position).scaled(0.5f)

        // The run block also executes when update returns null, in which case the old surface is
        // detached and replaced by a new LpSideNode.
        sideNode?.let { node ->
            node.update(
                Vector3(vector1.length(), 0f, vector2.length()),
                Vector3.zero()
            )?.apply {
                parent = this@LpRectangleNode
                localRotation = rotation
                localPosition = position
            }
        } ?: run {
            sideNode?.apply {
                parent = null
            }
            LpSideNode(
                context,
                dimensions = Vector3(vector1.length(), 0f, vector2.length()),
                center = Vector3.zero()
            ).apply {
                parent = this@LpRectangleNode
                localRotation = rotation
                localPosition = position
                sideNode = this
            }
        }
    }

    /**
     * Multiplies the first two line lengths and returns 0 while fewer than two line nodes exist.
     */
    override fun getArea(): Float {
        val width = lineNodes.getOrNull(0)?.length
        val height = lineNodes.getOrNull(1)?.length

        if (width !== null && height !== null) {
            return width * height
        }

        return 0f
    }

    /**
     * Sides merge committed and floating lines so the outline is complete while drawing; the
     * angles are fixed because the corners are built on perpendiculars.
     */
    override val measurement: LpPolygonMeasurement get() {
        return LpPolygonMeasurement(
            perimeter = perimeter,
            area = getArea(),
            sides = (lineNodes.map { it.length } + floatingLineNodes.map { it.length }).toMutableList(),
            angles = mutableListOf(90f, 90f, 90f, 90f)
        )
    }

    /**
     * After validatePosition appends the floating corners, index 2 is the first appended floating
     * corner.
     */
    override val originForVerticalPlane: Vector3? get() {
        return if (state !== LpBaseNodeState.FINISHED) null else vertexNodes[2].worldPosition
    }

    override fun updateScreenPosition() {
        if (state !== LpBaseNodeState.DRAWING) return

        if (vertexNodes.size < 2) {
            super.updateScreenPosition()
            return
        }

        // A null ray, plane or hit point skips this update and leaves the corners as they were.
        getCameraRay()?.let { ray ->
            getIntersectionPlane(LpOrientation.HORIZONTAL, ray)?.let { plane ->
                findIntersectionPoint(ray, plane)?.let { point ->
                    calculateRealPositions(point)
                    targetNode.worldPosition = point
                }
            }
        }
    }

    override fun cancelLastStep() {
        if (vertexNodes.size < 2) {
            super.cancelLastStep()
            return
        }

        when (state) {
            // Returns to the one-vertex state by dropping the surface, the second corner, the
            // first side, both derived corners and all three closing lines.
            LpBaseNodeState.DRAWING -> {
                sideNode?.clear()
                sideNode = null
                vertexNodes.removeLastOrNull()?.clear()
                lineNodes.removeLastOrNull()?.clear()
                floatingVertexNodes.removeLastOrNull()?.clear()
                floatingVertexNodes.removeLastOrNull()?.clear()
                floatingLineNodes.removeLastOrNull()?.clear()
                floatingLineNodes.removeLastOrNull()?.clear()
                floatingLineNodes.removeLastOrNull()?.clear()
            }
            // Reopens drawing by removing the two committed derived corners and the three closing
            // lines, leaving the first side; the target rejoins this node so the next screen
            // update rebuilds the floating parts.
            LpBaseNodeState.FINISHED -> {
                state = LpBaseNodeState.DRAWING
                targetNode.parent = this
                vertexNodes.removeLastOrNull()?.clear()
                vertexNodes.removeLastOrNull()?.clear()
                lineNodes.removeLastOrNull()?.clear()
                lineNodes.removeLastOrNull()?.clear()
                lineNodes.removeLastOrNull()?.clear()
            }
            else -> {}
        }
    }

    override fun validatePosition() {
        if (vertexNodes.size < 2) {
            super.validatePosition()
            return
        }
        // Detaching the target stops it from following the cursor; addAll must run before the
        // floating lists are cleared so the committed lists keep those nodes.
        state = LpBaseNodeState.FINISHED
        targetNode.parent = null
        vertexNodes.addAll(floatingVertexNodes)
        lineNodes.addAll(floatingLineNodes)
        floatingVertexNodes.clear()
        floatingLineNodes.clear()
    }

}
