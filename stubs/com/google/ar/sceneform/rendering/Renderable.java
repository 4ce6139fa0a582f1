// Stand-in for Google Sceneform's com.google.ar.sceneform.rendering.Renderable (Sceneform is not served by any registry):
// nothing is drawn; a renderable keeps its material, shadow flags and the collision shape of its geometry.
package com.google.ar.sceneform.rendering;

import com.google.ar.sceneform.collision.CollisionShape;

public abstract class Renderable {
    private Material material;
    private boolean shadowReceiver = true;
    private boolean shadowCaster = true;
    private final CollisionShape collisionShape;

    Renderable(Material material, CollisionShape collisionShape) {
        this.material = material;
        this.collisionShape = collisionShape;
    }

    public Material getMaterial() {
        return material;
    }

    public void setMaterial(Material material) {
        this.material = material;
    }

    public boolean isShadowReceiver() {
        return shadowReceiver;
    }

    public void setShadowReceiver(boolean shadowReceiver) {
        this.shadowReceiver = shadowReceiver;
    }

    public boolean isShadowCaster() {
        return shadowCaster;
    }

    public void setShadowCaster(boolean shadowCaster) {
        this.shadowCaster = shadowCaster;
    }

    public CollisionShape getCollisionShape() {
        return collisionShape;
    }
}
