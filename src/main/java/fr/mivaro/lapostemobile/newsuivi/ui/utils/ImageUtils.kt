package fr.mivaro.lapostemobile.newsuivi.ui.utils

import android.text.TextUtils
import android.widget.ImageView

import com.squareup.picasso.Picasso

import fr.mivaro.lapostemobile.newsuivi.R

object ImageUtils {

    fun loadImage(url: String?, targetImageView: ImageView) {
        // A null or empty URL leaves the targetImageView untouched, with no placeholder.
        if (TextUtils.isEmpty(url)) return

        Picasso.get()
                .load(url)
                .placeholder(R.color.white)
                .into(targetImageView)
    }
}
