/*
 * Binds the weekly opening hours layout, whose root is a LinearLayout, to a period information
 * row, a list subcontainer, a period text and one TextView per weekday. inflate builds the view
 * tree and passes it to bind. bind looks up the ten children in a fixed order, alphabetical by id
 * rather than by weekday. It aborts at the first missing one with a NullPointerException naming
 * its resource. A binding is constructed only once every child is found, so all public fields are
 * non-null.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.mivaro.lapostemobile.deliverycolissimo.R;

public final class DcStoreWeekOpeningHoursContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id ll_hours_period_information; like every other child, it must exist or bind fails.
   */
  @NonNull
  public final LinearLayout llHoursPeriodInformation;

  @NonNull
  public final LinearLayout subcontainerWeekHoursList;

  @NonNull
  public final TextView textWeekHoursListShownPeriod;

  /**
   * The day fields are separate views. The constructor takes them in the same Friday-to-Wednesday
   * order as the lookups, so any reordering of parameters must match the call in bind.
   */
  @NonNull
  public final TextView tvHoursFriday;

  @NonNull
  public final TextView tvHoursMonday;

  @NonNull
  public final TextView tvHoursSaturday;

  @NonNull
  public final TextView tvHoursSunday;

  @NonNull
  public final TextView tvHoursThursday;

  @NonNull
  public final TextView tvHoursTuesday;

  @NonNull
  public final TextView tvHoursWednesday;

  private DcStoreWeekOpeningHoursContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llHoursPeriodInformation,
      @NonNull LinearLayout subcontainerWeekHoursList,
      @NonNull TextView textWeekHoursListShownPeriod, @NonNull TextView tvHoursFriday,
      @NonNull TextView tvHoursMonday, @NonNull TextView tvHoursSaturday,
      @NonNull TextView tvHoursSunday, @NonNull TextView tvHoursThursday,
      @NonNull TextView tvHoursTuesday, @NonNull TextView tvHoursWednesday) {
    this.rootView = rootView;
    this.llHoursPeriodInformation = llHoursPeriodInformation;
    this.subcontainerWeekHoursList = subcontainerWeekHoursList;
    this.textWeekHoursListShownPeriod = textWeekHoursListShownPeriod;
    this.tvHoursFriday = tvHoursFriday;
    this.tvHoursMonday = tvHoursMonday;
    this.tvHoursSaturday = tvHoursSaturday;
    this.tvHoursSunday = tvHoursSunday;
    this.tvHoursThursday = tvHoursThursday;
    this.tvHoursTuesday = tvHoursTuesday;
    this.tvHoursWednesday = tvHoursWednesday;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DcStoreWeekOpeningHoursContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent yields a detached view without parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DcStoreWeekOpeningHoursContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, and attaching happens through addView below, so the inflater
    // returns the layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.dc_store_week_opening_hours_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DcStoreWeekOpeningHoursContainerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Labeled block: any break skips the constructor call and falls through to the error path
    // after the block.
    missingId: {
      id = R.id.ll_hours_period_information;
      LinearLayout llHoursPeriodInformation = ViewBindings.findChildViewById(rootView, id);
      if (llHoursPeriodInformation == null) {
        break missingId;
      }

      id = R.id.subcontainer_week_hours_list;
      LinearLayout subcontainerWeekHoursList = ViewBindings.findChildViewById(rootView, id);
      if (subcontainerWeekHoursList == null) {
        break missingId;
      }

      id = R.id.text_week_hours_list_shown_period;
      TextView textWeekHoursListShownPeriod = ViewBindings.findChildViewById(rootView, id);
      if (textWeekHoursListShownPeriod == null) {
        break missingId;
      }

      // The days are checked alphabetically, so if the Monday and Sunday views are both absent,
      // the error names tv_hours_monday because it is checked first.
      id = R.id.tv_hours_friday;
      TextView tvHoursFriday = ViewBindings.findChildViewById(rootView, id);
      if (tvHoursFriday == null) {
        break missingId;
      }

      id = R.id.tv_hours_monday;
      TextView tvHoursMonday = ViewBindings.findChildViewById(rootView, id);
      if (tvHoursMonday == null) {
        break missingId;
      }

      id = R.id.tv_hours_saturday;
      TextView tvHoursSaturday = ViewBindings.findChildViewById(rootView, id);
      if (tvHoursSaturday == null) {
        break missingId;
      }

      id = R.id.tv_hours_sunday;
      TextView tvHoursSunday = ViewBindings.findChildViewById(rootView, id);
      if (tvHoursSunday == null) {
        break missingId;
      }

      id = R.id.tv_hours_thursday;
      TextView tvHoursThursday = ViewBindings.findChildViewById(rootView, id);
      if (tvHoursThursday == null) {
        break missingId;
      }

      id = R.id.tv_hours_tuesday;
      TextView tvHoursTuesday = ViewBindings.findChildViewById(rootView, id);
      if (tvHoursTuesday == null) {
        break missingId;
      }

      id = R.id.tv_hours_wednesday;
      TextView tvHoursWednesday = ViewBindings.findChildViewById(rootView, id);
      if (tvHoursWednesday == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; getRoot later returns this same view.
      return new DcStoreWeekOpeningHoursContainerBinding((LinearLayout) rootView,
          llHoursPeriodInformation, subcontainerWeekHoursList, textWeekHoursListShownPeriod,
          tvHoursFriday, tvHoursMonday, tvHoursSaturday, tvHoursSunday, tvHoursThursday,
          tvHoursTuesday, tvHoursWednesday);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
