/*
 * Marks a point with a small transparent sphere whose colour shows whether construction is
 * validated. The isValidated flag records the requested state, so calls that arrive before the
 * material loads still take effect when the sphere is first built.
 */
package io.uad.lapostearlib.ui.ar.node

import android.content.Context

import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.Color
import com.google.ar.sceneform.rendering.Material
import com.google.ar.sceneform.rendering.MaterialFactory
import com.google.ar.sceneform.rendering.ShapeFactory

import io.uad.lapostearlib.R

class LpVertexNode(context: Context) : LpNode(context) {

    /**
     * Passed to makeSphere as the radius, 0.01 in Sceneform's metre units.
     */
    private val size: Float = 0.01f

    private var constructionMaterial: Material? = null
    private var validatedMaterial: Material? = null
    private var isValidated: Boolean = false

    init {
        // The sphere starts with the construction material, or the validated one if validation came
        // first. validatedMaterial is a copy of the construction material that
        // differs only in color.
        MaterialFactory.makeTransparentWithColor(
            context, Color(context.getColor(R.color.lp_ar_in_constrcution))
        ).thenAccept {
            constructionMaterial = it
            it.setFloat("reflectance", 0f)
            it.setFloat("roughness", 0f)
            it.setFloat("metallic", 0f)

            validatedMaterial = it.makeCopy()?.apply {
                setFloat3(
                    "color",
                    Color(context.getColor(R.color.lp_ar_validated_construction))
                )
            }

            // Falls back to the construction material if no validated copy was produced.
            renderable = ShapeFactory.makeSphere(
                size, Vector3.zero(), if (isValidated) validatedMaterial ?: it else it
            )
                ?.apply { isShadowReceiver = false; isShadowCaster = false }
        }
    }

    override fun validateConstruction() {
        isValidated = true
        // Until the material loads there is nothing to apply; the flag set above lets the load
        // callback pick the validated material.
        if (validatedMaterial == null) return
        // With a renderable present, only its material is swapped and the sphere geometry is kept.
        renderable?.apply { material = validatedMaterial } ?: run {
            // No renderable yet: create it with the validated material
            renderable = ShapeFactory.makeSphere(size, Vector3.zero(), validatedMaterial)
                ?.apply { isShadowReceiver = false; isShadowCaster = false }
        }
    }

    override fun invalidateConstruction() {
        isValidated = false
        // Mirrors validateConstruction: swaps back to the construction material, or builds the
        // sphere with it when none exists yet.
        renderable?.apply { material = constructionMaterial } ?: run {
            renderable = ShapeFactory.makeSphere(size, Vector3.zero(), constructionMaterial)
                ?.apply { isShadowReceiver = false; isShadowCaster = false }
        }
    }
}
