/*
 * Shows products where a null entry in mValues stands for a loading row. getItemViewType turns
 * nullness into a view type, and onCreateViewHolder builds either a BoutiqueItemView holder or an
 * inflated progress row. onBindViewHolder fills products and wires cart and row taps to
 * IProductListener. updateData swaps the list without notifying, so the caller must trigger the
 * refresh, while updateIconCart edits one item and redraws only that position.
 */
package fr.mivaro.lapostemobile.features.shoppage.adapters

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.features.shoppage.custom.BoutiqueItemView
import fr.mivaro.lapostemobile.features.shoppage.custom.ProductViewHolder
import fr.mivaro.lapostemobile.features.shoppage.domain.models.ProductModel

class ProductsAdapter(

    var mContext: Context,
    var mValues: ArrayList<ProductModel?>,
    private var mListener: IProductListener?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var VIEW_PROG = 0
    private val VIEW_ITEM = 1

    /**
     * Whatever the caller passes, stable IDs are always turned on.
     */
    override fun setHasStableIds(hasStableIds: Boolean) {
        super.setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == VIEW_ITEM) {
            // Init your view & viewHolder
            val view = BoutiqueItemView(parent.context)
            holder = ProductViewHolder(view)
        } else {
            val view: View = LayoutInflater.from(mContext)
                .inflate(R.layout.progress_product_item, parent, false)
            holder = ProgressViewHolder(view)
        }
        return holder
    }

    override fun onBindViewHolder(Vholder: RecyclerView.ViewHolder, position: Int) {
        if (Vholder is ProductViewHolder) {
            val boutiqueView: BoutiqueItemView = Vholder.boutiqueView
            // Only non-null entries get the item view type, which is what creates a
            // ProductViewHolder.
            boutiqueView.setData(mValues[position]!!)
            Vholder.boutiqueView
                .getBinder().iconCart.setOnClickListener {
                // The handlers capture the bound position and read mValues at tap time, so they
                // see whatever list mValues holds then.
                mListener?.onAddProduct(mValues[position]!!, position)
            }
            boutiqueView.setOnClickListener {
                mListener?.onClickProduct(mValues[position]!!)
            }
        } else {
            Log.d("TAG", "onBindViewHolder:else")
            // A loading row is shown at full width only in the last position; anywhere else it is
            // hidden and sized 0 by 0 so it takes no space. With 21 entries, a null at index 20
            // shows the spinner while a null at index 5 collapses.
            if (mValues.size - 1 == position) {
                Vholder.itemView.visibility = View.VISIBLE
                Vholder.itemView.layoutParams = RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
            } else {
                Vholder.itemView.visibility = View.GONE
                Vholder.itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
            }
        }
    }

    override fun getItemCount(): Int {
        return mValues.size
    }

    override fun getItemViewType(position: Int): Int {
        return (if (mValues[position] != null) VIEW_ITEM else VIEW_PROG)
    }

    // view holder for showing loading item
    inner class ProgressViewHolder(v: View) :
        RecyclerView.ViewHolder(v)

     fun updateData(productsList: List<ProductModel?>) {
      mValues = ArrayList(productsList)
    }

    /**
     * pos must point at a non-null product; the flag is set before notifyItemChanged so the rebind
     * draws the new cart loader state.
     */
    fun updateIconCart(pos: Int, etat: Boolean) {
        mValues[pos]!!.stateLoaderCart = etat
        notifyItemChanged(pos)
    }

    interface IProductListener {
        fun onAddProduct(item: ProductModel, position: Int)
        fun onClickProduct(item : ProductModel)
    }

}
