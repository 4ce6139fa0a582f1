/*
 * Loads images into an ImageView from a URL or a drawable resource, mostly through Glide and once
 * through Picasso, and builds full image URLs from a configured base. The Glide helpers differ
 * only in source, placeholder and whether a 60 px rounded-corner transform is applied. The Picasso
 * helper forwards the load result to an optional listener, and getFullUrlImage prepares relative
 * paths before they are loaded.
 */
package fr.mivaro.lapostemobile.utils

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.config.LPConfigProvider

class ImageUtils {

    companion object {

        /**
         * To download an image from URL.
         *
         * @param context Context of the usage.
         * @param url URL to download.
         * @param imageView ImageView to set the downloaded image.
         */
        fun loadRoundedImageFromUrl(context: Context, url: String, imageView: ImageView) {
            Glide.with(context)
                .load(url)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(60)))
                .placeholder(context.getDrawable(R.drawable.shape_gradient_discover_item))
                .into(imageView)
        }

        /**
         * To download an image from local drawable.
         *
         * @param context Context of the usage.
         * @param drawable Local drawable to download.
         * @param imageView ImageView to set the downloaded image.
         */
        fun loadRoundedImageFromDrawable(context: Context, drawable: Int, imageView: ImageView) {
            Glide.with(context)
                .load(drawable)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(60)))
                .placeholder(context.getDrawable(R.drawable.shape_gradient_discover_item))
                .into(imageView)
        }

        fun loadImageFromUrl(context: Context, url: String, imageView: ImageView, errorDrawable: Int) {
            Glide.with(context)
                .load(url)
                .placeholder(errorDrawable)
                .into(imageView)
        }

        fun loadImageFromDrawable(context: Context, drawable: Int, imageView: ImageView, placeHolder: Int) {
            Glide.with(context)
                .load(drawable)
                .placeholder(placeHolder)
                .into(imageView)
        }

        /**
         * Each Picasso load uses a fresh anonymous Callback, so the listener hears about this one
         * request only; a null listener just drops both outcomes.
         */
        fun loadImageFromUrlWithPicasso(url: String, imageView: ImageView, listener: IPicassoErrorListener? = null) =
            Picasso.get()
                .load(url)
                .placeholder(R.drawable.ic_mc_place_holder)
                .into(imageView, object : Callback {
                    override fun onSuccess() {
                        listener?.onSuccessLoadingImage()
                    }

                    override fun onError(e: Exception?) {
                        listener?.onErrorLoadingImage()
                    }

                })

        /**
         * A null url gives "" because null == false is false. A url already containing the base,
         * B, is returned unchanged. Otherwise the base is prefixed: "img.png" becomes B +
         * "img.png".
         */
        fun getFullUrlImage(imageUrl: String?): String =
            if (imageUrl?.contains(LPConfigProvider.get().bffBoutiqueBaseURL) == false)
                LPConfigProvider.get().bffBoutiqueBaseURL + imageUrl
            else imageUrl ?: ""

    }

}
