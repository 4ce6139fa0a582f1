/*
 * Shows the signed-in customer's tracked shipments, either current or archived depending on the
 * launch extra, and lets the user filter, open, edit and delete them. onCreate binds the views,
 * then initDatas picks the category and starts the list request, and initViews sets up the two
 * filter spinners and the new-shipment button. When the request returns items they are kept in
 * mDatas and the spinner listeners are attached. From then on, each selection rebuilds the
 * RecyclerView from mDatas through filterDatas. Row callbacks open the edit or detail screens, or
 * confirm and send a delete that then trims both the shown list and mDatas.
 */
package fr.mivaro.lapostemobile.suivi.activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.ccu.LoginInscriptionCcuv2Activity;
import fr.mivaro.lapostemobile.ccu.models.UserSetting;
import fr.mivaro.lapostemobile.globals.LPAccountManager;
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences;
import fr.mivaro.lapostemobile.suivi.ILPSuiviManager;
import fr.mivaro.lapostemobile.suivi.LPSuiviManager;
import fr.mivaro.lapostemobile.suivi.adapters.LPSuiviDetailsItemAdapter;
import fr.mivaro.lapostemobile.suivi.adapters.LPSuiviSpinnerAdapter;
import fr.mivaro.lapostemobile.suivi.base.LPSuiviBaseActivity;
import fr.mivaro.lapostemobile.suivi.models.LPSuiviShipment;
import fr.mivaro.lapostemobile.suivi.models.SuiviResponseModel;
import fr.mivaro.lapostemobile.suivi.models.SuivisObjectModel;
import fr.mivaro.lapostemobile.suivi.utils.LPSuiviConstants;
import fr.mivaro.lapostemobile.util.ConnectionUtils;
import fr.mivaro.lapostemobile.util.GeneralUtils;
import fr.mivaro.mcommercelib.ui.custom.CustomButton;
import fr.mivaro.mcommercelib.ui.custom.CustomTextView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Registered as the row adapter's click listener, so each row action arrives in one of the On...
 * methods below.
 */
public class LPSuiviListActivity extends LPSuiviBaseActivity implements LPSuiviDetailsItemAdapter.OnClickListenerItemSuivi {

    private LPSuiviSpinnerAdapter mAdapterStatus;
    private List<String> mDatasRecipient;
    private List<String> mDatasStatus;
    private LPSuiviSpinnerAdapter mAdapterRecipient;
    /**
     * Full list returned by the server for the current category; every filter pass starts from it,
     * never from an earlier filtered result.
     */
    private List<SuivisObjectModel> mDatas;
    /**
     * The list currently handed to the adapter: the same object as mDatas when no sender/recipient
     * filter applies, otherwise a new filtered list. Delete positions index into this list.
     */
    private List<SuivisObjectModel> mDisplayedDatas;
    /**
     * Sent to the server as the list category: "encours" for current shipments, "archives" for
     * every other type.
     */
    private String category;

    private LPSuiviDetailsItemAdapter mAdapter;
    private Bundle bundle;
    /**
     * True for the archived list; it hides the status filter, fixes the status flag in the
     * listeners and is passed on to the row adapter.
     */
    private boolean isOldShipment;
    private String title_activity;
    /**
     * Paging values kept as strings for the list request; only this one page is ever requested
     * here.
     */
    private String limit = "5";
    private String offset = "1";

    @BindView(R.id.suivi_list_items)
    RecyclerView mSuivisRv;

    @BindView(R.id.suivi_spinner_sender_recipient)
    Spinner spinner_sender_recipient;

    @BindView(R.id.suivi_spinner_last_status)
    Spinner spinner_status;

    @BindView(R.id.suivi_not_found)
    CustomTextView suivi_not_found;

    @BindView(R.id.suivi_list_new_shipment)
    CustomButton btn_new_shipment;

