package kotlinx.android.synthetic.main.custom_header.view

import android.view.View
import fr.mivaro.lapostemobile.R

// Stands in for the kotlin-android-extensions synthetic properties of layout custom_header.xml
// (the plugin does not exist for Kotlin 2): each view of the layout by its id.
val View.categoryCartHeader: fr.mivaro.lapostemobile.features.custom.mvvm.cartheader.CartHeaderView get() = findViewById(R.id.categoryCartHeader)
val View.shop_description: android.widget.TextView get() = findViewById(R.id.shop_description)
val View.shop_title: android.widget.TextView get() = findViewById(R.id.shop_title)
val View.step_image: android.widget.ImageView get() = findViewById(R.id.step_image)
val View.step_number: android.widget.TextView get() = findViewById(R.id.step_number)
val View.step_title: android.widget.TextView get() = findViewById(R.id.step_title)
