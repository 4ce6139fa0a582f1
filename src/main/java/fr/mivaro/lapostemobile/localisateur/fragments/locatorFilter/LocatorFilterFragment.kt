/*
 * Shows a filter screen with a two-column place-type grid, a three-column day grid and an hour
 * spinner. It turns the chosen positions into an ApplyFilter event for the view model it shares
 * with its LocatorActivity host. Filter state from the view model's LiveData flows back through
 * render into the three widgets. Each grid click or spinner change re-evaluates whether the reset
 * button is shown, and pressing show_result sends the event and pops this fragment off the back
 * stack.
 */
package fr.mivaro.lapostemobile.localisateur.fragments.locatorFilter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager

import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.localisateur.activities.LocatorActivity
import fr.mivaro.lapostemobile.localisateur.activities.LocatorEvents
import fr.mivaro.lapostemobile.localisateur.adapters.GridFiltersLocAdapter
import fr.mivaro.lapostemobile.localisateur.adapters.HourSpinnerAdapter
import fr.mivaro.lapostemobile.localisateur.viewmodel.LocatorViewModel
import fr.mivaro.lapostemobile.util.Constants
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.show
import kotlinx.android.synthetic.main.filter_locator_activity.*

class LocatorFilterFragment : Fragment(), GridFiltersLocAdapter.FilterItemClickInterface {

    // Resolved on first use from the host activity, so it is shared with LocatorActivity; a
    // missing activity throws IllegalArgumentException and any other activity type fails the cast.
    private val viewModel: LocatorViewModel by lazy {
        activity?.let { (it as LocatorActivity).getViewModel() } ?: throw IllegalArgumentException("Invalid Activity")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.filter_locator_activity, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initListeners()
        initAdapters()
        // Observing comes last because render reads the lateinit adapters, which only initAdapters
        // assigns; listeners go first but only touch the adapters when they fire.
        observeViewModel()
    }

    companion object {
        fun newInstance(): LocatorFilterFragment {
            return LocatorFilterFragment()
        }
    }

    private fun observeViewModel()  {
        viewModel.filterViewStateLiveData.observe(this,
            Observer(::render)
        )
    }

    // Pushes a view state into the widgets by position, e.g. Hour(9) selects spinner row 2 and
    // FilterDay.Friday checks day cell 5.
    private fun render(viewState: LocatorFilterViewState) {
        adapterTypeOffice.checkItemByPosition(viewState.filterType.adapterPosition)
        adapterDayOffice.checkItemByPosition(viewState.filterDay.adapterPosition)
        spinner_hour.setSelection(viewState.filterHour.adapterPosition())
    }

    private lateinit var adapterDayOffice: GridFiltersLocAdapter
    private lateinit var adapterTypeOffice: GridFiltersLocAdapter
    private lateinit var adapterHourOffice: HourSpinnerAdapter

    private fun initAdapters() {
        list_type.layoutManager = GridLayoutManager(context!!,2)
        adapterTypeOffice = GridFiltersLocAdapter(
            context!!,
            Constants.type_office,
            this
        )

        list_type.adapter=adapterTypeOffice

        list_jour.layoutManager = GridLayoutManager(context!!, 3)
        adapterDayOffice = GridFiltersLocAdapter(
            context!!,
            Constants.day_of_week,
            this
        )
        list_jour.adapter = adapterDayOffice

        adapterHourOffice = HourSpinnerAdapter(
            context = activity as LocatorActivity,
            resource = R.layout.company_spinner_item,
            items = Constants.hour
        )

        adapterHourOffice.setDropDownViewResource(R.layout.simple_spinner_dropdown_item)
        spinner_hour.adapter = adapterHourOffice


    }

    private fun initListeners() {

        remove_all.setOnClickListener {
            applyDefaultFilter()
       }

        ic_back.setOnClickListener {
            activity?.onBackPressed()
        }
        // Grid clicks arrive through onItemClick and spinner changes arrive here; both re-evaluate
        // the reset button.
        spinner_hour.onItemSelectedListener = object: AdapterView.OnItemSelectedListener{
            override fun onNothingSelected(parent: AdapterView<*>) {
            }

            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                hideAndShowBtnRemoveFilter()
            }
        }

        show_result.setOnClickListener {
            val adapterTypePosition = adapterTypeOffice.getSelectedItem()
            val adapterDayPosition = adapterDayOffice.getSelectedItem()
            // The hour is taken from the spinner's selected item id rather than its selected
            // position.
            val adapterHourPosition = spinner_hour.selectedItemId.toInt()

            viewModel.onEvent(
                LocatorEvents.ApplyFilter(
                    filterType = adapterTypePosition.getFilterTypeByPosition(),
                    filterDay = adapterDayPosition.getFilterDayByPosition(),
                    filterHour = adapterHourPosition.getFilterHourByPosition(),
                    context = context!!
                )
            )
            // Pops right after sending the event, so the screen closes without waiting on the view
            // model.
            activity?.supportFragmentManager?.popBackStackImmediate()
        }
    }

    override fun onItemClick(position: Int) {
        hideAndShowBtnRemoveFilter()
    }


    // The reset button is hidden only when all three selections sit at 0, the All position; e.g.
    // type 1, day 0, hour 0 shows it.
    private fun hideAndShowBtnRemoveFilter(){
        val adapterTypePosition = adapterTypeOffice.getSelectedItem()
        val adapterDayPosition = adapterDayOffice.getSelectedItem()
        val adapterHourPosition = spinner_hour.selectedItemId
        if(adapterTypePosition == 0 && adapterDayPosition == 0 && adapterHourPosition.toInt() == 0)
            remove_all.hide()
        else remove_all.show()
    }

    // Resets every widget to its All position and hides the reset button directly instead of
    // waiting for the selection callbacks.
    private fun applyDefaultFilter() {
        adapterTypeOffice.checkItemByPosition(FilterType.All.adapterPosition)
        adapterDayOffice.checkItemByPosition(FilterDay.All.adapterPosition)
        spinner_hour.setSelection(0)
        remove_all.hide()
    }


}
