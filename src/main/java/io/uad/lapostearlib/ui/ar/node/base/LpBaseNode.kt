/*
 * Abstract base for a shape drawn in AR. A three-step state decides whether the target node is
 * attached, vertex child nodes hold the committed points, and getIntersectionPlane builds the
 * plane that camera rays are cast onto. Subclasses supply the camera ray, measurement, area,
 * perimeter and the per-frame update, validation, undo and copy steps. startDrawing moves the
 * state to DRAWING, and clear tears down the children, resets the state and clears the target.
 */
package io.uad.lapostearlib.ui.ar.node.base

import android.content.Context
import com.google.ar.sceneform.NodeParent
import com.google.ar.sceneform.collision.Ray
import com.google.ar.sceneform.math.Vector3
import io.uad.lapostearlib.ui.ar.enums.LpOrientation
import io.uad.lapostearlib.ui.ar.node.LpNode
import io.uad.lapostearlib.ui.ar.node.LpTargetNode
import io.uad.lapostearlib.ui.ar.node.LpVertexNode
import io.uad.lapostearlib.ui.ar.node.base.measurement.LPBaseMeasurement
import io.uad.lapostearlib.utils.LpPlane

abstract class LpBaseNode constructor(context: Context) : LpNode(context) {

    // State pattern
    enum class LpBaseNodeState {
        // Default state
        NOT_STARTED,

        // Edit state
        DRAWING,

        // Validate edit state
        FINISHED
    }

    var state: LpBaseNodeState = LpBaseNodeState.NOT_STARTED
        /**
         * The target node is a child of this node only while DRAWING and is detached otherwise.
         * The parent change runs before the field is stored, so it also happens when the same
         * state is set again.
         */
        protected set(value) {
            when (value) {
                LpBaseNodeState.NOT_STARTED -> {
                    targetNode.parent = null
                }
                LpBaseNodeState.DRAWING -> {
                    targetNode.parent = this
                }
                LpBaseNodeState.FINISHED -> {
                    targetNode.parent = null
                }
                else -> {}
            }
            field = value
        }

    abstract val getCameraRay : () -> Ray?

    var targetNode = LpTargetNode(context)

    abstract val measurement : LPBaseMeasurement

    val vertexNodes = arrayListOf<LpVertexNode>()

    // Read-only copy of the vertex nodes; renamed on the JVM to avoid clashing with the property getter
    @JvmName("getVertexNodesList")
    fun getVertexNodes() : List<LpVertexNode> {
        return vertexNodes.toList()
    }

    abstract val originForVerticalPlane: Vector3?

    fun getIntersectionPlane(orientation: LpOrientation, ray: Ray) : LpPlane? {
        // For VERTICAL, the normal is the ray direction with its y removed, e.g. (0.3, -0.8, 0.5)
        // gives (0.3, 0, 0.5), so the plane stands upright facing the camera; the result is null
        // when originForVerticalPlane is null. For HORIZONTAL, an upward normal passes through a
        // point at this node's world height, so only the origin's y matters.
        when(orientation){
            LpOrientation.VERTICAL -> {
                originForVerticalPlane?.let { origin ->
                    val direction = Vector3(ray.direction)
                    direction.y = 0f // keep only x/z
                    return LpPlane(direction, origin)
                }
            }
            LpOrientation.HORIZONTAL -> {
                val upVector = Vector3(0f,1f,0f)
                val origin = Vector3(0f,worldPosition.y,1f)
                return LpPlane(upVector, origin)
            }
        }
        return null
    }

    fun startDrawing() {
        // Only a fresh shape can start; calling this while drawing or finished does nothing.
        if (state == LpBaseNodeState.NOT_STARTED) {
            state = LpBaseNodeState.DRAWING
        }
    }

    abstract fun cancelLastStep()

    // Measurement
    abstract fun getArea(): Float
    abstract val perimeter : Float

    abstract fun updateScreenPosition()
    abstract fun validatePosition()

    abstract fun makeCopy(position: Vector3, parent : NodeParent) : LpBaseNode?

    override fun validateConstruction(){
        vertexNodes.forEach {
            it.validateConstruction()
        }
    }

    override fun invalidateConstruction(){
        vertexNodes.forEach {
            it.invalidateConstruction()
        }
    }

    override fun clear(){
        super.clear()
        vertexNodes.forEach { vertexNode ->
            vertexNode.clear()
        }
        vertexNodes.clear()

        // Resetting the state detaches the target node before it is cleared.
        state = LpBaseNodeState.NOT_STARTED
        targetNode.clear()
    }

    companion object {
        /**
         * Calls the given factory with the context and ray supplier and returns the caller's
         * concrete subtype.
         */
        fun <T: LpBaseNode> createARBase(context: Context, getCameraRay: () -> Ray?, method: (Context, getCameraRay: () -> Ray?) -> T) : T {
            return method(context, getCameraRay)
        }
    }
}
