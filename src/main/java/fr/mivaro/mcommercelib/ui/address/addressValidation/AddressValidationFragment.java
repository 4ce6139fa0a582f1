/*
 * Hosts the suggested-address list and forwards every list interaction to its presenter. The
 * presenter must be injected through setPresenter before onResume, because onResume calls start on
 * it, and start pushes the validation result back into populateSuggestedAddresses. The fragment is
 * also the adapter's listener, so header buttons and row clicks reach the presenter through the
 * listener callbacks.
 */
package fr.mivaro.mcommercelib.ui.address.addressValidation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.base.model.address.mascadia.AddressValidation;
import fr.mivaro.mcommercelib.base.model.address.mascadia.Adresse;
import fr.mivaro.mcommercelib.ui.base.BaseFragment;

public class AddressValidationFragment extends BaseFragment implements AddressValidationContract.View, SuggestedAddressListAdapter.SuggestedAddressListener {
    private AddressValidationContract.Presenter presenter;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    public static AddressValidationFragment newInstance() {
        return new AddressValidationFragment();
    }

    @Override
    public void setPresenter(AddressValidationContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        setLoading(active);
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    /**
     * ButterKnife binding must run before initViews, because initViews uses the bound
     * recyclerView.
     */
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        android.view.View view = inflater.inflate(R.layout.mc_suggested_address_fragment, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    /**
     * Runs on every resume, so the list is rebuilt from the presenter's stored validation result
     * each time the screen comes back to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.presenter.start();
    }

    private void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void onSelectModifyAddress() {
        this.presenter.navigateToModifyAddress();
    }

    @Override
    public void onSelectConfirmAddress() {
        this.presenter.selectDefaultAddress();
    }

    @Override
    public void onSelectSuggestedAddress(Adresse address) {
        this.presenter.selectSuggestedAddress(address);
    }

    /**
     * The close button pops the fragment back stack directly instead of calling the presenter.
     * Nothing happens when the fragment has no fragment manager.
     */
    @Override
    public void onBackClicked() {
        if (getFragmentManager() != null) {
            getFragmentManager().popBackStack();
        }
    }

    /**
     * Replaces any previous adapter with a fresh one built from the given result.
     */
    @Override
    public void populateSuggestedAddresses(AddressValidation addressValidation) {
        SuggestedAddressListAdapter adapter = new SuggestedAddressListAdapter(addressValidation, this);
        recyclerView.setAdapter(adapter);
    }
}
