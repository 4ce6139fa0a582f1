/*
 * Spinner adapter over Periode objects that shows each one as "Du <start> au <end>", with both
 * dates converted from year-month-day to day/month/year. getView and getDropDownView build the
 * same text and black colour, each reusing convertView when given and inflating
 * simple_spinner_item otherwise. A date that fails to parse becomes an empty string, so a bad
 * start value leaves "Du  au " followed by the end date.
 */
package fr.mivaro.lapostemobile.localisateur.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.localisateur.models.Periode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class PeriodeListAdapter extends ArrayAdapter<Periode> {
  private Context mContext;
  /**
   * Same list that is handed to the ArrayAdapter superclass, read directly by position in both
   * view methods.
   */
  List<Periode> mPeriodes;

  public PeriodeListAdapter(@NonNull final Context context, final int resource, @NonNull final List<Periode> objects) {
    super(context, resource, objects);

    mContext = context;
    mPeriodes = objects;
  }

  @Override
  public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
    View view = convertView;
    if (view == null) {
      LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      view = inflater.inflate(R.layout.simple_spinner_item, parent, false);
    }

    String textDisplay = "Du ";
    // With "yyy" the year is parsed literally and formatted with at least three digits, so
    // four-digit years come out unchanged.
    textDisplay += setDateToday(mPeriodes.get(position).getDebut(), "yyy-MM-dd", "dd/MM/yyy");
    textDisplay += " au ";
    textDisplay += setDateToday(mPeriodes.get(position).getFin(), "yyy-MM-dd", "dd/MM/yyy");

    // Requires simple_spinner_item to contain a TextView with the android text1 id.
    TextView textView = (TextView) view.findViewById(android.R.id.text1);

    textView.setText(textDisplay);
    // The colour comes from the localisateur module's R, while the layout comes from the app's R.
    textView.setTextColor(ContextCompat.getColorStateList(mContext, fr.mivaro.lapostemobile.localisateur.R.color.black));


    return view;
  }


  /**
   * Builds the same label as getView, so the open list matches the closed spinner.
   */
  @Override
  public View getDropDownView(final int position, @Nullable final View convertView, @NonNull final ViewGroup parent) {
    View view = convertView;
    if (view == null) {
      LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      view = inflater.inflate(R.layout.simple_spinner_item, parent, false);
    }

    String textDisplay = "Du ";
    textDisplay += setDateToday(mPeriodes.get(position).getDebut(), "yyy-MM-dd", "dd/MM/yyy");
    textDisplay += " au ";
    textDisplay += setDateToday(mPeriodes.get(position).getFin(), "yyy-MM-dd", "dd/MM/yyy");

    TextView textView = (TextView) view.findViewById(android.R.id.text1);

    textView.setText(textDisplay);
    textView.setTextColor(ContextCompat.getColorStateList(mContext, fr.mivaro.lapostemobile.localisateur.R.color.black));

    return view;
  }

  /**
   * Reformat a date from the input pattern to the output pattern, capitalized.
   *
   * @param inputDate. [String]
   * @param inputPattern. [String]
   * @param outputPattern. [String]
   * @return String, empty if the date can't be parsed
   **/
  private String setDateToday(String inputDate, String inputPattern, String outputPattern) {
    String str = "";
    SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.ENGLISH);
    SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.FRENCH);
    Date date = null;

    try {
      date = inputFormat.parse(inputDate);
      str = outputFormat.format(date);
    } catch (ParseException e) {
      // A parse failure is only logged, leaving str empty.
      e.printStackTrace();
    }
    // For the numeric patterns this adapter uses, the first character is a digit, so capitalize
    // leaves the text as it is.
    if (!str.isEmpty()) {
      return StringUtils.capitalize(str);
    }
    return str;
  }

}
