/*
 * Shows a flat textured placard while a plane is being placed, then on validation drops it for an
 * invisible wide collision box. The texture and material load in two chained futures, and
 * startingRenderable is only set at the end of that chain, so every path that restores the placard
 * checks isInitialized first.
 */
package io.uad.lapostearlib.ui.ar.node

import android.content.Context

import com.google.ar.sceneform.collision.Box
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.Material
import com.google.ar.sceneform.rendering.MaterialFactory
import com.google.ar.sceneform.rendering.ModelRenderable
import com.google.ar.sceneform.rendering.ShapeFactory
import com.google.ar.sceneform.rendering.Texture

import io.uad.lapostearlib.R

class LpPlaneNode(context: Context) : LpNode(context) {

    /**
     * Placard material used for when a plane is being constructed
     */
    var constructionMaterial: Material? = null

    /**
     * Small round placard displayed when a plane is not constructed
     */
    lateinit var startingRenderable: ModelRenderable

    init {


        Texture.builder()
            .setSource(context, R.drawable.grille)
            .build().thenAccept {
                MaterialFactory.makeTransparentWithTexture(
                    context, it
                ).thenAccept {
                    constructionMaterial = it

                    it.setFloat("reflectance", 0f)
                    it.setFloat("roughness", 0f)
                    it.setFloat("metallic", 0f)

                    // Radius 0.5 with height 0 gives a flat disc centred on the node.
                    startingRenderable =
                        ShapeFactory.makeCylinder(
                            0.5f,
                            0f,
                            Vector3(0.0f, 0f, 0f),
                            it
                        )
                            .apply {
                                isShadowReceiver = false
                                isShadowCaster = false
                            }

                    renderable = startingRenderable


                }
            }
    }

    fun fixAndHide() {
        renderable = null
        val size = Vector3(100f, 0f, 100f)

        // The box centre is half the size, (50, 0, 50), so the box spans 0 to 100 on x and z from
        // the node's origin and has no thickness.
        collisionShape = Box(size, Vector3(size).scaled(0.5f))
    }

    override fun clear() {
        super.clear()
        // Detaching also puts the placard back, so the node is ready to be placed again.
        if (::startingRenderable.isInitialized) renderable = startingRenderable
    }

    override fun validateConstruction() {
        fixAndHide()
    }

    override fun invalidateConstruction() {
        if (::startingRenderable.isInitialized) renderable = startingRenderable
    }
}
