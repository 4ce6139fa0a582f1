/*
 * Two-valued orientation flag with only VERTICAL and HORIZONTAL.
 */
package io.uad.lapostearlib.ui.ar.enums

enum class LpOrientation { VERTICAL, HORIZONTAL }
