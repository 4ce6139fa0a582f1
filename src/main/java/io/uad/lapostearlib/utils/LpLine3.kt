/*
 * Data holder for a 3D line given by two Sceneform points.
 */
package io.uad.lapostearlib.utils

import com.google.ar.sceneform.math.Vector3

data class LpLine3(val point1: Vector3, val point2: Vector3)
