/*
 * Binds RXDateRangePickerFragment's view fields to views in the inflated layout, and clears them
 * again on unbind. The constructor calls super first so the base class binds its own fields, then
 * looks up each id under source. findRequiredViewAsType fails when a view is missing or has
 * another type, while txt_period uses the optional lookup and can stay null. unbind can run once
 * per binding: a second call throws.
 */
package fr.mivaro.lapostemobile.reex.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.internal.Utils;

import com.squareup.timessquare.CalendarPickerView;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.reex.base.RXAbstractFragment_ViewBinding;

public class RXDateRangePickerFragment_ViewBinding extends RXAbstractFragment_ViewBinding {
  private RXDateRangePickerFragment target;

  public RXDateRangePickerFragment_ViewBinding(RXDateRangePickerFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mCalendar = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'mCalendar'", CalendarPickerView.class);
    target.mDaysBetween = Utils.findRequiredViewAsType(source, R.id.daysBetween, "field 'mDaysBetween'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.mClose = Utils.findRequiredViewAsType(source, R.id.closePicker, "field 'mClose'", ImageView.class);
    target.mStartDate = Utils.findRequiredViewAsType(source, R.id.startDate, "field 'mStartDate'", TextView.class);
    target.mInfos = Utils.findRequiredViewAsType(source, R.id.infos, "field 'mInfos'", TextView.class);
    target.mNestedScroll = Utils.findRequiredViewAsType(source, R.id.rx_nestedScroll, "field 'mNestedScroll'", NestedScrollView.class);
    target.mEndDate = Utils.findRequiredViewAsType(source, R.id.endDate, "field 'mEndDate'", TextView.class);
    // Optional lookup: the field stays null when the layout has no txt_period, so code using it
    // must allow for null.
    target.txt_period = Utils.findOptionalViewAsType(source, R.id.txt_period, "field 'txt_period'", TextView.class);
  }

  @Override
  public void unbind() {
    RXDateRangePickerFragment target = this.target;
    // target doubles as the bound flag: clearing it before the fields makes a second unbind throw
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCalendar = null;
    target.mDaysBetween = null;
    target.mPrice = null;
    target.mClose = null;
    target.mStartDate = null;
    target.mInfos = null;
    target.mNestedScroll = null;
    target.mEndDate = null;
    target.txt_period = null;

    // The base bindings are cleared after this class's own fields, the reverse of the order the
    // constructor used.
    super.unbind();
  }
}
