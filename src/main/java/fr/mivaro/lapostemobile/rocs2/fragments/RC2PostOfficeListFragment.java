/*
 * Shows the offered post offices as a vertical list of rows with a divider between them, and opens
 * the details of an office when its row is tapped. When the base fragment calls initViews, the
 * screen view is tracked, then the RecyclerView gets its layout manager and decoration, and
 * finally an adapter is built over the data model's offices. The adapter receives this fragment as
 * its callback and calls onPostOfficeClicked. That call tracks the clicked position and asks the
 * main activity to navigate in list mode.
 */
package fr.mivaro.lapostemobile.rocs2.fragments;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.rocs2.activities.RCMainActivity;
import fr.mivaro.lapostemobile.rocs2.adapters.PostOfficesListAdapter;
import fr.mivaro.lapostemobile.rocs2.data.model.BureauxProposable;
import fr.mivaro.lapostemobile.rocs2.data.model.Horaires;
import fr.mivaro.lapostemobile.rocs2.tracker.RC2TrackerManager;
import fr.mivaro.lapostemobile.rocs2.ui.base.AbstractBaseFragment;
import fr.mivaro.lapostemobile.rocs2.ui.navigation.IFlowNavigation;
import fr.mivaro.lapostemobile.rocs2.ui.presenter.RCPostOfficeListPresenter;
import fr.mivaro.lapostemobile.rocs2.utils.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class RC2PostOfficeListFragment extends AbstractBaseFragment<RCPostOfficeListPresenter, RCPostOfficeListPresenter.RCPostOfficeListUi>
        implements RCPostOfficeListPresenter.RCPostOfficeListUi {

    public static final String ID = "RCPostOfficesList";

    @BindView(R.id.postOfficeList)
    RecyclerView mPostOfficeList;

    @Override
    public RCPostOfficeListPresenter createPresenter() {
        return new RCPostOfficeListPresenter();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_rc_post_office_list;
    }

    /**
     * The tracking call runs first. The layout manager and decoration are set before the adapter,
     * so the adapter's first rows are laid out with them.
     */
    @Override
    protected void initViews() {
        RC2TrackerManager.getInstance(getContext()).choixBdpCarteScreen();
        initRecyclerView();
        initAdapter();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mPostOfficeList.setLayoutManager(layoutManager);

        // add a divider after each item
        mPostOfficeList.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
    }

    /**
     * The adapter gets the full getBureauxProposable list, with no filtering, and this fragment as
     * its click callback.
     */
    private void initAdapter() {
        final List<BureauxProposable> poList = getDataModel().getBureauxProposable();
        final PostOfficesListAdapter adapter = new PostOfficesListAdapter(poList, this);
        mPostOfficeList.setAdapter(adapter);
    }

    private List<BureauxProposable> getFilteredPostOffice() {
        final List<BureauxProposable> proposableList = new ArrayList<>();

        for (final BureauxProposable proposable : getDataModel().getBureauxProposable()) {
            if (availablePostOffice(proposable)) {
                proposableList.add(proposable);
            }
        }

        return proposableList;
    }

    private boolean availablePostOffice(BureauxProposable proposable) {
        if (proposable == null)
            return false;

        final Horaires horaires = proposable.getHoraires();
        return horaires != null && horaires.isPostOfficeAvailable();
    }

    @Override
    public void onPostOfficeClicked(int position, BureauxProposable officeClicked) {
        // The position is the adapter row that was tapped. It is reported to the tracker before
        // navigating, together with the FROM_LIST origin.
        RC2TrackerManager.getInstance(getContext()).choixBdpListePositionClicked(position);
        ((RCMainActivity) mHost).navigateToOfficeDetails(IFlowNavigation.FROM_LIST, officeClicked);
    }

    @Override
    public String getID() {
        return ID;
    }

    /**
     * The presenter's UI is this fragment itself, since it implements RCPostOfficeListUi.
     */
    @Override
    public RCPostOfficeListPresenter.RCPostOfficeListUi getUi() {
        return this;
    }
}
