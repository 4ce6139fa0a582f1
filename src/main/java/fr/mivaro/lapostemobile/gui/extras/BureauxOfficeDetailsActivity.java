/*
 * Shows the details of one post office, looked up by the site code passed in the launching
 * intent's extras. initView binds the layout's views, then getCurrentPostOffice checks
 * connectivity, opens a session, and requests the office details; on success initViews fills the
 * address, hours, calendar, services, accessibility and favorite star, while each failure shows a
 * toast and finishes the screen. Opening hours come in three model shapes, chosen by runtime type:
 * a dated list of days with a date picker that redraws a chosen day, a weekly table for withdrawal
 * points with a periods spinner, or a single day. All hour rows are built in code as
 * RelativeLayouts whose separator lines are positioned by generated view ids. The favorite state
 * is read from the local favorites table and changed through the JavaScript bridge.
 */
package fr.mivaro.lapostemobile.gui.extras;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.abstracts.AbstractActivity;
import fr.mivaro.lapostemobile.bridge.ATTrackingInternet;
import fr.mivaro.lapostemobile.bridge.JavascriptBridge;
import fr.mivaro.lapostemobile.custom.CustomButton;
import fr.mivaro.lapostemobile.custom.CustomTextView;
import fr.mivaro.lapostemobile.database.DatabaseManager;
import fr.mivaro.lapostemobile.database.FavoriteTableHelper;
import fr.mivaro.lapostemobile.localisateur.adapters.PeriodeListAdapter;
import fr.mivaro.lapostemobile.localisateur.custom.CustomViewDetailsInfo;
import fr.mivaro.lapostemobile.localisateur.models.BureauDetail;
import fr.mivaro.lapostemobile.localisateur.models.HoraireDetails;
import fr.mivaro.lapostemobile.localisateur.models.HorairesWS;
import fr.mivaro.lapostemobile.localisateur.models.HorairesWSPointRetrait;
import fr.mivaro.lapostemobile.localisateur.models.Periode;
import fr.mivaro.lapostemobile.localisateur.models.Session;
import fr.mivaro.lapostemobile.localisateur.service.auth.AuthService;
import fr.mivaro.lapostemobile.localisateur.service.bureaux.BureauService;
import fr.mivaro.lapostemobile.localisateur.service.retrofit.ServiceException;
import fr.mivaro.lapostemobile.localisateur.tracker.POManager;
import fr.mivaro.lapostemobile.localisateur.utils.StringUtil;
import fr.mivaro.lapostemobile.model.FavoriteModel;
import fr.mivaro.lapostemobile.ui.CustomProgressDialogFragment;
import fr.mivaro.lapostemobile.utils.extensions.ContextAndViewExtensionsKt;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang3.StringUtils;

/**
 * Fills its screen in code after an asynchronous lookup, so most fields stay null until the
 * details callback has run initViews. initView, getTitleBarTitle, getTitleActionBarColor and
 * getContentViewId override AbstractActivity hooks.
 */
public class BureauxOfficeDetailsActivity extends AbstractActivity {

