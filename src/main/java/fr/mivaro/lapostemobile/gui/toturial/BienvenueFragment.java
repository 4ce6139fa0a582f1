/*
 * First page of the tutorial pager, a fragment with no state or arguments that only inflates the
 * welcome layout; ToturialActivity creates it through newInstance and adds it at pager index zero.
 */
package fr.mivaro.lapostemobile.gui.toturial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import fr.mivaro.lapostemobile.R;

public class BienvenueFragment extends Fragment {

    public BienvenueFragment() {
        // Required empty public constructor
    }

    public static BienvenueFragment newInstance() {
        return new BienvenueFragment();
    }

    /**
     * Inflates with a null root, so layout params set on the layout's root element are not
     * resolved against the pager container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_didac_1, null);
    }
}
