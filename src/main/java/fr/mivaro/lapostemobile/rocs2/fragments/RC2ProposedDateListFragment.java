/*
 * Shows the proposed home delivery dates from the shared data model in a vertical list with
 * dividers. When the user picks a date, it stores that date in the model and asks the host
 * activity to open the personal information step. initViews sets up the RecyclerView before it
 * builds the adapter, and the adapter gets this fragment as its UI callback.
 */
package fr.mivaro.lapostemobile.rocs2.fragments;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.rocs2.activities.RCMainActivity;
import fr.mivaro.lapostemobile.rocs2.adapters.DateListAdapter;
import fr.mivaro.lapostemobile.rocs2.tracker.RC2TrackerManager;
import fr.mivaro.lapostemobile.rocs2.ui.base.AbstractBaseFragment;
import fr.mivaro.lapostemobile.rocs2.ui.presenter.RCProposedDateListPresenter;
import fr.mivaro.lapostemobile.rocs2.utils.SimpleDividerItemDecoration;

import java.util.List;

public class RC2ProposedDateListFragment extends AbstractBaseFragment<RCProposedDateListPresenter, RCProposedDateListPresenter.RCProposedDateListUi> implements RCProposedDateListPresenter.RCProposedDateListUi {
    public static final String ID = "RC2ProposedDateList";

    @BindView(R.id.proposedDateList)
    RecyclerView mProposedDateList;

    private DateListAdapter mAdapter;


    @Override
    public RCProposedDateListPresenter createPresenter() {
        return new RCProposedDateListPresenter();
    }

    @Override
    protected void initViews() {

        RC2TrackerManager.getInstance(getContext()).choixDateScreen();
        //Creation Adapter
        initRecyclerView();
        // With a null list no adapter is set, so the list stays blank; an empty list still gets an
        // adapter, which simply has no rows.
        List<String> datesProposables = getDataModel().getDatesProposables();
        if (datesProposables != null) {
            mAdapter = new DateListAdapter(datesProposables, getUi());
            mProposedDateList.setAdapter(mAdapter);
        }

    }

    private void initRecyclerView() {
        //récyclear view
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mProposedDateList.setLayoutManager(layoutManager);
        mProposedDateList.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));

    }

    @Override
    public void onDateSelected(String date) {

        RC2TrackerManager.getInstance(getContext()).choixDateSelectionClicked();

        // The date is written to the model before navigating, so the model already holds it when
        // the next step starts; the summary screen reads it back in fillDeliveryBlockInfos.
        getDataModel().setSelectedHomeDeliveryDate(date);
        ((RCMainActivity) mHost).navigateToPersonalInformation();

    }

    @Override
    public String getID() {
        return ID;
    }

    @Override
    protected int getLayout() {
        return R.layout.rc_proposed_date_list_frag;
    }

    @Override
    public RCProposedDateListPresenter.RCProposedDateListUi getUi() {
        // Returning the fragment itself makes it the UI object that initViews hands to the
        // adapter.
        return this;
    }

}
