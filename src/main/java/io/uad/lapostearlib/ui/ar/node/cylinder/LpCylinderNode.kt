/*
 * Builds a prism-like AR shape from a base polygon node. The base is drawn first; for the CUBE
 * construction type a top copy of the base is then raised by intersecting the camera ray with a
 * vertical plane from the base, and four vertical lines and four side faces join base and top. A
 * state enum drives the steps: startDrawing begins, updateScreenPosition runs each frame to follow
 * the camera, validatePosition confirms the current step, and cancelLastStep walks back. The
 * volume in measurement is the base area times the height taken from the top node's local Y.
 */
package io.uad.lapostearlib.ui.ar.node.cylinder

import android.content.Context
import com.google.ar.sceneform.collision.Ray
import com.google.ar.sceneform.math.Quaternion
import com.google.ar.sceneform.math.Vector3
import io.uad.lapostearlib.ui.ar.enums.LpConstructionType
import io.uad.lapostearlib.ui.ar.enums.LpOrientation
import io.uad.lapostearlib.ui.ar.enums.LpVectorAxis
import io.uad.lapostearlib.ui.ar.node.LpLineNode
import io.uad.lapostearlib.ui.ar.node.LpNode
import io.uad.lapostearlib.ui.ar.node.LpSideNode
import io.uad.lapostearlib.ui.ar.node.LpVertexNode
import io.uad.lapostearlib.ui.ar.node.base.LpBaseNode
import io.uad.lapostearlib.ui.ar.node.base.LpPolygonNode
import io.uad.lapostearlib.ui.ar.node.cylinder.measurement.LpCylinderMeasurement
import io.uad.lapostearlib.utils.findIntersectionPoint
import io.uad.lapostearlib.utils.set

/**
 * cameraRay may return null, in which case a leveling frame leaves the top and height unchanged;
 * height starts at the given value, 0 by default.
 */
