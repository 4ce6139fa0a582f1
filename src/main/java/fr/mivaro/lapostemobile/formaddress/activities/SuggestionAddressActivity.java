/*
 * Lets the user pick an address from place suggestions, their saved history or their current
 * position, and hands the choice back over EventBus as a StreetEvent before closing. On start it
 * loads up to ten stored addresses from preferences into the suggestion list, narrows search
 * bounds to the last known location, and wires typed text to the adapter's filter with a time
 * gate. The position button goes through permission checks, a location service whose callbacks
 * land back here, and a settings dialog when location is off. Choosing an item saves it into the
 * history map first; cancelling posts a StreetEvent carrying null.
 */
package fr.mivaro.lapostemobile.formaddress.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.CharacterStyle;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.GeoDataClient;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;

import fr.mivaro.lapostemobile.formaddress.R;
import fr.mivaro.lapostemobile.formaddress.UiHelper.AddressHelper;
import fr.mivaro.lapostemobile.formaddress.UiHelper.NoLocationAlertFragment;
import fr.mivaro.lapostemobile.formaddress.UiHelper.PreferenceUtils;
import fr.mivaro.lapostemobile.formaddress.UiHelper.Utils;
import fr.mivaro.lapostemobile.formaddress.adapter.SuggestionAdapter;
import fr.mivaro.lapostemobile.formaddress.custom.GenericEditText;
import fr.mivaro.lapostemobile.ui.CustomProgressDialogFragment;
import fr.mivaro.lapostemobile.formaddress.models.AddressSuggestion;
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse;
import fr.mivaro.lapostemobile.formaddress.models.GenericAddressModel;
import fr.mivaro.lapostemobile.formaddress.models.StreetEvent;
import fr.mivaro.lapostemobile.formaddress.service.GoogleAPILocationService;
import fr.mivaro.lapostemobile.formaddress.service.LocationService;
import fr.mivaro.lapostemobile.formaddress.utils.ConnectionUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity to get suggestion from the Google API and retrieve a useable address
 */

