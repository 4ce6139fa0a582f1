/*
 * Draws a transparent box of a given size and offset that can be resized and recoloured as
 * construction is validated. The material loads asynchronously; until then update only records
 * size and center, which the load callback reads, together with isValidated, to build the first
 * cube.
 */
package io.uad.lapostearlib.ui.ar.node

import android.content.Context

import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.Color
import com.google.ar.sceneform.rendering.Material
import com.google.ar.sceneform.rendering.MaterialFactory
import com.google.ar.sceneform.rendering.ShapeFactory

import io.uad.lapostearlib.R

class LpSideNode(context: Context, dimensions: Vector3, var center: Vector3) :
    LpNode(context) {
    var size: Vector3 = dimensions

    private var material: Material? = null
    private var validatedMaterial: Material? = null
    private var isValidated: Boolean = false

    init {
        MaterialFactory.makeTransparentWithColor(
            context, Color(context.getColor(R.color.lp_ar_side_in_constrcution))
        ).thenAccept {
            it.setFloat("reflectance", 0f)
            it.setFloat("roughness", 0f)
            it.setFloat("metallic", 0f)
            material = it
            validatedMaterial = it.makeCopy().apply {
                setFloat3(
                    "color",
                    Color(context.getColor(R.color.lp_ar_side_validated_construction))
                )
            }
            // center goes into makeCube, so the box is offset inside the renderable while the
            // node's own position is untouched.
            renderable = ShapeFactory.makeCube(size, center, if (isValidated) validatedMaterial else material)
                ?.apply { isShadowReceiver = false; isShadowCaster = false }
        }
    }

    fun update(size: Vector3, center: Vector3) : LpSideNode {
        this.size = size
        this.center = center

        if (material != null) {
            updateCube(size, center)
        }

        return this
    }

    private fun updateCube(size: Vector3, center: Vector3) {
        // Reusing the current renderable's material keeps a validated box validated across
        // resizes.
        renderable = ShapeFactory.makeCube(size, center, renderable?.material ?: material).apply {
            isShadowReceiver = false
            isShadowCaster = false
        }
    }

    override fun validateConstruction() {
        isValidated = true
        // Before the renderable is built, the flag makes the load use the validated material.
        renderable?.apply { material = validatedMaterial }
    }

    override fun invalidateConstruction() {
        isValidated = false
        // Before the load finishes there is no renderable, so only the flag changes here.
        renderable?.apply { material = this@LpSideNode.material }
    }
}
