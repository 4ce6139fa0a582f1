/*
 * Shows a static delivery information screen: the view is only inflated from a layout. The one
 * behavior added is wiring the host activity's back button, once the activity exists, to pop the
 * back stack.
 */
package fr.mivaro.mcommercelib.ui.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.ui.base.BaseFragment;

public class DeliveryStandardFragment extends BaseFragment {

    public static final String TAG = "DeliveryStandardFragment";

    public DeliveryStandardFragment () {
        // Required empty public constructor
    }

    public static Fragment newInstance() {
        return new DeliveryStandardFragment();
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mc_fragment_delivery_standard, container, false);
    }

    @Override
    public void onActivityCreated (Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The back button is looked up in the activity's view hierarchy, not in this fragment's
        // layout, so it can only be found after the activity is created and is null in activities
        // that lack it.
        ImageView btnBack = getActivity().findViewById(R.id.btn_back);
        if (btnBack != null) {
            InstrumentationCallbacks.setOnClickListenerCalled(btnBack, v -> getFragmentManager().popBackStack());
        }
    }
}
