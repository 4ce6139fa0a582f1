/*
 * Binds a list of tracking events to the rows of a timeline. Each row shows a formatted date, a
 * label and a site name, and its connector bar and circle are shown or hidden by the row's place
 * in the list. onCreateViewHolder inflates suivi_event_item and LPSuiviEventViewHolder finds its
 * views, then onBindViewHolder fills them through parseSuiviEventDetail.
 */
package fr.mivaro.lapostemobile.suivi.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.suivi.models.LPSuiviEvent;
import fr.mivaro.lapostemobile.util.DateTimeUtils;

import java.util.List;

public class LPSuiviDetailsEventsAdapter extends RecyclerView.Adapter<LPSuiviEventViewHolder> {
    /**
     * These hold the values of the row being bound and are overwritten on every bind, so they
     * never carry meaning between rows.
     */
    private String suiviDate, suiviSituation, suiviLocalisation;
    private List<LPSuiviEvent> events;

    public LPSuiviDetailsEventsAdapter(List<LPSuiviEvent> eventsLPoste) {
        events = eventsLPoste;
    }
    @Override
    public LPSuiviEventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.suivi_event_item, parent, false);
        return new LPSuiviEventViewHolder(v);
    }

    @Override
    public void onBindViewHolder(LPSuiviEventViewHolder holder, int position) {
        LPSuiviEvent currentEvent = events.get(position);
        parseSuiviEventDetail(currentEvent, holder);
        // Only the last row hides its bar. With three events, rows 0 and 1 show it and row 2 does
        // not.
        if (position == events.size() - 1){
            holder.mBarItem.setVisibility(View.GONE);
        } else {
            holder.mBarItem.setVisibility(View.VISIBLE);
        }
        // A list with a single event hides the circle, and any longer list shows it on every row.
        if (events.size() == 1){
            holder.mCercleItem.setVisibility(View.GONE);
        } else {
            holder.mCercleItem.setVisibility(View.VISIBLE);
        }
    }

    private void parseSuiviEventDetail(LPSuiviEvent currentEvent, LPSuiviEventViewHolder holder){
        // A null value skips its setText, so the view keeps whatever text it held before, which on
        // a recycled holder is text from an earlier bind.
        suiviDate = DateTimeUtils
                .formatDayMonthDate(DateTimeUtils.convertFormatDateSuvi(currentEvent.getDate()));
        suiviSituation = currentEvent.getLabel();
        suiviLocalisation = currentEvent.getSiteName();
        if (suiviDate != null) holder.mDetailedDate.setText(suiviDate);
        if (suiviSituation != null) holder.mDetailedSituation.setText(suiviSituation);
        if (suiviLocalisation != null) holder.mDetailedLocalisation.setText(suiviLocalisation);
    }

    @Override
    public int getItemCount() {
        return events.size();
    }
}
