/*
 * Styles each day cell of a times-square calendar for the picker. decorate first resets the cell's
 * background, then asks rangeStateOf where the cell sits in a selected range, read from its
 * drawable state. Start, middle and end of a range get a left-rounded, middle or right-rounded
 * shape and their own text colour. Cells outside any range keep the selector background, and their
 * text colour comes from the selected and selectable flags.
 */
package fr.mivaro.lapostemobile.reex.custom;

import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarCellView;

import fr.mivaro.lapostemobile.R;

import java.util.Date;

/**
 * Decoration class for displaying correct design in the CalendarPicker component.
 */
public class PickerItemDecorator implements CalendarCellDecorator {

    /** times-square 1.6.5 nests its RangeState in a package-private class, out of reach here. */
    private enum RangeState { NONE, FIRST, MIDDLE, LAST }

    @Override
    public void decorate(CalendarCellView cell, Date date) {
        // The selector is set on every call, so a cell that earlier had a range shape goes back to
        // the default look once it is no longer in a range.
        cell.setBackgroundResource(R.drawable.custom_calendar_bg_selector);

        // Each branch calls rangeStateOf again, and each call rescans the drawable state. Only the
        // range start gets white text; the middle and end get red.
        if(rangeStateOf(cell).equals(RangeState.FIRST)) {
            cell.setBackgroundResource(R.drawable.rx_rounded_left_shape_picker);

            (cell.getDayOfMonthTextView()).setTextColor(cell.getContext().getResources().getColor(R.color.white));
        } else {
            if(rangeStateOf(cell).equals(RangeState.MIDDLE)) {
                cell.setBackgroundResource(R.drawable.rx_middle_shape_picker);

                (cell.getDayOfMonthTextView()).setTextColor(cell.getContext().getResources().getColor(R.color.red));
            } else {
                if(rangeStateOf(cell).equals(RangeState.LAST)) {
                    cell.setBackgroundResource(R.drawable.rx_rounded_right_shape_picker);

                    (cell.getDayOfMonthTextView()).setTextColor(cell.getContext().getResources().getColor(R.color.red));
                } else {
                    // Reached only for RangeState.NONE. Text is white when selected, black when
                    // selectable, light gray otherwise.
                    if(cell.isSelected()) {
                        (cell.getDayOfMonthTextView()).setTextColor(cell.getContext().getResources().getColor(R.color.white));
                    } else {
                        if (cell.isSelectable()) {
                            (cell.getDayOfMonthTextView()).setTextColor(cell.getContext().getResources().getColor(R.color.black));
                        } else {
                            (cell.getDayOfMonthTextView()).setTextColor(cell.getContext().getResources().getColor(R.color.gray_light));
                        }
                    }
                }
            }
        }
    }

    /**
     * times-square 1.6.5 has no CalendarCellView.getRangeState(): the range state set on the cell
     * is read back from its drawable state.
     */
    private static RangeState rangeStateOf(CalendarCellView cell) {
        // The first range attribute found in the array wins, so if several were present their
        // order in the array decides the result.
        for (int state : cell.getDrawableState()) {
            if (state == com.squareup.timessquare.R.attr.tsquare_state_range_first) return RangeState.FIRST;
            if (state == com.squareup.timessquare.R.attr.tsquare_state_range_middle) return RangeState.MIDDLE;
            if (state == com.squareup.timessquare.R.attr.tsquare_state_range_last) return RangeState.LAST;
        }
        // No range attribute present, as for a cell that is not part of a multi-day range.
        return RangeState.NONE;
    }
}