    private static final String TAG = "LPSuiviListActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suivi_details_list);
        // Views must be bound before initViews touches the spinners and button, and before any
        // list callback shows or hides them.
        ButterKnife.bind(this);
        // initDatas runs first so that isOldShipment and the spinner label lists are ready when
        // initViews reads them.
        initDatas();
        initViews();
    }

    private void initDatas() {
        bundle = getIntent().getExtras();
        // The intent must carry extras holding a TYPE_SUIVIS value, since both are dereferenced
        // here; any value other than the current-shipments constant selects the archive branch.
        if (bundle.getSerializable(LPSuiviConstants.TYPE_SUIVIS).equals(LPSuiviConstants.SUIVIS_EN_COURS)) {
            category = "encours";
            isOldShipment = false;
            title_activity = getString(R.string.sub_menu_sent_tracing_in_progress);
        } else {
            category = "archives";
            title_activity = getString(R.string.sub_menu_sent_tracing_old);
            isOldShipment = true;
        }
        mDatasRecipient = buildDatasSenderRecipient();
        mDatasStatus = buildDatasStatus();
        // The first build passes true as the status flag, which matches the status spinner's
        // default show-all entry.
        callGetSuivis(limit, offset, category, true);
    }

    private void initViews() {
        // Archived shipments have no status filter
        if (!isOldShipment) {
            initSpinnerDatas(mDatasStatus, mAdapterStatus, spinner_status);
        } else {
            ((View) spinner_status.getParent()).setVisibility(View.GONE);  // the filter with its word
        }
        // The sender/recipient spinner is set up for both categories.
        initSpinnerDatas(mDatasRecipient, mAdapterRecipient, spinner_sender_recipient);
        initListeners();
    }

    private void initListeners() {
        // The listener is set through the instrumentation callback helper rather than directly on
        // the button; a click opens the main tracking screen on top of this list.
        InstrumentationCallbacks.setOnClickListenerCalled(btn_new_shipment, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), LPSuiviMainActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Called only once data has arrived, so a selection always has mDatas to work on. Both
     * listeners combine the spinners in the same way: the sender/recipient choice picks the list,
     * and the status choice picks the flag. The flag is false only for the without-last-status
     * entry. Example: recipient plus without-status builds from the recipient-filtered rows with
     * false.
     */
    private void initSpinnerListeners() {
        spinner_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String status = (String) spinner_status.getItemAtPosition(position);
                // Show-all needs no filtering, so mDatas itself is shown and becomes
                // mDisplayedDatas.
                if (spinner_sender_recipient.getSelectedItem().equals(getResources().getString(R.string.suivi_voir_tout))) {
                    if (status.equals(getResources().getString(R.string.suivi_without_last_status))) {
                        initRecyclerView(mDatas, false, isOldShipment);
                    } else {
                        initRecyclerView(mDatas, true, isOldShipment);
                    }
                } else {
                    if (status.equals(getResources().getString(R.string.suivi_without_last_status))) {
                        initRecyclerView(filterDatas(mDatas, spinner_sender_recipient.getSelectedItem().toString()), false, isOldShipment);
                    } else {
                        initRecyclerView(filterDatas(mDatas, spinner_sender_recipient.getSelectedItem().toString()), true, isOldShipment);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_sender_recipient.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String spinnerItem = (String) spinner_sender_recipient.getItemAtPosition(position);
                // Archived lists hide the status spinner, so the flag is fixed to true and only
                // the sender/recipient choice matters.
                if (isOldShipment) {
                    initRecyclerView(filterDatas(mDatas, spinnerItem), true, isOldShipment);
                } else {
                    if (spinnerItem.equals(getResources().getString(R.string.suivi_voir_tout))) {
                        // The other spinner's current selection is read here so that changing one
                        // filter keeps the choice made in the other.
                        if (spinner_status.getSelectedItem().equals(getResources().getString(R.string.suivi_without_last_status))) {
                            initRecyclerView(mDatas, false, isOldShipment);
                        } else {
                            initRecyclerView(mDatas, true, isOldShipment);
                        }
                    } else {
                        if (spinner_status.getSelectedItem().equals(getResources().getString(R.string.suivi_without_last_status))) {
                            initRecyclerView(filterDatas(mDatas, spinnerItem), false, isOldShipment);
                        } else {
                            initRecyclerView(filterDatas(mDatas, spinnerItem), true, isOldShipment);
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Builds a new spinner adapter over the labels with its own item and dropdown layouts. With a
     * null or empty label list the spinner is hidden rather than shown empty.
     */
    private void initSpinnerDatas(List<String> datas, LPSuiviSpinnerAdapter adapter, Spinner spinner) {
        if (datas != null && datas.size() > 0) {
            LPSuiviSpinnerAdapter spinnerArrayAdapter = new LPSuiviSpinnerAdapter(this, R.layout.suivi_spinner_item, datas);
            spinnerArrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(spinnerArrayAdapter);
        } else {
            spinner.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches one page of shipments for the category. Offline, it only shows the connection alert.
     * When signed out, it shows a login prompt. Otherwise it reads the customer id and stored
     * token, shows the progress dialog and waits for the callback. isLastStatus is forwarded only
     * to the first RecyclerView build.
     */
    private void callGetSuivis(String limit, String offset, String category, boolean isLastStatus) {
        if (!ConnectionUtils.isConnectInternet(this)) {
            GeneralUtils.showAlertDialog(LPSuiviListActivity.this, this.getResources().getString(R.string.title_unavailable_connection), this.getResources().getString(R.string.mess_unavailable_connection));
            dismissProgressDialog();
        } else {
            if (LPAccountManager.getInstance().isUserConnected(this)) {
                String customerId = UserSetting.getInstance().getUserInfo().getCustomerId();
                // The token is read from secure storage under CURRENT_TOKEN, with an empty string
                // as the fallback.
                String authorizationToken = SecurePreferences.getInstance(this).getString(this, "CURRENT_TOKEN", "");
                showProgressDialog();
                // Argument order follows the manager's signature, so offset is passed before limit
                // here.
                LPSuiviManager.getInstance().getSuiviList(this, authorizationToken, customerId, offset, limit, null, category, new ILPSuiviManager.SuiviListCallBack() {
                    @Override
                    public void onSuccess(SuiviResponseModel suiviResponseModel) {
                        // A null or empty object list shows the not-found text in place of the
                        // list. No spinner listeners are attached in that case, so the filters do
                        // nothing.
                        if ((suiviResponseModel.getObjects() != null) && (suiviResponseModel.getObjects().size() > 0)) {
                            // Copied into a new ArrayList so that removals made after a delete
                            // change this list and not the response model's own list.
                            mDatas = new ArrayList<SuivisObjectModel>(suiviResponseModel.getObjects());
                            initRecyclerView(mDatas, isLastStatus, isOldShipment);
                            initSpinnerListeners();
                        } else {
                            suivi_not_found.setVisibility(View.VISIBLE);
                            mSuivisRv.setVisibility(View.GONE);
                        }
                        // The progress dialog is dismissed on both branches, after the views have
                        // been updated.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError() {
                        dismissProgressDialog();
                        showAlertDialog("Liste de vos suivis", getResources().getString(R.string.suivi_list_not_ok));
                    }
                });
            } else {
                dismissProgressDialog();
                // The first listener opens login with LOGIN_TYPE set to LOGIN_MAIN, the second
                // opens the same screen without it, and both ask it to return once logged in. The
                // middle label gets no listener.
                GeneralUtils.showAlertDialog(this, getString(R.string.suivi_connexion_suivis_en_cours), getString(R.string.mc_access_description),
                        getString(R.string.btn_login_connexion), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(getApplicationContext(), LoginInscriptionCcuv2Activity.class);
                                intent.putExtra("LOGIN_TYPE", "LOGIN_MAIN");
                                intent.putExtra("return_when_logged_in", true);
                                GeneralUtils.gotoActivityWithAnim(getApplicationContext(), intent);
                            }
                        }, getString(R.string.inscription), null, getString(R.string.annuler), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(getApplicationContext(), LoginInscriptionCcuv2Activity.class);
                                intent.putExtra("return_when_logged_in", true);
                                GeneralUtils.gotoActivityWithAnim(getApplicationContext(), intent);
                            }
                        },
                        true, R.style.CustomRoundedBgAlertDialog);
            }
        }
    }

    /**
     * Returns datas itself for show-all, so the caller can tell by identity that no filter is
     * active. The sender label keeps rows with a non-empty sender; any other label keeps rows with
     * a non-empty recipient. Example: of three rows, only the first has a sender and the last two
     * have recipients. Sender gives one row, recipient gives two, and show-all gives the original
     * list object.
     */
    private List<SuivisObjectModel> filterDatas(List<SuivisObjectModel> datas, String toFilter) {
        List<SuivisObjectModel> filterDatas = new ArrayList<>();
        if (toFilter.equals(getResources().getString(R.string.suivi_voir_tout))) {
            filterDatas = datas;
        } else {
            for (SuivisObjectModel data : datas) {
                // Every label that is neither show-all nor sender falls to the recipient test, so
                // the recipient label needs no check of its own.
                if (toFilter.equals(getResources().getString(R.string.suivi_sender_spinner))) {
                    if (data.getSender() != null && !TextUtils.isEmpty(data.getSender())) {
                        filterDatas.add(data);
                    }
                } else {
                    if (data.getRecipient() != null && !TextUtils.isEmpty(data.getRecipient())) {
                        filterDatas.add(data);
                    }
                }
            }
        }
        return filterDatas;
    }

    /**
     * The order sets the spinner positions. Show-all comes first and so is the default selection,
     * then sender, then recipient.
     */
    private List<String> buildDatasSenderRecipient() {
        List<String> buildDatas = new ArrayList<>();
        buildDatas.add(getResources().getString(R.string.suivi_voir_tout));
        buildDatas.add(getResources().getString(R.string.suivi_sender_spinner));
        buildDatas.add(getResources().getString(R.string.suivi_recipient_spinner));
        return buildDatas;
    }

    /**
     * Show-all is first here too. Only the last entry, without last status, turns the row flag off
     * in the listeners.
     */
    private List<String> buildDatasStatus() {
        List<String> buildDatas = new ArrayList<>();
        buildDatas.add(getResources().getString(R.string.suivi_voir_tout));
        buildDatas.add(getResources().getString(R.string.suivi_with_last_status));
        buildDatas.add(getResources().getString(R.string.suivi_without_last_status));
        return buildDatas;
    }

    /**
     * Resets the views to the list state first, then falls back to the not-found text when datas
     * is null or empty. Each call builds a new layout manager and adapter instead of updating the
     * old one. mDisplayedDatas and mAdapter are kept so that deleteItem works on what is on
     * screen.
     */
    private void initRecyclerView(List<SuivisObjectModel> datas, boolean isListedWithLastSuiviStatus, boolean isOldShipments) {
        suivi_not_found.setVisibility(View.GONE);
        mSuivisRv.setVisibility(View.VISIBLE);

        if (datas != null && datas.size() > 0) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            mSuivisRv.setLayoutManager(layoutManager);
            mDisplayedDatas = datas;
            mAdapter = new LPSuiviDetailsItemAdapter(datas, isListedWithLastSuiviStatus, this, isOldShipments);
            mSuivisRv.setAdapter(mAdapter);
        } else {
            suivi_not_found.setVisibility(View.VISIBLE);
            mSuivisRv.setVisibility(View.GONE);
        }
    }

    @Override
    public void OnEditFirstInformationsCliked(String numeroSuivi) {
        Intent intent = new Intent(this, LPSuiviSaveActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(LPSuiviConstants.SUIVI_SOURCE, LPSuiviSaveActivity.LPSuiviSource.from_suivis_en_cours_activity_edit_infos);
        bundle.putSerializable(LPSuiviConstants.SUIVI_NUMBER_SENSITIVE, numeroSuivi);
        intent.putExtras(bundle);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("", "Couldn't find activity:", e);
        }
    }

    @Override
    public void OnEditNotificationClicked(String numeroSuivi) {
        Intent intent = new Intent(this, LPSuiviSaveActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(LPSuiviConstants.SUIVI_SOURCE, LPSuiviSaveActivity.LPSuiviSource.from_suivis_en_cours_activity_edit_notif);
        bundle.putSerializable(LPSuiviConstants.SUIVI_NUMBER_SENSITIVE, numeroSuivi);
        intent.putExtras(bundle);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("", "Couldn't find activity:", e);
        }
    }

    @Override
    public void OnDeleteItemClicked(String id, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.rx_warning_title))
                .setMessage(getResources().getString(R.string.suivi_deleted_confirmed))
                .setCancelable(false)
                .setNegativeButton(getResources().getString(R.string.annuler),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .setPositiveButton(getResources().getString(R.string.btn_confirmer),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                deleteItem(id, position);
                            }
                        });
        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    /**
     * Deletes one shipment on the server, then updates the screen. position is an index into
     * mDisplayedDatas as laid out by the current adapter.
     */
    private void deleteItem(String id, final int position) {
        if (!ConnectionUtils.isConnectInternet(this)) {
            GeneralUtils.showAlertDialog(LPSuiviListActivity.this, this.getResources().getString(R.string.title_unavailable_connection), this.getResources().getString(R.string.mess_unavailable_connection));
        } else {
            if (LPAccountManager.getInstance().isUserConnected(this)) {
                String customerId = UserSetting.getInstance().getUserInfo().getCustomerId();
                String authorizationToken = SecurePreferences.getInstance(this).getString(this, "CURRENT_TOKEN", "");
                showProgressDialog();
                // The id is lower-cased before sending, and an empty string fills the last text
                // parameter.
                LPSuiviManager.getInstance().deleteSuivi(this, id.toLowerCase(), authorizationToken, customerId, "", new ILPSuiviManager.DeleteSuiviCallBack() {
                    @Override
                    public void onSuccess(Response<Void> response) {
                        dismissProgressDialog();
                        // Reaching onSuccess still requires a 2xx status. Any other response is
                        // reported as a failed delete, and the list is left unchanged.
                        if (response.isSuccessful()) {
                            showAlertDialog("Suppresion suivi", getResources().getString(R.string.suivi_deleted_ok));
                            // Removes the row from the shown list first. When that list is a
                            // filtered copy, the same object is also removed from mDatas so a
                            // later filter change cannot bring it back. With no filter, both
                            // fields refer to one list and one removal is enough.
                            SuivisObjectModel removed = mDisplayedDatas.remove(position);
                            if (mDisplayedDatas != mDatas) {
                                mDatas.remove(removed);
                            }
                            // mAdapter was built from mDisplayedDatas, so only the removed row is
                            // notified rather than rebuilding the whole list.
                            mAdapter.notifyItemRemoved(position);
                        } else {
                            showAlertDialog("Suppresion suivi", getResources().getString(R.string.suivi_deleted_not_ok));
                        }
                    }

                    @Override
                    public void onError() {
                        dismissProgressDialog();
                        showAlertDialog("Suppresion suivi", getResources().getString(R.string.suivi_deleted_not_ok));
                    }
                });
            } else {
                // Same login prompt as the list request; no progress dialog was opened on this
                // path, so none is dismissed.
                GeneralUtils.showAlertDialog(this, getString(R.string.suivi_connexion_suivis_en_cours), getString(R.string.mc_access_description),
                        getString(R.string.btn_login_connexion), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(getApplicationContext(), LoginInscriptionCcuv2Activity.class);
                                intent.putExtra("LOGIN_TYPE", "LOGIN_MAIN");
                                intent.putExtra("return_when_logged_in", true);
                                GeneralUtils.gotoActivityWithAnim(getApplicationContext(), intent);
                            }
                        }, getString(R.string.inscription), null, getString(R.string.annuler), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(getApplicationContext(), LoginInscriptionCcuv2Activity.class);
                                intent.putExtra("return_when_logged_in", true);
                                GeneralUtils.gotoActivityWithAnim(getApplicationContext(), intent);
                            }
                        },
                        true, R.style.CustomRoundedBgAlertDialog);
            }
        }
    }

    @Override
    public void OnDetailsCliked(final String id_shipment) {
        if (!ConnectionUtils.isConnectInternet(this)) {
            GeneralUtils.showAlertDialog(LPSuiviListActivity.this, this.getResources().getString(R.string.title_unavailable_connection), this.getResources().getString(R.string.mess_unavailable_connection));
        } else {
            showProgressDialog();
            LPSuiviManager.getInstance().verifyEligibilityShipment(id_shipment, new ILPSuiviManager.VerifyEligibilityShipmentCallBack() {
                @Override
                public void onSuccess(LPSuiviShipment mShipment) {
                    dismissProgressDialog();
                    if (mShipment != null) {
                        launchDetailSuiviActivity(id_shipment, mShipment);
                    } else {
                        showAlertDialog(getString(R.string.suivi_problem_title), getString(R.string.suivi_problem_description));
                    }
                }

                @Override
                public void onError() {
                    dismissProgressDialog();
                    showAlertDialog(getString(R.string.suivi_problem_title), getString(R.string.suivi_problem_description));
                }
            });
        }
    }

    /**
     * Hands the checked shipment, a from-list flag and the tracking number to the detail screen as
     * serializable extras.
     */
    private void launchDetailSuiviActivity(String id_shipment, LPSuiviShipment mShipment) {
        Intent intent = new Intent(this, LPSuiviDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(LPSuiviConstants.SUIVI_DETAILED, mShipment);
        bundle.putSerializable(LPSuiviConstants.SUIVI_FROM_LIST, true);
        bundle.putSerializable(LPSuiviConstants.SUIVI_NUMBER_SENSITIVE, id_shipment);
        intent.putExtras(bundle);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("", "Couldn't find activity:", e);
        }
    }

    @Override
    public String getTitleBarTitle() {
        return title_activity;
    }

}
