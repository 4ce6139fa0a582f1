/*
 * Typed getters on View for the parcel dimension layout, each searching the receiver and its
 * descendants with findViewById at every read. They are meant to be called on the view that holds
 * this layout, and a missing id or a view of another class throws.
 */
package kotlinx.android.synthetic.main.view_dimension_colis.view

import android.view.View
import fr.mivaro.lapostemobile.R

// Stands in for the kotlin-android-extensions synthetic properties of layout view_dimension_colis.xml
// (the plugin does not exist for Kotlin 2): each view of the layout by its id.
val View.container: android.widget.LinearLayout get() = findViewById(R.id.container)
/**
 * first_dimension, second_dimension and third_dimension share one class, and image1 to image3 and
 * step1 to step3 follow the same numbering.
 */
val View.first_dimension: fr.mivaro.lapostemobile.colissimo.features.customs.CellDimensionColis get() = findViewById(R.id.first_dimension)
val View.image1: android.widget.ImageView get() = findViewById(R.id.image1)
val View.image2: android.widget.ImageView get() = findViewById(R.id.image2)
val View.image3: android.widget.ImageView get() = findViewById(R.id.image3)
val View.scroll_view: android.view.View get() = findViewById(R.id.scroll_view)
val View.second_dimension: fr.mivaro.lapostemobile.colissimo.features.customs.CellDimensionColis get() = findViewById(R.id.second_dimension)
/**
 * step1 to step3 are timeline views from another feature package.
 */
val View.step1: fr.mivaro.lapostemobile.newsuivi.ui.customs.CustomTimeLineView get() = findViewById(R.id.step1)
val View.step2: fr.mivaro.lapostemobile.newsuivi.ui.customs.CustomTimeLineView get() = findViewById(R.id.step2)
val View.step3: fr.mivaro.lapostemobile.newsuivi.ui.customs.CustomTimeLineView get() = findViewById(R.id.step3)
val View.third_dimension: fr.mivaro.lapostemobile.colissimo.features.customs.CellDimensionColis get() = findViewById(R.id.third_dimension)
