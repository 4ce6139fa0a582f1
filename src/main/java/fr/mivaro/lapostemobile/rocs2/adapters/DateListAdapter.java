/*
 * Adapter that fills a RecyclerView with proposed delivery dates, one row per date string, and
 * reports a tapped row's raw date to a listener. onCreateViewHolder picks a layout from the view
 * type, and onBindViewHolder hands the date at the position to DateViewHolder.bind. bind turns the
 * date into day-of-week plus date text through StringUtil. getItemViewType returns ROW_ITEM_TYPE
 * for every position, so each bound row is a date row.
 */
package fr.mivaro.lapostemobile.rocs2.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.rocs2.utils.StringUtil;

import java.util.List;

public class DateListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stored as given, without a copy; null is accepted and counts as zero rows.
     */
    private List<String> mDatesProposables;
    private OnDateClickListener mOnItemClickListener;

    private static final int ROW_ITEM_TYPE = 1;
    private static final int ROW_FOOTER_TYPE = 2;

    /**
     * A null listener is allowed and leaves the rows without click handlers.
     */
    public DateListAdapter(List<String> datesProposables, OnDateClickListener clickListener) {
        mDatesProposables = datesProposables;
        mOnItemClickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == ROW_ITEM_TYPE) {
            final View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.rc_proposed_date_list_row, parent, false);
            holder = new DateViewHolder(view);
        } else {
            final View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.rc_proposed_date_list_footer, parent, false);
            holder = new FooterViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view-type check guards the cast to DateViewHolder, since only row-type holders bind
        // a date.
        if (getItemViewType(position) == ROW_ITEM_TYPE) {
            final String dateValue = mDatesProposables.get(position);
            ((DateViewHolder) holder).bind(dateValue);
        }
    }


    /**
     * Returns the number of dates, or 0 when the list is null, so getItemCount never touches a
     * null list.
     */
    public int getPostOfficesCount() {
        return (mDatesProposables != null) ? mDatesProposables.size() : 0;
    }

    @Override
    public int getItemCount() {
        return getPostOfficesCount();
    }

    @Override
    public int getItemViewType(int position) {
        return ROW_ITEM_TYPE;
    }

    private class DateViewHolder extends RecyclerView.ViewHolder {

        TextView date;
        TextView hours;

        DateViewHolder(View view) {
            super(view);
            date = (TextView) view.findViewById(R.id.date);
            hours = (TextView) view.findViewById(R.id.hours);
        }

        /**
         * The text is the day of week, a space, then the named date, both derived from the same
         * raw string. Each bind installs a new click handler capturing this row's date, so a
         * recycled row reports the date it now shows.
         */
        void bind(final String dateValue) {
            final String dateText = StringUtil.getDayOfWeekFromDate(dateValue) + " " + StringUtil.getDateByName(itemView.getContext(), dateValue);
            date.setText(dateText);
            if (mOnItemClickListener != null) {
                InstrumentationCallbacks.setOnClickListenerCalled(itemView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onDateSelected(dateValue);
                    }
                });
            }
        }
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {

        FooterViewHolder(View view) {
            super(view);
        }
    }

    public interface OnDateClickListener {
        void onDateSelected(String date);
    }

}
