/*
 * Shows a scrollable list in one of two modes fixed at creation: post offices, whose rows open a
 * details screen when tapped, or BAL records, which get no click handling here. The lists come
 * from the hosting LocalisateurMainActivity, which must be the context. The host can also push new
 * lists through the two data-set callbacks. onCreateView builds only the adapter for the chosen
 * mode, and each callback creates its adapter on demand if it does not exist yet.
 */
package fr.mivaro.lapostemobile.localisateur.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.gui.extras.BureauxOfficeDetailsActivity;
import fr.mivaro.lapostemobile.localisateur.activities.LocalisateurMainActivity;
import fr.mivaro.lapostemobile.localisateur.adapters.BalListAdapter;
import fr.mivaro.lapostemobile.localisateur.adapters.PostOfficesListAdapter;
import fr.mivaro.lapostemobile.localisateur.models.BureauxDetails;
import fr.mivaro.lapostemobile.localisateur.models.Record;
import fr.mivaro.lapostemobile.util.ConnectionUtils;
import fr.mivaro.lapostemobile.util.GeneralUtils;

import java.util.List;

public class LocPostOfficeListFragment extends Fragment implements PostOfficesListAdapter.OnItemClickListener, LocalisateurMainActivity.LocalisateurDataSetCallBack {

    public final static String ID = "RCPostOfficesList";
    public final static String IS_POST_OFFICE_KEY="IS_POST_OFFICE_KEY";

    /**
     * Extra key under which the tapped office's site code is passed to the details activity.
     */
    private static final String POST_OFFICE_CODESITE = "POST_OFFICE_CODESITE";
    public RecyclerView mPostOfficeList;
    private LocalisateurMainActivity mHost;
    private PostOfficesListAdapter mAdapter;
    private BalListAdapter mBalAdapter;
    /**
     * True selects the post office adapter, false the BAL adapter.
     */
    private boolean isPostOffice;

    /**
     * The flag is stored in the arguments bundle so it survives fragment recreation; initDatas
     * reads it back with getBoolean, which yields false if the key is absent.
     */
    public static LocPostOfficeListFragment newInstance(boolean isPostOffice){
        LocPostOfficeListFragment f = new LocPostOfficeListFragment();
        Bundle b=new Bundle();
        b.putSerializable(IS_POST_OFFICE_KEY,isPostOffice);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException under any other activity; onAttach runs before onCreateView,
        // so mHost is set by the time the adapters read its lists.
        mHost = (LocalisateurMainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_loc_post_office_list, container, false);
        mPostOfficeList = (RecyclerView) v.findViewById(R.id.postOfficeList);
        // Must run before initAdapter, which branches on isPostOffice.
        initDatas();
        initAdapter();
        return v;
    }

    private void initDatas(){
        isPostOffice=getArguments().getBoolean(IS_POST_OFFICE_KEY);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the host's office list each time the fragment returns to the foreground; skipped
        // in BAL mode, where initAdapter never created mAdapter.
        if(isPostOffice)
            mAdapter.updateResults(mHost.getListBureaux());
    }

    private void initAdapter(){
        if(isPostOffice) {
            mAdapter = new PostOfficesListAdapter(mHost.getListBureaux(), getActivity());
            mPostOfficeList.setLayoutManager(new LinearLayoutManager(getActivity()));
            mPostOfficeList.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(this);
        }else{
            mBalAdapter = new BalListAdapter(mHost.getListBal(), getActivity());
            mPostOfficeList.setLayoutManager(new LinearLayoutManager(getActivity()));
            mPostOfficeList.setAdapter(mBalAdapter);
        }
    }

    @Override
    public void onItemClicked(BureauxDetails r) {
        // With no connection, an alert is shown instead of opening the details screen.
        if(!ConnectionUtils.isConnectInternet(getContext()))
            GeneralUtils.showAlertDialog(getContext(), getResources().getString(R.string.title_unavailable_connection), getResources().getString(R.string.mess_unavailable_connection));
        else {
            Intent detailsIntent = new Intent(getActivity(), BureauxOfficeDetailsActivity.class);
            detailsIntent.putExtra(POST_OFFICE_CODESITE, r.getGeneral().getCodeSite());
            startActivity(detailsIntent);
        }
    }


    @Override
    public void onBureauxSetChanged(List<BureauxDetails> listBureaux) {
        // When no office adapter exists yet, as in BAL mode, one is created from the host's
        // current list rather than listBureaux, and it replaces the adapter the RecyclerView held.
        if(mAdapter != null)
            mAdapter.updateResults(listBureaux);
        else{
            mAdapter = new PostOfficesListAdapter(mHost.getListBureaux(), getActivity());
            mPostOfficeList.setLayoutManager(new LinearLayoutManager(getActivity()));
            mPostOfficeList.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(this);
        }
    }

    @Override
    public void onBALSetChanged(List<Record> records) {
        // Same on-demand pattern, seeded from the host's BAL list.
        if(mBalAdapter != null){
            mBalAdapter.updateData(records);
        }else{
            mBalAdapter = new BalListAdapter(mHost.getListBal(), getActivity());
            mPostOfficeList.setLayoutManager(new LinearLayoutManager(getActivity()));
            mPostOfficeList.setAdapter(mBalAdapter);
        }
    }
}
