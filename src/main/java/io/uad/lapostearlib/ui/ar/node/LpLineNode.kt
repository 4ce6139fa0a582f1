/*
 * Draws a thin line segment in the AR scene as a stretched cube between two points, given in
 * either local or world space. The construction material loads asynchronously, so update and
 * updateWorld only store the endpoints until it exists, and the load callback then builds the cube
 * from them. Each rebuild uses the construction material, and validateConstruction and
 * invalidateConstruction swap the current renderable's material between it and a recoloured copy.
 */
package io.uad.lapostearlib.ui.ar.node

import android.content.Context

import com.google.ar.sceneform.collision.Box
import com.google.ar.sceneform.math.Quaternion
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.Color
import com.google.ar.sceneform.rendering.Material
import com.google.ar.sceneform.rendering.MaterialFactory
import com.google.ar.sceneform.rendering.ShapeFactory

import io.uad.lapostearlib.R

class LpLineNode(context: Context, var startPoint: Vector3? = null, var endPoint: Vector3? = null) :
    LpNode(context) {

    /**
     * Construction-colour material; stays null until the factory future completes, and the update
     * methods check it to know whether a cube can be built yet.
     */
    private var material: Material? = null
    private var validatedMaterial: Material? = null

    init {
        MaterialFactory.makeOpaqueWithColor(
            context, Color(context.getColor(R.color.lp_ar_in_constrcution))
        ).thenAccept {
            material = it
            it.setFloat("reflectance", 0f)
            it.setFloat("roughness", 0f)
            it.setFloat("metallic", 0f)

            // The copy is made after the flat, non-reflective settings above, so it keeps them and
            // differs only in colour.
            validatedMaterial = it.makeCopy().apply {
                setFloat3(
                    "color",
                    Color(context.getColor(R.color.lp_ar_validated_construction))
                )
            }


            // Covers update calls made before the material loaded: they stored the points but
            // skipped building the cube.
            if (startPoint != null && endPoint != null) {
                updateCube(startPoint!!, endPoint!!)
            }
        }
    }

    val length: Float get() {
        // Reads the box's extent along z, which makeCube below sets to the segment length; 0 when
        // there is no collision shape or size.
        val boxShape = (collisionShape as Box?) ?: return 0f
        val vec = boxShape.size ?: return 0f
        return vec.z
    }

    fun update(startLocalPosition: Vector3, endLocalPosition: Vector3) {
        this.startPoint = startLocalPosition
        this.endPoint = endLocalPosition

        if (material != null) {
            updateCube(startLocalPosition, endLocalPosition)
        }
    }

    private fun updateCube(startPoint: Vector3, endPoint: Vector3) {
        //Vector between the two points, its length is the line's length
        val differenceVector = Vector3.subtract(startPoint, endPoint)

        // Turns the node so its forward axis lies along the segment, the same axis that carries
        // the cube's length.
        val rotationFromAToB =
            Quaternion.lookRotation(differenceVector.normalized(), Vector3.up())

        val cubeRender =
            ShapeFactory.makeCube(
                Vector3(0.003f, 0.003f, differenceVector.length()),
                Vector3.zero(),
                material
            )
                ?.apply { isShadowReceiver = false; isShadowCaster = false }

        renderable = cubeRender
        // The cube is centred on the node, so the node goes at the midpoint: start (0,0,0) and end
        // (0,0,-1) give difference (0,0,1), length 1, a 0.003 by 0.003 by 1 cube placed at
        // (0,0,-0.5).
        localPosition = Vector3.add(startPoint, endPoint).scaled(.5f)
        localRotation = rotationFromAToB
    }

    fun updateWorld(start: Vector3, end: Vector3) {
        this.startPoint = start
        this.endPoint = end

        if (material != null) {
            updateCubeWorld(start, end)
        }
    }

    private fun updateCubeWorld(startPoint: Vector3, endPoint: Vector3) {
        //Vector between the two points, its length is the line's length
        val differenceVector = Vector3.subtract(startPoint, endPoint)

        val rotationFromAToB =
            Quaternion.lookRotation(differenceVector.normalized(), Vector3.up())

        val cubeRender =
            ShapeFactory.makeCube(
                Vector3(0.003f, 0.003f, differenceVector.length()),
                Vector3.zero(),
                material
            )
                ?.apply { isShadowReceiver = false; isShadowCaster = false }

        renderable = cubeRender
        // World-space counterpart of updateCube: position and rotation are set without regard to
        // the parent's transform.
        worldPosition = Vector3.add(startPoint, endPoint)?.scaled(.5f)
        worldRotation = rotationFromAToB
    }

    override fun validateConstruction() {
        renderable?.apply { material = validatedMaterial }
    }

    override fun invalidateConstruction() {
        renderable?.apply { material = this@LpLineNode.material }
    }
}
