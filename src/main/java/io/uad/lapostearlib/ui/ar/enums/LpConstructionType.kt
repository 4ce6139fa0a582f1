/*
 * Each construction choice records whether it uses AR, which base shape it builds on (none for
 * RULER), and its icons. CUBE and RECTANGLE share the RECTANGLE base.
 */
package io.uad.lapostearlib.ui.ar.enums

import io.uad.lapostearlib.R

enum class LpConstructionType(val useAr: Boolean, val baseType: LpBaseType?, val icons: Icons) {
    CUBE(true, LpBaseType.RECTANGLE, Icons(R.drawable.ic_cube_white, R.drawable.ic_cube_blue, R.drawable.ic_rectangle_black)),
    RECTANGLE(true, LpBaseType.RECTANGLE, Icons(R.drawable.ic_rectangle_white,R.drawable.ic_rectangle_blue, R.drawable.ic_rectangle_black)),
    RULER(false, null, Icons(R.drawable.ic_ruler_black, R.drawable.ic_ruler_blue, R.drawable.ic_ruler_black))
}
