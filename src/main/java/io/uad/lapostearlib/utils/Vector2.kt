package io.uad.lapostearlib.utils

import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.utilities.Preconditions
import io.uad.lapostearlib.ui.ar.enums.LpVectorAxis

/**
 * Mutable: set, setZero and setOne change this instance, while add and subtract leave their inputs
 * untouched and return new vectors. The axis constructor projects, e.g. (1,2,3) with X and Z gives
 * (1,3).
 */
class Vector2(var x: Float = 0f, var y: Float = 0f) {
    /**
     * Constructs a [Vector2] with [x] and [y] set to values of [axe1] and [axe2] of [vector3]
     */
    constructor(vector3: Vector3, axe1: LpVectorAxis, axe2: LpVectorAxis) : this() {
        set(vector3[axe1], vector3[axe2])
    }

    /**
     * set [x] and [y] to [newX] and [newY]
     */
    fun set(newX: Float, newY: Float) {
        x = newX
        y = newY
    }

    fun setZero() = set(0f, 0f)

    fun setOne() = set(1f, 1f)

    companion object {
        /**
         * Add two vectors together into one vector.
         */
        fun add(lhs: Vector2, rhs: Vector2): Vector2 {
            Preconditions.checkNotNull(lhs, "Parameter \"lhs\" was null.")
            Preconditions.checkNotNull(rhs, "Parameter \"rhs\" was null.")
            return Vector2(lhs.x + rhs.x, lhs.y + rhs.y)
        }

        /**
         * Subtract [rhs] from [lhs] into one vector.
         */
        fun subtract(lhs: Vector2, rhs: Vector2): Vector2 {
            Preconditions.checkNotNull(lhs, "Parameter \"lhs\" was null.")
            Preconditions.checkNotNull(rhs, "Parameter \"rhs\" was null.")
            return Vector2(lhs.x - rhs.x, lhs.y - rhs.y)
        }
    }
}
