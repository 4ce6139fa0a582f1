package kotlinx.android.synthetic.main.custom_second_view_help_dimension.view

import android.view.View
import fr.mivaro.lapostemobile.R

// Stands in for the kotlin-android-extensions synthetic properties of layout custom_second_view_help_dimension.xml
// (the plugin does not exist for Kotlin 2): each view of the layout by its id.
val View.header_txt: android.widget.TextView get() = findViewById(R.id.header_txt)
val View.image_colis: android.widget.ImageView get() = findViewById(R.id.image_colis)
val View.txt_height_colis: android.widget.TextView get() = findViewById(R.id.txt_height_colis)
val View.txt_help_descripiton: android.widget.TextView get() = findViewById(R.id.txt_help_descripiton)
val View.txt_length_colis: android.widget.TextView get() = findViewById(R.id.txt_length_colis)
val View.txt_width_colis: android.widget.TextView get() = findViewById(R.id.txt_width_colis)
val View.type_colis: android.widget.TextView get() = findViewById(R.id.type_colis)
val View.valider: android.widget.TextView get() = findViewById(R.id.valider)
val View.write_other_dimension: android.view.View get() = findViewById(R.id.write_other_dimension)
