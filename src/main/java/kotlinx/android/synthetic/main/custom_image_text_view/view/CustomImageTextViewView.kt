package kotlinx.android.synthetic.main.custom_image_text_view.view

import android.view.View
import fr.mivaro.lapostemobile.R

// Stands in for the kotlin-android-extensions synthetic properties of layout custom_image_text_view.xml
// (the plugin does not exist for Kotlin 2): each view of the layout by its id.
val View.image: android.widget.ImageView get() = findViewById(R.id.image)
val View.textDesc: android.widget.TextView get() = findViewById(R.id.textDesc)
