package fr.mivaro.lapostemobile.newsuivi.ui.utils

import android.text.TextUtils
import android.widget.ImageView

import com.squareup.picasso.Picasso

import fr.mivaro.lapostemobile.newsuivi.R

object ImageUtils {

    fun loadImage(imageUrl: String?, view: ImageView) {
        // A null or empty URL leaves the view untouched, with no placeholder.
        if (TextUtils.isEmpty(imageUrl)) return

        Picasso.get()
                .load(imageUrl)
                .placeholder(R.color.white)
                .into(view)
    }
}
