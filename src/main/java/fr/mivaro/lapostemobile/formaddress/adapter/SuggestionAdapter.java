/*
 * Shows place autocomplete predictions under one header row and turns a tapped prediction into a
 * filled GenericAddressModel for a listener. Position 0 is always the header and prediction i sits
 * at position i + 1, so the count adds one and binding subtracts one. setSuggestionList must run
 * before binding or filtering because it supplies the context, model, GeoDataClient, bounds and
 * filter used later. The Filter runs a blocking prediction query on the filter's worker thread
 * and, when it gets results, swaps them in. When a tapped prediction has a place id, the adapter
 * resolves it to coordinates and reverse-geocodes a postcode off the main thread, then calls the
 * listener back on the main thread.
 */
package fr.mivaro.lapostemobile.formaddress.adapter;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.data.DataBufferUtils;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBufferResponse;
import com.google.android.gms.location.places.GeoDataClient;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBufferResponse;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import fr.mivaro.lapostemobile.formaddress.R;
import fr.mivaro.lapostemobile.formaddress.models.GenericAddressModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class SuggestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * Created again on each place lookup and used by getCityPostalCodeByCoordinates, which depends
     * on it being set first.
     */
    Geocoder mGeocoder;
    SuggestionAddressAdapterItemClickListener suggestionListener;
    private static final String TAG = "AutocompleteAdapter";
    private Context mContext;
    private LatLngBounds mBounds;
    private AutocompleteFilter mPlaceFilter;
    private GeoDataClient mGeoDataClient;
    /**
     * Predictions shown below the header; replaced by setSuggestionList, updateSuggestionList or a
     * filter result.
     */
    private ArrayList<AutocompletePrediction> mResultList;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * An empty value collapses the header row to zero height.
     */
    private String headerText = "";
    /**
     * True while the shown list came from the filter; in that state the remove buttons are hidden.
     */
    private boolean mFromFilter = false;
    /**
     * One model instance shared by all rows: each click overwrites some of its fields and passes
     * it on, so fields that a click does not set keep the values from earlier clicks.
     */
    GenericAddressModel mAddressModel;

    public SuggestionAdapter() {
    }

    public ArrayList<AutocompletePrediction> getResultList() {
        return mResultList;
    }

    public void setSuggestionList(Context context, ArrayList<AutocompletePrediction> mResultList, GenericAddressModel addressModel, GeoDataClient geoDataClient, LatLngBounds latLngBounds, AutocompleteFilter autocompleteFilter) {
        this.mContext = context;
        this.mAddressModel = addressModel;
        this.mResultList = mResultList;
        this.mGeoDataClient = geoDataClient;
        this.mBounds = latLngBounds;
        this.mPlaceFilter = autocompleteFilter;
        // A full rebind is needed because the list, and so the number of rows, may have changed
        // entirely.
        notifyDataSetChanged();
    }

    public void setSuggestionListener(SuggestionAddressAdapterItemClickListener suggestionAddressAdapterItemClickListener) {
        this.suggestionListener = suggestionAddressAdapterItemClickListener;
    }

    public void updateSuggestionList(ArrayList<AutocompletePrediction> resultList) {
        // Unlike setSuggestionList, this does not notify, so the screen changes only at the next
        // rebind.
        mResultList = resultList;
    }

    public void setFromFilter(boolean fromFilter) {
        mFromFilter = fromFilter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType comes from getItemViewType, which yields TYPE_HEADER for position 0 and
        // TYPE_ITEM for every other position.
        if (viewType == TYPE_HEADER) {
            View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_item, parent, false);

            return new HeaderViewHolder(mView);

        } else if (viewType == TYPE_ITEM) {
            View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.suggestion_address_item, parent, false);
            return new SuggestionViewHolder(mView);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;

            // Each branch sets height, visibility and text itself, because a recycled header keeps
            // whatever the previous bind left on it.
            if (headerText.isEmpty()) {
                ViewGroup.LayoutParams params = headerHolder.txtTitle.getLayoutParams();
                params.height = 0;
                headerHolder.txtTitle.setLayoutParams(params);
                headerHolder.txtTitle.setVisibility(View.GONE);
            } else {
                ViewGroup.LayoutParams params = headerHolder.txtTitle.getLayoutParams();
                params.height = mContext.getResources().getDimensionPixelSize(R.dimen.textview_height_suggestion);
                headerHolder.txtTitle.setLayoutParams(params);
                int padding = mContext.getResources().getDimensionPixelSize(R.dimen.padding_header_suggestion);
                headerHolder.txtTitle.setPadding(0, 0, padding, padding);
                headerHolder.txtTitle.setVisibility(View.VISIBLE);
                headerHolder.txtTitle.setText(headerText);
                headerHolder.txtTitle.setOnClickListener(v -> {
                    suggestionListener.onHeaderSelected(headerText);
                });
            }

        } else if (holder instanceof SuggestionViewHolder) {

            if (mFromFilter) {
                ((SuggestionViewHolder) holder).btnRemove.setVisibility(View.GONE);
            } else {
                ((SuggestionViewHolder) holder).btnRemove.setVisibility(View.VISIBLE);
            }

            // The header occupies row 0, so row 3, for example, shows mResultList.get(2).
            AutocompletePrediction item = mResultList.get(position - 1);
            String secondaryText = item.getSecondaryText(null).toString();
            String[] tabSecondaryText;
            tabSecondaryText = secondaryText.split(",");
            String city = "";
            // A secondary text of "A, B, C" splits into three parts, and the second shown line
            // becomes " B, C"; any other number of parts shows the whole secondary text.
            if (tabSecondaryText.length == 3) {
                city = tabSecondaryText[1] + "," + tabSecondaryText[2];
            } else {
                city = item.getSecondaryText(null).toString();
            }

            String itemText = item.getPrimaryText(null) + "\n" + city;

            ((SuggestionViewHolder) holder).suggestionAddress.setText(itemText);

            String placeId = item.getPlaceId();

            // A one-element array lets the lambda below store the postcode it finds, since
            // captured locals must be effectively final.
            final String[] CP = {""};
            if (placeId != null && !placeId.isEmpty()) {

                ((SuggestionViewHolder) holder).suggestionAddress.setOnClickListener(v -> {

                    // The place lookup starts when the row is clicked, and its listener runs on a
                    // background thread.
                    Task<PlaceBufferResponse> placeResult = mGeoDataClient.getPlaceById(placeId);

                    // The completion listener runs on AsyncTask.THREAD_POOL_EXECUTOR, so the
                    // blocking Geocoder call stays off the main thread.
                    placeResult.addOnCompleteListener(AsyncTask.THREAD_POOL_EXECUTOR, task -> {
                        // A failed task leaves places null, so no postcode is looked up, but the
                        // model is still filled from the prediction text and the listener is still
                        // called.
                        PlaceBufferResponse places = task.isSuccessful() ? task.getResult() : null;
                        try {
                            mGeocoder = new Geocoder(mContext, Locale.getDefault());
                            // Only the first returned place is used for the coordinates.
                            if (places != null && !places.isClosed() && places.getCount() > 0) {
                                final Place myPlace = places.get(0);
                                try {
                                    CP[0] = getCityPostalCodeByCoordinates(myPlace.getLatLng().latitude, myPlace.getLatLng().longitude);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                            }
                        } catch (RuntimeRemoteException e) {
                            // Request did not complete successfully
                            Log.e(TAG, "Place query did not complete.", e);
                        } finally {
                            // The place buffer is released in finally, whether the geocoding
                            // succeeded or threw.
                            if (places != null && !places.isClosed()) {
                                places.release();
                            }
                        }


                        mAddressModel.setStreetNumber(item.getPrimaryText(null).toString());
                        String text = item.getSecondaryText(null).toString();
                        String[] tabText;
                        tabText = text.split(",");

                        // In this branch only a two-part secondary text is used: part 0 becomes
                        // city and locality and part 1 the country, each only if non-empty. Parts
                        // keep the leading spaces left by splitting on "," alone.
                        if (tabText.length == 2) {
                            if (!tabText[0].isEmpty()) {
                                mAddressModel.setCity(tabText[0]);
                                mAddressModel.setLocality(tabText[0]);
                            }
                            if (!tabText[1].isEmpty())
                                mAddressModel.setCountry(tabText[1]);
                        }

                        // The postcode is overwritten only when the geocoder returned one, so a
                        // failed lookup keeps the model's earlier postcode.
                        if (CP[0] != null && !CP[0].isEmpty()) mAddressModel.setPostCode(CP[0]);
                        // This callback runs on a pool thread, so the listener is posted to the
                        // main looper before it touches the UI.
                        new Handler(Looper.getMainLooper()).post(() -> suggestionListener.onItemClick(mAddressModel));
                    });
                });
            } else {

                ((SuggestionViewHolder) holder).suggestionAddress.setOnClickListener(v -> {
                    mAddressModel.setStreetNumber(item.getPrimaryText(null).toString());
                    String text = item.getSecondaryText(null).toString();
                    String[] tabText;
                    tabText = text.split(",");

                    // Without a place id, a three-part secondary text is expected: part 1 becomes
                    // city and locality and part 2 the country, while part 0 is ignored.
                    if (tabText.length == 3) {
                        if (!tabText[1].isEmpty()) {
                            mAddressModel.setCity(tabText[1]);
                            mAddressModel.setLocality(tabText[1]);
                        }
                        if (!tabText[2].isEmpty())
                            mAddressModel.setCountry(tabText[2]);
                    }
                    // In this branch the postcode field receives the prediction's full text
                    // whenever that text is non-empty.
                    CharSequence fullText = item.getFullText(null);
                    if (fullText != null && !fullText.toString().isEmpty()) {
                        mAddressModel.setPostCode(fullText.toString());
                    }
                    // No lookup is needed here, so the listener is called directly on the click
                    // thread.
                    suggestionListener.onItemClick(mAddressModel);
                });

            }

            ((SuggestionViewHolder) holder).btnRemove.setOnClickListener(v -> {
                // position was captured at bind time; subtracting the header gives the list index,
                // so row 1 reports index 0.
                suggestionListener.onRemoveClick(position - 1);
            });
        }

    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle;

        public HeaderViewHolder(View viewHeader) {
            super(viewHeader);
            txtTitle = (TextView) viewHeader.findViewById(R.id.txtHeader);
        }
    }


    @Override
    public int getItemViewType(int position) {

        if (isPositionHeader(position)) {
            return TYPE_HEADER;
        }

        return TYPE_ITEM;
    }

    /**
     * Asks the geocoder for at most one address near the coordinates and returns its postal code,
     * or null if none is found. It needs mGeocoder to be set first, which the place lookup in
     * onBindViewHolder does.
     */
    private String getCityPostalCodeByCoordinates(double latitude, double longitude) throws IOException {
        List<Address> list;
        String postalCode = null;
        list = mGeocoder.getFromLocation(
                latitude, longitude, 1);

        if (list != null && list.size() > 0) {
            Address address = list.get(0);
            postalCode = address.getPostalCode();
        }

        return postalCode;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    public void setHeaderText(String text) {
        headerText = text;
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, so an empty list still shows one header row; mResultList
        // must be set before the view first asks for the count.
        return mResultList.size() + 1;
    }

    public static class SuggestionViewHolder extends RecyclerView.ViewHolder {
        TextView suggestionAddress;
        ImageButton btnRemove;

        public SuggestionViewHolder(View myView) {
            super(myView);
            this.suggestionAddress = (TextView) myView.findViewById(R.id.address_text);
            this.btnRemove = (ImageButton) myView.findViewById(R.id.btn_remove);
        }
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults filterResults = new FilterResults();
                ArrayList<AutocompletePrediction> filterData = new ArrayList<>();
                // A null constraint leaves an empty list, which gives a count of 0.
                if (charSequence != null) {
                    filterData = getAutocomplete(charSequence);
                }

                filterResults.values = filterData;

                // getAutocomplete returns null when the query fails, and that also counts as zero
                // results.
                if (filterData != null) {
                    filterResults.count = filterData.size();
                } else {
                    filterResults.count = 0;
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

                // Zero results do not clear the shown list: they reset mFromFilter and call
                // onEmptyEditText without notifying, so the rows change only at a later rebind.
                if ((filterResults != null) && (filterResults.count > 0)) {
                    mFromFilter = true;

                    mResultList = (ArrayList<AutocompletePrediction>) filterResults.values;
                    notifyDataSetChanged();
                } else {
                    mFromFilter = false;
                    suggestionListener.onEmptyEditText();
                }
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {

                // Predictions convert to their full text; any other value falls back to the
                // default conversion.
                if (resultValue instanceof AutocompletePrediction) {
                    return ((AutocompletePrediction) resultValue).getFullText(null);
                } else {
                    return super.convertResultToString(resultValue);
                }
            }
        };
        return filter;
    }

    private ArrayList<AutocompletePrediction> getAutocomplete(CharSequence constraint) {
        Log.i(TAG, "Starting autocomplete query for: " + constraint);

        // Uses the mBounds and mPlaceFilter given through setSuggestionList or setBounds.
        Task<AutocompletePredictionBufferResponse> results = mGeoDataClient.getAutocompletePredictions(constraint.toString(), mBounds, mPlaceFilter);

        try {
            // This waits up to 60 seconds; an interruption, failure or timeout is only logged, and
            // the getResult call below decides what is returned.
            Tasks.await(results, 60, TimeUnit.SECONDS);
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            e.printStackTrace();
        }

        try {
            AutocompletePredictionBufferResponse autocompletePredictions = results.getResult();

            Log.i(TAG, "Query completed. Received " + autocompletePredictions.getCount()
                    + " predictions.");

            // freezeAndClose copies the predictions into frozen objects and closes the buffer, so
            // the returned list stays usable after the buffer is released.
            return DataBufferUtils.freezeAndClose(autocompletePredictions);
        } catch (RuntimeExecutionException e) {
            Log.e(TAG, "Error getting autocomplete prediction API call", e);
            // null marks a failed query; performFiltering treats it as zero results.
            return null;
        }
    }


    /**
     * Sets the bounds for restricting the query to the current map position
     */
    public void setBounds(LatLngBounds mapLatLngBounds) {
        // The new bounds apply from the next autocomplete query.
        mBounds = mapLatLngBounds;
    }

    /**
     * onItemClick receives the shared model, onRemoveClick the list index without the header,
     * onHeaderSelected the header text, and onEmptyEditText fires when a filter pass finds
     * nothing.
     */
    public interface SuggestionAddressAdapterItemClickListener {
        void onItemClick(GenericAddressModel addressModel);

        void onRemoveClick(int position);

        void onHeaderSelected(String headerValue);

        void onEmptyEditText();
    }
}
