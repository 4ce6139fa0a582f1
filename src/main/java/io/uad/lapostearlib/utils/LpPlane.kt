/*
 * Describes a plane by a unit normal and a point on it.
 */
package io.uad.lapostearlib.utils

import com.google.ar.sceneform.math.Vector3

data class LpPlane(val normal: Vector3, val point: Vector3) {

    companion object {
        fun getPlaneFromThreePoints(point1: Vector3, point2: Vector3, point3: Vector3): LpPlane {
            val vector1 = Vector3.subtract(point1, point2)
            val vector2 = Vector3.subtract(point3, point2)

            // The cross product's sign follows argument order, so swapping point1 and point3 flips
            // the normal.
            val normal: Vector3 = Vector3.cross(vector1, vector2).normalized()

            return LpPlane(normal, point1)
        }
    }
}
