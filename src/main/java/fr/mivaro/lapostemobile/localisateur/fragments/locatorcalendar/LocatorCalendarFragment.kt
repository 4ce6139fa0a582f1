/*
 * Shows a single-date calendar picker for a postal place and, for the chosen day, its opening
 * hours and deposit cutoff times. The fragment shares its activity's PostalPlacesBaseViewModel.
 * When the calendar LiveData emits a non-empty list of HoraireDetails, the fragment sets the
 * picker's range from today to just past the last entry, selects today and fills the detail views.
 * Each later selection asks the view model for that day's entry from the stored list and fills the
 * same views, or shows a toast when there is none. The back icon pops the back stack.
 */
package fr.mivaro.lapostemobile.localisateur.fragments.locatorcalendar

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.squareup.timessquare.CalendarPickerView
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.features.postalplacesbase.PostalPlacesBaseActivity
import fr.mivaro.lapostemobile.features.postalplacesbase.PostalPlacesBaseViewModel
import fr.mivaro.lapostemobile.localisateur.utils.formatStringToDate
import fr.mivaro.lapostemobile.localisateur.utils.goodFormatingDate
import fr.mivaro.lapostemobile.localisateur.models.HoraireDetails
import kotlinx.android.synthetic.main.calender_locator_fragment.*
import java.util.Calendar
import java.util.Date

class LocatorCalendarFragment : Fragment() {
    /**
     * Resolved on first use, so the fragment must then be attached to a PostalPlacesBaseActivity;
     * any other host, or none, throws IllegalArgumentException.
     */
    private val viewModel: PostalPlacesBaseViewModel by lazy {
        (activity as PostalPlacesBaseActivity?)?.getViewModel()
                ?: throw IllegalArgumentException("Invalid Activity")
    }
    /**
     * Set from each non-empty emission before the picker is built, so the date listener reads the
     * same list the picker's range came from.
     */
    private lateinit var hourListCalendar: ArrayList<HoraireDetails>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.calender_locator_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Subscribed with the view's lifecycle. LiveData delivers only once started, after the
        // synthetic views exist.
        observeViewModel()
        // Listeners go on the synthetic views, which exist once onCreateView has returned.
        initListeners()
    }

    private fun observeViewModel() {
        viewModel.postOfficeCalendarLiveData.observe(viewLifecycleOwner, Observer { postOfficeCalendarViewState ->
            postOfficeCalendarViewState.listHoursCalendar?.takeIf { it.isNotEmpty() }?.let {
                hourListCalendar = ArrayList(it)
                // Init the Calendar and then select the current date as option
                val list = ArrayList(it)
                initCalendar(list)
                // Must run after initCalendar, which selects today, so selectedDate here is
                // today's date.
                initDefaultSelectedDay(list)

            }
        })
    }

    private fun initDefaultSelectedDay(hourListCalendar: ArrayList<HoraireDetails>) {
        // The toast shows only when getHourByDay returns null, because fetchDatas returns Unit and
        // the let is otherwise non-null.
        viewModel.getHourByDay(locator_calender.selectedDate, hourListCalendar)?.let { postOffice ->
            fetchDatas(postOffice)
        } ?: Toast.makeText(activity, R.string.alert_date, Toast.LENGTH_SHORT).show()
    }

    private fun initCalendar(hourListCalendar: ArrayList<HoraireDetails>) {
        val today = Date()
        // The last entry's date string sets the end of the range; the list cannot be empty here
        // because the observer filters empty lists out.
        val singleDate = hourListCalendar[hourListCalendar.size - 1].date

        val nextYear = Calendar.getInstance()
        nextYear.time = formatStringToDate(singleDate)
        // CalendarPickerView treats the max date as exclusive, so one day is added to keep the
        // last entry selectable; a last entry on the 14th gives a max of the 15th.
        nextYear.add(Calendar.DATE, 1)
        locator_calender.init(today, nextYear.time)
                .inMode(CalendarPickerView.SelectionMode.SINGLE) //Configure you select for single mode
        locator_calender.selectDate(Date(), true)
    }

    private fun initListeners() {
        locator_calender.setOnDateSelectedListener(object : CalendarPickerView.OnDateSelectedListener {
            override fun onDateSelected(date: Date) {
                // Reads the picker's selectedDate rather than the date argument, and the stored
                // list from the latest emission.
                viewModel.getHourByDay(locator_calender.selectedDate, hourListCalendar)?.let { postOffice ->
                    fetchDatas(postOffice)
                } ?: Toast.makeText(activity, R.string.alert_date, Toast.LENGTH_SHORT).show()
            }

            override fun onDateUnselected(date: Date) {
                // Only logs; unselecting leaves the detail views as they were.
                Log.e("date", date.toString())
            }
        })

        ic_back.setOnClickListener {
            // Nothing happens when the fragment has no activity.
            activity?.supportFragmentManager?.popBackStackImmediate()
        }
    }

    private fun fetchDatas(d: HoraireDetails) {
        // A null or empty date leaves dayTv showing its previous text.
        if (!TextUtils.isEmpty(d.date)) {
            dayTv.text = goodFormatingDate(d.date)
        }

        // activity!! requires the fragment to be attached when this runs.
        openingTimeTv.text = viewModel.getHourOfToday(d, activity!!.applicationContext)

        //Gestion du block "Heures limites de dépôt"
        if (d.heures_limites == null) {
            // Hiding the outer block leaves its three inner rows with whatever visibility and text
            // they had before.
            changeStateBlock(container_heures_limites_depots, false)
        } else {
            changeStateBlock(container_heures_limites_depots, true)
            // Each of lettres, chrono and colis is shown only when present with a non-empty heure,
            // and its text is set before it becomes visible.
            if (d.heures_limites.lettres != null) {
                if (TextUtils.isEmpty(d.heures_limites.lettres.heure)) {
                    changeStateBlock(container_lettres_petits_objets, false)
                } else {
                    depositeLPOHour.text = d.heures_limites.lettres.heure
                    changeStateBlock(container_lettres_petits_objets, true)
                }
            } else {
                changeStateBlock(container_lettres_petits_objets, false)
            }
            if (d.heures_limites.chrono != null) {
                if (TextUtils.isEmpty(d.heures_limites.chrono.heure)) {
                    changeStateBlock(container_chrono, false)
                } else {
                    depositeChronohour.text = d.heures_limites.chrono.heure
                    changeStateBlock(container_chrono, true)
                }
            } else {
                changeStateBlock(container_chrono, false)
            }
            if (d.heures_limites.colis != null) {
                if (TextUtils.isEmpty(d.heures_limites.colis.heure)) {
                    changeStateBlock(colis_container, false)
                } else {
                    depositeColissimohour.text = d.heures_limites.colis.heure
                    changeStateBlock(colis_container, true)
                }
            } else {
                changeStateBlock(colis_container, false)
            }
        }
    }

    /**
     * GONE rather than INVISIBLE, so hidden rows take no layout space.
     */
    private fun changeStateBlock(v: View, state: Boolean) {
        if (state) {
            v.visibility = View.VISIBLE
        } else {
            v.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Takes no arguments; all data comes from the shared view model.
         */
        fun newInstance(): LocatorCalendarFragment {
            return LocatorCalendarFragment()
        }
    }

}