class LpCylinderNode(
    context: Context,
    lpConstructionType: LpConstructionType,
    private var height: Float = 0f,
    val baseNode: LpBaseNode,
    cameraRay: () -> Ray?
) : LpNode(context) {
    private val constructionType = lpConstructionType
    val getCameraRay = cameraRay

    /**
     * Four lines run from each base vertex to the matching top vertex; they are built once on the
     * first leveling frame and reused.
     */
    private val verticalLineNodes = mutableListOf<LpLineNode>()
    /**
     * Side faces are indexed by base edge, so face i spans vertex i to vertex (i + 1) % 4.
     */
    private val verticalSideNodes = mutableListOf<LpSideNode>()

    init {
        // The base is a child so that its local positions share this node's space, which setPlan
        // compares with the converted ray hit.
        baseNode.parent = this
    }

    var state = LpCylinderNodeState.NOT_STARTED
        private set

    /**
     * Null until the first leveling frame that gets a ray hit, and reset to null when leveling is
     * cancelled.
     */
    private var topNode: LpBaseNode? = null

    fun startDrawing(){
        // Only takes effect from NOT_STARTED, so repeated calls do nothing.
        if(this.state == LpCylinderNodeState.NOT_STARTED){
            state = LpCylinderNodeState.DRAWING_BASE
            baseNode.startDrawing()
        }
    }

    /**
     * Steps back one stage; nothing happens in NOT_STARTED.
     */
    fun cancelLastStep(){
        when(state){
            LpCylinderNodeState.DRAWING_BASE -> {
                baseNode.cancelLastStep()
            }
            LpCylinderNodeState.LEVELING -> {
                state = LpCylinderNodeState.DRAWING_BASE
                // Each node is cleared before its list is emptied, since afterwards this node
                // keeps no reference to it.
                verticalSideNodes.forEach(LpSideNode::clear)
                verticalSideNodes.clear()
                topNode?.clear()
                verticalLineNodes.forEach(LpLineNode::clear)
                verticalLineNodes.clear()
                // With topNode null, the next setPlan builds a fresh copy of the base.
                topNode = null
                baseNode.cancelLastStep()
            }
            LpCylinderNodeState.FINISHED -> {
                if(constructionType == LpConstructionType.CUBE){
                    // The top, lines and faces are kept, so the next frame moves the existing top
                    // again.
                    state = LpCylinderNodeState.LEVELING
                }else{
                    state = LpCylinderNodeState.DRAWING_BASE
                    baseNode.cancelLastStep()
                }
            }
            else -> {
            }
        }
    }

    /**
     * Built on every read; for example a base area of 2 and a height of 1.5 give a volume of 3.
     * Non-CUBE shapes never run setPlan, so their height stays at the constructor value.
     */
    val measurement: LpCylinderMeasurement get() {
        val baseMeasurement = baseNode.measurement
        return LpCylinderMeasurement(
            volume = baseMeasurement.area * height,
            height = height,
            baseMeasurement = baseMeasurement
        )
    }

    /**
     * Called each frame: forwards to the base while drawing it and moves the top while leveling.
     */
    fun updateScreenPosition(){
        when(state){
            LpCylinderNodeState.DRAWING_BASE -> {
                baseNode.updateScreenPosition()
                // When this frame's update finishes the base, only CUBE moves to LEVELING; other
                // construction types finish.
                if(baseNode.state == LpBaseNode.LpBaseNodeState.FINISHED){
                    state = if(constructionType == LpConstructionType.CUBE){
                        LpCylinderNodeState.LEVELING
                    }else{
                        LpCylinderNodeState.FINISHED
                    }
                }
            }
            LpCylinderNodeState.LEVELING -> setPlan()
            else -> {

            }
        }
    }

    /**
     * Confirms the current step; in LEVELING it keeps the height left by the last setPlan and
     * finishes.
     */
    fun validatePosition(){
        when(state){
            LpCylinderNodeState.DRAWING_BASE -> {
                baseNode.validatePosition()
                // Same transition rule as in updateScreenPosition, so finishing the base by
                // confirming also moves CUBE to LEVELING.
                if(baseNode.state == LpBaseNode.LpBaseNodeState.FINISHED){
                    state = if(constructionType == LpConstructionType.CUBE){
                        LpCylinderNodeState.LEVELING
                    }else{
                        LpCylinderNodeState.FINISHED
                    }
                }
            }
            LpCylinderNodeState.LEVELING -> {
                state = LpCylinderNodeState.FINISHED
            }
            else -> {

            }
        }
    }

    fun setPlan(){
        // Any missing ray, plane or hit returns early and keeps the previous top and height.
        val cameraRay = getCameraRay.invoke() ?: return
        val plane = baseNode.getIntersectionPlane(LpOrientation.VERTICAL, cameraRay) ?: return
        val worldPoint = findIntersectionPoint(cameraRay, plane) ?: return
        // Converted to this node's space so its Y can replace the Y of the base's local position.
        val localPoint = worldToLocalPoint(worldPoint)
        if (topNode == null) {
            // The top is the base moved to the hit's height: a base at (0, 0, 0) with a hit at
            // local y 0.8 gives a top at (0, 0.8, 0).
            topNode = baseNode.makeCopy(
                Vector3(baseNode.localPosition).set(LpVectorAxis.Y, localPoint.y),
                this
            )
        } else {
            topNode?.let {
                it.localPosition = Vector3(baseNode.localPosition).set(LpVectorAxis.Y, localPoint.y)
            }
        }
        if (verticalLineNodes.isEmpty()) {
            verticalLineNodes.add(
                LpLineNode(context).apply {
                    parent = this@LpCylinderNode
                }
            )
            verticalLineNodes.add(
                LpLineNode(context).apply {
                    parent = this@LpCylinderNode
                }
            )
            verticalLineNodes.add(
                LpLineNode(context).apply {
                    parent = this@LpCylinderNode
                }
            )
            verticalLineNodes.add(
                LpLineNode(context).apply {
                    parent = this@LpCylinderNode
                }
            )
        }

        // One vertical side face per base edge, spanning from the base up to the top node's height
        for (i in 0..3) {
            // Reads exactly four base vertices; edge 3 wraps back to vertex 0.
            val current = baseNode.vertexNodes[i].localPosition
            val next = baseNode.vertexNodes[(i + 1) % 4].localPosition
            topNode?.apply {
                // upCurrent and upNext are the base vertices lifted to the top's height.
                val upNext = Vector3(next).set(LpVectorAxis.Y, localPosition.y)
                val upCurrent = Vector3(current).set(LpVectorAxis.Y, localPosition.y)
                // v1 gives the face width (edge length) and v2 its height: current (0, 0, 0), next
                // (1, 0, 0) and top y 0.5 give a 1 by 0.5 face.
                val v1 = Vector3.subtract(current, next)
                val v2 = Vector3.subtract(current, upCurrent)
                val lineRotation = (baseNode as LpPolygonNode).lineNodes[i].localRotation
                val rot = Quaternion.axisAngle(Vector3.up(), 90f)
                // The face at index i is reused through update; when there is none yet, or update
                // returns null, a new face is built and appended.
                val verticalSideNode: LpSideNode? = verticalSideNodes.getOrNull(i)
                val updatedSideNode: LpSideNode? = verticalSideNode?.update(
                    size = Vector3(v1.length(), v2.length(), 0f),
                    center = Vector3.zero()
                )
                if (updatedSideNode != null) {
                    updatedSideNode.apply {
                        parent = this@LpCylinderNode
                        // The midpoint of the base corner and the opposite top corner is the
                        // center of the face rectangle.
                        localPosition = Vector3.add(current, upNext).scaled(0.5f)
                        localRotation = Quaternion.multiply(lineRotation, rot)
                        verticalSideNodes[i] = this
                    }
                } else {
                    LpSideNode(this@LpCylinderNode.context, Vector3(v1.length(), v2.length(), 0f), Vector3.zero()).apply {
                        parent = this@LpCylinderNode
                        localPosition = Vector3.add(current, upNext).scaled(0.5f)
                        localRotation = Quaternion.multiply(lineRotation, rot)
                        verticalSideNodes.add(this)
                    }
                }

            }
        }

        // Lines use world positions, pairing each base vertex with the top vertex of the same
        // index.
        baseNode.vertexNodes.forEachIndexed { index, baseVertex: LpVertexNode ->
            topNode?.vertexNodes?.get(index)?.let { topVertex ->
                val line = verticalLineNodes[index]
                line.updateWorld(
                    start = baseVertex.worldPosition,
                    end = topVertex.worldPosition
                )
            }
        }
        // The height is the top's Y in this node's space, or 0 when no top exists yet.
        height = topNode?.localPosition?.y ?: 0f
    }

    /**
     * Validity is forwarded to the base, every vertical line and face, and the top if present.
     */
    override fun validateConstruction() {
        baseNode.validateConstruction()
        verticalLineNodes.forEach(LpLineNode::validateConstruction)
        verticalSideNodes.forEach(LpSideNode::validateConstruction)
        topNode?.validateConstruction()
    }

    override fun invalidateConstruction() {
        baseNode.invalidateConstruction()
        verticalLineNodes.forEach(LpLineNode::invalidateConstruction)
        verticalSideNodes.forEach(LpSideNode::invalidateConstruction)
        topNode?.invalidateConstruction()
    }

    override fun clear() {
        // Children are cleared and the line and face lists emptied, so a later setPlan rebuilds
        // the four lines.
        super.clear()
        baseNode.clear()
        topNode?.clear()
        verticalLineNodes.forEach(
            LpLineNode::clear
        )
        verticalLineNodes.clear()
        verticalSideNodes.forEach(LpSideNode::clear)
        verticalSideNodes.clear()
    }

    /**
     * Listed in the order the shape moves through them; only cancelLastStep moves backwards.
     */
    enum class LpCylinderNodeState {
        NOT_STARTED,
        DRAWING_BASE,
        LEVELING,
        FINISHED
    }

}
