/*
 * Shows a small textured reticle: the texture loads, a transparent material is built from it, and
 * a flat disc carrying that material becomes the node's renderable.
 */
package io.uad.lapostearlib.ui.ar.node

import android.content.Context

import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.MaterialFactory
import com.google.ar.sceneform.rendering.ShapeFactory
import com.google.ar.sceneform.rendering.Texture

import io.uad.lapostearlib.R

class LpTargetNode(context: Context) : LpNode(context) {
    init {
        // Clamp-to-edge stops the image from repeating past its UV edges, and linear minification
        // smooths it when drawn small.
        val sampler = Texture.Sampler.builder()
            .setMinFilter(Texture.Sampler.MinFilter.LINEAR)
            .setWrapMode(Texture.Sampler.WrapMode.CLAMP_TO_EDGE).build()

        Texture.builder()
            .setSource(context, R.drawable.ic_viseur)
            .setSampler(sampler)
            .build().thenAccept {
                MaterialFactory.makeTransparentWithTexture(
                    context, it
                ).thenAccept {
                    // Radius 0.05 with height 0 makes a flat disc centred on the node.
                    renderable = ShapeFactory.makeCylinder(
                        0.05f,
                        0f,
                        Vector3.zero(),
                        it
                    )
                        ?.apply {
                            isShadowReceiver = false
                            isShadowCaster = false
                        }
                }
            }
    }

    override fun validateConstruction() {
        TODO("Not yet implemented")
    }

    override fun invalidateConstruction() {
        TODO("Not yet implemented")
    }
}
