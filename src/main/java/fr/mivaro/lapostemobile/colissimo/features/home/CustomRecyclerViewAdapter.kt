package fr.mivaro.lapostemobile.colissimo.features.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import fr.mivaro.lapostemobile.colissimo.R
import fr.mivaro.lapostemobile.colissimo.data.apimodel.LPRecyclerChildItem

/**
 * Adapter with one row per entry of userList. The list is read on every bind, so any change to it
 * must be followed by a RecyclerView notify call to show up.
 */
class CustomRecyclerViewAdapter(val userList: ArrayList<LPRecyclerChildItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only holders of the nested ViewHolder type are filled; any other holder type is left as
        // it is.
        when (holder) {
            is ViewHolder -> {
                holder.image?.setImageResource(userList[position].image)
                holder.txtTitle?.text = userList[position].title
                holder.txtDesc?.text = userList[position].desc
            }
        }
    }

    /**
     * The onCreateViewHolder function returns a ViewHolder object that is created when RecyclerView need a new ViewHolder of the given type to represent an item.
     * @method onCreateViewHolder
     * @param parent the viewGroup
     * @param viewType the viewType
     * @return ViewHolder: the ViewHolder object that is created when RecyclerView need
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.custom_item_layout, parent, false))
    }

    /**
     * this function return the size of the userlist array
     * * @method getItemCount
     * @param none
     * @return int: size of the userlist array
     */
    override fun getItemCount() = userList.size

    /**
     * Views are looked up once per holder, so binding does not search the layout again. The
     * properties can be null if the layout lacks an id, which the safe calls in onBindViewHolder
     * allow for.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image = itemView.findViewById<ImageView>(R.id.image)
        val txtTitle = itemView.findViewById<TextView>(R.id.title)
        val txtDesc = itemView.findViewById<TextView>(R.id.desc)
    }
}
