/*
 * Names one of the three coordinate axes: X, Y or Z.
 */
package io.uad.lapostearlib.ui.ar.enums

enum class LpVectorAxis { X, Y, Z }
