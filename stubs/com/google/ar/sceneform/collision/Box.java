// Stand-in for Google Sceneform's com.google.ar.sceneform.collision.Box (Sceneform is not served by any registry):
// an axis-aligned box in its node's local space, given by its size and centre.
package com.google.ar.sceneform.collision;

import com.google.ar.sceneform.math.Vector3;

public class Box extends CollisionShape {
    private final Vector3 size;
    private final Vector3 center;

    public Box(Vector3 size, Vector3 center) {
        this.size = new Vector3(size);
        this.center = new Vector3(center);
    }

    public Vector3 getSize() {
        return new Vector3(size);
    }

    public Vector3 getCenter() {
        return new Vector3(center);
    }

    /** Distance along the ray (in the box's space) to the first point inside the box, or -1 when it misses. */
    public float intersect(Ray ray) {
        Vector3 o = ray.getOrigin(), d = ray.getDirection();
        float[] oo = {o.x, o.y, o.z}, dd = {d.x, d.y, d.z};
        float[] c = {center.x, center.y, center.z}, h = {size.x / 2, size.y / 2, size.z / 2};
        float tmin = 0f, tmax = Float.MAX_VALUE;
        for (int i = 0; i < 3; i++) {
            float lo = c[i] - h[i], hi = c[i] + h[i];
            if (Math.abs(dd[i]) < 1e-9f) {
                if (oo[i] < lo - 1e-6f || oo[i] > hi + 1e-6f) return -1f;
            } else {
                float t1 = (lo - oo[i]) / dd[i], t2 = (hi - oo[i]) / dd[i];
                tmin = Math.max(tmin, Math.min(t1, t2));
                tmax = Math.min(tmax, Math.max(t1, t2));
                if (tmin > tmax) return -1f;
            }
        }
        return tmin;
    }
}
