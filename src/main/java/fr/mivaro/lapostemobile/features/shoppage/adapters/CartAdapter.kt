/*
 * Shows the cart's order entries in a RecyclerView, with one of five row layouts per entry.
 * getItemViewType asks CartMapper for the entry's product type and turns it into a view type id.
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder switches on that
 * binding's class, maps the entry to a CartItemModel and fills the row. Every row goes through
 * bindCommon first, then a type-specific step overrides fields and sets the row's own click. Taps
 * reach the host through ICartAdapter, and quantity changes of physical rows go to the listener
 * given with setOnQuantityChangeListener.
 */
package fr.mivaro.lapostemobile.features.shoppage.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.api.data.order.OrderEntry
import fr.mivaro.lapostemobile.databinding.CartEntryColissimoLayoutBinding
import fr.mivaro.lapostemobile.databinding.CartEntryGenericLayoutBinding
import fr.mivaro.lapostemobile.databinding.CartEntryLayoutBinding
import fr.mivaro.lapostemobile.databinding.CartEntryNoglueLayoutBinding
import fr.mivaro.lapostemobile.databinding.CartEntryReexLayoutBinding
import fr.mivaro.lapostemobile.features.shoppage.domain.mapper.CartMapper
import fr.mivaro.lapostemobile.features.shoppage.domain.models.CartItemModel
import fr.mivaro.lapostemobile.features.shoppage.domain.models.ProductType
import fr.mivaro.lapostemobile.utils.ImageUtils

/**
 * Rows of the cart (CartFragment): one layout per product type. The entries are the cart's order
 * entries in the order of CartViewModel.cartEntries, so a row's position is the entry's index there.
 */