public class SuggestionAddressActivity extends AppCompatActivity implements SuggestionAdapter.SuggestionAddressAdapterItemClickListener,
		GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks, LocationService.OnLocationCallback, NoLocationAlertFragment.NoLocationAlertCallback {

	private static final String DIALOG_TAG = "DIALOG_TAG";
	LinearLayout autocompleteContainer;
	Button cancelBtn;
	Button positionBtn;
	RecyclerView rv;
	GenericEditText textToSearch;
	protected GeoDataClient mGeoDataClient;
	private FusedLocationProviderClient mFusedLocationClient;
	private GoogleApiClient mGoogleApiClient;
	private Date textChangedDate;
	private SuggestionAdapter mSuggestionAdapter;
	private ArrayList<AutocompletePrediction> suggestionList = new ArrayList<>();
	private GenericAddressModel addressModel;
	private static final int PERMISSION_REQUEST_READ_FINE_LOCATION = 401;
	private static final int PERMISSION_REQUEST_READ_FINE_LOCATION_START = 400;
	/**
	 * Compared against whole seconds after truncation, so a query needs at least two full seconds
	 * since the previous one.
	 */
	private static final long TIME_TO_REFRESH_QUERY_IN_SECONDS = 1L;
	private LocationService mLocationService;
	private static final int REQUEST_OPEN_GPS = 100;
	/**
	 * Caches the geocoded result so a later tap on the position button reuses it instead of asking
	 * the location service again.
	 */
	private Address geoCodedAddress;
	protected CustomProgressDialogFragment mProgressDialogFragment;
	private boolean mIsInternational = false;
	/**
	 * Set once the user is sent to location settings, and reset by dismissDialog; while true, a
	 * null location does not reopen the alert.
	 */
	private boolean isShowSettingLocation = false;

	/**
	 * Static, so it is shared by every instance and keeps the last narrowed value; it starts as a
	 * zero-area box around one fixed point.
	 */
	private static LatLngBounds BOUNDS = new LatLngBounds(
			new LatLng(48.8619351, 2.3302302), new LatLng(48.8619351,
			2.3302302));

	/**
	 * The order matters: initViews builds the adapter, which initCurrentLocation needs for
	 * setBounds.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggestion_address);
		initViews();
		initGoogleApiClient();
		initLocationService();
		initCurrentLocation();
	}

	private void initCurrentLocation() {
		mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
		if (ConnectionUtils.isConnectInternet(this)) {
			if (hasLocationPermission()) {
				// The listener is tied to this activity, so the Tasks API drops it when the
				// activity stops.
				mFusedLocationClient.getLastLocation().addOnSuccessListener(this, location -> {
					// Got last known location. In some rare circumstances this can be null.
					if (location != null) {
						// Both corners are the same point, so the bounds are a single-point box
						// that only biases the suggestions.
						BOUNDS = new LatLngBounds(new LatLng(location.getLatitude(), location.getLongitude()), new LatLng(location.getLatitude(),
								location.getLongitude()));
						mSuggestionAdapter.setBounds(BOUNDS);
					}
				});
			} else {
				// The start request code makes onRequestPermissionsResult call this method again
				// once both permissions are granted.
				askLocationPermission(true);
			}
		} else {
			Toast.makeText(this, getResources().getString(R.string.message_unavailable_sevice), Toast.LENGTH_LONG).show();
		}
	}

	private void initLocationService() {
		mLocationService = new GoogleAPILocationService(this);
	}

	private void initGoogleApiClient() {
		// Auto-managed with client id 0, so the client also connects and disconnects along with
		// this activity's lifecycle.
		mGoogleApiClient = new GoogleApiClient.Builder(this).enableAutoManage(this,
				0, this).addApi(Places.GEO_DATA_API).addApi(Places
				.PLACE_DETECTION_API).addConnectionCallbacks(this).addOnConnectionFailedListener(this)
				.build();

	}

	private void initViews() {
		cancelBtn = findViewById(R.id.btn_cancel);
		positionBtn = findViewById(R.id.btn_position);
		rv = findViewById(R.id.address_search_result);
		autocompleteContainer = findViewById(R.id.autocomplete_places_container);
		// A null model tells the subscriber that no address was chosen.
		cancelBtn.setOnClickListener(view -> {
			EventBus.getDefault().post(new StreetEvent(null));
			finish();
		});
		positionBtn.setOnClickListener(view -> {
			if (ConnectionUtils.isConnectInternet(SuggestionAddressActivity.this)) {
				if (hasLocationPermission()) {
					getCurrentLocation();
				} else {
					askLocationPermission(false);
				}
				// The watcher sees this exact text and clears the header instead of querying.
				textToSearch.setText(getString(R.string.form_btn_position));
			} else {
				Toast.makeText(SuggestionAddressActivity.this, getResources().getString(R.string.message_unavailable_sevice), Toast.LENGTH_LONG).show();
			}
		});
		// Both extras must be read before initRecycler, because the filter depends on
		// mIsInternational and the adapter receives addressModel.
		if (getIntent() != null && getIntent().getExtras() != null) {
			if (getIntent().getExtras().getSerializable("addressModel") != null) {
				addressModel = (GenericAddressModel) getIntent().getExtras().getSerializable
						("addressModel");
			}
			if (getIntent().getExtras().get("isInternational") != null) {
				mIsInternational = (boolean) getIntent().getExtras().get("isInternational");
			}
		}
		initGenericEditText();
		initRecycler();
		// Attached after initRecycler because the watcher calls into mSuggestionAdapter.
		textToSearch.getEditText().addTextChangedListener(textWatcher);
		Utils.hideSoftKeyboard(this);
	}

	private void initGenericEditText() {
		textToSearch = new GenericEditText(this, getResources().getString(R.string.form_your_position), false, true, null, -1, true, 1, 5);
		autocompleteContainer.addView(textToSearch);
	}

	private void initRecycler() {
		mGeoDataClient = Places.getGeoDataClient(this, null);
		rv.setHasFixedSize(true);

		LinearLayoutManager llm = new LinearLayoutManager(this);
		rv.setLayoutManager(llm);
		// Fills suggestionList from the saved history before the adapter receives it, so history
		// shows before any typing.
		initData();

		mSuggestionAdapter = new SuggestionAdapter();

		AutocompleteFilter autocompleteFilter = null;
		// International searches get a null filter; otherwise results are limited to France with
		// the type code given to setTypeFilter.
		if (!mIsInternational) {
			autocompleteFilter = new AutocompleteFilter.Builder().setTypeFilter(1005).setCountry("FR").build();
		}
		mSuggestionAdapter.setSuggestionList(this, suggestionList, addressModel, mGeoDataClient, BOUNDS, autocompleteFilter);
		mSuggestionAdapter.setSuggestionListener(this);
		rv.setAdapter(mSuggestionAdapter);


	}

	private void initData() {
		LinkedHashMap<String, String> addressesMapping = getAddressesMap();
		fillList(addressesMapping);
	}

	/**
	 * Each map value is the JSON of an AddressSuggestion; values that parse to null are skipped,
	 * and the rest are wrapped in the adapter's prediction type. The place id and types are null
	 * and isDataValid is false. For a postcode 75001, city Paris and country France, the secondary
	 * text reads "75001,Paris,France".
	 */
	private void fillList(LinkedHashMap<String, String> map) {
		for (int i = 0; i < map.size(); i++) {
			Gson gson = new Gson();
			final AddressSuggestion suggestion = gson.fromJson(new ArrayList<>(map.values()).get(i), AddressSuggestion.class);
			if (suggestion != null) {
				AutocompletePrediction autocompletePrediction = new AutocompletePrediction() {
					@Override
					public String getPlaceId() {
						return null;
					}

					@Override
					public List<Integer> getPlaceTypes() {
						return null;
					}

					@Override
					public CharSequence getFullText(@Nullable CharacterStyle characterStyle) {
						return suggestion.getPostalCode();
					}

					@Override
					public CharSequence getPrimaryText(@Nullable CharacterStyle characterStyle) {
						return suggestion.getStreetNumber();
					}

					@Override
					public CharSequence getSecondaryText(@Nullable CharacterStyle characterStyle) {
						return suggestion.getPostalCode() + "," + suggestion.getCity() + "," + suggestion.getCountry();
					}

					@Override
					public boolean isDataValid() {
						return false;
					}

					@Override
					public AutocompletePrediction freeze() {
						return null;
					}
				};
				suggestionList.add(autocompletePrediction);
			}
		}
	}

	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			// Only reacts once there are three or more characters; shorter text leaves the list
			// unchanged.
			if (textToSearch.getText().length() > 2) {
				// The first change sets the timestamp to now, so no query runs until the gate in
				// isTimeElapsed opens.
				if (textChangedDate == null) {
					textChangedDate = new Date();
				}
				if (!(textToSearch.getText().toString().equals(getString(R.string.form_btn_position)))) {
					// The header follows every keystroke, while the remote filter below runs only
					// when the time gate allows it.
					mSuggestionAdapter.setHeaderText(textToSearch.getText().toString());
					if (isTimeElapsed()) {
						mSuggestionAdapter.getFilter().filter(textToSearch.getText().toString());
						// Restarting the clock after each query spaces out requests: at 1999 ms
						// toSeconds gives 1 and nothing runs; at 2000 ms it gives 2 and the filter
						// runs.
						textChangedDate = new Date();
					}
				} else {
					mSuggestionAdapter.setHeaderText("");
				}
			}
		}

		@Override
		public void afterTextChanged(Editable editable) {
		}
	};

	private boolean isTimeElapsed() {
		Date currentTime = new Date();
		// textChangedDate must be non-null here; onTextChanged sets it before calling.
		long timeElapsed = currentTime.getTime() - textChangedDate.getTime();
		return (TimeUnit.MILLISECONDS.toSeconds(timeElapsed) > TIME_TO_REFRESH_QUERY_IN_SECONDS);
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (mGoogleApiClient != null) {
			mGoogleApiClient.connect();
		}

	}

	@Override
	protected void onStop() {
		if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
			mGoogleApiClient.disconnect();
		}
		super.onStop();
	}

	@Override
	public void onConnectionSuspended(int i) {

	}

	@Override
	public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

	}

	public void askLocationPermission(boolean requestPermissionInitCurrentLocation) {
		// Two request codes tell onRequestPermissionsResult which flow to resume: the startup
		// bounds lookup or the position button.
		int permissionRequest = requestPermissionInitCurrentLocation ?
				PERMISSION_REQUEST_READ_FINE_LOCATION_START : PERMISSION_REQUEST_READ_FINE_LOCATION;
		ActivityCompat.requestPermissions(this, locationPermission, permissionRequest);
	}

	/**
	 * Coarse comes first. onRequestPermissionsResult goes on only once both are granted, as
	 * hasLocationPermission asks.
	 */
	private static final String[] locationPermission = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.ACCESS_FINE_LOCATION};

	public void getCurrentLocation() {
		// Without a cached address, the loader stays up until one of the location service
		// callbacks hides it.
		if (geoCodedAddress == null) {
			showLoader();
			mLocationService.init(this);
		} else {
			updateCurrentPosition();
		}
	}

	private void updateCurrentPosition() {
		// This local variable and the list below shadow the fields of the same names, so the saved
		// history list is left untouched.
		GenericAddressModel addressModel = AddressHelper.getAddressFromGeocode(geoCodedAddress);

		final ArrayList<AutocompletePrediction> suggestionList = new ArrayList<>();
		final AutocompletePrediction autocompletePrediction = new AutocompletePrediction() {
			@Override
			public String getPlaceId() {
				return null;
			}

			@Override
			public List<Integer> getPlaceTypes() {
				return null;
			}

			@Override
			public CharSequence getFullText(@Nullable CharacterStyle characterStyle) {
				return addressModel.getPostCode();
			}

			@Override
			public CharSequence getPrimaryText(@Nullable CharacterStyle characterStyle) {
				return addressModel.getStreetNumber();
			}

			@Override
			public CharSequence getSecondaryText(@Nullable CharacterStyle characterStyle) {
				return addressModel.getPostCode() + "," + addressModel.getCity() + "," + addressModel.getCountry();
			}

			@Override
			public boolean isDataValid() {
				return false;
			}

			@Override
			public AutocompletePrediction freeze() {
				return null;
			}
		};
		// Replaces the adapter's contents with exactly one entry built from the geocoded address.
		suggestionList.add(autocompletePrediction);
		mSuggestionAdapter.updateSuggestionList(suggestionList);
		mSuggestionAdapter.setFromFilter(true);
		// runOnUiThread runs at once when already on the main thread and posts otherwise, so the
		// refresh always happens on the UI thread.
		runOnUiThread(() ->
				mSuggestionAdapter.notifyDataSetChanged()
		);
	}

	public void showLoader() {
		if (mProgressDialogFragment == null) {
			mProgressDialogFragment = new CustomProgressDialogFragment();
		}
		// The isAdded check stops a second show call while the dialog is already up.
		if (mProgressDialogFragment != null && !mProgressDialogFragment.isAdded()) {
			mProgressDialogFragment.show(getSupportFragmentManager(), "ProgressDialogFragment");
		}
	}

	public void hideLoader() {
		if (mProgressDialogFragment != null && !mProgressDialogFragment.isRemoving()) {
			mProgressDialogFragment.dismiss();
		}
	}

	private boolean hasLocationPermission() {
		// True only when both fine and coarse permissions are granted.
		return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
				PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission
				.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
	}

	@Override
	public void onItemClick(GenericAddressModel addressModel) {
		// Rebuilt from the chosen model so that its JSON can be matched against the stored
		// history.
		AddressSuggestion addressSuggestion = new AddressSuggestion(addressModel.getStreetNumber(), addressModel.getCity(), addressModel.getPostCode(), addressModel.getCountry());
		// Saved before posting and finishing, so the history includes this choice the next time
		// the screen opens.
		saveSelectedAddressMap(addressSuggestion);
		EventBus.getDefault().post(new StreetEvent(addressModel));
		finish();
	}

	@Override
	public void onRemoveClick(int position) {
		showLoader();
		LinkedHashMap<String, String> addressesMapping = PreferenceUtils.loadMap(SuggestionAddressActivity.this);
		// The position indexes the map's insertion order, which is also the order fillList used to
		// build the list.
		Object key = addressesMapping.keySet().toArray()[position];
		addressesMapping.remove(key);
		PreferenceUtils.saveMap(SuggestionAddressActivity.this, addressesMapping);
		// The shared list is cleared and refilled in place so the adapter sees the map after the
		// removal.
		suggestionList.clear();
		fillList(addressesMapping);
		mSuggestionAdapter.updateSuggestionList(suggestionList);
		mSuggestionAdapter.notifyDataSetChanged();
		hideLoader();
	}

	@Override
	public void onEmptyEditText() {
		showLoader();
		// Clears every visible entry, including the history items.
		suggestionList.clear();
		mSuggestionAdapter.updateSuggestionList(suggestionList);
		mSuggestionAdapter.notifyDataSetChanged();
		hideLoader();
	}

	@Override
	public void onHeaderSelected(String street) {
		// Only the seventh constructor argument carries the typed street; every other field is an
		// empty string.
		GenericAddressModel addressModelHeader = new GenericAddressModel("", "", "", "",
				"", "", street, "", "", "", "", "");
		EventBus.getDefault().post(new StreetEvent(addressModelHeader));
		finish();
	}

	//Save selected address in preference
	private void saveSelectedAddressMap(AddressSuggestion addressSuggestion) {
		Gson gson = new Gson();
		String json = gson.toJson(addressSuggestion);

		// Duplicates are detected by the exact JSON string and are not stored again.
		if (!PreferenceUtils.isValueExists(this, json)) {
			LinkedHashMap<String, String> addressesMapping = new LinkedHashMap<>();
			LinkedHashMap<String, String> preferencesAddressList = PreferenceUtils.loadMap(this);

			//Save only 10 address suggestion
			if (preferencesAddressList.size() > 9) {
				for (int i = 1; i < 10; i++) {
					final String value = new ArrayList<>(preferencesAddressList.values()).get(i);
					addressesMapping.put(value, value);
				}
			} else {
				addressesMapping = preferencesAddressList;
			}
			// The key equals the value, and appending last keeps the newest entry at the end of
			// the insertion order.
			addressesMapping.put(json, json);
			PreferenceUtils.saveMap(this, addressesMapping);
		}
	}

	private LinkedHashMap<String, String> getAddressesMap() {
		return PreferenceUtils.loadMap(this);
	}

	@Override
	public void onConnected(@Nullable Bundle bundle) {
		Log.i("onConnected", "onConnected");
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// 401 comes from the position button and resumes the location lookup; 400 comes from
		// startup and retries the bounds lookup. A denial does nothing.
		if (requestCode == PERMISSION_REQUEST_READ_FINE_LOCATION) {
			if (hasLocationPermission()) {
				getCurrentLocation();
			}
		} else if (requestCode == PERMISSION_REQUEST_READ_FINE_LOCATION_START) {
			if (hasLocationPermission()) {
				initCurrentLocation();
			}
		}
	}

	@Override
	public void onGetCurrentLocation(Location currentLocation) {
		Log.i("onGetCurrentLocation", "onGetCurrentLocation");
		// One fix is enough: updates stop, and the address arrives later through
		// onGetCurrentAddress.
		if (currentLocation != null) {
			mLocationService.disableLocationUpdates();
		} else {
			// A null location with the settings flag unset opens the alert; the loader stays up
			// here.
			if (!isShowSettingLocation()) {
				requestEnableLocation();
			}
		}
	}

	@Override
	public void onGetCurrentAddress(Address currentAddress) {
		Log.i("onGetCurrentAddress", "onGetCurrentAddress");
		// Cached for later taps of the position button, then shown as the only suggestion.
		geoCodedAddress = currentAddress;
		updateCurrentPosition();
		hideLoader();
	}

	@Override
	public void onErrorGettingLocation(String message) {
		Log.i("onErrorGettingLocation", "onErrorGettingLocation");
		hideLoader();
	}

	@Override
	public void onErrorGettingAddress(ErrorResponse errorResponse) {
		Log.i("onErrorGettingAddress", "onErrorGettingAddress");
		hideLoader();
	}

	@Override
	public void onLocationDisabled() {
		Log.i("onLocationDisabled", "onLocationDisabled");
		hideLoader();
		requestEnableLocation();
	}

	@Override
	public void onSettingLocationCallback() {
		// dismissDialog resets the flag to false, so the flag must be set after this call.
		dismissDialog();
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// The settings screen opens only when GPS is off; its result returns through
		// REQUEST_OPEN_GPS.
		if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_OPEN_GPS);
		}
		isShowSettingLocation = true;
	}

	@Override
	public void onNegativeLocationClicked() {
		dismissDialog();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returning from location settings retries the lookup whatever the result code was.
		if (requestCode == REQUEST_OPEN_GPS) {
			getCurrentLocation();
		}
	}

	public void requestEnableLocation() {
		DialogFragment alertFragment = NoLocationAlertFragment.newInstance();
		showDialog(alertFragment);
	}

	private void showDialog(DialogFragment isOpenDialogFragment) {
		final FragmentManager fm = getSupportFragmentManager();
		// Any earlier dialog under the same tag is dismissed first, so at most one is shown.
		final DialogFragment previousFragment = (DialogFragment) fm.findFragmentByTag(DIALOG_TAG);
		if (previousFragment != null) {
			previousFragment.dismiss();
		}
		((NoLocationAlertFragment) isOpenDialogFragment).setCallBack(this);
		isOpenDialogFragment.show(fm, DIALOG_TAG);
	}

	private void dismissDialog() {
		final DialogFragment previousFragment = (DialogFragment) getSupportFragmentManager().findFragmentByTag(DIALOG_TAG);
		if (previousFragment != null) {
			previousFragment.dismiss();
		}
		isShowSettingLocation = false;
	}

	public boolean isShowSettingLocation() {
		return isShowSettingLocation;
	}
}
