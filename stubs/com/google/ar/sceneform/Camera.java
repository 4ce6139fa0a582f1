// Stand-in for Google Sceneform's com.google.ar.sceneform.Camera (Sceneform is not served by any registry):
// a pinhole camera (60° vertical field of view) looking along its local -z axis; no device camera behind it.
package com.google.ar.sceneform;

import com.google.ar.sceneform.collision.Ray;
import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;

public class Camera extends Node {
    private static final double VERTICAL_FOV_DEGREES = 60;
    private final Scene scene;

    Camera(Scene scene) {
        this.scene = scene;
    }

    /** The ray from the camera through the view's pixel (x, y). */
    public Ray screenPointToRay(float x, float y) {
        float w = Math.max(1, scene.getView().getWidth()), h = Math.max(1, scene.getView().getHeight());
        float t = (float) Math.tan(Math.toRadians(VERTICAL_FOV_DEGREES / 2));
        float nx = (2f * x / w - 1f) * t * (w / h);
        float ny = (1f - 2f * y / h) * t;
        Vector3 dir = Quaternion.rotateVector(getWorldRotation(), new Vector3(nx, ny, -1f));
        return new Ray(getWorldPosition(), dir);
    }
}
