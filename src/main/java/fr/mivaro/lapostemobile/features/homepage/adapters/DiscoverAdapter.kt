/*
 * Shows a list of DiscoverModel items in a RecyclerView, inflating discover_item for each row.
 * Binding copies the title and description into the holder's views and loads two images, taken
 * from URLs or from drawables depending on imageFromServer. A tap on a row goes through the
 * holder, which records a tracking tag built from the bound item's id and type, then passes the
 * item to the listener.
 */
package fr.mivaro.lapostemobile.features.homepage.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.features.homepage.models.DiscoverModel
import fr.mivaro.lapostemobile.tags.NgTagsRepository
import fr.mivaro.lapostemobile.utils.ImageUtils

/**
 * Count and binding read mValues directly, so a new list needs an adapter notification before rows
 * refresh; with a null mListener, taps do nothing.
 */
class DiscoverAdapter(var mContext: Context, var mValues: List<DiscoverModel>, protected var mListener: DiscoverListener?) : RecyclerView.Adapter<DiscoverAdapter.ViewHolder>() {

    // Stable ids are always enabled, whatever the caller passes.
    override fun setHasStableIds(hasStableIds: Boolean) {
        super.setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.discover_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Position comes from getItemCount, so it always indexes inside mValues.
        holder.setData(mValues[position])
    }

    override fun getItemCount(): Int {
        return mValues.size
    }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v), View.OnClickListener {
        /**
         * Stays null until setData runs; onClick reads it, so a row must be bound before it is
         * tapped.
         */
        var item: DiscoverModel? = null
        var title: TextView
        var description: TextView
        var backgroundImageView: ImageView
        var iconImageView: ImageView

        fun setData(item: DiscoverModel) {
            this.item = item
            title.text = item.title
            description.text = item.description
            // True uses imageUrl and iconUrl, false uses imageDrawable and iconDrawable; the other
            // pair is ignored.
            if (item.imageFromServer) {
                ImageUtils.loadRoundedImageFromUrl(mContext, item.imageUrl, backgroundImageView)
                ImageUtils.loadImageFromUrl(
                    mContext,
                    item.iconUrl,
                    iconImageView,
                    -1
                )
            } else {
                ImageUtils.loadRoundedImageFromDrawable(
                    mContext,
                    item.imageDrawable,
                    backgroundImageView
                )
                ImageUtils.loadImageFromDrawable(
                    mContext,
                    item.iconDrawable,
                    iconImageView,
                    -1
                )
            }
        }

        override fun onClick(view: View) {
            mListener?.let { listener ->
                val tagName =
                    mContext.getString(R.string.click_on_article) + "_" + item?.id + "_" + item?.type
                // The tag is recorded before the listener runs.
                NgTagsRepository.trackDiscoverItemClick(tagName);
                listener.onClickDiscoverItem(item!!)
            }
        }

        /**
         * Views are looked up once per holder, so binding never searches the row; the whole row
         * gets the holder as its click listener.
         */
        init {
            v.setOnClickListener(this)
            title = v.findViewById(R.id.discover_title)
            description = v.findViewById(R.id.discover_description)
            backgroundImageView = v.findViewById(R.id.discover_background_item)
            iconImageView = v.findViewById(R.id.discover_icon_item)
        }
    }

    public interface DiscoverListener {
        fun onClickDiscoverItem(item: DiscoverModel)
    }
}
