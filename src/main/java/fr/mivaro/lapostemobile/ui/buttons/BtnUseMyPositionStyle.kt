/*
 * Label text style and picto resource id; the button applies only non-null ones.
 */
package fr.mivaro.lapostemobile.ui.buttons

import fr.mivaro.lapostemobile.ui.TextViewStyle

class BtnUseMyPositionStyle (
    var useMyPositionLabelStyle: TextViewStyle? = null,
    var useMyPositionPicto : Int? = null
)