    private static final String LIBELLE_BUREAU = "LIBELLE_BUREAU";
    /**
     * Counter behind the fallback generateViewId; it starts at 1, so the first id handed out is 1.
     */
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);
    public static final String ID = "RCPostOfficeDetails";
    /**
     * Extras key whose string value getCurrentPostOffice reads as the office site code.
     */
    public static final String POST_OFFICE_CODESITE = "POST_OFFICE_CODESITE";

    private LinearLayout container_address_information;
    private RelativeLayout mMenuRoute;
    private Spinner mPeriodesSpinner;

    private TextView mPostOfficeTitle;
    private TextView mPostOfficeStreet;
    private TextView mPostOfficeCity;
    private TextView mPostOfficeCountry;
    private ImageView mPostOfficeStar;

    private CustomViewDetailsInfo mPostOffice_today;
    private CustomViewDetailsInfo mPostOffice_calendar;
    private CustomViewDetailsInfo mPostOffice_services;
    private CustomViewDetailsInfo mPostOffice_accessibilite;

    private CustomProgressDialogFragment mCustomProgressDialogFragment;

    /**
     * Replaced by the withdrawal point's own list in populatePeriodes; it stays empty for other
     * hour shapes.
     */
    private List<Periode> mPeriodesList;
    /**
     * isOkayClicked is set only by the date dialog's OK handler and cleared by onDateSet, so a
     * date is formatted only for an OK press.
     */
    private Boolean isPostOfficeStar = false, isOkayClicked = false;
    private Context mContext;
    /**
     * Date last chosen in the calendar picker as yyyy-MM-dd, or empty when nothing has been picked
     * since the last calendar button was built.
     */
    private String dateFormattedCalendar = "";
    private FavoriteTableHelper mFavoriteTableHelper;

    private BureauDetail currentBureau;
    private BureauService mBureauService;
    private String postoffice_codeSite;
    private Session session;
    private AuthService mAuthService;

    /**
     * Hands out view ids on platforms without View.generateViewId, so the RelativeLayout rules in
     * the row builders can refer to sibling views.
     */
    public static int generateViewId() {
        // Compare-and-set loop: if another thread changes the counter between get and
        // compareAndSet, the set fails and the loop retries with the fresh value, so no id is
        // returned twice before a rollover.
        for (; ; ) {
            final int result = sNextGeneratedId.get();
            int newValue = result + 1;
            // Ids stay in 1..0x00FFFFFF: when the current value is 0x00FFFFFF, newValue 0x01000000
            // is over the limit, so that call returns 0x00FFFFFF and the counter restarts at 1.
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    /**
     * initViews, which the details callback runs, reads mContext and mFavoriteTableHelper, both
     * set here.
     */
    private void initData() {
        mContext = this;
        mPeriodesList = new ArrayList<>();
        mFavoriteTableHelper = DatabaseManager.getInstance(mContext).getFavoriteHelper();
    }

    /**
     * Without extras nothing is requested and the views stay as the layout defines them.
     */
    private void getCurrentPostOffice() {
        Bundle b = getIntent().getExtras();
        if (b != null) {

            postoffice_codeSite = b.getString(POST_OFFICE_CODESITE);

            mAuthService = new AuthService(getApplicationContext());
            mBureauService = new BureauService(getApplicationContext());

            // The session starts empty; its token is filled from the auth response and then passed
            // to the details request.
            session = Session.start();

            if (isDeviceOnline()) {
                // The progress dialog can be cancelled by the user, and it is dismissed explicitly
                // only on the success path below.
                mCustomProgressDialogFragment = new CustomProgressDialogFragment();
                mCustomProgressDialogFragment.setCancelable(true);
                mCustomProgressDialogFragment.show(getSupportFragmentManager(), "ProgressDialogFragment");

                // Only a non-null session result goes on to the details request; otherwise the
                // screen ends with an error toast.
                mAuthService.getSession("4", 5, result -> {
                    if (result.getData() != null) {
                        session.setSessionToken(result.getData());

                        try {
                            // A ServiceException thrown while issuing this request is caught
                            // below, while an empty response is handled inside the callback.
                            mBureauService.getBureauDetails(postoffice_codeSite, "4", session.getSessionToken().getToken(), result1 -> {
                                // A missing response body or missing bureaux block is treated as
                                // an unknown office: toast, log, then finish.
                                if (result1.getData() == null || result1.getData().getBureaux() == null) {
                                    ContextAndViewExtensionsKt.toast(BureauxOfficeDetailsActivity.this, "Ce bureau n'existe pas", Toast.LENGTH_LONG);
                                    Log.e("BureauxOfficeDetailsAct", "Couldn't retrieve post office with id: " + postoffice_codeSite);
                                    finish();
                                } else {
                                    mCustomProgressDialogFragment.dismiss();
                                    // currentBureau must be set before initViews, since every fill
                                    // method reads it.
                                    currentBureau = result1.getData().getBureaux().getBureauDetails();
                                    initViews();
                                }
                            });
                        } catch (ServiceException e) {
                            // Request failures and a null session both end the screen with the
                            // same generic error toast.
                            e.printStackTrace();
                            ContextAndViewExtensionsKt.toast(BureauxOfficeDetailsActivity.this, "Il y a eu une erreur lors de l'obtention de votre bureau", Toast.LENGTH_LONG);
                            finish();
                        }
                    } else {
                        ContextAndViewExtensionsKt.toast(BureauxOfficeDetailsActivity.this, "Il y a eu une erreur lors de l'obtention de votre bureau", Toast.LENGTH_LONG);
                        finish();
                    }
                });
            } else {
                // Offline, no request is made and only the connection dialog appears.
                showConnectionDialog();
            }
        }
    }

    /**
     * The dialog cannot be dismissed by touching outside it; its only button closes it and pops
     * one fragment back-stack entry when the stack is not empty.
     */
    public void showConnectionDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                new ContextThemeWrapper(this, R.style.Theme_AppCompat_Dialog_Alert));
        alertDialog.setTitle(getString(R.string.title_unavailable_connection)).setCancelable(false)
                .setMessage(getString(R.string.mess_unavailable_connection))
                .setPositiveButton(getString(R.string.btn_done), (dialog, which) -> {
                    dialog.dismiss();
                    FragmentManager manager = getSupportFragmentManager();
                    if (manager.getBackStackEntryCount() >= 1) {
                        manager.popBackStack();
                    }
                });

        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * Uses the active network only; connecting counts as online, so a request can still fail after
     * this returns true.
     */
    public boolean isDeviceOnline() {
        ConnectivityManager connMgr = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    /**
     * Runs once the details have arrived, so the star and route listeners are attached only after
     * data exists to act on.
     */
    private void initViews() {

        if (mPostOfficeStar != null) {
            mPostOfficeStar.setOnClickListener(iconStarListener);
        }
        if (mMenuRoute != null) {
            mMenuRoute.setOnClickListener(mItinaryListener);
        }

        if (currentBureau != null) {
            setDatasBureau(currentBureau);
        }
        FavoriteModel model = mFavoriteTableHelper.getFavorite(postoffice_codeSite);
        // The star is lit only when a stored favorite exists for this site code and its status is
        // not "0"; no row or status "0" shows it off.
        isPostOfficeStar = model != null && !model.getStatus().equals("0");
        if (!isPostOfficeStar) {
            mPostOfficeStar.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.mc_product_star_off));
        } else {
            mPostOfficeStar.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.mc_product_star_on));
        }
    }

    /**
     * Opens turn-by-turn navigation in Google Maps to the office's latitude and longitude after
     * tracking the click.
     */
    private View.OnClickListener mItinaryListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            POManager.getInstance().getTracker()
                    .trackClickItineraire();
            // The URI is built before the null check below, so a missing coordinate produces a URI
            // that is never launched.
            Uri gmmIntentUri = Uri.parse("google.navigation:q=" + currentBureau.getGeneral().getLat() + "," + currentBureau.getGeneral().getLng());
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            // Restricting the intent to the Maps package means resolveActivity returns null when
            // that app is not installed.
            mapIntent.setPackage("com.google.android.apps.maps");
            // A toast is shown instead of launching when a coordinate is missing or no installed
            // app resolves the Maps intent.
            if (currentBureau.getGeneral().getLat() == null || currentBureau.getGeneral().getLng() == null
                    || mapIntent.resolveActivity(mContext.getPackageManager()) == null) {
                Toast.makeText(getApplicationContext(), R.string.loc_no_google_mpas, Toast.LENGTH_SHORT).show();
            } else {

                startActivity(mapIntent);
            }
        }
    };

    /**
     * Toggles the favorite: the icon and isPostOfficeStar change at once, then the bridge removes
     * the entry or stores it with data built from the office's general block and the "LOC_BP"
     * type.
     */
    private View.OnClickListener iconStarListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // A new bridge is created on every click; the favorite is keyed by postoffice_codeSite
            // in both directions.
            JavascriptBridge bridge = new JavascriptBridge(getApplicationContext());
            if (isPostOfficeStar) {
                mPostOfficeStar.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.mc_product_star_off));
                isPostOfficeStar = false;
                bridge.removeFavorite(postoffice_codeSite);
                POManager.getInstance().getTracker()
                        .trackClickDeleteFav();
            } else {
                mPostOfficeStar.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.mc_product_star_on));
                isPostOfficeStar = true;
                String dataForAdd = StringUtil.generateDataOffice(currentBureau.getGeneral());
                bridge.setFavorite(postoffice_codeSite, dataForAdd, "LOC_BP", "", "");
                POManager.getInstance().getTracker()
                        .trackClickAddFAv();
            }
        }
    };

    /**
     * The parameter is the same object as the field currentBureau when called from initViews; the
     * helper methods read the field. Address, today's hours, calendar, services and accessibility
     * are filled in that order before tracking.
     */
    private void setDatasBureau(BureauDetail currentBureau) {

        setAdressDatas();
        // Today's block gets the whole hours object, so the first dated entry, the
        // withdrawal-point table or a single day is shown depending on its type.
        setHorairesInformations(mPostOffice_today.getContainer(), currentBureau.getHoraires());
        setCalendarInformations();
        setServicesInformations();
        setAccessibiliteInformations();
        boolean nofavorite = false;

        // A null type skips page tracking and keeps the favorite star.
        if (currentBureau.getGeneral().getType() != null) {
            String type = currentBureau.getGeneral().getType();

            switch (type) {
                // These three types are tracked as withdrawal or deposit points and lose the
                // favorite star.
                case "BPR":
                case "A2P":
                case "CIT": {
                    POManager.getInstance().getTracker()
                            .trackPagePostOffice(ATTrackingInternet.Tag.WITHDRAWAL_DEPOSIT_COLIS,
                                    currentBureau.getGeneral().getLibelleSite());
                    nofavorite = true;
                    break;
                }
                // These three types are tracked as post offices and keep the star; any other type
                // is not tracked and also keeps it.
                case "BP":
                case "LP":
                case "CDI": {
                    POManager.getInstance().getTracker()
                            .trackPagePostOffice(ATTrackingInternet.Tag.POST_OFFICE,
                                    currentBureau.getGeneral().getLibelleSite());
                    nofavorite = false;
                    break;
                }
                default: {
                    nofavorite = false;
                    break;
                }
            }
        }

        if (nofavorite) {
            hideFavorite();
        }
    }

    /**
     * Replacing the address container's layout params with new WRAP_CONTENT params drops any
     * positioning rules the layout gave it and leaves only a 40-pixel left margin where the star
     * was.
     */
    private void hideFavorite() {

        mPostOfficeStar.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(40, 0, 0, 0);
        container_address_information.setLayoutParams(params);

    }

    /**
     * Each field is written only when non-null and non-empty, so an absent value leaves the
     * layout's default text in place.
     */
    private void setAdressDatas() {

        if (isFieldOK(currentBureau.getGeneral().getLibelleSite())) {
            mPostOfficeTitle.setText(currentBureau.getGeneral().getLibelleSite());
        }
        if (isFieldOK(currentBureau.getGeneral().getAdresse())) {
            mPostOfficeStreet.setText(currentBureau.getGeneral().getAdresse());
        }
        if (isFieldOK(currentBureau.getGeneral().getCodePostal())) {
            mPostOfficeCity.setText(currentBureau.getGeneral().getCodePostal());
        }
        // When both postal code and locality are present, mPostOfficeCity shows them together,
        // replacing the postal code written above.
        if (isFieldOK(currentBureau.getGeneral().getCodePostal()) && (isFieldOK(currentBureau.getGeneral().getLocalite()))) {

            // The postal code and locality are joined by one space into a single line.
            mPostOfficeCity.setText(currentBureau.getGeneral().getCodePostal() + " " + currentBureau.getGeneral().getLocalite());
        }
    }

    /**
     * Dispatches on the runtime type of horaires. For HorairesWS only the first date entry is
     * shown here. A null or unknown type, or a HorairesWS without date entries, hides the container.
     */
    private void setHorairesInformations(LinearLayout container, Object horaires) {

        if (horaires instanceof HorairesWS && ((HorairesWS) horaires).getDateDetails() != null && !((HorairesWS) horaires).getDateDetails().isEmpty()) {
            setBlockHoraireDetails(((HorairesWS) horaires).getDateDetails().get(0), container);
        } else if (horaires instanceof HorairesWSPointRetrait) {
            setBlockHoraireDetailsPRD((HorairesWSPointRetrait) horaires, container);
        } else if (horaires instanceof HoraireDetails) {
            // This branch is also reached from BuildInformationsDayByDay, which passes one chosen
            // day.
            setBlockHoraireDetails((HoraireDetails) horaires, container);
        } else {
            container.setVisibility(View.GONE);
        }
    }
    /**
     * Swaps in the period list of this withdrawal point and binds it to the spinner, whose
     * selection listener does nothing.
     */
    private void populatePeriodes(HorairesWSPointRetrait horaires) {

        mPeriodesList = horaires.getPeriode();
        mPeriodesSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // The adapter is attached only to a spinner with no children and a non-empty list, and the
        // first period is preselected.
        if (mPeriodesSpinner.getChildCount() == 0 && !mPeriodesList.isEmpty()) {
            PeriodeListAdapter adapter = new PeriodeListAdapter(mContext, R.layout.simple_spinner_item, mPeriodesList);
            adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            mPeriodesSpinner.setAdapter(adapter);
            mPeriodesSpinner.setSelection(0);
        }
    }


    /**
     * Builds the weekly table for a withdrawal point. The calendar block is hidden here because
     * this shape has no dated entries for the picker.
     */
    private void setBlockHoraireDetailsPRD(HorairesWSPointRetrait horaires, LinearLayout container) {
        if (horaires != null) {

            mPostOffice_calendar.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 10, 0, 25);

            // The spinner is created only when periods exist; without periods the whole today
            // block is hidden while the day rows are still added below.
            if (horaires.getPeriode() != null && horaires.getPeriode().size() > 0) {

                mPeriodesSpinner = new Spinner(mContext);
                mPeriodesSpinner.setPadding(0, 10, 0, 10);
                mPeriodesSpinner.setPopupBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.btn_black_border));
                mPeriodesSpinner.setBackgroundResource(R.drawable.spinner_background);
                // Converts 45 dp to pixels rounded to nearest: at density 2.0, 45 * 2.0 + 0.5 =
                // 90.5 truncates to 90 pixels.
                int convert = (int) (45 * getApplicationContext().getResources().getDisplayMetrics().density + 0.5f);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, convert);
                mPeriodesSpinner.setLayoutParams(param);
                mPeriodesSpinner.setDropDownWidth(LinearLayout.LayoutParams.MATCH_PARENT);
                container.addView(mPeriodesSpinner);
                populatePeriodes(horaires);
            } else {
                mPostOffice_today.setVisibility(View.GONE);
            }

            View decorDisponibiliteHorizontale = new View(mContext);
            // The density is truncated before tripling, so density 2.75 gives 3 * 2 = 6 pixels for
            // this spacer.
            int px = 3 * (int) (getResources().getDisplayMetrics().density);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, px);
            decorDisponibiliteHorizontale.setLayoutParams(lp);
            container.addView(decorDisponibiliteHorizontale);

            // Days are added Monday to Sunday; a null day list still gets a row, which
            // createRowsPeriode fills with the closed label.
            if (horaires.getJours() != null) {
                if (horaires.getJours().getLundi() != null) {
                    if (createRowsPeriode("lundi", horaires.getJours().getLundi()) != null) {
                        container.addView(createRowsPeriode("lundi", horaires.getJours().getLundi()));
                    }
                } else {
                    container.addView(createRowsPeriode("lundi", null));
                }

                if (horaires.getJours().getMardi() != null) {
                    if (createRowsPeriode("mardi", horaires.getJours().getMardi()) != null) {
                        container.addView(createRowsPeriode("mardi", horaires.getJours().getMardi()));
                    }
                } else {
                    container.addView(createRowsPeriode("mardi", null));
                }
                if (horaires.getJours().getMercredi() != null) {
                    if (createRowsPeriode("mercredi", horaires.getJours().getMercredi()) != null) {
                        container.addView(createRowsPeriode("mercredi", horaires.getJours().getMercredi()));
                    }
                } else {
                    container.addView(createRowsPeriode("mercredi", null));
                }
                if (horaires.getJours().getJeudi() != null) {
                    if (createRowsPeriode("jeudi", horaires.getJours().getJeudi()) != null) {
                        container.addView(createRowsPeriode("jeudi", horaires.getJours().getJeudi()));
                    }
                } else {
                    container.addView(createRowsPeriode("jeudi", null));
                }
                if (horaires.getJours().getVendredi() != null) {
                    if (createRowsPeriode("vendredi", horaires.getJours().getVendredi()) != null) {
                        container.addView(createRowsPeriode("vendredi", horaires.getJours().getVendredi()));
                    }
                } else {
                    container.addView(createRowsPeriode("vendredi", null));
                }
                if (horaires.getJours().getSamedi() != null) {
                    if (createRowsPeriode("samedi", horaires.getJours().getSamedi()) != null) {
                        container.addView(createRowsPeriode("samedi", horaires.getJours().getSamedi()));
                    }
                } else {
                    container.addView(createRowsPeriode("samedi", null));
                }
                if (horaires.getJours().getDimanche() != null) {
                    if (createRowsPeriode("dimanche", horaires.getJours().getDimanche()) != null) {
                        container.addView(createRowsPeriode("dimanche", horaires.getJours().getDimanche()));
                    }
                } else {
                    container.addView(createRowsPeriode("dimanche", null));
                }
            } else {
                // Without a days block the container is hidden, though the spinner and spacer
                // added above remain inside it.
                container.setVisibility(View.GONE);
            }
        } else {
            mPostOffice_today.setVisibility(View.GONE);
        }
    }

    /**
     * With a non-empty hours list, shows the date, a title, a divider, one line per hours entry, a
     * second divider, then the cut-off times. Otherwise, when details exist, shows the date, a red
     * closed label and, if present, the transfer target.
     */
    private void setBlockHoraireDetails(HoraireDetails horaireDetails, LinearLayout container) {
        // titre is reused for each heading added in turn.
        TextView titre;
        // Check for non-empty array result
        if (horaireDetails != null && horaireDetails.getHoraires() != null && horaireDetails.getHoraires().size() > 0) {

            // An unparsable date gives an empty string, and then no date heading is added.
            String date = setDateToday(horaireDetails.getDate(), "yyyy-MM-dd", "EEEE dd MMMM yyyy");
            if (!date.isEmpty()) {
                titre = new TextView(mContext);
                titre.setText(date);
                titre.setTextSize(18);
                // Passing the container's own layout params makes each heading use the container's
                // width and height settings.
                container.addView(titre, container.getLayoutParams());
            }

            titre = new TextView(mContext);
            titre.setText(getResources().getString(R.string.loc_time_office_choice));
            titre.setTextSize(18);
            container.addView(titre, container.getLayoutParams());

            // A horizontal line between the name and content
            View decorHoraireHorizontale = new View(mContext);
            decorHoraireHorizontale.setBackgroundColor(ContextCompat.getColor(mContext, R.color.divider_color));
            // Density truncated to an int gives the divider thickness: density 1.5 yields a
            // 1-pixel line.
            int px = (int) (getResources().getDisplayMetrics().density);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, px);
            // The same params object, with 30 above and 50 below, is reused for the second divider
            // further down.
            lp.setMargins(0, 30, 0, 50);
            decorHoraireHorizontale.setLayoutParams(lp);
            container.addView(decorHoraireHorizontale);

            // Create a row for every subcategory in the opening hours.
            if (horaireDetails.getHoraires() != null) {
                // Each non-empty hours string becomes one line; createTextView returns null for
                // empty strings, which are skipped.
                for (String s : horaireDetails.getHoraires()) {
                    TextView tv = createTextView(s);
                    if (tv != null) {
                        container.addView(tv);
                    }
                }
            }

            decorHoraireHorizontale = new View(mContext);
            decorHoraireHorizontale.setBackgroundColor(ContextCompat.getColor(mContext, R.color.divider_color));

            decorHoraireHorizontale.setLayoutParams(lp);
            container.addView(decorHoraireHorizontale);

            titre = new TextView(mContext);
            titre.setText(getResources().getString(R.string.loc_heures_limites));
            titre.setTextSize(18);
            container.addView(titre);

            TextView tvH1 = null, tvH2 = null, tvH3 = null, tvH4 = null, tvH5 = null, tvH6 = null;
            // The letters row also requires a non-null name, while the parcels and express rows
            // rely on createTextView returning null for a missing name or time.
            if (horaireDetails.getHeures_limites() != null && horaireDetails.getHeures_limites().getLettres() != null && horaireDetails.getHeures_limites().getLettres().getName() != null) {
                tvH1 = createTextView(horaireDetails.getHeures_limites().getLettres().getName());
                tvH2 = createTextView(horaireDetails.getHeures_limites().getLettres().getHeure());
            }
            if (horaireDetails.getHeures_limites() != null && horaireDetails.getHeures_limites().getColis() != null) {
                tvH3 = createTextView(horaireDetails.getHeures_limites().getColis().getName());
                tvH4 = createTextView(horaireDetails.getHeures_limites().getColis().getHeure());
            }
            if (horaireDetails.getHeures_limites() != null && horaireDetails.getHeures_limites().getChrono() != null) {
                tvH5 = createTextView(horaireDetails.getHeures_limites().getChrono().getName());
                tvH6 = createTextView(horaireDetails.getHeures_limites().getChrono().getHeure());
            }
            // A cut-off row appears only when both its name and its time are non-empty.
            if (tvH1 != null && tvH2 != null) {

                container.addView(createRowsHeuresLimites(tvH1, tvH2));
            }
            if (tvH3 != null && tvH4 != null) {
                container.addView(createRowsHeuresLimites(tvH3, tvH4));
            }
            if (tvH5 != null && tvH6 != null) {
                container.addView(createRowsHeuresLimites(tvH5, tvH6));
            }
        } else if (horaireDetails != null) {
            String date = setDateToday(horaireDetails.getDate(), "yyyy-MM-dd", "EEEE dd MMMM yyyy");
            if (!date.isEmpty()) {
                titre = new TextView(mContext);
                titre.setText(date);
                titre.setTextSize(18);
                container.addView(titre, container.getLayoutParams());
            }

            titre = new TextView(mContext);
            titre.setText(getResources().getString(R.string.loc_close));
            titre.setTextSize(18);
            titre.setTextColor(ContextCompat.getColor(this, R.color.holo_red_light));
            container.addView(titre, container.getLayoutParams());

            if (horaireDetails.getTransfert() != null) {

                TextView mTransferTo = new TextView(mContext);
                // The transfer line is the transfer name and the office name joined by one space.
                mTransferTo.setText(horaireDetails.getTransfert().getCourrier().getName_transfert() + " " + horaireDetails.getTransfert().getCourrier().getName_office());
                mTransferTo.setPadding(0, 10, 0, 10);
                mTransferTo.setTextSize(15);
                container.addView(mTransferTo, container.getLayoutParams());
            }
        }
    }

    /**
     * Reformats a date string: with the arguments used in this class, a yyyy-MM-dd value is parsed
     * in the English locale and rewritten as the full French weekday, day, month name and year,
     * with the first letter capitalised.
     */
    private String setDateToday(String s, String existDateFormat, String newDateFormat) {

        String newDateString = "";
        SimpleDateFormat sdf = new SimpleDateFormat(existDateFormat, Locale.ENGLISH);
        SimpleDateFormat sdf1 = new SimpleDateFormat(newDateFormat, Locale.FRENCH);

        Date c = new Date();
        try {
            // A ParseException is printed and swallowed, leaving the result empty, so callers test
            // for an empty string.
            newDateString = sdf1.format(sdf.parse(s));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (!newDateString.isEmpty()) {
            newDateString = StringUtils.capitalize(newDateString);
        }
        return newDateString;
    }

    /**
     * Lays out one cut-off row: the label on the left, the time aligned to the parent's right, and
     * a white line stretched between them.
     */
    public RelativeLayout createRowsHeuresLimites(TextView container, TextView heure) {

        RelativeLayout row = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams rowParams;
        rowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rowParams.setMargins(0, 15, 0, 0);
        row.setLayoutParams(rowParams);

        // Ids are needed because the line's RIGHT_OF and LEFT_OF rules below refer to the two text
        // views by id; older platforms use the local counter.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            container.setId(generateViewId());
        } else {
            container.setId(View.generateViewId());
        }
        row.addView(container);

        RelativeLayout.LayoutParams h1;

        h1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, which turns on right alignment.
        h1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);

        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            heure.setId(generateViewId());
        } else {
            heure.setId(View.generateViewId());
        }

        row.addView(heure, h1);
        View decorHeureLimitesHorizontale = new View(mContext);
        // The line is twice the truncated density thick, for example 2 * 2 = 4 pixels at density
        // 2.75.
        int px = 2 * (int) (getResources().getDisplayMetrics().density);
        decorHeureLimitesHorizontale.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                px);
        lp.addRule(RelativeLayout.RIGHT_OF, container.getId());
        lp.addRule(RelativeLayout.LEFT_OF, heure.getId());
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.setMargins(40, 0, 40, 0);
        decorHeureLimitesHorizontale.setLayoutParams(lp);
        row.addView(decorHeureLimitesHorizontale);

        return row;
    }

    /**
     * Returns null for a null or empty string, so callers can skip the row.
     */
    public TextView createTextView(String text) {

        TextView textView = new TextView(mContext);

        if (isFieldOK(text)) {
            textView.setPadding(0, 10, 0, 10);
            textView.setTextSize(16);
            // All "<br />" markers are removed and every hyphen becomes " à ", so a range such as
            // "09:00-12:00" reads "09:00 à 12:00".
            textView.setText(text.replace("<br />", "").replace("-", " \u00e0 "));
            return textView;
        } else {
            return null;
        }
    }

    /**
     * Builds one weekday row: the day name given in container on the left, a vertical stack of
     * time ranges on the right, and a white line between them.
     */
    public RelativeLayout createRowsPeriode(String container, List<String> heures) {

        RelativeLayout row = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams rowParams;
        rowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The Monday row gets a 50-pixel top margin to separate the table from what precedes it;
        // other days get 30.
        if (container.equals("lundi")) {
            rowParams.setMargins(0, 50, 0, 0);
        } else {
            rowParams.setMargins(0, 30, 0, 0);
        }
        row.setLayoutParams(rowParams);

        TextView nameTextView = new TextView(mContext);
        nameTextView.setText(container);
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            nameTextView.setId(generateViewId());
        } else {
            nameTextView.setId(View.generateViewId());
        }
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        p.addRule(RelativeLayout.CENTER_VERTICAL);
        nameTextView.setLayoutParams(p);
        row.addView(nameTextView);

        RelativeLayout.LayoutParams Param;
        Param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        Param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        LinearLayout layoutHours = new LinearLayout(mContext);
        layoutHours.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams paramsHours = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsHours.setMargins(0, 10, 0, 0);
        // A null or empty list gives a single closed label instead of time ranges.
        if (heures != null && heures.size() > 0) {

            CustomTextView lastHeuresTextView;
            for (int i = 0; i < heures.size(); i++) {
                lastHeuresTextView = new CustomTextView(mContext);
                lastHeuresTextView.setText(heures.get(i));
                layoutHours.addView(lastHeuresTextView);
            }

        } else {
            CustomTextView lastHeuresTextView = new CustomTextView(mContext);
            lastHeuresTextView.setText(mContext.getResources().getString(R.string.loc_close));
            layoutHours.addView(lastHeuresTextView);
        }
        // The hours stack needs an id before the line's LEFT_OF rule below can point at it.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            layoutHours.setId(generateViewId());
        } else {
            layoutHours.setId(View.generateViewId());
        }
        row.addView(layoutHours, Param);


        View decorHeureLimitesHorizontale = new View(mContext);
        int px = 2 * (int) (getResources().getDisplayMetrics().density);
        decorHeureLimitesHorizontale.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, px);
        lp.addRule(RelativeLayout.RIGHT_OF, nameTextView.getId());
        lp.addRule(RelativeLayout.LEFT_OF, layoutHours.getId());
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        lp.setMargins(35, 0, 35, 0);
        decorHeureLimitesHorizontale.setLayoutParams(lp);
        row.addView(decorHeureLimitesHorizontale);

        return row;
    }

    /**
     * Only the dated-list hours shape gets a calendar button; other shapes add nothing here.
     */
    private void setCalendarInformations() {

        if (currentBureau.getHoraires() instanceof HorairesWS) {
            if (((HorairesWS) currentBureau.getHoraires()) != null) {
                LinearLayout container = mPostOffice_calendar.getContainer();
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 10, 0, 0);

                // BuildCalendarButton is called twice, once for the check and once for the view
                // that is added, so the first button is discarded.
                if (BuildCalendarButton() != null) {
                    container.addView(BuildCalendarButton(), layoutParams);
                } else {
                    mPostOffice_calendar.setVisibility(View.GONE);
                }
            } else {
                mPostOffice_calendar.setVisibility(View.GONE);
            }
        } else {
            HorairesWSPointRetrait horaires = (HorairesWSPointRetrait) currentBureau.getHoraires();
        }
    }

    /**
     * Each call clears dateFormattedCalendar and returns a new button whose click opens a date
     * picker limited to the dated entries' range.
     */
    private CustomButton BuildCalendarButton() {

        dateFormattedCalendar = "";
        CustomButton button = new CustomButton(mContext);
        button.setText(getResources().getString(R.string.loc_calendar));
        button.setBackgroundResource(R.drawable.btn_blue_border);
        button.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 10, 0, 10);
        button.setLayoutParams(layoutParams);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // The picker opens on today's date.
                int mYear = 0, mMonth = 0, mDay = 0;

                Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog.OnDateSetListener mDateListener = new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker datePicker, int mYear,
                                          int mMonth, int mDay) {

                        // Formats the picked date as yyyy-MM-dd: the month comes zero-based, so it
                        // is incremented, and month and day below 10 get a leading zero; month 2
                        // with day 5 gives the suffix "03-05".
                        if (isOkayClicked) {
                            dateFormattedCalendar = String.valueOf(mYear) + "-";
                            if (mMonth + 1 < 10) {
                                dateFormattedCalendar += "0" + String.valueOf(mMonth + 1) + "-";
                            } else {
                                dateFormattedCalendar += String.valueOf(mMonth + 1) + "-";
                            }
                            if (mDay < 10) {
                                dateFormattedCalendar += "0" + String.valueOf(mDay);
                            } else {
                                dateFormattedCalendar += String.valueOf(mDay);
                            }
                        }
                        // Clearing the flag means any later onDateSet call without an OK press
                        // leaves dateFormattedCalendar as it is.
                        isOkayClicked = false;


                    }
                };
                final DatePickerDialog dateDialog = new DatePickerDialog(mContext, mDateListener, mYear, mMonth, mDay);
                // Replacing the positive button lets this handler set the flag, run onDateSet with
                // the picker's current values, then redraw the calendar block for the resulting
                // date.
                dateDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        if (i == DialogInterface.BUTTON_POSITIVE) {
                            isOkayClicked = true;
                            DatePicker datePicker = dateDialog.getDatePicker();
                            mDateListener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                            BuildInformationsDayByDay(dateFormattedCalendar);
                        }
                    }
                });

                // The picker is bounded by the first and last dated entries, which are the real
                // minimum and maximum only when the list is in date order.
                setCalendarMin(dateDialog.getDatePicker(),
                        ((HorairesWS) currentBureau.getHoraires()).getDateDetails().get(0).getDate());
                setCalendarDateMax(dateDialog.getDatePicker(),
                        ((HorairesWS) currentBureau.getHoraires()).getDateDetails().get(((HorairesWS) currentBureau.getHoraires()).getDateDetails().size() - 1).getDate());

                dateDialog.show();


            }

        });

        return button;
    }

    /**
     * Clears the calendar block and redraws it for the entry whose date equals the given
     * yyyy-MM-dd string, followed by a divider and a fresh calendar button; without a matching
     * entry the block stays as it was.
     */
    private void BuildInformationsDayByDay(String date_in_format_ISO) {
        List<HoraireDetails> mHorairesDetails = new ArrayList<>();
        if ((((HorairesWS) currentBureau.getHoraires()).getDateDetails() == null) || (((HorairesWS) currentBureau.getHoraires())
                .getDateDetails().size() == 0)) {
            mPostOffice_calendar.setVisibility(View.GONE);
        } else {
            for (HoraireDetails HoraireDetail : ((HorairesWS) currentBureau.getHoraires()).getDateDetails()) {
                if (HoraireDetail.getDate().equals(date_in_format_ISO)) {
                    LinearLayout container = mPostOffice_calendar.getContainer();
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 10, 0, 0);
                    // removeAllViews also removes the previous calendar button, which is why a new
                    // one is added after the day's details.
                    container.removeAllViews();
                    setHorairesInformations(container, HoraireDetail);
                    View decorHoraireHorizontale = new View(mContext);
                    // One times the truncated density, for example 2 pixels at density 2.0.
                    int px = 1 * (int) (getResources().getDisplayMetrics().density);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, px);
                    decorHoraireHorizontale.setLayoutParams(lp);
                    container.addView(decorHoraireHorizontale, container.getLayoutParams());
                    if (BuildCalendarButton() != null) {
                        container.addView(BuildCalendarButton(), layoutParams);
                    }
                }
            }
        }
    }

    /**
     * An unparsable date leaves the picker without a lower bound.
     */
    private void setCalendarMin(DatePicker datePicker, String dateMin) {

        Date date = convertStringToDate(dateMin);
        if (date != null) {
            datePicker.setMinDate(date.getTime());
        }
    }

    /**
     * An unparsable date leaves the picker without an upper bound.
     */
    private void setCalendarDateMax(DatePicker datePicker, String dateMax) {

        Date date = convertStringToDate(dateMax);
        if (date != null) {
            datePicker.setMaxDate(date.getTime());
        }
    }

    private Date convertStringToDate(String date) {
        // This formatter uses the default locale and time zone, so each bound is midnight of that
        // day in the device's zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date parsedMax = null;
        try {
            parsedMax = formatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parsedMax;
    }

    /**
     * Adds one bullet line for each non-empty service text, in a fixed order; a null services
     * block hides the whole section.
     */
    private void setServicesInformations() {
        if (currentBureau.getServices() != null) {
            LinearLayout container = mPostOffice_services.getContainer();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = 10;

            if (createTextViewWithBullet(currentBureau.getServices().getDab()) != null) {
                container.addView(createTextViewWithBullet(currentBureau.getServices().getDab()), layoutParams);
            }
            if (createTextViewWithBullet(currentBureau.getServices().getFrenchBank()) != null) {
                container.addView(createTextViewWithBullet(currentBureau.getServices().getFrenchBank()), layoutParams);
            }
            if (createTextViewWithBullet(currentBureau.getServices().getCofi()) != null) {
                container.addView(createTextViewWithBullet(currentBureau.getServices().getCofi()), layoutParams);
            }
            if (createTextViewWithBullet(currentBureau.getServices().getPhotocopieurs()) != null) {
                container.addView(createTextViewWithBullet(currentBureau.getServices().getPhotocopieurs()), layoutParams);
            }
            if (createTextViewWithBullet(currentBureau.getServices().getConseil()) != null) {
                container.addView(createTextViewWithBullet(currentBureau.getServices().getConseil()), layoutParams);
            }
            if (createTextViewWithBullet(currentBureau.getServices().getAutomates()) != null) {
                container.addView(createTextViewWithBullet(currentBureau.getServices().getAutomates()), layoutParams);
            }
        } else {
            mPostOffice_services.setVisibility(View.GONE);
        }
    }

    /**
     * Adds one bullet line for each non-empty accessibility text, in a fixed order; a null
     * accessibility block hides the whole section.
     */
    private void setAccessibiliteInformations() {
        if (currentBureau.getAccessibilite() != null) {
            LinearLayout container = mPostOffice_accessibilite.getContainer();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = 10;

            if (createTextViewWithBullet(currentBureau.getAccessibilite().getAutomates_visuel()) != null) {
                container.addView(createTextViewWithBullet(currentBureau.getAccessibilite().getAutomates_visuel()), layoutParams);
            }
            if (createTextViewWithBullet(currentBureau.getAccessibilite().getBureau_auditif()) != null) {
                container.addView(createTextViewWithBullet(currentBureau.getAccessibilite().getBureau_auditif()), layoutParams);
            }
            if (createTextViewWithBullet(currentBureau.getAccessibilite().getBureau_moteur()) != null) {
                container.addView(createTextViewWithBullet(currentBureau.getAccessibilite().getBureau_moteur()), layoutParams);
            }
            if (createTextViewWithBullet(currentBureau.getAccessibilite().getEspace_mr()) != null) {
                container.addView(createTextViewWithBullet(currentBureau.getAccessibilite().getEspace_mr()), layoutParams);
            }
            if (createTextViewWithBullet(currentBureau.getAccessibilite().getGuichet_mr()) != null) {
                container.addView(createTextViewWithBullet(currentBureau.getAccessibilite().getGuichet_mr()), layoutParams);
            }
        } else {
            mPostOffice_accessibilite.setVisibility(View.GONE);
        }
    }

    /**
     * Prefixes the text with a bullet and a space, or returns null for a null or empty string so
     * callers skip it.
     */
    public TextView createTextViewWithBullet(String text) {

        TextView textView = new TextView(mContext);
        if (isFieldOK(text)) {
            textView.setPadding(0, 10, 0, 10);
            textView.setTextSize(13);
            textView.setText("\u2022 " + text);
            return textView;
        } else {
            return null;
        }
    }

    /**
     * Only null and the empty string fail; a string of spaces counts as filled.
     */
    public Boolean isFieldOK(String text) {
        return text != null && !text.isEmpty();
    }

    /**
     * All views must be bound before getCurrentPostOffice starts the requests whose callback fills
     * them.
     */
    @Override
    public void initView() {

        container_address_information = (LinearLayout) findViewById(R.id.container_address_information);
        mPostOfficeTitle = (TextView) findViewById(R.id.postOfficeTitle);
        mPostOfficeCity = (TextView) findViewById(R.id.postOfficeCity);
        mPostOfficeStreet = (TextView) findViewById(R.id.postOfficeStreet);
        mPostOfficeCountry = (TextView) findViewById(R.id.postOfficeCountry);

        mPostOfficeStar = (ImageView) findViewById(R.id.postOfficeStar);

        mMenuRoute = (RelativeLayout) findViewById(R.id.menu_route);

        mPostOffice_today = (CustomViewDetailsInfo) findViewById(R.id.postOffice_today);
        mPostOffice_calendar = (CustomViewDetailsInfo) findViewById(R.id.postOffice_calendar);
        mPostOffice_services = (CustomViewDetailsInfo) findViewById(R.id.postOffice_services);
        mPostOffice_accessibilite = (CustomViewDetailsInfo) findViewById(R.id.postOffice_accessibilite);

        // The lookup is started first; initData then sets the context, period list and favorites
        // helper used once the details arrive.
        getCurrentPostOffice();
        initData();
    }

    @Override
    public String getTitleBarTitle() {
        return getResources().getString(R.string.loc_post_office_choice_details);
    }

    @Override
    public int getTitleActionBarColor() {
        return ContextCompat.getColor(this, R.color.dark_gray_text);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_loc_post_office_details;
    }
}
