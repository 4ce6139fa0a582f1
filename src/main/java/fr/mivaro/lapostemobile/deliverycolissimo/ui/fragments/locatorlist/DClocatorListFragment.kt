/*
 * Shows the view model's pick-up points in a RecyclerView that is built in code and placed inside
 * the inflated layout's root. The fragment takes DClocatorViewModel from its host activity and
 * watches the map view state. Whenever that state carries content, it feeds the points' cluster
 * items to the private adapter. Each row shows a type text, a name and an address. Row taps go
 * back to the same view model as events, so the list and the map are driven by one state source.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.ui.fragments.locatorlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.mivaro.lapostemobile.deliverycolissimo.R
import fr.mivaro.lapostemobile.deliverycolissimo.databinding.DcLocatorListFragmentBinding
import fr.mivaro.lapostemobile.deliverycolissimo.ui.activities.DClocatorActivity
import fr.mivaro.lapostemobile.deliverycolissimo.ui.activities.DClocatorEvents
import fr.mivaro.lapostemobile.deliverycolissimo.ui.fragments.locatormap.DClocatorMapViewState
import fr.mivaro.lapostemobile.deliverycolissimo.ui.map.DClocatorMapClusterItem
import fr.mivaro.lapostemobile.deliverycolissimo.viewmodel.DClocatorViewModel
import fr.mivaro.lapostemobile.deliverycolissimo.viewmodel.DCpointRetraitDetailType
import fr.mivaro.lapostemobile.utils.address.PostalOrMerchant

/**
 * The pick-up points of the last search as a list, nearest first; a tap opens the point's sliding
 * detail, as a tap on the map does.
 */
class DClocatorListFragment : Fragment() {

    /**
     * lateinit, set in onCreateView, so it must not be read before the view exists.
     */
    private lateinit var binding: DcLocatorListFragmentBinding
    /**
     * Created with the fragment and kept across view recreations. The click lambda reads viewModel
     * only when a row is tapped, so the lazy lookup does not run at construction.
     */
    private val adapter = PointsAdapter { item ->
        viewModel.onEvent(DClocatorEvents.PostalOrMarchantElementClick(item, DCpointRetraitDetailType.Sliding))
    }

    /**
     * Resolved on first use from the host activity, so the list reads the instance the activity
     * holds. A null activity gives IllegalArgumentException, and a host of another class fails the
     * cast with ClassCastException.
     */
    private val viewModel: DClocatorViewModel by lazy {
        (activity as DClocatorActivity?)?.viewModel ?: throw IllegalArgumentException("Invalid Activity")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DcLocatorListFragmentBinding.inflate(inflater, container, false)
        // The list is made in code. Giving it the id dc_locator_list lets the framework save and
        // restore its state, such as scroll position, with the view hierarchy; a view without an
        // id does not get this.
        val list = RecyclerView(inflater.context)
        list.id = R.id.dc_locator_list
        list.layoutManager = LinearLayoutManager(inflater.context)
        list.adapter = adapter
        // binding.root must be a ViewGroup for addView. The list fills it in both directions.
        binding.root.addView(list, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with viewLifecycleOwner, so the observer goes away with the view while the
        // fragment and adapter survive, and a new view receives the latest value again. Only
        // Content states update the list; any other state leaves the rows as they were.
        viewModel.mapViewStateLiveData.observe(viewLifecycleOwner) { state ->
            when (state) {
                is DClocatorMapViewState.Content -> adapter.submit(state.content.list.map { it.locatorMapClusterItem })
            }
        }
    }

    /**
     * Keeps the whole list and redraws it on each submit. It holds no selection or diffing state.
     */
    private class PointsAdapter(val onClick: (DClocatorMapClusterItem) -> Unit) : RecyclerView.Adapter<PointsAdapter.Holder>() {
        private var items: List<DClocatorMapClusterItem> = emptyList()

        fun submit(list: List<DClocatorMapClusterItem>) {
            items = list
            // No diff between the old and new list is computed, so every visible row is rebound.
            notifyDataSetChanged()
        }

        /**
         * Looks up the three text views once per holder, so binding a recycled row needs no
         * further searches.
         */
        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val type: TextView = view.findViewById(R.id.dc_list_item_type)
            val name: TextView = view.findViewById(R.id.dc_list_item_name)
            val address: TextView = view.findViewById(R.id.dc_list_item_address)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.dc_locator_list_item, parent, false))

        override fun getItemCount() = items.size

        /**
         * The setOnClickListener call replaces the listener a recycled row had, so a tap always
         * reports the item now shown.
         */
        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            val context = holder.itemView.context
            holder.type.text = context.getString(
                if (item.postalOrMerchant == PostalOrMerchant.Merchant) R.string.dc_list_type_merchant else R.string.dc_list_type_post_office
            )
            holder.name.text = item.title
            // Joins the non-null parts: postal code and town with a space, then the address and
            // that pair with a comma, dropping blank pieces. Example: address 3 rue A, postal code
            // 75001 and town Paris give 3 rue A, 75001 Paris. With no postal code or town, the
            // pair is empty and is dropped, leaving 3 rue A.
            holder.address.text = listOfNotNull(item.address, listOfNotNull(item.postalCode, item.town).joinToString(" "))
                .filter { it.isNotBlank() }.joinToString(", ")
            holder.itemView.setOnClickListener { onClick(item) }
        }
    }

    companion object {
        /**
         * Takes no arguments; all data comes from the activity's view model.
         */
        fun newInstance() = DClocatorListFragment()
    }
}
