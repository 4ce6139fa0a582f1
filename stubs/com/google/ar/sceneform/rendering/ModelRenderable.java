// Stand-in for Google Sceneform's com.google.ar.sceneform.rendering.ModelRenderable (Sceneform is not served by any registry).
package com.google.ar.sceneform.rendering;

import com.google.ar.sceneform.collision.CollisionShape;

public class ModelRenderable extends Renderable {
    ModelRenderable(Material material, CollisionShape collisionShape) {
        super(material, collisionShape);
    }
}
