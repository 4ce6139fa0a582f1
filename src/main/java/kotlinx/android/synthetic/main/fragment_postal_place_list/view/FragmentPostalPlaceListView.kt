package kotlinx.android.synthetic.main.fragment_postal_place_list.view

import android.view.View
import fr.mivaro.lapostemobile.R

// Stands in for the kotlin-android-extensions synthetic properties of layout fragment_postal_place_list.xml
// (the plugin does not exist for Kotlin 2): each view of the layout by its id.
val View.indicative_addresses: android.widget.TextView get() = findViewById(R.id.indicative_addresses)
val View.locator_list: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.locator_list)
