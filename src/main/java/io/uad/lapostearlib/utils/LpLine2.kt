package io.uad.lapostearlib.utils

data class LpLine2(val point1: Vector2, val point2: Vector2) {

    /**
     * Example: (0,0) and (1,1) give a=1, b=-1, c=0, i.e. x-y=0. Two equal points give a=b=0.
     */
    fun getLineEquation(): LineEquation {
        // line through point1 and point2 in the form ax + by = c
        val a = point2.y - point1.y
        val b = point1.x - point2.x
        val c = point1.x * a + point1.y * b

        return LineEquation(a, b, c)
    }

    data class LineEquation(val a: Float, val b: Float, val c: Float) {
        override fun toString(): String {
            return "${a}x+${b}y=$c"
        }
    }
}
