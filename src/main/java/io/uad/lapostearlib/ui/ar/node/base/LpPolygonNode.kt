/*
 * Draws an open polygon on the horizontal plane at this node's height. While DRAWING,
 * updateScreenPosition moves the target to where the camera ray meets that plane and stretches a
 * floating preview line from the last vertex to it. validatePosition then commits the target as a
 * vertex, plus a line from the previous vertex, all flattened to local y = 0. cancelLastStep
 * undoes the latest vertex and line and drops the previews, and makeCopy duplicates a finished
 * polygon under another parent. Measurement, area and the vertical-plane origin throw
 * NotImplementedError, so perimeter is the only working measure.
 */
package io.uad.lapostearlib.ui.ar.node.base

import android.content.Context
import com.google.ar.sceneform.NodeParent
import com.google.ar.sceneform.collision.Ray
import com.google.ar.sceneform.math.Vector3
import io.uad.lapostearlib.ui.ar.enums.LpOrientation
import io.uad.lapostearlib.ui.ar.enums.LpVectorAxis
import io.uad.lapostearlib.ui.ar.node.LpLineNode
import io.uad.lapostearlib.ui.ar.node.LpSideNode
import io.uad.lapostearlib.ui.ar.node.LpVertexNode
import io.uad.lapostearlib.ui.ar.node.base.measurement.LpPolygonMeasurement
import io.uad.lapostearlib.utils.findIntersectionPoint
import io.uad.lapostearlib.utils.set

open class LpPolygonNode constructor(context: Context, override val getCameraRay: () -> Ray?): LpBaseNode(context) {

    override val measurement: LpPolygonMeasurement get() = throw NotImplementedError("An operation is not implemented: To be define if you want to implement polygon")
    override val originForVerticalPlane: Vector3? get() = throw NotImplementedError("An operation is not implemented: To be define if you want to implement polygon base, probably the first vertex, because it's also last step of base")

    /**
     * Line i joins vertex i and vertex i+1, so n committed vertices have n-1 lines; nothing here
     * adds a closing line.
     */
    var lineNodes = arrayListOf<LpLineNode>()
    /**
     * These preview nodes are not part of the committed shape, and updateScreenPosition only ever
     * reads the first floating line.
     */
    protected val floatingVertexNodes = arrayListOf<LpVertexNode>()
    protected val floatingLineNodes = arrayListOf<LpLineNode>()
    var sideNode : LpSideNode? = null

    override fun getArea(): Float {
        return throw NotImplementedError("An operation is not implemented: To be define if you want to implement polygon")
    }
    override val perimeter: Float get() {
        // Sum of the committed line lengths, e.g. 1.0 + 2.5 = 3.5; it is zero when there are no
        // lines.
        return lineNodes.map { it.length }.sum()
    }

    override fun updateScreenPosition(){
        // Does nothing unless drawing; the target keeps its last position when no ray or no
        // intersection is found.
        if(state == LpBaseNodeState.DRAWING){
            getCameraRay.invoke()?.let { ray ->
                getIntersectionPlane(LpOrientation.HORIZONTAL, ray)?.let { plane ->
                    // Compute intersection between plane and ray from screen
                    val intersectionPoint: Vector3? = findIntersectionPoint(ray, plane)
                    if(intersectionPoint != null) {
                        // Update target pose
                        targetNode.worldPosition = intersectionPoint
                    }
                }
            }
            // Before the first vertex there is nothing to preview from, so no floating line
            // exists. The first call after that vertex creates the line, and later calls only move
            // its end to the target's local position.
            val lastVertex = vertexNodes.lastOrNull()
            if(lastVertex != null) {
                val floatingLastLine = floatingLineNodes.getOrNull(0)
                if (floatingLastLine != null) {
                    updateFloatingLine(floatingLastLine, lastVertex, endLocalPosition = targetNode.localPosition)
                } else {
                    addFloatingLine(lastVertex, worldPosition = targetNode.localPosition)
                }
            }
        }
    }

    /**
     * The parent is assigned before the world position, so the local y that is then zeroed is in
     * this node's frame.
     */
    fun addFloatingVertexNode(position: Vector3){
        floatingVertexNodes.add(
            LpVertexNode(this.context).apply {
                parent = this@LpPolygonNode
                worldPosition = position
                localPosition = localPosition.set(axis = LpVectorAxis.Y, newValue = 0f)
            }
        )
    }

    fun updateFloatingVertexNode(vertexNode: LpVertexNode, position: Vector3){
        vertexNode.worldPosition = position
        vertexNode.localPosition = vertexNode.localPosition.set(axis = LpVectorAxis.Y, newValue = 0f)
    }

    fun addFloatingLine(lastNode: LpVertexNode, worldPosition: Vector3){
        floatingLineNodes.add(
            LpLineNode(context = this.context).apply {
                parent = this@LpPolygonNode
                update(
                    startLocalPosition = lastNode.localPosition.set(axis = LpVectorAxis.Y, newValue = 0f),
                    endLocalPosition = worldPosition.set(axis = LpVectorAxis.Y, newValue = 0f)
                )
            }
        )
    }

