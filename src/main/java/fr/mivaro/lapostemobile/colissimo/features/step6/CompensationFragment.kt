/*
 * Shows a dialog that lists the compensation price tiers held in the hosting activity's Step6Data.
 * onCreate records a screen view. onCreateDialog builds the content view in a fixed order: it
 * inflates the layout, copies step6Data from Step6Activity, finds the views, sets titles according
 * to the destination, wires the close button and fills the lists. Both lists are filled by
 * PricesListAdapter, and the list number passed to it (1 or 2) selects how each row is labelled.
 */
package fr.mivaro.lapostemobile.colissimo.features.step6

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import fr.mivaro.lapostemobile.colissimo.R
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.Step6Data
import fr.mivaro.lapostepro.tags.TagsManagerColis

class CompensationFragment : DialogFragment() {


    /**
     * Copied from the hosting Step6Activity in onCreateDialog; loadList needs it, and both of its
     * lists, to be non-null.
     */
    var step6Data: Step6Data? = null

    var _view: View? = null
    var button: ImageView? = null
    private var firstListView: RecyclerView? = null
    private var secondListView: RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sends a screen-view event when the fragment is created, so it fires once per fragment
        // instance and not on each dialog rebuild.
        TagsManagerColis.aTInternet.trackScreen(
                50,
                "eservice",
                "colissimo_en_ligne",
                "popin_tarifs_indemnisation")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // Inflated with a null parent because the view is only attached later, through
        // AlertDialog.setView.
        _view = activity!!.layoutInflater
                .inflate(R.layout.fragment_compensation, null)

        // The fragment must be shown from a Step6Activity, or this cast throws.
        step6Data = (activity as Step6Activity).step6Data

        //init views
        firstListView = _view!!.findViewById(R.id.first_list)
        secondListView = _view!!.findViewById(R.id.second_list)
        val titlePage = _view!!.findViewById<TextView>(R.id.title_page)
        val titleFirstList = _view!!.findViewById<TextView>(R.id.title_first_list)
        val titleSecondList = _view!!.findViewById<TextView>(R.id.title_second_list)
        val block2 = _view!!.findViewById<LinearLayout>(R.id.block_2)
        button = _view!!.findViewById(R.id.close)

        // Only the exact value "NATIONAL" gets the two-list layout; any other value, including
        // null, takes the single-list branch.
        if (step6Data!!.paysDestination == "NATIONAL") {
            titlePage.text = resources.getString(R.string.shipping_colissimo_france)
            titleFirstList.text = context!!.resources.getString(R.string.value_of_the_item_up_to)
            titleSecondList.text = context!!.resources.getString(R.string.value_of_the_item_beyond)

        } else {
            titlePage.text = resources.getString(R.string.shipping_colissimo_international)
            // loadList below still runs for the second list in this branch; only block_2's
            // visibility changes here.
            block2.visibility = View.GONE
            titleFirstList.text = context!!.resources.getString(R.string.value_object_international)
        }

        // Must follow the findViewById calls, because both helpers dereference button and the list
        // views with !!.
        initListeners()
        loadList()
        // No dialog buttons are set, so the close image in the custom view is the dialog's own
        // dismiss control.
        val dialog = AlertDialog.Builder(activity)
        dialog.setView(_view)
        return dialog.create()
    }

    private fun initListeners() {
        button!!.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Each non-empty list gets its own adapter and vertical LinearLayoutManager. An empty list
     * leaves its RecyclerView without an adapter, so nothing is drawn there.
     */
    private fun loadList() {
        //Load first list
        if (step6Data!!.firstList!!.size > 0) {
            // Passing 1 selects the "<max> euro" plus numbered "inclusive" label for each row.
            val firstListAdapter = PricesListAdapter(context!!, step6Data!!
                    .firstList, 1)
            val linearLayoutManager = LinearLayoutManager(context!!, LinearLayoutManager.VERTICAL, false)
            firstListView!!.layoutManager = linearLayoutManager
            firstListView!!.adapter = firstListAdapter

        }

        //Load second list
        if (step6Data!!.secondList!!.size > 0) {
            // Any number other than 1 selects the "until <max> euro" label.
            val secondListAdapter = PricesListAdapter(context!!, step6Data!!
                    .secondList, 2)
            val linearLayoutManager = LinearLayoutManager(context!!, LinearLayoutManager.VERTICAL, false)
            secondListView!!.layoutManager = linearLayoutManager
            secondListView!!.adapter = secondListAdapter
        }


    }
}
