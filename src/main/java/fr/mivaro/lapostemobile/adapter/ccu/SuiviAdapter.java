/*
 * Turns a list of tracking entries into list rows, filling each row's title, code, status and
 * last-update date from the entry at that position. Tapping a row passes its entry to the optional
 * callback given at construction. The adapter keeps the list it was built with in
 * mSuiviResponseModels. updateData changes that same list and then notifies, so getCount and
 * getView read the new contents on the next redraw.
 */
package fr.mivaro.lapostemobile.adapter.ccu;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.suivi.models.SuivisObjectModel;
import fr.mivaro.lapostemobile.util.DateTimeUtils;

import java.util.ArrayList;

import org.apache.commons.lang3.text.WordUtils;

public class SuiviAdapter extends ArrayAdapter<SuivisObjectModel> {

    /**
     * Receives the entry of a tapped row; getView's click handler calls it only when a non-null
     * listener was supplied.
     */
    public interface OnSelectedItemCallBack {
        void onSuiviItemSelected(SuivisObjectModel pDir);
    }

    private int mResource;
    private Context mContext;
    private OnSelectedItemCallBack listener;
    private ArrayList<SuivisObjectModel> mSuiviResponseModels;

    /**
     * resource is the row layout inflated for every position; it must contain the txt_title,
     * txt_num, txt_status and txt_delivery_date views looked up in getView.
     */
    public SuiviAdapter(@NonNull Context context, @LayoutRes int resource,
                        @NonNull ArrayList<SuivisObjectModel> objects,
                        OnSelectedItemCallBack listener) {
        super(context, resource, objects);
        this.mContext = context;
        this.mResource = resource;
        this.mSuiviResponseModels = objects;
        this.listener = listener;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // convertView is never used, so each call inflates a new row instead of reusing a recycled
        // one.
        View view = LayoutInflater.from(mContext).inflate(mResource, parent, false);
        // The handler captures position and reads the list when the row is tapped, so it reports
        // whatever entry sits at that index at click time.
        InstrumentationCallbacks.setOnClickListenerCalled(view, v -> {
            if (listener != null) {
                listener.onSuiviItemSelected(mSuiviResponseModels.get(position));
            }
        });
        TextView txtTitle = view.findViewById(R.id.txt_title);
        TextView txtNum = view.findViewById(R.id.txt_num);
        TextView txtStatus = view.findViewById(R.id.txt_status);
        TextView txt_delivery_date = view.findViewById(R.id.txt_delivery_date);
        SuivisObjectModel item = mSuiviResponseModels.get(position);

        // A null or empty title hides the title view; otherwise WordUtils capitalizes each word,
        // so "mon colis" is shown as "Mon Colis".
        if (item.getTitle() != null && !item.getTitle().equals("")) {
            txtTitle.setVisibility(View.VISIBLE);
            txtTitle.setText((WordUtils.capitalize(item.getTitle())));
        } else {
            txtTitle.setVisibility(View.GONE);
        }
        txtNum.setText(mContext.getString(R.string.code_format, item.getNum().toUpperCase()));

        // The state is inserted into a string resource and parsed as HTML, so markup in that
        // resource is rendered; an empty state leaves the view's text as the layout sets it.
        if (!TextUtils.isEmpty(item.getState())) {
            txtStatus.setText(Html.fromHtml(mContext.getResources().getString(R.string.label_status_black, item.getState())));
        }

        // The raw date is parsed by convertFormatDateSuvi and then reformatted as day, month and
        // year before it goes into the label; an empty date hides the view.
        if (!item.getLastUpdate().equals("")) {
            String dateStr = DateTimeUtils.convertFormatDateToStringDdMmYyyy(DateTimeUtils.convertFormatDateSuvi(item.getLastUpdate()));
            txt_delivery_date.setText(mContext.getResources().getString(R.string.label_date_of_transaction, dateStr));
        } else {
            txt_delivery_date.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(item.getState()) && item.getState().equals("Déclaratif réceptionné")) {
            if(!TextUtils.isEmpty(item.getDateLimited())) {
                DateTimeUtils.convertFormatDateToStringDdMmYyyy(DateTimeUtils.convertFormatDateSuvi(item.getDateLimited()));
            }
        }

        return view;
    }

    /**
     * With isClearData true the new entries replace the current ones; with false they are appended
     * after them. Either way notifyDataSetChanged makes the list redraw.
     */
    public void updateData(ArrayList<SuivisObjectModel> arrayList, boolean isClearData) {
        if (isClearData){
            mSuiviResponseModels.clear();
        }
        mSuiviResponseModels.addAll(arrayList);
        notifyDataSetChanged();
    }

    /**
     * Counts the adapter's own list and returns 0 when it is null.
     */
    @Override
    public int getCount() {
        return mSuiviResponseModels != null ? mSuiviResponseModels.size() : 0;
    }
}