class CartAdapter(
    private val context: Context,
    private var entries: ArrayList<OrderEntry>,
    private val listener: ICartAdapter,
) : RecyclerView.Adapter<CartAdapter.CartEntryViewHolder>() {

    /**
     * Callbacks to the host. Positions are the row's adapter position at tap time, and the entry
     * or model is the one bound to that row.
     */
    interface ICartAdapter {
        fun onDeleteClick(position: Int, entry: OrderEntry)
        fun openMenuCart(position: Int, cartItem: CartItemModel, detailsAvailable: Boolean)
        fun onClickingCartEntry(productId: String)
        fun onClickingCartColissimoEntry(colissimoItem: CartItemModel)
        fun onClickingCartNoGlueEntry(noGlueItem: CartItemModel)
        fun onClickingCartReexEntry(reexItem: CartItemModel)
    }

    /**
     * Holds whichever of the five bindings onCreateViewHolder inflated; onBindViewHolder tells the
     * layouts apart by the binding's class.
     */
    class CartEntryViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Read each time a physical row is bound, so a listener set later only reaches rows bound
     * after it; while it is null the quantity spinner gets no selection listener.
     */
    private var quantityListener: QuantityAdapter.SpinnerOnItemSelectedListener.OnQuantityChangeListener? = null

    fun setOnQuantityChangeListener(listener: QuantityAdapter.SpinnerOnItemSelectedListener.OnQuantityChangeListener) {
        quantityListener = listener
    }

    /**
     * The list is copied, so later changes to the caller's list do not reach the adapter and
     * removeItem only edits this copy; every row is then rebound.
     */
    fun updateEntries(newEntries: ArrayList<OrderEntry>) {
        entries = ArrayList(newEntries)
        notifyDataSetChanged()
    }

    /** An index outside the list (an entry already gone) changes nothing. */
    fun removeItem(position: Int) {
        if (position in entries.indices) {
            entries.removeAt(position)
            // notifyItemRemoved, unlike a full refresh, lets RecyclerView animate the removal and
            // shift the positions of later rows down by one.
            notifyItemRemoved(position)
        }
    }

    override fun getItemCount(): Int = entries.size

    /**
     * Any product type without a layout of its own falls back to the generic layout; the id chosen
     * here is the viewType that onCreateViewHolder receives.
     */
    override fun getItemViewType(position: Int): Int =
        when (CartMapper.productType(entries[position])) {
            ProductType.PhysicalProduct -> TYPE_PHYSICAL
            ProductType.ColissimoService -> TYPE_COLISSIMO
            ProductType.NoGlueService -> TYPE_NOGLUE
            ProductType.ReexService -> TYPE_REEX
            else -> TYPE_GENERIC
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartEntryViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; an
        // unknown view type gets the generic layout, matching getItemViewType.
        val binding: ViewBinding = when (viewType) {
            TYPE_PHYSICAL -> CartEntryLayoutBinding.inflate(inflater, parent, false)
            TYPE_COLISSIMO -> CartEntryColissimoLayoutBinding.inflate(inflater, parent, false)
            TYPE_NOGLUE -> CartEntryNoglueLayoutBinding.inflate(inflater, parent, false)
            TYPE_REEX -> CartEntryReexLayoutBinding.inflate(inflater, parent, false)
            else -> CartEntryGenericLayoutBinding.inflate(inflater, parent, false)
        }
        return CartEntryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CartEntryViewHolder, position: Int) {
        val entry = entries[position]
        // The entry is mapped to a fresh CartItemModel on every bind; no model is kept between
        // binds.
        val item = CartMapper.mapOrderEntryToCartItemModel(entry)
        when (val binding = holder.binding) {
            is CartEntryLayoutBinding -> {
                // bindCommon runs first because it clears the foreground click, so a click set
                // before it would be undone.
                bindCommon(holder, entry, item, binding.tvNameCartEntry, binding.tvPriceValueCartItem, binding.ivCartEntry,
                    binding.deleteIcon, binding.ivMenuCartItem, binding.viewForeground)
                binding.tvPriceUnitCartItem.text = item.priceFormatted
                // Joins destination and maximum weight, skipping whichever is null: "France" and
                // 20 give "France - 20 g", only 20 gives "20 g", and neither gives an empty text.
                binding.tvDestinationWeightCartItem.text =
                    listOfNotNull(item.destinationEnvoi, item.poidsMaxEnvoi?.let { "$it g" }).joinToString(" - ")
                bindQuantity(binding, entry, item)
                binding.viewForeground.setOnClickListener { listener.onClickingCartEntry(item.code) }
            }
            is CartEntryColissimoLayoutBinding -> {
                bindCommon(holder, entry, item, binding.tvNameCartEntry, binding.tvPriceValueCartItem, binding.ivCartEntry,
                    binding.deleteIcon, binding.ivMenuCartItem, binding.viewForeground)
                binding.tvDestinationColis.text = item.colissimoCountryName
                // First and last name are joined by a space, skipping a null one; without a
                // delivery address the text is empty.
                binding.tvDestinationName.text = item.colissimoDeliveryAddress?.let {
                    listOfNotNull(it.firstName, it.lastName).joinToString(" ")
                } ?: ""
                binding.viewForeground.setOnClickListener { listener.onClickingCartColissimoEntry(item) }
            }
            is CartEntryNoglueLayoutBinding -> {
                bindCommon(holder, entry, item, binding.tvNameCartEntry, binding.tvPriceValueCartItem, binding.ivCartEntry,
                    binding.deleteIcon, binding.ivMenuCartItem, binding.viewForeground)
                binding.productType.text = context.getString(R.string.noGlue_digital_stamp)
                binding.codeAvailability.text = context.getString(R.string.noGlue_code_availability)
                binding.viewForeground.setOnClickListener { listener.onClickingCartNoGlueEntry(item) }
            }
            is CartEntryReexLayoutBinding -> {
                bindCommon(holder, entry, item, binding.tvNameCartEntry, binding.tvPriceValueCartItem, binding.ivCartEntry,
                    binding.deleteIcon, binding.ivMenuCartItem, binding.viewForeground)
                // Overrides the name bindCommon set: the contract's name when there is a contract,
                // otherwise the product name; missing dates show as empty text.
                binding.tvNameCartEntry.text = item.reexContrat?.reexName ?: item.name
                binding.dateStartContrat.text = item.reexContrat?.dateStartContrat ?: ""
                binding.dateEndContrat.text = item.reexContrat?.dateEndContrat ?: ""
                binding.viewForeground.setOnClickListener { listener.onClickingCartReexEntry(item) }
            }
            is CartEntryGenericLayoutBinding -> {
                // Generic rows set no foreground click, so after bindCommon a tap on them does
                // nothing.
                bindCommon(holder, entry, item, binding.tvNameCartEntry, binding.tvPriceValueCartItem, binding.ivCartEntry,
                    binding.deleteIcon, binding.ivMenuCartItem, binding.viewForeground)
                binding.tvSubtitleCartEntry.text = item.destinationEnvoi ?: ""
            }
        }
    }

    /** Name, line total, picture, delete and menu: the same on every row. Only generic rows have no details. */
    private fun bindCommon(
        holder: CartEntryViewHolder, entry: OrderEntry, item: CartItemModel, name: TextView, price: TextView,
        image: ImageView, delete: View, menu: View, foreground: View,
    ) {
        name.text = item.name
        price.text = item.totalPriceFormatted
        ImageUtils.loadImageFromUrl(context, item.image?.let { ImageUtils.getFullUrlImage(it) } ?: "", image, R.drawable.ic_place_holder)
        // The position is read from the holder at tap time rather than captured at bind, so it
        // follows rows that moved after earlier removals; while the row is being removed
        // RecyclerView reports NO_POSITION (-1), an index removeItem ignores.
        delete.setOnClickListener { listener.onDeleteClick(holder.adapterPosition, entry) }
        menu.setOnClickListener {
            listener.openMenuCart(holder.adapterPosition, item, item.type != ProductType.GenericProduct)
        }
        // Rows are recycled, so the previous entry's click listener is cleared here, and each
        // caller sets its own afterwards.
        foreground.setOnClickListener(null)
    }

    /** The spinner offers 1 up to the product's maximum order quantity (at least the quantity held). */
    private fun bindQuantity(binding: CartEntryLayoutBinding, entry: OrderEntry, item: CartItemModel) {
        // The product's maximum counts only when positive, otherwise 10 is used, and the held
        // quantity can raise the bound: quantity 3 with maximum 5 gives 1..5, and quantity 12 with
        // no maximum gives 1..12.
        val max = maxOf(item.quantity, entry.product?.maxOrderQuantity?.takeIf { it > 0 } ?: DEFAULT_MAX_QUANTITY)
        val quantities = (1..max).toList()
        // The listener is detached before the adapter and selection change, so binding a recycled
        // row does not report a selection to the previous entry's listener; it is attached again
        // only afterwards.
        binding.productQuantity.onItemSelectedListener = null
        binding.productQuantity.adapter = QuantityAdapter(context, android.R.layout.simple_spinner_item, quantities)
        // A quantity not in the list (0 or below) gives index -1, which is coerced to 0, so the
        // spinner shows 1; false asks for no animation.
        binding.productQuantity.setSelection(quantities.indexOf(item.quantity).coerceAtLeast(0), false)
        quantityListener?.let {
            binding.productQuantity.onItemSelectedListener = QuantityAdapter.SpinnerOnItemSelectedListener(entry, it)
        }
    }

    companion object {
        /**
         * View type ids returned by getItemViewType and matched in onCreateViewHolder; they only
         * need to differ from one another.
         */
        private const val TYPE_PHYSICAL = 0
        private const val TYPE_COLISSIMO = 1
        private const val TYPE_NOGLUE = 2
        private const val TYPE_REEX = 3
        private const val TYPE_GENERIC = 4
        private const val DEFAULT_MAX_QUANTITY = 10
    }
}
