// Stand-in for Google Sceneform's com.google.ar.sceneform.rendering.ShapeFactory (Sceneform is not served by any registry):
// no mesh is built; each shape is a renderable whose collision shape is its bounding box.
package com.google.ar.sceneform.rendering;

import com.google.ar.sceneform.collision.Box;
import com.google.ar.sceneform.math.Vector3;

public class ShapeFactory {
    public static ModelRenderable makeCube(Vector3 size, Vector3 center, Material material) {
        return new ModelRenderable(material, new Box(size, center));
    }

    public static ModelRenderable makeCylinder(float radius, float height, Vector3 center, Material material) {
        return new ModelRenderable(material, new Box(new Vector3(radius * 2, height, radius * 2), center));
    }

    public static ModelRenderable makeSphere(float radius, Vector3 center, Material material) {
        return new ModelRenderable(material, new Box(new Vector3(radius * 2, radius * 2, radius * 2), center));
    }
}
