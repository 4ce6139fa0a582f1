/*
 * Intersection helpers: one finds where a ray meets a plane in 3D, and the other solves two 2D
 * lines in ax + by = c form by Cramer's rule.
 */
package io.uad.lapostearlib.utils

import com.google.ar.sceneform.collision.Ray
import com.google.ar.sceneform.math.Vector3
import kotlin.math.abs

fun findIntersectionPoint(ray: Ray, plane: LpPlane): Vector3 {
    val t = Vector3.dot(Vector3.subtract(ray.origin, plane.point), plane.normal) /
            Vector3.dot(ray.direction, plane.normal)

    return Vector3.subtract(ray.origin, ray.direction.scaled(t))
}

fun findIntersectionPoint2(line1: LpLine2, line2: LpLine2): Vector2? {
    val (a1, b1, c1) = line1.getLineEquation()
    val (a2, b2, c2) = line2.getLineEquation()
    val delta = a1 * b2 - a2 * b1

    // A near-zero determinant means the lines are parallel or coincident, so it returns null
    // instead of dividing.
    if (abs(delta) < 0.000001f) return null // lines parallel

    val x = (b2 * c1 - b1 * c2) / delta
    val y = (a1 * c2 - a2 * c1) / delta
    return Vector2(x, y)
}
