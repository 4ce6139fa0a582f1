/*
 * Shows the old address held by a contract. newInstance stores the contract as a serializable
 * argument, and onCreateView binds the two text views, reads the contract back and fills them.
 * Without arguments or an old address, the views keep their layout content.
 */
package fr.mivaro.mcommercelib.ui.orders.orderServiceDetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import fr.mivaro.lapostemobile.api.data.order.ReexContract;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.ui.base.BaseFragment;
import fr.mivaro.mcommercelib.ui.custom.CustomTextView;

public class RxResultNewCodeFragment extends BaseFragment {

    public static final String FRAGMENT_TAG = "RxResultNewCodeFragment";
    /**
     * Key under which newInstance writes the contract and onCreateView reads it back.
     */
    private static String ARG_ENTRY = "args_entry";

    @BindView(R.id.address)
    CustomTextView mAddress;
    @BindView(R.id.city)
    CustomTextView mCity;
    private ReexContract mReexContract;

    public RxResultNewCodeFragment() {
    }

    public static RxResultNewCodeFragment newInstance(ReexContract reexContract) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_ENTRY, reexContract);
        RxResultNewCodeFragment fragment = new RxResultNewCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.rx_result_new_code, container, false);
        ButterKnife.bind(this, rootView);
        String address;
        String city;
        if (getArguments() != null) {
            mReexContract = (ReexContract) getArguments().get(ARG_ENTRY);
        }
        if (mReexContract != null && mReexContract.getOldAddress() != null) {
            address = mReexContract.getOldAddress().getAdresseL4();
            // Street lines are joined in the order L4, L2, L3, skipping empty ones: L4 "12 rue A",
            // an empty L2 and L3 "Bat B" give "12 rue A\nBat B".
            if (!mReexContract.getOldAddress().getAdresseL2().isEmpty())
                address = address + "\n" + mReexContract.getOldAddress().getAdresseL2();
            if (!mReexContract.getOldAddress().getAdresseL3().isEmpty())
                address = address + "\n" + mReexContract.getOldAddress().getAdresseL3();
            mAddress.setText(address);
            // Postcode and locality share one line, with the country name on the line below.
            city = mReexContract.getOldAddress().getAdresseL6CP() + " "
                    + mReexContract.getOldAddress().getAdresseL6Localite() + "\n"
                    + mReexContract.getOldAddress().getCountry().getName();
            mCity.setText(city);
        }
        return rootView;
    }
}