    fun updateFloatingLine(lineNode: LpLineNode, vertex1: LpVertexNode, endLocalPosition: Vector3){
        lineNode.update(
            startLocalPosition = vertex1.localPosition.set(axis = LpVectorAxis.Y, newValue = 0f),
            endLocalPosition = endLocalPosition.set(axis = LpVectorAxis.Y, newValue = 0f)
        )
    }

    /**
     * Only detaches the preview nodes from the scene, unlike clear and cancelLastStep, which call
     * clear on each one.
     */
    protected fun clearFloatingNodes(){
        floatingLineNodes.forEach { line ->
            line.parent = null
        }
        floatingLineNodes.clear()
        floatingVertexNodes.forEach { vertex ->
            vertex.parent = null
        }
        floatingVertexNodes.clear()
    }

    override fun validatePosition(){
        // E.g. a target local position of (0.4, 0.02, -1.1) becomes (0.4, 0, -1.1).
        val localPosition = Vector3(targetNode.localPosition).set(axis = LpVectorAxis.Y, newValue = 0f) //keep target "x,z" on the horizontal plane

        val vertexNode = LpVertexNode(this.context).apply {
            this.localPosition = localPosition
            this.parent = this@LpPolygonNode
        }

        // Add line
        if(vertexNodes.size > 0) {
            val lineNode = LpLineNode(
                context = this.context,
                Vector3(vertexNodes.last().localPosition).set(LpVectorAxis.Y, 0f),
                Vector3(vertexNode.localPosition).set(LpVectorAxis.Y, 0f)
            ).apply {
                this.parent = this@LpPolygonNode
            }
            lineNodes.add(lineNode)
        }

        // Add vertex node (after the line, which starts from the previous last vertex)
        vertexNodes.add(vertexNode)
    }

    override fun makeCopy(position: Vector3, parent: NodeParent): LpPolygonNode? {
        // Only a finished polygon is copied; otherwise the result is null. The copy starts
        // FINISHED, so its target stays detached, and position is taken relative to the new
        // parent. Its children are new nodes given copies of each vertex, line and side-node
        // transform.
        if (state == LpBaseNodeState.FINISHED) {
            val copy = LpPolygonNode(context, getCameraRay).apply {
                this.parent = parent
                state = LpBaseNodeState.FINISHED
                localPosition = position
            }

            vertexNodes.forEach { vertexNode ->
                copy.vertexNodes.add(LpVertexNode(context).apply {
                    this.parent = copy
                    localPosition = Vector3(vertexNode.localPosition)
                })
            }
            lineNodes.forEach { lineNode ->
                copy.lineNodes.add(LpLineNode(context).apply {
                    this.parent = copy
                    endPoint = lineNode.endPoint
                    startPoint = lineNode.startPoint
                    update(Vector3(lineNode.startPoint), Vector3(lineNode.endPoint))
                    localPosition = Vector3(lineNode.localPosition)
                    localRotation = lineNode.localRotation
                })
            }
            sideNode?.let { sideNode ->
                copy.sideNode = LpSideNode(context, sideNode.size, sideNode.worldPosition).apply {
                    this.parent = copy
                    update(size = sideNode.size, center = sideNode.center)
                    localPosition = Vector3(sideNode.localPosition)
                    localRotation = sideNode.localRotation
                }
            }

            return copy
        }
        return null
    }

    override fun clear(){
        super.clear()
        // super.clear already resets the state; the side node is cleared, but the reference stays
        // set.
        state = LpBaseNodeState.NOT_STARTED
        lineNodes.forEach { lineNode ->
            lineNode.clear()
        }
        lineNodes.clear()
        floatingVertexNodes.forEach { vertexNode ->
            vertexNode.clear()
        }
        floatingVertexNodes.clear()
        floatingLineNodes.forEach { lineNode ->
            lineNode.clear()
        }
        floatingLineNodes.clear()
        sideNode?.clear()
    }

    override fun cancelLastStep(){
        // Undoing from FINISHED returns to DRAWING, which reattaches the target so previews
        // resume. With a single vertex there is no line, so the second removal yields null and
        // nothing is cleared.
        if(state == LpBaseNodeState.FINISHED) state = LpBaseNodeState.DRAWING
        vertexNodes.removeLastOrNull()?.clear()
        lineNodes.removeLastOrNull()?.clear()
        floatingVertexNodes.forEach {
            it.clear()
        }
        floatingVertexNodes.clear()
        floatingLineNodes.forEach {
            it.clear()
        }
        floatingLineNodes.clear()
    }

    override fun validateConstruction() {
        // The base call handles the vertices; the lines and the side node are handled here.
        super.validateConstruction()
        lineNodes.forEach {
            it.validateConstruction()
        }
        sideNode?.validateConstruction()
    }

    override fun invalidateConstruction() {
        super.invalidateConstruction()
        lineNodes.forEach {
            it.invalidateConstruction()
        }
        sideNode?.invalidateConstruction()
    }
}
